/*
 * Screen that lists Q&A questions grouped by category. It reads house and broker ids from the
 * intent and asks the presenter for categories. setCategory then builds one list fragment per
 * category inside a ViewPager, with a LabelsView acting as the tab strip. Selecting a label moves
 * the pager. The presenter is subscribed in onCreate and unsubscribed in onDestroy. start sets
 * both extras.
 */
package com.example.ymt.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.donkingliang.labels.LabelsView;
import com.example.ymt.R;
import com.example.ymt.adapter.ViewPagerAdapter;
import com.example.ymt.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import server.contract.AllQuestionsContract;
import server.entity.response.CategoryBean;
import server.presenter.AllQuestionsPresenter;

public class AllQuestionsActivity extends BaseActivity implements AllQuestionsContract.View {

    @BindView(R.id.mLabels)
    LabelsView mLabels;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private AllQuestionsContract.Presenter mPresenter;
    private int mHouseId,mBrokerUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("有问必答");
        // A missing extra defaults to 0, and 0 is then passed on to every list fragment.
        mHouseId = getIntent().getIntExtra("house_id", 0);
        mBrokerUserId = getIntent().getIntExtra("broker_user_id", 0);
        mPresenter = new AllQuestionsPresenter(this,this);
        mPresenter.subscribe();
        mPresenter.getCategory();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_all_questions;
    }

    @Override
    public void setCategory(List<CategoryBean> list) {
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0;i<list.size();i++){
            CategoryBean bean = list.get(i);
            // The fragment at index i serves the category at index i, along with that category's
            // image flag.
            fragmentList.add(AllQuestionsListFragment.newInstance(bean.getId(),bean.getHasImage(),mHouseId,mBrokerUserId));

        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),fragmentList);
        mViewPager.setAdapter(viewPagerAdapter);
        // A limit of size - 1 keeps every category page alive; four categories give a limit of 3.
        // ViewPager raises values below 1 to 1.
        mViewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        // Each label shows its CategoryBean's name, in list order.
        mLabels.setLabels(list, (label, position, data) -> data.getName());
        // The label position equals the page index because labels and fragments come from the same
        // list in the same order.
        mLabels.setOnLabelSelectChangeListener((label, data, isSelect, position) -> mViewPager.setCurrentItem(position));
        // Marks the first label selected, matching the pager's starting page 0.
        mLabels.setSelects(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null){
            mPresenter.unSubscribe();
        }
    }

    public static void start(Context context,int house_id,int broker_user_id){
        Intent intent = new Intent(context, AllQuestionsActivity.class);
        intent.putExtra("house_id",house_id);
        intent.putExtra("broker_user_id",broker_user_id);
        ActivityUtils.startActivity(intent);
    }
}
