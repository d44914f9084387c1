/*
 * Shows one consultant's profile, fetched using the "id" extra. onCreate builds the list adapter
 * and subscribed presenter, then requests the details; the presenter hands the result to
 * setDetailsInfo. That method fills the header views from the broker info and builds four sections
 * for the adapter: user comments, buying Q&A, building interpretations and a service introduction.
 * Click handlers expand the bio, open the leave-call dialog or login screen, or start a chat, all
 * based on the broker info stored by setDetailsInfo.
 */
package com.example.ymt.consultant;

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
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.donkingliang.labels.LabelsView;
import com.example.ymt.ChatActivity;
import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.consultant.adapter.ConsultantDetailsAdapter;
import com.example.ymt.entity.ConsultantChildNode;
import com.example.ymt.entity.ConsultantEmptyNode;
import com.example.ymt.entity.ConsultantFooterNode;
import com.example.ymt.entity.ConsultantRootNode;
import com.example.ymt.login.LoginActivity;
import com.example.ymt.util.GlideUtils;
import com.example.ymt.util.UserUtils;
import com.example.ymt.weight.LeaveCallConsultantDialog;

import java.util.ArrayList;
import java.util.List;

import server.contract.ConsultantDetailsContract;
import server.entity.ConsultantDetailsBean;
import server.entity.UserInfoBean;
import server.presenter.ConsultantDetailsPresenter;

/**
 * @Description: 咨询师详情
 */
public class ConsultantDetailsActivity extends BaseActivity implements ConsultantDetailsContract.View {
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.tvUsername)
    TextView tvUsername;
    @BindView(R.id.tvServiceNum)
    TextView tvServiceNum;
    @BindView(R.id.tvLookNum)
    TextView tvLookNum;
    @BindView(R.id.tvPercent)
    TextView tvPercent;
    @BindView(R.id.ivConsultantHeader)
    ImageView ivConsultantHeader;
    @BindView(R.id.tvConsultantName)
    TextView tvConsultantName;
    @BindView(R.id.tvSchool)
    TextView tvSchool;
    @BindView(R.id.tvConsultantServiceNum)
    TextView tvConsultantServiceNum;
    @BindView(R.id.tvUserIntroduce)
    TextView tvUserIntroduce;
    @BindView(R.id.mLabels)
    LabelsView mLabels;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private ConsultantDetailsAdapter mAdapter;
    private ConsultantDetailsContract.Presenter mPresenter;

    /**
     * Bio expansion state. It starts false, so the bio first shows collapsed to three lines.
     */
    private boolean isExpand;
    private UserInfoBean mUserBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_consultant_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("咨询师详情");

        mAdapter = new ConsultantDetailsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mPresenter = new ConsultantDetailsPresenter(this, this);
        mPresenter.subscribe();
        int id = getIntent().getIntExtra("id", 0);
        mPresenter.getDetailsInfo(id);
    }

    @Override
    public void setDetailsInfo(ConsultantDetailsBean data) {
        // The leave-call, ask and chat handlers all read mUserBean, and it is set only here; until
        // then they do nothing.
        mUserBean = data.getBroker_info();

        GlideUtils.loadImage(this, mUserBean.getAvatar(), ivHeader);
        GlideUtils.loadCircleImage(this, mUserBean.getAvatar(), ivConsultantHeader);

        // Each SpanUtils chain builds one styled string. The count is turned into text with + ""
        // and styled 16sp bold, and a plain unit suffix follows it.
        SpanUtils.with(tvServiceNum).append(mUserBean.getService_num() + "").setFontSize(16, true).setBold().append(" 人").create();
        SpanUtils.with(tvLookNum).append(mUserBean.getTake_look_num() + "").setFontSize(16, true).setBold().append(" 次").create();
        SpanUtils.with(tvPercent).append(mUserBean.getSatisfaction_degree()).setFontSize(16, true).setBold().append(" %").create();
        // Here only the count segment takes the color_f8532f colour; the words before and after it
        // keep the default style.
        SpanUtils.with(tvConsultantServiceNum).append("服务").append(mUserBean.getService_num() + "").setForegroundColor(ContextCompat.getColor(this, R.color.color_f8532f)).append("人").create();

        tvUsername.setText(mUserBean.getNickname());
        tvConsultantName.setText(mUserBean.getNickname());
        // String.format puts the college after a fixed prefix; a null college would print as the
        // text null.
        tvSchool.setText(String.format("毕业于%s", mUserBean.getCollege()));
        tvUserIntroduce.setText(mUserBean.getBio());
        mLabels.setLabels(mUserBean.getTags_arr());

        // Applies the current expansion state to the newly set bio, so a repeated delivery keeps
        // whatever state the user last chose.
        setUserIntroduce();

        List<BaseNode> list = new ArrayList<>();

        // Each section title shows the server's total count; for example, a count of 12 gives
        // 用户评价(12).
        ConsultantRootNode rootNode = new ConsultantRootNode(String.format("用户评价(%s)", data.getUser_comment_count()));
        rootNode.setChild(new ArrayList<>());
        // The count, not the size of the returned list, decides the layout. A positive count gives
        // item rows plus a footer that repeats the total and carries section number 1 and the
        // broker id; otherwise a single empty-placeholder row is shown.
        if (data.getUser_comment_count() > 0) {
            for (ConsultantDetailsBean.UserCommentDataBean dataBean : data.getUser_comment_data()) {
                rootNode.getChild().add(new ConsultantChildNode(dataBean));
            }
            String footer = String.format("展开更多评价(%s)", data.getUser_comment_count());
            rootNode.setFooter(new ConsultantFooterNode(footer, 1, mUserBean.getId()));
        } else {
            rootNode.getChild().add(new ConsultantEmptyNode("没有用户评价数据"));
        }
        list.add(rootNode);

        ConsultantRootNode rootNode2 = new ConsultantRootNode(String.format("买房问答(%s)", data.getQuestion_count()));
        rootNode2.setChild(new ArrayList<>());
        // Same layout as the comment section, with section number 2 in the footer.
        if (data.getQuestion_count() > 0) {
            for (ConsultantDetailsBean.QuestionDataBean dataBean : data.getQuestion_data()) {
                rootNode2.getChild().add(new ConsultantChildNode(dataBean));
            }
            String footer = String.format("展开更多买房问答(%s)", data.getQuestion_count());
            rootNode2.setFooter(new ConsultantFooterNode(footer, 2, mUserBean.getId()));
        } else {
            rootNode2.getChild().add(new ConsultantEmptyNode("没有买房问答数据"));
        }
        list.add(rootNode2);

        ConsultantRootNode rootNode3 = new ConsultantRootNode(String.format("楼盘解读(%s)", data.getBorker_comment_count()));
        rootNode3.setChild(new ArrayList<>());
        // Before each item is wrapped, the broker info is attached to it, so every interpretation
        // row carries the consultant's data; its footer uses section number 3.
        if (data.getBorker_comment_count() > 0) {
            for (ConsultantDetailsBean.BorkerCommentDataBean dataBean : data.getBorker_comment_data()) {
                dataBean.setUser(data.getBroker_info());
                rootNode3.getChild().add(new ConsultantChildNode(dataBean));
            }
            String footer = String.format("展开更多楼盘解读(%s)", data.getBorker_comment_count());
            rootNode3.setFooter(new ConsultantFooterNode(footer, 3, mUserBean.getId()));
        } else {
            rootNode3.getChild().add(new ConsultantEmptyNode("没有楼盘解读数据"));
        }
        list.add(rootNode3);

        // The service-introduction section always has exactly one child and never a footer,
        // whatever the data holds.
        ConsultantRootNode rootNode4 = new ConsultantRootNode("服务介绍");
        rootNode4.setChild(new ArrayList<>());
        rootNode4.getChild().add(new ConsultantChildNode(data.getBroker_sevice_introduce()));
        list.add(rootNode4);

        // setList replaces any earlier sections, so a second delivery rebuilds the whole list
        // rather than appending to it.
        mAdapter.setList(list);
    }

    @OnClick({R.id.ivBack, R.id.tvUserIntroduce, R.id.btLeaveCall, R.id.btAskHim, R.id.btChatBroker})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Toggling and then reapplying the state switches the bio between three lines with a
            // down arrow and unlimited lines with an up arrow.
            case R.id.tvUserIntroduce:
                //用户介绍展开收起
                isExpand = !isExpand;
                setUserIntroduce();
                break;
            // Both buttons share one path. A logged-out user is sent to LoginActivity; a logged-in
            // user gets the dialog only once the details have arrived.
            case R.id.btLeaveCall:
            case R.id.btAskHim:
                //留个电话
                if (UserUtils.isLogin()) {
                    if (mUserBean != null) new LeaveCallConsultantDialog(this, mUserBean).show();
                }else{
                    ActivityUtils.startActivity(LoginActivity.class);
                }


                break;
            // Chat is not gated on login here; it passes the broker id as a string along with two
            // null arguments.
            case R.id.btChatBroker:
                //聊聊
                if (mUserBean != null) ChatActivity.startAction(this, null, mUserBean.getId() + "", null);
                break;
        }
    }

    /**
     * Sets the bio's line limit and its bottom arrow drawable from isExpand; the other three
     * drawable slots are cleared with 0.
     */
    private void setUserIntroduce() {
        if (isExpand) {
            tvUserIntroduce.setMaxLines(Integer.MAX_VALUE);
            tvUserIntroduce.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.mipmap.ic_collapse_up);
        } else {
            tvUserIntroduce.setMaxLines(3);
            tvUserIntroduce.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.mipmap.ic_expand_down);
        }
    }

    /**
     * Releases the presenter subscription taken in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * Callers pass the consultant id, which onCreate reads back to request the details.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, ConsultantDetailsActivity.class);
        intent.putExtra("id", id);
        ActivityUtils.startActivity(intent);
    }

}
