/*
 * Lists the user's entitlements. onCreate puts an empty adapter on the list, then creates and
 * subscribes the presenter, whose setRights callback replaces the adapter's data. onDestroy
 * unsubscribes the presenter if it was created.
 */
package com.example.ymt.mine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.ymt.R;
import com.example.ymt.adapter.MyRightAdapter;
import com.example.ymt.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import server.contract.RightContract;
import server.entity.Article;
import server.presenter.RightPresenter;

public class RightActivity extends BaseActivity implements RightContract.RightView {
    @BindView(R.id.rv_my_collection)
    RecyclerView rvMyCollection;
    private RightContract.RightPresenter rightPresenter;
    private MyRightAdapter mAdapter;

    @Override
    public void setRights(List<Article> s) {
        // setNewInstance swaps in the given list as a whole instead of merging it with the current
        // rows.
        mAdapter.setNewInstance(s);
    }

    @Override
    protected int getContentView() {
        return R.layout.me_fragment_common;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("我的权益");
        // The adapter is attached before the presenter subscribes, so an early setRights call
        // already has an adapter to fill.
        mAdapter = new MyRightAdapter(new ArrayList<>());
        rvMyCollection.setLayoutManager(new LinearLayoutManager(this));
        rvMyCollection.setAdapter(mAdapter);

        rightPresenter = new RightPresenter(this, this);
        rightPresenter.subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rightPresenter!=null){
            rightPresenter.unSubscribe();
        }
    }
}
