/*
 * Shows a vertical list of collected items. onCreate sets the title and then fills the bound
 * RecyclerView with a MyCollectAdapter over MenuDataUtil.getHomeResData().
 */
package com.example.ymt.mine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.ymt.R;
import com.example.ymt.adapter.MyCollectAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.util.MenuDataUtil;

public class CollectActivity extends BaseActivity {

    @BindView(R.id.rv_my_collection)
    RecyclerView rvMyCollection;

    @Override
    protected int getContentView() {
        return R.layout.me_fragment_common;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // rvMyCollection is used right after this call, so it must already be bound by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        setActivityTitle("我的收藏");

        // The list is filled once from MenuDataUtil, and nothing here reloads it.
        MyCollectAdapter myCollectAdapter = new MyCollectAdapter(MenuDataUtil.getHomeResData());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvMyCollection.setLayoutManager(layoutManager);
        rvMyCollection.setAdapter(myCollectAdapter);
    }
}
