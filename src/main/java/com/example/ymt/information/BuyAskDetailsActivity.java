/*
 * Shows the details of one question, identified by the "id" intent extra. onCreate builds a header
 * holding the question and the broker's answer, plus a footer, and keeps the header's widgets in
 * fields before triggering the first load through onRefresh. The presenter calls back
 * setAskDetails, which fills the header and gives the adapter a single list of section markers and
 * data. The stored details bean gates both header buttons until the first response arrives. Liking
 * is optimistic: the header changes locally before doPraise is sent.
 */
package com.example.ymt.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.donkingliang.labels.LabelsView;
import com.example.ymt.R;
import com.example.ymt.adapter.BuyAskDetailsAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.util.GlideUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import server.contract.BuyAskDetailsContract;
import server.entity.QuestionBean;
import server.entity.QuestionDetailsBean;
import server.presenter.BuyAskDetailsPresenter;

/**
 * 购房问答
 */
public class BuyAskDetailsActivity extends BaseActivity implements
        OnRefreshListener,
        OnItemChildClickListener,
        BuyAskDetailsContract.View {
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private BuyAskDetailsAdapter mAdapter;
    private BuyAskDetailsContract.Presenter mPresenter;
    /**
     * These fields are assigned in generateHeaderView. setAskDetails writes to them, so the header
     * must exist before any details arrive.
     */
    private TextView tvTitle, tvAskName, tvAskTime, tvAnswerName, tvAnswerSchool, tvAskNumber, tvBuildingNumber;
    private TextView tvAnswerContent, tvPraiseNumber;
    private ImageView ivHeader;
    /**
     * Question id from the intent. It is 0 when the extra is missing, and it is used for both
     * loading and liking.
     */
    private int mId;
    private LabelsView mLabels;
    /**
     * Null until the first response. Both header click handlers ignore taps while it is null.
     */
    private QuestionDetailsBean mDetailsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("问答详情");
        mSmartRefreshLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f6f7fa));
        // Only pull-to-refresh is enabled, and it refetches the whole detail in one request.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mAdapter = new BuyAskDetailsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // The header and footer are attached before onRefresh runs, so the widget fields are set
        // by the time setAskDetails can be called.
        mAdapter.setHeaderView(generateHeaderView());
        mAdapter.setFooterView(generateFooterView());
        mAdapter.setOnItemChildClickListener(this);
        mId = getIntent().getIntExtra("id", 0);
        mPresenter = new BuyAskDetailsPresenter(this, this);
        mPresenter.subscribe();
        // The first load goes through the same path as pull-to-refresh.
        onRefresh(null);
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_refresh_recyclerview;
    }

    @Override
    public void setAskDetails(QuestionDetailsBean detailsBean) {
        // Kept for the header click handlers, which read the broker id and like state from it.
        mDetailsBean = detailsBean;
        // getInfo, getUser and getBroker are dereferenced without checks, so a null in any of them
        // throws here.
        QuestionBean questionBean = detailsBean.getInfo();
        tvTitle.setText(questionBean.getQuestion());
        mLabels.setLabels(questionBean.getQ_and_a_tags_ids_text_arr());
        tvAskName.setText(questionBean.getUser().getNickname());
        tvAskTime.setText(questionBean.getCreatetime_text());
        tvAnswerName.setText(questionBean.getBroker().getNickname());
        GlideUtils.loadCircleImage(this, questionBean.getBroker().getAvatar(), ivHeader);
        // %s formats a null field as the text "null".
        tvAnswerSchool.setText(String.format("毕业于%s", questionBean.getBroker().getCollege()));
        tvAskNumber.setText(String.format("咨询人数 %s人", questionBean.getBroker().getService_num()));
        tvAnswerContent.setText(questionBean.getAnswer());
        tvBuildingNumber.setText(String.format("考察过楼盘 %s次", questionBean.getBroker().getTake_look_num()));
        // The stored like count is shown inside the label, so a like_num of 5 displays 5 in
        // parentheses.
        tvPraiseNumber.setText(String.format("有用(%s)", questionBean.getLike_num()));
        // The selected state draws the liked style and matches the check in the click handler.
        tvPraiseNumber.setSelected(questionBean.isIs_like());
        // Items are plain Objects because Integer markers are mixed with the two data lists. Keep
        // this order: the building header marker, house data, the ask header marker, other data.
        // addAll throws if either list is null.
        List<Object> list = new ArrayList<>();
        // Integer markers separate the adapter's sections
        list.add(BuyAskDetailsAdapter.TYPE_BUILDING_HEADER);
        list.addAll(detailsBean.getHouse_data());
        list.add(BuyAskDetailsAdapter.TYPE_ASK_HEADER);
        list.addAll(detailsBean.getOrther_data());
        mAdapter.setList(list);
        // Ends the refresh animation after 300 ms.
        mSmartRefreshLayout.finishRefresh(300);
    }

    @Override
    public void praiseSuccess() {

    }

    private View generateHeaderView() {
        View view = View.inflate(this, R.layout.layout_ask_details_header, null);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvAskName = view.findViewById(R.id.tvAskName);
        tvAskTime = view.findViewById(R.id.tvAskTime);
        tvAnswerName = view.findViewById(R.id.tvAnswerName);
        tvAnswerSchool = view.findViewById(R.id.tvAnswerSchool);
        tvAskNumber = view.findViewById(R.id.tvAskNumber);
        tvBuildingNumber = view.findViewById(R.id.tvBuildingNumber);
        tvAnswerContent = view.findViewById(R.id.tvAnswerContent);
        tvPraiseNumber = view.findViewById(R.id.tvPraiseNumber);
        mLabels = view.findViewById(R.id.mLabels);
        ivHeader = view.findViewById(R.id.ivHeader);
        view.findViewById(R.id.btAskHim).setOnClickListener(v -> {
            // Opens WantAskActivity aimed at the answering broker's user id.
            if (mDetailsBean != null) {
                WantAskActivity.start(this, mDetailsBean.getInfo().getBroker_user_id());
            }
        });
        tvPraiseNumber.setOnClickListener(v -> {
            // is_like is set to true before the request, so repeated taps send only one praise.
            // The label shows like_num + 1 while the stored like_num stays unchanged; for example,
            // 5 becomes 6 on screen until a refresh replaces it with server data.
            if (mDetailsBean != null && !mDetailsBean.getInfo().isIs_like()) {
                mDetailsBean.getInfo().setIs_like(true);
                tvPraiseNumber.setSelected(true);
                tvPraiseNumber.setText(String.format("有用(%s)", mDetailsBean.getInfo().getLike_num() + 1));
                // Praises by the question id from the intent, not by any id inside the bean.
                mPresenter.doPraise(mId);
            }
        });
        return view;
    }

    private View generateFooterView() {
        View view = View.inflate(this, R.layout.layout_ask_details_footer, null);
        // The footer opens WantAskActivity without extras, unlike the header's broker-specific
        // button.
        view.findViewById(R.id.btWantAsk).setOnClickListener(v ->
            ActivityUtils.startActivity(WantAskActivity.class));
        return view;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getAskDetails(mId);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Any item-child click in the list closes the screen.
        onBackPressed();
    }

    /**
     * Entry point that passes the question id as the "id" extra read in onCreate.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, BuyAskDetailsActivity.class);
        intent.putExtra("id", id);
        ActivityUtils.startActivity(intent);
    }
}
