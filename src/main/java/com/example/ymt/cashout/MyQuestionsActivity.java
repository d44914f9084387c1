/*
 * Lets the user ask a question about a named listing. Six suggested questions built from the name
 * fill a list, and tapping one copies it into the input. The submit button hands the trimmed text
 * and the listing id to the presenter. The presenter is subscribed in onCreate and unsubscribed in
 * onDestroy, and its submitSuccess callback shows a toast and closes the screen. start packs the
 * id and name into the Intent that onCreate and the submit handler read back.
 */
package com.example.ymt.cashout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.ymt.R;
import com.example.ymt.adapter.RecommendQuestionAdapter;
import com.example.ymt.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import server.contract.MyQuestionsContract;
import server.presenter.MyQuestionsPresenter;

public class MyQuestionsActivity extends BaseActivity implements OnItemClickListener, MyQuestionsContract.View {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.etContent)
    ContainsEmojiEditText etContent;

    private RecommendQuestionAdapter mAdapter;

    private MyQuestionsContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("我要提问");
        // When the name extra is missing, String.format writes the word null into each suggestion.
        final String name = getIntent().getStringExtra("name");
        List<String> list = new ArrayList<>();
        list.add(String.format("%s价格是多少？",name));
        list.add(String.format("%s具体位置在哪儿？",name));
        list.add(String.format("%s周边有什么配套？",name));
        list.add(String.format("%s交通怎么样？",name));
        list.add(String.format("%s还有什么房源？",name));
        list.add(String.format("%s优劣势是什么？",name));
        mAdapter = new RecommendQuestionAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setList(list);
        mPresenter = new MyQuestionsPresenter(this,this);
        mPresenter.subscribe();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_questions;
    }

    @OnClick(R.id.tvSubmit)
    public void onViewClicked() {
        // The id extra falls back to 0 when absent; the input is trimmed, so text made only of
        // whitespace is sent as an empty string.
        mPresenter.submitQuestion(etContent.getText().toString().trim(),getIntent().getIntExtra("id",0));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Replaces, rather than appends to, whatever the user has typed.
        etContent.setText(mAdapter.getItem(position));
    }

    @Override
    public void submitSuccess() {
        ToastUtils.showShort("提交成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.unSubscribe();
    }

    public static void start(Context context,int id,String name) {
        Intent intent = new Intent(context,MyQuestionsActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("name",name);
        // ActivityUtils starts the Intent itself, so the context argument is used only to build
        // the Intent.
        ActivityUtils.startActivity(intent);
    }
}
