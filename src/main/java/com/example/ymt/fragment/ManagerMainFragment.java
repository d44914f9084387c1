/*
 * A profile screen that binds its header and menu views from fragment_manager_main. It sends taps
 * on its menu entries through one click handler. The handler switches on the tapped view's id and
 * starts the matching activity by class through ActivityUtils, passing no extras, so every
 * destination screen loads its own data.
 */
package com.example.ymt.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.example.ymt.R;
import com.example.ymt.base.BaseFragment;
import com.example.ymt.mine.ManagerBuildingListActivity;
import com.example.ymt.mine.ManagerHelpActivity;
import com.example.ymt.mine.ManagerQuestionsActivity;
import com.example.ymt.mine.ManagerShareActivity;
import com.example.ymt.mine.ManagerWithdrawActivity;
import com.example.ymt.mine.SystemMessageActivity;
import com.example.ymt.view.CircleImageView;
import com.example.ymt.weight.MyCustomerActivity;

/**
 * 经纪人我的主页面
 */
public class ManagerMainFragment extends BaseFragment {

    @BindView(R.id.iv_icon)
    CircleImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_college)
    TextView tvCollege;
    @BindView(R.id.rl_3)
    RelativeLayout rl3;
    @BindView(R.id.rl_4)
    RelativeLayout rl4;
    @BindView(R.id.rl_5)
    RelativeLayout rl5;
    @BindView(R.id.rl_6)
    RelativeLayout rl6;
    @BindView(R.id.rl_7)
    RelativeLayout rl7;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rl_2)
    RelativeLayout rl2;
    @BindView(R.id.rl_8)
    RelativeLayout rl8;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.tv_commission)
    TextView tvCommission;

    /**
     * Each call builds a new instance with no arguments bundle, so the fragment carries no state
     * from its caller.
     */
    public static ManagerMainFragment getInstance() {
        return new ManagerMainFragment();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_manager_main;
    }

    /**
     * Every id listed here routes to onViewClicked. rl_questions has no bound field, so it is
     * looked up in the layout only to attach this listener.
     */
    @OnClick({R.id.rl_questions, R.id.rl_8, R.id.rl_3, R.id.rl_4,
            R.id.rl_5, R.id.rl_6, R.id.rl_7, R.id.tv_logout,
            R.id.rl, R.id.rl_2, R.id.tv_withdraw,
            R.id.rl_collect})
    public void onViewClicked(View view) {
        // Each case starts exactly one activity and then breaks, so one tap opens one screen.
        switch (view.getId()) {
            case R.id.rl_3:
                ActivityUtils.startActivity(ManagerBuildingListActivity.class);
                break;
            case R.id.rl_4://我的客户
                ActivityUtils.startActivity(MyCustomerActivity.class);
                break;
            case R.id.rl_5:
                ActivityUtils.startActivity(ManagerShareActivity.class);
                break;
            case R.id.rl_6://系统消息
                ActivityUtils.startActivity(SystemMessageActivity.class);
                break;
            case R.id.rl_questions:
                ActivityUtils.startActivity(ManagerQuestionsActivity.class);
                break;
            case R.id.rl_8:
                ActivityUtils.startActivity(ManagerHelpActivity.class);
                break;
            // tv_withdraw is a TextView rather than a row layout, but it shares the same handler
            // and opens the withdraw screen.
            case R.id.tv_withdraw:
                ActivityUtils.startActivity(ManagerWithdrawActivity.class);
                break;
        }
    }
}
