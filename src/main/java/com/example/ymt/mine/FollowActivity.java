/*
 * Shows a simple list screen. It sets the title, wraps the list from MenuDataUtil.getHomeResData()
 * in a MyFollowAdapter and attaches it to the bound RecyclerView with a vertical
 * LinearLayoutManager.
 */
package com.example.ymt.mine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.ymt.R;
import com.example.ymt.adapter.MyFollowAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.util.MenuDataUtil;

public class FollowActivity extends BaseActivity {

    @BindView(R.id.rv_my_collection)
    RecyclerView rvMyCollection;

    @Override
    protected int getContentView() {
        return R.layout.me_fragment_common;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No binding call appears in this class, so rvMyCollection must already be set when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        setActivityTitle("我的关注");
        MyFollowAdapter adapter = new MyFollowAdapter(MenuDataUtil.getHomeResData());
        LinearLayoutManager managger = new LinearLayoutManager(this);
        rvMyCollection.setLayoutManager(managger);
        rvMyCollection.setAdapter(adapter);
    }

}
