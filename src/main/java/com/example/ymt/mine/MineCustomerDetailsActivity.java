/*
 * Shows one customer's profile in a list header above a paged list of that customer's update
 * records, with buttons to chat, dial or write a new follow-up. onCreate reads the customer id
 * from the intent, attaches the header to the adapter and subscribes the presenter. It then
 * requests the detail and starts an automatic refresh, and the presenter replies through
 * customerGot and setList. The stored customer is shared by the header and the click handlers,
 * which ignore taps until it arrives. Refresh and load-more both call presenter.load with the same
 * id and differ only in the refresh flag.
 */
package com.example.ymt.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.ymt.ChatActivity;
import com.example.ymt.R;
import com.example.ymt.adapter.MyCustomerUpdateAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.bean.Customer;
import com.example.ymt.util.DateUtil;
import com.example.ymt.util.NumberUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import server.contract.CustomerDetailContract;
import server.entity.CustomerUpdate;
import server.entity.response.PageResponse;
import server.presenter.CustomerDetailPresenter;

public class MineCustomerDetailsActivity extends BaseActivity implements OnRefreshLoadMoreListener, CustomerDetailContract.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tvTalkOnline)
    TextView tvTalkOnline;
    @BindView(R.id.tvCall)
    TextView tvCall;
    @BindView(R.id.tvWriteUpdate)
    TextView tvWriteUpdate;
    private MyCustomerUpdateAdapter mAdapter;
    private View headLayout;
    /**
     * Customer id from the "id" extra, or 0 when the extra is absent; used for the detail, paging
     * and analysis requests.
     */
    private int id;
    private CustomerDetailContract.Presenter presenter;
    /**
     * Null until customerGot runs; the button handler checks this before acting.
     */
    private Customer customer;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_customer_details;
    }

    /**
     * Packs the id under the key "id", which onCreate reads back; the context only builds the
     * intent, since ActivityUtils performs the launch.
     */
    public static void start(Context context, int clientId) {
        Intent intent = new Intent(context, MineCustomerDetailsActivity.class);
        intent.putExtra("id", clientId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getIntExtra("id", 0);
        setActivityTitle("我的客户");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyCustomerUpdateAdapter();
        recyclerView.setAdapter(mAdapter);
        // Inflated without a parent so the adapter sets its layout params; customerGot later fills
        // this same view instance.
        headLayout = LayoutInflater.from(this).inflate(R.layout.header_custom_details, null, false);
        mAdapter.setHeaderView(headLayout);
        // The presenter must exist and be subscribed before getDetail and the refresh below call
        // into it.
        presenter = new CustomerDetailPresenter(this, this);
        presenter.subscribe();
        // Set before autoRefresh so that the automatic refresh reaches onRefresh and loads the
        // first page.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The detail request and the list refresh run independently, so the header may fill before
        // or after the first page.
        presenter.getDetail(id);
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.load(id, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.load(id, true);
    }

    @Override
    public void setList(PageResponse<CustomerUpdate> data, boolean isRefresh) {
        // The refresh indicator is closed on every reply, whether it answered a refresh or a
        // load-more.
        mSmartRefreshLayout.finishRefresh(true);
        if (data != null) {
            if (isRefresh) {
                // On refresh the old rows are dropped first, so page one replaces rather than
                // extends the list.
                mAdapter.getData().clear();
            }
            mAdapter.addData(data.getData());
            // End-of-data check by count: with a total of 25 and pages of 10, 10 and 5, the
            // adapter reaches 25 and load-more is closed with no more data after a 100 ms delay.
            if (data.getTotal() == mAdapter.getData().size()) {
                mSmartRefreshLayout.finishLoadMore(100, true, true);
            } else {
                mSmartRefreshLayout.finishLoadMore();
            }
        } else {
            // A null reply to a load-more still closes its indicator; a null refresh reply leaves
            // the list unchanged.
            if (!isRefresh) {
                mSmartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void customerGot(Customer customer) {
        this.customer = customer;
        // Each header field is found in headLayout and filled from the customer; updatetime is
        // multiplied by 1000L to get milliseconds before the day offset from now is computed.
        Glide.with(this).load(customer.getUser().getAvatar()).into((ImageView) headLayout.findViewById(R.id.iv_icon));
        ((TextView) headLayout.findViewById(R.id.tv_name)).setText(customer.getUser().getNickname());
        ((TextView) headLayout.findViewById(R.id.tvId)).setText(String.valueOf(customer.getId()));
        ((TextView) headLayout.findViewById(R.id.tvSchedule)).setText(String.format("%s | %s", customer.getHouseStateText(), customer.getUpdatetimeText()));
        ((TextView) headLayout.findViewById(R.id.tvCondition)).setText(String.format("总价%s", customer.getTotalPriceText()));
        ((TextView) headLayout.findViewById(R.id.tvClientCommission)).setText(String.format("%s | %s", customer.getDistributetimeText(), customer.getTypeText()));
        ((TextView) headLayout.findViewById(R.id.tvLastUpdateDate)).setText(String.format("%d天未跟进", DateUtil.getOffsetDay(System.currentTimeMillis(), customer.getUpdatetime() * 1000L)));
        ((TextView) headLayout.findViewById(R.id.tvHouseSource)).setText(String.format(
                "%s-%s㎡ | %s",
                NumberUtils.formatDouble(customer.getMinSpace()),
                NumberUtils.formatDouble(customer.getMaxSpace())
                , customer.getHouseSearchRoomnumIdsText())
        );
        ((TextView) headLayout.findViewById(R.id.tvPosition)).setText(customer.getCity());
        // Opens the analysis screen with the intent id field rather than customer.getId().
        headLayout.findViewById(R.id.tvCustomerAnalysis).setOnClickListener(v -> CustomerAnalysisActivity.start(this,id));
    }


    /**
     * One ButterKnife handler serves all three bottom buttons.
     */
    @OnClick({R.id.tvTalkOnline, R.id.tvCall, R.id.tvWriteUpdate})
    public void onViewClicked(View view) {
        // Each action needs the customer that customerGot stores.
        if (customer == null) return;
        switch (view.getId()) {
            case R.id.tvTalkOnline:
                // The user id is turned into a string by concatenating it with an empty string.
                ChatActivity.startAction(this, customer.getUser().getNickname(), customer.getUserId() + "", null);
                break;
            case R.id.tvCall:
                call(customer);
                break;
            case R.id.tvWriteUpdate:
                // Passes the customer's own id, which MineFollowingActivity reads from its "id"
                // extra.
                MineFollowingActivity.start(this, customer.getId());
                break;
        }
    }

    /**
     * An empty mobile number only shows a toast; otherwise PhoneUtils opens the dialer with that
     * number.
     */
    private void call(Customer value) {
        if (TextUtils.isEmpty(value.getUser().getMobile())) {
            ToastUtils.showShort("电话号码为空");
        } else {
            PhoneUtils.dial(value.getUser().getMobile());
        }
    }
}
