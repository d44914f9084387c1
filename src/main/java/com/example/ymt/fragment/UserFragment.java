/*
 * Builds the user's profile screen and routes its taps to other screens. UserPresenter is created
 * and subscribed in initView, asked again for user info and config on every resume, and pushes its
 * results back through the UserView setters. Those setters fill in the name, school, avatar,
 * commission, points, ad and statistics, and they choose between the broker panel and the personal
 * grid. The personal grid is a fixed list built locally, and its clicks are dispatched by
 * position. Every other control goes through the ButterKnife click handler by view id. The
 * presenter is unsubscribed in onDestroy.
 */
package com.example.ymt.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.adapter.UserFragmentadapter;
import com.example.ymt.base.BaseFragment;
import com.example.ymt.entity.HCategoryKtxxBean;
import com.example.ymt.entity.HKtxxBean;
import com.example.ymt.entity.OneKtxx;
import com.example.ymt.mine.BuyHouseEncyclopediaActivity;
import com.example.ymt.mine.CommissionDetailsActivity;
import com.example.ymt.mine.ConfigActivity;
import com.example.ymt.mine.ManagerBuildingListActivity;
import com.example.ymt.mine.ManagerHelpActivity;
import com.example.ymt.mine.ManagerQuestionsActivity;
import com.example.ymt.mine.ManagerShareActivity;
import com.example.ymt.mine.MessageActivity;
import com.example.ymt.mine.MineCustomerActivity;
import com.example.ymt.mine.MyCommentActivity;
import com.example.ymt.mine.MyFavoriteActivity;
import com.example.ymt.mine.MyTeamActivity;
import com.example.ymt.mine.PersionalActivity;
import com.example.ymt.mine.PublicCustomerActivity;
import com.example.ymt.mine.ReservePrivateCarActivity;
import com.example.ymt.mine.ScoreActivity;
import com.example.ymt.mine.WebViewActivity;
import com.example.ymt.util.GlideUtils;
import com.example.ymt.util.IntentUtils;
import com.example.ymt.util.LoginFilter;
import com.example.ymt.util.UserUtils;
import com.example.ymt.weight.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import server.contract.UserContract;
import server.presenter.UserPresenter;

public class UserFragment extends BaseFragment implements UserContract.UserView {

    @BindView(R.id.tv_my_team)
    TextView tvMyTeam;
    @BindView(R.id.tv_my_right)
    TextView tvMyRight;
    @BindView(R.id.tv_my_service)
    TextView tvMyService;
    @BindView(R.id.tv_my_browser)
    TextView tvMyBrowser;

    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserSchool)
    TextView tvUserSchool;
    @BindView(R.id.img_portrait)
    ImageView imgPortrait;
    @BindView(R.id.layout_user_portrait)
    RelativeLayout layoutUserPortrait;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.personalParent)
    RecyclerView personalParent;
    @BindView(R.id.tvUtilsText)
    TextView tvUtilsText;

    /**
     * Holds the grid entries in the order the click listener expects; donetworkketangxuexi
     * rebuilds it and hands it to the adapter.
     */
    private List<OneKtxx> mDataTablayout;
    @BindView(R.id.ll_my)
    ConstraintLayout llMy;
    @BindView(R.id.brokerParent)
    LinearLayout brokerParent;
    @BindView(R.id.ll_cash)
    LinearLayout llCash;
    @BindView(R.id.ll_cashs)
    LinearLayout llCashs;
    @BindView(R.id.img_ad)
    ImageView imgAd;
    @BindView(R.id.bt_cash)
    Button btCash;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.ll_integral_to_receive)
    LinearLayout llIntegralToReceive;
    @BindView(R.id.ll_integral_task)
    LinearLayout llIntegralTask;
    @BindView(R.id.tv_integral_value)
    TextView tvIntegralValue;
    @BindView(R.id.tv_lucky_wheel_remark)
    TextView tvLuckyWheelRemark;

    private UserFragmentadapter userFragmentadapter;
    /**
     * Assigned in initPresenter; onResume dereferences it without a null check, so initView must
     * run before the first resume.
     */
    private UserContract.UserPresenter userPresenter;

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter stays null if the view was never initialised.
        if (userPresenter != null) {
            userPresenter.unSubscribe();
        }
    }

    @Override
    public void setUserName(String name) {
        tvUserName.setText(name);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests repeat on every resume, so the screen shows the latest values each time it
        // becomes visible again.
        userPresenter.initInfo();
        userPresenter.initConfig();
    }

    public static String format2Fraction(double format) {
        // Rounds to two decimals in the device locale, so 3.456 becomes "3.46", and some locales
        // use a comma as the separator.
        return String.format(Locale.getDefault(), "%.2f", format);
    }

    @Override
    public void setUserSchool(String school) {
        tvUserSchool.setText(school);
    }

    @Override
    public void setCommission(String commission) {
        tvCash.setText(commission);
    }

    @Override
    public void setAvatar(String avatar) {
        // requireContext throws if the fragment is no longer attached when the avatar arrives.
        Glide.with(requireContext()).load(avatar).into(imgPortrait);
    }

    @Override
    public void setIntegral(boolean isSign, String integral) {
        // The two rows are mutually exclusive. A signed-in day shows the task row. Otherwise the
        // receive row shows the points value with the 积分 suffix, for example "20" becomes "20积分".
        if (isSign) {
            llIntegralTask.setVisibility(View.VISIBLE);
            llIntegralToReceive.setVisibility(View.GONE);
        } else {
            llIntegralToReceive.setVisibility(View.VISIBLE);
            llIntegralTask.setVisibility(View.GONE);
            tvIntegralValue.setText(String.format("%s积分", integral));
        }
    }

    @Override
    public void setConfig(String remark, String avatae) {
        tvLuckyWheelRemark.setText(remark);
        // Loads the ad image into imgAd, which the click handler turns into the share screen.
        GlideUtils.loadImage(getContext(), avatae, imgAd);
    }

    @Override
    public void setStaticsLeftToRight(int team, int right, int service, int browser) {
        // onViewClicked passes this tag to MyTeamActivity, or 0 while it is not set.
        tvMyTeam.setTag(team);
        // Each label puts its count in parentheses, for example a team of 5 shows "我的团队(5)".
        tvMyTeam.setText("我的团队(" + team + ")");
        tvMyRight.setText("我的权益(" + right + ")");
        tvMyService.setText("我的服务(" + service + ")");
        tvMyBrowser.setText("我的浏览(" + browser + ")");
    }

    @Override
    public void setIsBroker(boolean isBroker) {
        // The broker panel and the personal views (grid, llMy, tvUtilsText) are always shown in
        // opposite states, so exactly one set is visible.
        brokerParent.setVisibility(isBroker ? View.VISIBLE : View.GONE);
        personalParent.setVisibility(isBroker ? View.GONE : View.VISIBLE);
        llMy.setVisibility(isBroker ? View.GONE : View.VISIBLE);
        tvUtilsText.setVisibility(isBroker ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initView(View view) {

        initPresenter();
        initPersonal();
    }

    private void initPresenter(){
        // The presenter receives this fragment as its view, so its results land in the setters
        // above.
        userPresenter = new UserPresenter(requireContext(), this);
        userPresenter.subscribe();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine;
    }


    private void donetworkketangxuexi() {

        // Entries are first built as HKtxxBean and then copied into OneKtxx, the type the adapter
        // is given.
        HCategoryKtxxBean hCategoryKtxxBean = new HCategoryKtxxBean();
        List<HKtxxBean> data = new ArrayList<>();
        // Fixed entries of the personal grid, in click-position order
        data.add(new HKtxxBean("帮我找房", R.mipmap.icon_mine_1));
        data.add(new HKtxxBean("预约专车", R.mipmap.icon_mine_3));
        data.add(new HKtxxBean("地图找房", R.mipmap.icon_mine_4));
        data.add(new HKtxxBean("我的收藏", R.mipmap.icon_mine_5));
        data.add(new HKtxxBean("我的点评", R.mipmap.icon_mine_6));
        data.add(new HKtxxBean("我的问题", R.mipmap.icon_mine_6));
        data.add(new HKtxxBean("我的消息", R.mipmap.icon_mine_7));
        data.add(new HKtxxBean("服务声明", R.mipmap.icon_mine_9));
        data.add(new HKtxxBean("买房百科", R.mipmap.icon_mine_10));
        data.add(new HKtxxBean("隐私政策", R.mipmap.icon_mine_11));
        data.add(new HKtxxBean("市场行情", R.mipmap.icon_mine_12));
        data.add(new HKtxxBean("邀请好友", R.mipmap.icon_mine_13));
        data.add(new HKtxxBean("我要反馈", R.mipmap.icon_mine_14));
        data.add(new HKtxxBean("关于我们", R.mipmap.icon_mine_15));
        data.add(new HKtxxBean("推送设置", R.mipmap.icon_mine_16));
        hCategoryKtxxBean.setList(data);
        mDataTablayout = new ArrayList<>();
        // The copy keeps the list order, which the position-based click listener depends on.
        for (int i = 0; i < hCategoryKtxxBean.getList().size(); i++) {
            mDataTablayout.add(new OneKtxx(hCategoryKtxxBean.getList().get(i).getName(), hCategoryKtxxBean.getList().get(i).getIcon()));
        }
        // Replaces any earlier adapter data with the full fixed list.
        userFragmentadapter.setNewData(mDataTablayout);
    }

    private void initPersonal() {


        // A three-column grid. Nested scrolling is off so the grid scrolls with its parent layout
        // instead of on its own.
        personalParent.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        personalParent.setHasFixedSize(true);
        personalParent.setNestedScrollingEnabled(false);
        personalParent.setFocusable(false);

        personalParent.addItemDecoration(new SpaceItemDecoration(getActivity(), 32, 20));
        // Starts empty until donetworkketangxuexi, called at the end of this method, fills it.
        mDataTablayout = new ArrayList<>();
        userFragmentadapter = new UserFragmentadapter();
        personalParent.setAdapter(userFragmentadapter);
        // Positions 0 to 14 match the entries added in donetworkketangxuexi one by one, so
        // reordering or inserting an entry there means changing this chain to match.
        userFragmentadapter.setOnItemClickListener((adapter, view, position) -> {
            if (position == 0) {
                // Only this entry is guarded by LoginFilter.filter, and the screen opens only when
                // the filter returns true.
                if (LoginFilter.filter(getContext())) {
                    IntentUtils.openHelpYouSearchHouseActivity(getActivity());
                }
            } else if (position == 1) {
                ActivityUtils.startActivity(ReservePrivateCarActivity.class);
            } else if (position == 2) {
                IntentUtils.openMapSearchHouseActivity(getActivity());
            } else if (position == 3) {
                ActivityUtils.startActivity(MyFavoriteActivity.class);
            } else if (position == 4) {
                ActivityUtils.startActivity(MyCommentActivity.class);
            } else if (position == 5) {
                // The grid opens the questions screen with 2, while the rl_questions row opens it
                // with 1.
                ManagerQuestionsActivity.start(getContext(), 2);
            } else if (position == 6) {
                IntentUtils.openMessageActivity(getActivity());
            } else if (position == 7) {
                // ConfigActivity is opened with 1, 2 or 0 depending on the entry, and 0 is also
                // what the rl_7 row passes.
                ConfigActivity.start(requireContext(), 1);
            } else if (position == 8) {
                ActivityUtils.startActivity(BuyHouseEncyclopediaActivity.class);
            } else if (position == 9) {
                ConfigActivity.start(requireContext(), 2);
            } else if (position == 10) {
                // Instead of starting an activity, this entry switches the host's page to index 2.
                // The cast assumes the host is MainActivity, and the null check covers a detached
                // fragment.
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) mainActivity.setCurrentItem(2);
            } else if (position == 11) {
                ActivityUtils.startActivity(ManagerShareActivity.class);
            } else if (position == 12) {
                ActivityUtils.startActivity(ManagerHelpActivity.class);
            } else if (position == 13) {
                ConfigActivity.start(requireContext(), 0);
            } else if (position == 14) {
                IntentUtils.openPushMessageAcitivity(getActivity());
            }
        });

        donetworkketangxuexi();
    }

    /**
     * Every id listed here needs a matching case in the switch below, and a listed id without one
     * does nothing when tapped.
     */
    @OnClick({
            R.id.sign_in_everyday,
            R.id.img_portrait,
            R.id.tvUserName,
            R.id.rl_collect,
            R.id.rl_questions,
            R.id.rl_2,
            R.id.rl_3,
            R.id.rl_4,
            R.id.rl_5,
            R.id.rl_6,
            R.id.rl_7,
            R.id.rl_8,
            R.id.activity_everyday,
            R.id.tv_cash,
            R.id.tv_my_team,
            R.id.tv_my_right,
            R.id.tv_my_service,
            R.id.tv_my_browser,
            R.id.img_ad,
            R.id.bt_cash
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cash:
                // The commission screen is given the text currently shown, not a freshly fetched
                // value.
                CommissionDetailsActivity.go(requireContext(), tvCash.getText().toString());
                break;
            case R.id.sign_in_everyday:
                ActivityUtils.startActivity(ScoreActivity.class);
                break;
            case R.id.activity_everyday:
                String token = UserUtils.getToken();
                // The page address carries the stored token as its token query parameter.
                String url = "https://app.example/index/score/index?token=" + token;
                WebViewActivity.start(getContext(), url);
                break;
            case R.id.img_ad:
                ActivityUtils.startActivity(ManagerShareActivity.class);
                break;
            // The avatar and the user name both open the personal profile screen.
            case R.id.img_portrait:
            case R.id.tvUserName:
                ActivityUtils.startActivity(PersionalActivity.class);
                break;
            case R.id.rl_questions:
                ManagerQuestionsActivity.start(getContext(), 1);
                break;
            case R.id.rl_collect:
                ActivityUtils.startActivity(MyFavoriteActivity.class);
                break;
            case R.id.rl_2:
                ActivityUtils.startActivity(PublicCustomerActivity.class);
                break;
            case R.id.rl_3:
                ActivityUtils.startActivity(ManagerBuildingListActivity.class);
                break;
            case R.id.rl_4:
                ActivityUtils.startActivity(MineCustomerActivity.class);
                break;
            case R.id.rl_5:
                ActivityUtils.startActivity(ManagerShareActivity.class);
                break;
            case R.id.rl_6:
                ActivityUtils.startActivity(MessageActivity.class);
                break;
            case R.id.rl_7:
                ConfigActivity.start(requireContext(), 0);
                break;
            case R.id.rl_8:
                ActivityUtils.startActivity(ManagerHelpActivity.class);
                break;
            case R.id.bt_cash:
                IntentUtils.openCashOutActivity(getActivity());
                break;
            case R.id.tv_my_team:
                // Before the statistics arrive there is no tag: the team screen then shows 0.
                MyTeamActivity.start(requireContext(), tvMyTeam.getTag() == null ? 0 : (int) tvMyTeam.getTag());
                break;
            case R.id.tv_my_right:
                IntentUtils.openRightActivity(getActivity());
                break;
            case R.id.tv_my_service:
                IntentUtils.openServiceActivity(getActivity());
                break;
            case R.id.tv_my_browser:
                IntentUtils.openBrowserActivity(getActivity());
                break;
        }
    }

}
