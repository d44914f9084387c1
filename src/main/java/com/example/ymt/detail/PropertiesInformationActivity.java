/*
 * Shows the full information page of one housing project, identified by the id passed to start.
 * onCreate asks HouseDetailsPresenter for the details, and getDetailsSuccess hands the result to
 * handle. handle fills the header, price, dates and tags, sets up the bottom broker bar and builds
 * one label-value row per building and property item. The presenter is subscribed in onCreate and
 * unsubscribed in onDestroy.
 */
package com.example.ymt.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.util.DensityUtil;
import com.example.ymt.view.DetailBottomView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import server.contract.HouseDetailsContract;
import server.entity.HouseDetailsEntity;
import server.presenter.HouseDetailsPresenter;

public class PropertiesInformationActivity extends BaseActivity implements HouseDetailsContract.HouseDetailsView {
    /**
     * The project id goes in as an int extra; onCreate sends it as the "id" parameter of the
     * details request and uses 0 when it is absent.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, PropertiesInformationActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sell_type)
    TextView tvSellType;
    @BindView(R.id.ll_titlename)
    LinearLayout llTitlename;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_tip)
    TextView tvPriceTip;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.ll_a)
    LinearLayout llA;
    @BindView(R.id.tv_hx)
    TextView tvHx;
    @BindView(R.id.iv_house_style)
    ImageView ivHouseStyle;
    @BindView(R.id.tv_ld)
    TextView tvLd;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_jfsj)
    TextView tvJfsj;
    @BindView(R.id.tv_ts)
    TextView tvTs;
    @BindView(R.id.tv_kpsj)
    TextView tvKpsj;
    @BindView(R.id.llBuildingInfo)
    LinearLayout llBuildingInfo;
    @BindView(R.id.llPropertyInfo)
    LinearLayout llPropertyInfo;
    @BindView(R.id.tv_xkz)
    TextView tvXkz;
    @BindView(R.id.tv_mzsm)
    TextView tvMzsm;
    @BindView(R.id.mDetailBottomView)
    DetailBottomView mDetailBottomView;

    private int id;

    private HouseDetailsPresenter mHouseDetailsPresenter;
    /**
     * Broker attached to the project, stored by handle; it is null when the project has none.
     */
    private HouseDetailsEntity.HouseInfoBean.DefaultBrokerBean defaultBrokerBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("楼盘信息");

        if (getIntent() != null && getIntent().hasExtra("id")) {
            id = getIntent().getIntExtra("id", 0);
        }

        mHouseDetailsPresenter = new HouseDetailsPresenter(this, this);
        mHouseDetailsPresenter.subscribe();

        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        mHouseDetailsPresenter.getHouseDetails(map);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_properties_information;
    }

    /**
     * A null entity or a null house_info leaves every view as laid out; otherwise fields are
     * copied into their views one to one.
     */
    private void handle(HouseDetailsEntity houseDetailsEntity) {

        if (houseDetailsEntity == null) {
            return;
        }

        HouseDetailsEntity.HouseInfoBean houseInfoBean = houseDetailsEntity.getHouse_info();
        if (houseInfoBean != null) {
            tvName.setText(houseInfoBean.getName());
            tvSellType.setText(houseInfoBean.getSale_state_text());
            tvPrice.setText(houseInfoBean.getPrice() + "元/平");
            // Total price range in 万, e.g. min 80 and max 120 give "80-120万"; the %d format needs
            // both getters to return integer types.
            tvTotalPrice.setText(String.format(Locale.getDefault(), "%d-%d万", houseDetailsEntity.getHouse_info().getMin_total_price(), houseDetailsEntity.getHouse_info().getMax_total_price()));
            // The price note spans from the opening-time text to the delivery-time text.
            tvPriceTip.setText("注：价格有效时间为" + houseInfoBean.getOpentime_text() + "-" + houseInfoBean.getDeliverytime_text() + ",具体时间以实地为准");
            tvLd.setText(houseInfoBean.getAll_build_name());
            tvHx.setText(houseInfoBean.getAll_layout_name());
            tvAddr.setText(houseInfoBean.getAddr());
            // Tags are joined with commas and no trailing separator, e.g. [地铁, 学区] gives "地铁,学区";
            // a null or empty list leaves tvTs unchanged.
            if (houseInfoBean.getHouse_tag_ids_text_arr() != null && houseInfoBean.getHouse_tag_ids_text_arr().size() > 0) {
                StringBuffer strBuffer = new StringBuffer();
                for (int i = 0; i < houseInfoBean.getHouse_tag_ids_text_arr().size(); i++) {
                    strBuffer.append(houseInfoBean.getHouse_tag_ids_text_arr().get(i));
                    if (i != houseInfoBean.getHouse_tag_ids_text_arr().size() - 1) {
                        strBuffer.append(",");
                    }
                }
                tvTs.setText(strBuffer.toString());
            }
            tvKpsj.setText(houseInfoBean.getOpentime_text());
            tvJfsj.setText(houseInfoBean.getDeliverytime_text());

            defaultBrokerBean = houseInfoBean.getDefault_broker();
            // With a broker, the bottom bar shows that broker's id, nickname, avatar and service
            // count as text; without one it falls back to the default bar, which HouseTypeActivity
            // always uses.
            if (defaultBrokerBean != null) {
                HouseDetailsEntity.HouseInfoBean.DefaultBrokerBean.UserBean userBean = defaultBrokerBean.getUser();
                mDetailBottomView.loadBroker(defaultBrokerBean.getUser_id(), userBean.getNickname(), userBean.getAvatar(), userBean.getService_num() + "");
            } else {
                mDetailBottomView.loadDefault();
            }

            //楼栋信息
            if (!ObjectUtils.isEmpty(houseInfoBean.getBuilding_descript_arr())) {
                for (HouseDetailsEntity.HouseInfoBean.BuildingDescriptArrBean bean : houseInfoBean.getBuilding_descript_arr()) {
                    TextView textView = new TextView(this);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    setMargins(textView, 0, DensityUtil.dip2px(this, 15), 0, 0);
                    SpanUtils.with(textView)
                            .append(bean.getName() + "：").setForegroundColor(Color.parseColor("#898989"))
                            .append(bean.getValue()).setForegroundColor(Color.parseColor("#101010"))
                            .create();
                    llBuildingInfo.addView(textView);
                }
            }
            //房屋信息
            if (!ObjectUtils.isEmpty(houseInfoBean.getProperty_descript_arr())) {
                for (HouseDetailsEntity.HouseInfoBean.PropertyDescriptArrBean bean : houseInfoBean.getProperty_descript_arr()) {
                    TextView textView = new TextView(this);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    setMargins(textView, 0, DensityUtil.dip2px(this, 15), 0, 0);
                    SpanUtils.with(textView)
                            .append(bean.getName() + "：").setForegroundColor(Color.parseColor("#898989"))
                            .append(bean.getValue()).setForegroundColor(Color.parseColor("#101010"))
                            .create();
                    llPropertyInfo.addView(textView);
                }
                // The closing note about multiple buildings is added after the property rows, and
                // only when there is at least one of them.
                TextView textView = new TextView(this);
                setMargins(textView, 0, DensityUtil.dip2px(this, 15), 0, 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setText("注：此楼盘涵盖多个楼栋，信息存在多样化");
                textView.setTextColor(Color.parseColor("#898989"));
                llPropertyInfo.addView(textView);
            }

        }

    }

    /**
     * Replaces the view's layout params with new wrap-content LinearLayout params carrying the
     * given pixel margins. Callers pass dp values already converted with DensityUtil, and the view
     * must sit in a LinearLayout for these params to apply.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(left, top, right, bottom);
        view.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.rlHXParent, R.id.tv_addr, R.id.iv_house_style})
    public void onViewClicked(View view) {
        view.getId();
    }

    @Override
    public void subscribeSuccess() {

    }

    @Override
    public void collectSuccess() {

    }

    @Override
    public void getDetailsSuccess(HouseDetailsEntity houseDetailsEntity) {
        // Presenter success callback; all rendering happens in handle.
        handle(houseDetailsEntity);
    }

    @Override
    public void setHowManyReserved(int cou) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHouseDetailsPresenter != null) {
            mHouseDetailsPresenter.unSubscribe();
        }
    }
}
