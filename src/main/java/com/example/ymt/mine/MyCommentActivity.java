/*
 * Hosts two comment lists in a horizontal ViewPager2, broker comments first and house comments
 * second. A TabLayout placed in the base toolbar switches between them. The mediator names the
 * tabs by position and keeps tab and page in sync. commentSuccess shows a success tip and closes
 * the screen after 777 ms.
 */
package com.example.ymt.mine;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.example.ymt.R;
import com.example.ymt.adapter.MyFragmentPagerAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.fragment.CommentBrokerListFragment;
import com.example.ymt.fragment.CommentHouseListFragment;
import com.example.ymt.util.RxTimerUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.kongzue.dialog.v3.TipDialog;

import java.util.ArrayList;
import java.util.List;

import server.contract.ServiceCommentContract;

public class MyCommentActivity extends BaseActivity implements ServiceCommentContract.View {
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent; the centered wrap-content params below decide how it sits in
        // the toolbar.
        TabLayout tabLayout = (TabLayout) inflater.inflate(R.layout.tab_my_comment, null, false);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // mBaseToolbar comes from BaseActivity; the tabs take the middle of the toolbar.
        mBaseToolbar.addView(tabLayout, params);
        List<Fragment> list = new ArrayList<>();
        // List order fixes page positions and must match the mediator: position 0 is brokers, any
        // other is houses.
        list.add(CommentBrokerListFragment.newInstance());
        list.add(CommentHouseListFragment.newInstance());
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(this, list);
        viewPager.setAdapter(adapter);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        TabLayoutMediator mTabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            if (position == 0) {
                tab.setText("经纪人");
            } else {
                tab.setText(" 楼盘 ");
            }
        });
        // Tabs are created and kept in sync with the pager only after attach.
        mTabLayoutMediator.attach();
    }

    @Override
    public void commentSuccess() {
        TipDialog.show(this, "评价成功", TipDialog.TYPE.SUCCESS);
        // The delay lets the tip show before finish.
        RxTimerUtil.timer(777,number -> finish());
    }
}
