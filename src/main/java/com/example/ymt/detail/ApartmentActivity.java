/*
 * Shows one floor-plan layout. onCreate sends the "id" extra to HouseLayoutPresenter, and the
 * presenter's getDataSuccess callback hands the LayoutEntity to handleData, which fills the header
 * texts, image banner, description and two lists. handleData also stores the entity in
 * layoutEntity, the state that every click in onViewClicked reads, so clicks only act after a
 * successful load. The presenter is subscribed in onCreate and unsubscribed in onDestroy, and the
 * bottom-bar clicks drive its collect, subscribe and downloadImage calls.
 */
package com.example.ymt.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ymt.R;
import com.example.ymt.adapter.BlphxAdapter;
import com.example.ymt.adapter.GzchxdrAdapter;
import com.example.ymt.adapter.ImageNetAdapter2;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.util.LoginFilter;
import com.example.ymt.util.UserUtils;
import com.example.ymt.util.WXShareHelper;
import com.example.ymt.view.DetailBottomView;
import com.example.ymt.weight.SubscribeSuccessDialog;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;
import com.zzhoujay.richtext.RichText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.contract.HouseLayoutContract;
import server.entity.LayoutEntity;
import server.presenter.HouseLayoutPresenter;

public class ApartmentActivity extends BaseActivity implements HouseLayoutContract.HouseLayoutView {


    @BindView(R.id.banner_top)
    Banner bannerTop;
    @BindView(R.id.tv_cg)
    TextView tvCg;
    @BindView(R.id.tv_zxs)
    TextView tvZxs;
    @BindView(R.id.tv_xx)
    TextView tvXx;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sell_type)
    TextView tvSellType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_qthx)
    TextView tvQthx;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_cx)
    TextView tvCx;
    @BindView(R.id.tv_zx)
    TextView tvZx;
    @BindView(R.id.tv_sf)
    TextView tvSf;
    @BindView(R.id.tv_lp)
    TextView tvLp;
    @BindView(R.id.iv_zus)
    ImageView ivZus;
    @BindView(R.id.rv_gzchxdr)
    RecyclerView rvGzchxdr;
    @BindView(R.id.rv_blphx)
    RecyclerView rvBlphx;
    @BindView(R.id.mDetailBottomView)
    DetailBottomView mDetailBottomView;
    @BindView(R.id.tvCollect)
    TextView tvCollect;
    @BindView(R.id.tvDescription)
    TextView tvDescription;

    /**
     * Layout id from the launching intent; it stays 0 when the "id" extra is missing, and 0 is
     * then sent as the request id.
     */
    private int id;

    private HouseLayoutPresenter mHouseLayoutPresenter;
    /**
     * Last loaded layout; it is null until getDataSuccess delivers a non-null entity.
     */
    private LayoutEntity layoutEntity;
    private BlphxAdapter blphxAdapter;
    private GzchxdrAdapter gzchxdrAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            if (getIntent().hasExtra("id")) {
                id = getIntent().getIntExtra("id", 0);
            }
        }

        setActivityTitle("户型详情");

        mHouseLayoutPresenter = new HouseLayoutPresenter(this, this);
        mHouseLayoutPresenter.subscribe();

        // The request is a map with a single "id" entry; the layout arrives later through
        // getDataSuccess rather than as a return value.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        mHouseLayoutPresenter.getLayoutData(map);


    }

    @Override
    protected int getContentView() {
        return R.layout.activity_apartment_details;
    }

    /**
     * 处理数据
     *
     * @param routineDetailBean 户型详情
     */
    private void handleData(LayoutEntity routineDetailBean) {

        // A null result leaves every view and layoutEntity unchanged, so the clicks stay inert.
        if (routineDetailBean == null) {
            return;
        }

        layoutEntity = routineDetailBean;
        LayoutEntity.LayoutInfoBean layoutInfo = routineDetailBean.getLayout_info();
        if (layoutInfo != null) {
            tvName.setText(layoutInfo.getName());
            tvSellType.setText(layoutInfo.getSale_state_text());
            // Units are appended to the raw values: a total price of 120 shows "120万/套", and a
            // space of 89 shows "89/m²".
            tvTotalPrice.setText(layoutInfo.getTotal_price() + "万/套");
            tvArea.setText(layoutInfo.getSpace() + "/m²");
            tvPrice.setText(layoutInfo.getPrice());
            tvCx.setText(layoutInfo.getFace());
            tvLp.setText(layoutInfo.getName());
            tvCollect.setSelected(routineDetailBean.getLayout_info().isIs_collect());

            // The banner gets an adapter and a rectangle indicator (12dp selected width, 3dp
            // spacing, 2dp radius) only when the layout has at least one image.
            if (layoutInfo.getImages_arr() != null && layoutInfo.getImages_arr().size() > 0) {

                bannerTop.setAdapter(new ImageNetAdapter2(layoutInfo.getImages_arr()));
                bannerTop.setIndicator(new RectangleIndicator(this));
                bannerTop.setIndicatorSelectedWidth((int) BannerUtils.dp2px(12));
                bannerTop.setIndicatorSpace((int) BannerUtils.dp2px(3));
                bannerTop.setIndicatorRadius((int) BannerUtils.dp2px(2));

            }

            tvCg.setText(String.valueOf(routineDetailBean.getLayout_info().getFloor_num()));
            // The layout's content is rendered as rich text into tvDescription, with autoFix
            // turned off.
            RichText.from(routineDetailBean.getLayout_info().getContent())
                    .autoFix(false)
                    .into(tvDescription);

        }

        List<LayoutEntity.OrtherLayoutDataBean> ortherLayoutDataBeans = routineDetailBean.getOrther_layout_data();
        // Each list is set up only when non-empty; a null or empty list leaves its RecyclerView
        // without an adapter and tvQthx with its layout text. For example, three other layouts
        // give "本楼盘其他户型（3）".
        if (ortherLayoutDataBeans != null && ortherLayoutDataBeans.size() > 0) {

            tvQthx.setText("本楼盘其他户型（" + ortherLayoutDataBeans.size() + "）");

            rvBlphx.setLayoutManager(new LinearLayoutManager(this));
            // A new adapter is built on each load rather than refilling an earlier blphxAdapter.
            blphxAdapter = new BlphxAdapter(this);
            blphxAdapter.setList(ortherLayoutDataBeans);
            rvBlphx.setAdapter(blphxAdapter);

        }

        List<LayoutEntity.RecommendLayoutDataBean> recommendLayoutDataBeans = routineDetailBean.getRecommend_layout_data();
        if (recommendLayoutDataBeans != null && recommendLayoutDataBeans.size() > 0) {
            rvGzchxdr.setLayoutManager(new LinearLayoutManager(this));
            gzchxdrAdapter = new GzchxdrAdapter(this);
            gzchxdrAdapter.setList(recommendLayoutDataBeans);
            rvGzchxdr.setAdapter(gzchxdrAdapter);
        }

        // This runs whenever the entity is non-null, even when layout_info is missing.
        mDetailBottomView.loadDefault();

    }

    @Override
    public void getDataSuccess(LayoutEntity layoutEntity) {

        handleData(layoutEntity);
    }

    /**
     * Failure and error messages are ignored; the screen keeps whatever it already showed.
     */
    @Override
    public void getDataFailed(String mesage) {

    }

    @Override
    public void getDataError(String errorMessage) {

    }

    @Override
    public void subscribeSuccess() {
        // Reads the signed-in user's mobile number from UserUtils and passes it, together with 0,
        // to the dialog.
        new SubscribeSuccessDialog(this, 0, UserUtils.getUserInfo().getUserinfo().getMobile()).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the subscription the presenter took in onCreate.
        if (mHouseLayoutPresenter != null) mHouseLayoutPresenter.unSubscribe();
    }

    @OnClick({R.id.tvSubscribePriceChange, R.id.tvConsult, R.id.tvHouseOther, R.id.tvCollect, R.id.tvShare, R.id.rlHouseParent})
    public void onViewClicked(View view) {
        // Every case reads layoutEntity, so these clicks do nothing until a layout has loaded.
        if (layoutEntity == null) return;
        switch (view.getId()) {
            case R.id.rlHouseParent:
                // 楼盘
                HouseDetailsActivity.start(this, layoutEntity.getLayout_info().getHouse_id());
                break;
            case R.id.tvCollect:
                // 收藏
                tvCollect.setSelected(!tvCollect.isSelected());
                mHouseLayoutPresenter.collect(layoutEntity.getLayout_info().getId());
                break;
            case R.id.tvHouseOther:
                // 本楼盘其他户型
                HouseTypeActivity.start(ApartmentActivity.this, layoutEntity.getLayout_info().getHouse_id());
                break;
            case R.id.tvShare:
                // 分享
                mHouseLayoutPresenter.downloadImage(layoutEntity.getShare_qrcode_text())
                        .observe(this, bitmap -> WXShareHelper.sharePic(this, bitmap, 1));
                break;
            case R.id.tvSubscribePriceChange:
                // 预约楼盘涨价提醒
                if (LoginFilter.filter(this)) {
                    mHouseLayoutPresenter.subscribe(1, 1, layoutEntity.getLayout_info().getHouse_id());
                }
                break;
            // tvConsult is bound to this handler but has no case, so its clicks end here.
            default:
                break;
        }
    }
}
