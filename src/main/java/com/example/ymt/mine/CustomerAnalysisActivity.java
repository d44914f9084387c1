/*
 * Shows an analysis of one customer, whose id arrives in the "id" extra from start. onCreate sets
 * up two lists and three line charts, subscribes the presenter and sends separate requests for
 * basic info, the first page of browsed houses, the browsed rooms and the three analysis series.
 * The replies come back through the set* callbacks in any order. Two radio groups change state:
 * the time-range group sets mDataType and reloads all three analyses, while the online/offline
 * group only redraws the viewing chart from the cached houseAnalysisBean.
 */
package com.example.ymt.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ymt.ChatActivity;
import com.example.ymt.R;
import com.example.ymt.adapter.BrowseHouseAdapter;
import com.example.ymt.adapter.BrowseRoomAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.bean.AreaAnalysisBean;
import com.example.ymt.bean.BrowseRoomBean;
import com.example.ymt.bean.CustomerBasicBean;
import com.example.ymt.bean.HouseAnalysisBean;
import com.example.ymt.bean.PairBean;
import com.example.ymt.bean.PriceAnalysisBean;
import com.example.ymt.util.CityHelper;
import com.example.ymt.util.GlideUtils;
import com.example.ymt.weight.LineChartManager;
import com.github.mikephil.charting.charts.LineChart;

import java.util.List;

import server.contract.CustomerAnalysisContract;
import server.entity.BuildingItemBean;
import server.entity.UserInfoBean;
import server.presenter.CustomerAnalysisPresenter;

public class CustomerAnalysisActivity extends BaseActivity implements CustomerAnalysisContract.View {
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvActivePercent)
    TextView tvActivePercent;
    @BindView(R.id.tvWorkdayCheckingTime)
    TextView tvWorkdayCheckingTime;
    @BindView(R.id.tvHolidayCheckingTime)
    TextView tvHolidayCheckingTime;
    @BindView(R.id.tvPreferences)
    TextView tvPreferences;

    @BindView(R.id.mHouseRecyclerView)
    RecyclerView mHouseRecyclerView;
    @BindView(R.id.tvMoreHouse)
    TextView tvMoreHouse;

    @BindView(R.id.mRoomRecyclerView)
    RecyclerView mRoomRecyclerView;
    @BindView(R.id.tvMoreRoom)
    TextView tvMoreRoom;

    @BindView(R.id.rgCheckingHouse)
    RadioGroup rgCheckingHouse;
    @BindView(R.id.rbOnline)
    RadioButton rbOnline;
    @BindView(R.id.rbOffline)
    RadioButton rbOffline;

    @BindView(R.id.tvLegend1)
    TextView tvLegend1;
    @BindView(R.id.tvLegend2)
    TextView tvLegend2;

    @BindView(R.id.rgCheckingTime)
    RadioGroup rgCheckingTime;
    @BindView(R.id.rbFourteenDay)
    RadioButton rbFourteenDay;
    @BindView(R.id.rbOneMonth)
    RadioButton rbOneMonth;
    @BindView(R.id.rbThreeMonth)
    RadioButton rbThreeMonth;
    @BindView(R.id.rbSixMonth)
    RadioButton rbSixMonth;


    @BindView(R.id.mCheckingChart)
    LineChart mCheckingChart;
    private LineChartManager mCheckingChartManager;

    @BindView(R.id.mPriceChart)
    LineChart mPriceChart;
    private LineChartManager mPriceChartManager;

    @BindView(R.id.mAreaChart)
    LineChart mAreaChart;
    private LineChartManager mAreaChartManager;
    private CustomerAnalysisContract.Presenter mPresenter;
    private UserInfoBean mUser;
    /**
     * Read once from the intent and sent with every request; it is 0 if the extra is missing.
     */
    private int mCustomerId;
    /**
     * Range code sent with all three analysis requests, set by rgCheckingTime: fourteen days is 1,
     * one month 2, three months 3, six months 4. It starts at 1.
     */
    private int mDataType = 1;
    /**
     * Picks which pair of viewing series refreshHouseAnalysis draws; it starts as online.
     */
    private boolean isOnline = true;
    private BrowseHouseAdapter browseHouseAdapter;
    /**
     * Last browsed-house page that arrived with data. It starts at 0, and tvMoreHouse asks for
     * mPage + 1.
     */
    private int mPage;
    private BrowseRoomAdapter browseRoomAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("我的客户");

        browseHouseAdapter = new BrowseHouseAdapter();
        mHouseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHouseRecyclerView.setAdapter(browseHouseAdapter);

        browseRoomAdapter = new BrowseRoomAdapter();
        mRoomRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRoomRecyclerView.setAdapter(browseRoomAdapter);

        mCheckingChartManager = new LineChartManager(mCheckingChart);
        mPriceChartManager = new LineChartManager(mPriceChart);
        mAreaChartManager = new LineChartManager(mAreaChart);
        mPresenter = new CustomerAnalysisPresenter(this, this);
        mPresenter.subscribe();

        // The id is read before the requests below, since every one of them carries it.
        mCustomerId = getIntent().getIntExtra("id", 0);
        mPresenter.getBasicInfo(mCustomerId);
        mPresenter.getBrowseHouse(mCustomerId, 1);
        mPresenter.getBrowseRoom(mCustomerId);
        requestAnalysisData();


        // Switching between online and offline makes no request. It only redraws from the cached
        // analysis, and the bold typeface marks the selected option.
        rgCheckingHouse.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.rbOnline) {
                isOnline = true;
                rbOnline.setTypeface(Typeface.DEFAULT_BOLD);
                rbOffline.setTypeface(Typeface.DEFAULT);
            } else {
                isOnline = false;
                rbOnline.setTypeface(Typeface.DEFAULT);
                rbOffline.setTypeface(Typeface.DEFAULT_BOLD);
            }
            refreshHouseAnalysis();
        });

        // An id other than the four buttons leaves mDataType unchanged but still triggers a
        // reload.
        rgCheckingTime.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rbFourteenDay:
                    mDataType = 1;
                    break;
                case R.id.rbOneMonth:
                    mDataType = 2;
                    break;
                case R.id.rbThreeMonth:
                    mDataType = 3;
                    break;
                case R.id.rbSixMonth:
                    mDataType = 4;
                    break;
            }
            requestAnalysisData();
        });

    }


    /**
     * Only the house analysis is sent the selected city from CityHelper; price and area send just
     * the customer and the range.
     */
    private void requestAnalysisData() {
        mPresenter.getHouseAnalysis(mCustomerId, mDataType, CityHelper.getSelectedCityName());
        mPresenter.getPriceAnalysis(mCustomerId, mDataType);
        mPresenter.getAreaAnalysis(mCustomerId, mDataType);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_customer_analysis;
    }

    @Override
    public void setBasicInfo(CustomerBasicBean basicObj) {
        mUser = basicObj.getUser();
        GlideUtils.loadCircleImage(this, mUser.getAvatar(), ivHeader);
        tvUserName.setText(mUser.getUsername());
        // %% prints a literal percent sign after the activity degree.
        tvActivePercent.setText(String.format("该客户活跃度超过%s%%用户", mUser.getActivity_degree()));

        tvWorkdayCheckingTime.setText(String.format("工作日线上看房时间：%s", mUser.getWorkday_viewhouse()));
        tvHolidayCheckingTime.setText(String.format("节假日线上看房时间：%s", mUser.getHoliday_viewhouse()));

        List<PairBean> list = mUser.getPrefer_json_arr();
        // A null or empty list leaves tvPreferences untouched. Otherwise each pair becomes one
        // line of name, separator and value, and setForegroundColor colors only the last appended
        // segment, the value. create() writes the result into tvPreferences.
        if (!ObjectUtils.isEmpty(list)) {
            SpanUtils spanUtils = SpanUtils.with(tvPreferences);
            int color = ContextCompat.getColor(this, R.color.color_101010);
            for (PairBean item : list) {
                spanUtils.append(item.getName()).append("：").append(item.getValue() + "\n").setForegroundColor(color);
            }
            spanUtils.create();
        }

    }

    @Override
    public void setBrowseHouse(List<BuildingItemBean> list, int page, boolean noMoreData) {
        // Page 1 replaces the list and resets mPage, but a null first page is ignored and the old
        // rows stay. A later page appends and advances mPage only when it is non-empty, so after
        // pages 1 and 2 the next click asks for 3, while an empty page makes the next click ask
        // for the same page again.
        if (page == 1) {
            if (list != null) {
                mPage = 1;
                browseHouseAdapter.setList(list);
            }
        } else {
            if (!ObjectUtils.isEmpty(list)) {
                mPage++;
                browseHouseAdapter.addData(list);
            }
        }
        // Once noMoreData is reported, the button stays disabled, because nothing here enables it
        // again.
        if (noMoreData) {
            tvMoreHouse.setEnabled(false);
            tvMoreHouse.setText("已加载全部");
        }
    }

    @Override
    public void setBrowseRoom(List<BrowseRoomBean> list) {
        // Rooms arrive in a single call, so the label switches straight to its all-loaded text.
        browseRoomAdapter.setList(list);
        tvMoreRoom.setText("已加载全部");
    }

    /**
     * Last house analysis received, kept so the online/offline switch can redraw without a
     * request. It is null until the first reply.
     */
    private HouseAnalysisBean houseAnalysisBean;

    @Override
    public void setHouseAnalysis(HouseAnalysisBean bean) {
        houseAnalysisBean = bean;
        refreshHouseAnalysis();
    }

    private void refreshHouseAnalysis() {
        // Toggling before any data arrives does nothing here; setHouseAnalysis later draws the
        // mode that is selected by then.
        if (houseAnalysisBean == null) return;
        if (isOnline) {
            // The customer's own series is drawn first. The city average is added in a second
            // color only when it is non-empty, and the legends are set either way.
            mCheckingChartManager.showLineChart(houseAnalysisBean.getSeries().getView_count1(), "线上看房数量", ContextCompat.getColor(this, R.color.color_0091ff));
            if (!ObjectUtils.isEmpty(houseAnalysisBean.getSeries().getView_count1_2())) {
                mCheckingChartManager.addLine(houseAnalysisBean.getSeries().getView_count1_2(), "本市委托客平均线上看房量", ContextCompat.getColor(this, R.color.color_898989));
            }
            tvLegend1.setText("线上看房数量");
            tvLegend2.setText("本市委托客平均线上看房量");
        } else {
            mCheckingChartManager.showLineChart(houseAnalysisBean.getSeries().getView_count2(), "线下看房数量", ContextCompat.getColor(this, R.color.color_0091ff));
            if (!ObjectUtils.isEmpty(houseAnalysisBean.getSeries().getView_count2_2())) {
                mCheckingChartManager.addLine(houseAnalysisBean.getSeries().getView_count2_2(), "本市委托客平均线下看房量", ContextCompat.getColor(this, R.color.color_898989));
            }
            tvLegend1.setText("线下看房数量");
            tvLegend2.setText("本市委托客平均线下看房量");
        }
    }

    @Override
    public void setPriceAnalysis(PriceAnalysisBean bean) {
        // Both series share one color and have no label; the second line is added only when
        // present.
        mPriceChartManager.showLineChart(bean.getSeries().getView_count1(), null, ContextCompat.getColor(this, R.color.color_0091ff));
        if (!ObjectUtils.isEmpty(bean.getSeries().getView_count2())) {
            mPriceChartManager.addLine(bean.getSeries().getView_count2(), null, ContextCompat.getColor(this, R.color.color_0091ff));
        }
    }

    @Override
    public void setAreaAnalysis(AreaAnalysisBean bean) {
        mAreaChartManager.showLineChart(bean.getSeries().getView_count1(), null, ContextCompat.getColor(this, R.color.color_0091ff));
        if (!ObjectUtils.isEmpty(bean.getSeries().getView_count2())) {
            mAreaChartManager.addLine(bean.getSeries().getView_count2(), null, ContextCompat.getColor(this, R.color.color_0091ff));
        }
    }

    @OnClick({R.id.tvMoreHouse, R.id.tvTalkOnline, R.id.tvCall, R.id.tvWriteUpdate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvMoreHouse:
                // Asks for the page after the last one received. If no page has arrived yet, mPage
                // is 0 and this asks for page 1.
                mPresenter.getBrowseHouse(mCustomerId, mPage + 1);
                break;
            case R.id.tvTalkOnline:
                // Chat and call use the customer stored by setBasicInfo, and wait for it.
                if (mUser == null) break;
                ChatActivity.startAction(this, mUser.getNickname(), mUser.getId() + "", null);
                break;
            case R.id.tvCall:
                if (mUser == null) break;
                // An empty mobile number shows a toast instead of dialing.
                if (TextUtils.isEmpty(mUser.getMobile())) ToastUtils.showShort("电话号码为空");
                else PhoneUtils.dial(mUser.getMobile());
                break;
            case R.id.tvWriteUpdate:
                // Passes the id read again from the intent, which is the same value as
                // mCustomerId.
                MineFollowingActivity.start(this, getIntent().getIntExtra("id", 0));
                break;
        }
    }

    public static void start(Context context, int customerId) {
        Intent intent = new Intent(context, CustomerAnalysisActivity.class);
        intent.putExtra("id", customerId);
        // The given context is used only to build the intent; ActivityUtils picks the context that
        // launches it.
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that stopped before the presenter was created.
        if (mPresenter != null) mPresenter.unSubscribe();
    }
}
