/*
 * Loads one rental listing by the id in the launch intent and fills the detail screen when the
 * presenter reports success. handleData writes the listing fields into text views and renders the
 * description as rich text. It also centres the map on the listing's coordinates, builds the tag,
 * decoration, recommendation and image-banner views, and sets up the bottom contact bar from the
 * broker or its default. The MapView is forwarded onCreate and onDestroy from this activity. The
 * failure and error callbacks leave the screen unchanged.
 */
package com.example.ymt.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.example.ymt.R;
import com.example.ymt.adapter.ImageNetAdapter2;
import com.example.ymt.adapter.RentDecorateAdapter;
import com.example.ymt.adapter.RentingDistrictAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.util.DataUtils;
import com.example.ymt.view.DetailBottomView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zzhoujay.richtext.RichText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.contract.RentalContract;
import server.entity.RentalDetail;
import server.presenter.RentalPresenter;

/**
 * 租房详情
 */
public class RentingDetailActivity extends BaseActivity implements RentalContract.RentalView {

    @BindView(R.id.mDetailBottomView)
    DetailBottomView mDetailBottomView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_area_square)
    TextView tvAreaSquare;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_face)
    TextView tvFace;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_floor)
    TextView tvFloor;
    @BindView(R.id.tv_show)
    TextView tvShow;
    @BindView(R.id.tagView)
    TagFlowLayout tagView;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.mv_map)
    MapView mvMap;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.rv_house_rse)
    RecyclerView rvHouseRse;

    @BindView(R.id.banner_top)
    Banner bannerTop;
    @BindView(R.id.ll_titlename)
    LinearLayout llTitlename;
    @BindView(R.id.ll_c)
    LinearLayout llC;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    //装修
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Listing id sent to the presenter; stays 0 when the intent has no "id" extra.
     */
    private int id;
    /**
     * Obtained from mvMap after its onCreate; handleData moves its camera.
     */
    private AMap aMap;

    @BindView(R.id.rv_other)
    RecyclerView rvOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("租房详情");
        if (getIntent() != null && getIntent().hasExtra("id")) {
            id = getIntent().getIntExtra("id", 0);
        }
        // The request map carries only the id, for example {id=42}, and the result comes back
        // through getRentalSuccess.
        mRentalPresenter = new RentalPresenter(this, this);
        mRentalPresenter.subscribe();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        mRentalPresenter.getRentalDetail(map);

        // The map view must receive onCreate with the saved state before getMap is called.
        mvMap = findViewById(R.id.mv_map);
        mvMap.onCreate(savedInstanceState);
        aMap = mvMap.getMap();

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_renting_detail;
    }

    private void handleData(RentalDetail detail) {
        // A null result leaves every view as laid out.
        if (detail == null) {
            return;
        }

        // house_info is used without a null check, so a non-null detail is expected to carry it.
        RentalDetail.HouseInfoBean houseInfo = detail.getHouse_info();
        tvTitle.setText(houseInfo.getName());
        tvAreaSquare.setText("¥" + houseInfo.getPrice());
        tvArea.setText(houseInfo.getSpace() + "㎡");
        tvFace.setText(houseInfo.getFace());
        // For 3 rooms and 2 halls this reads "3室2厅".
        tvRoom.setText(houseInfo.getRoom_num() + "室" + houseInfo.getTing_num() + "厅");
        // Concatenating "" makes the value a String, so setText shows it as text and never treats
        // a number as a resource id.
        tvFloor.setText(houseInfo.getFloor_num() + "");
        RichText.from(houseInfo.getContent()).into(tvShow);

        //装修
        List<RentalDetail.HouseInfoBean.BuildingDescriptArrBean> buildingDescriptArr = houseInfo.getBuilding_descript_arr();
        // With no decoration entries the grid gets no adapter and shows nothing.
        if (buildingDescriptArr != null && buildingDescriptArr.size() > 0) {
            RentDecorateAdapter decorateAdapter = new RentDecorateAdapter(buildingDescriptArr);
            //使用网格布局
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(decorateAdapter);
        }

        // Latitude and longitude arrive as strings and are parsed here; the camera then jumps to
        // that point at zoom level 16 without animation.
        LatLng latLng = new LatLng(Double.parseDouble(houseInfo.getLat()), Double.parseDouble(houseInfo.getLng()));
        //设置中心点
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));


        // Each tag string is shown in its own inflated item_tag1 TextView; inflating with
        // attachToRoot false lets the flow layout add the view itself.
        tagView.setAdapter(new TagAdapter<String>(houseInfo.getHouse_tag_ids_text_arr()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(RentingDetailActivity.this).inflate(R.layout.item_tag1, tagView, false);
                tv.setText(s);
                return tv;
            }
        });
        // Each label shows a category and the size of its nearby list, for example three bus
        // entries give "公交（3）"; every one of these lists is read without a null check.
        tv1.setText("公交（" + houseInfo.getNearby_bus_json_arr().size() + "）");
        tv2.setText("地铁（" + houseInfo.getNearby_subway_json_arr().size() + "）");
        tv3.setText("学校（" + houseInfo.getNearby_school_json_arr().size() + "）");
        tv4.setText("购物（" + houseInfo.getNearby_shop_json_arr().size() + "）");
        tv5.setText("医疗（" + houseInfo.getNearby_hospital_json_arr().size() + "）");

        List<RentalDetail.RecommendDataBean> recommendDataArr = detail.getRecommend_data();
        // Recommended listings are shown in a vertical list only when there is at least one.
        if (recommendDataArr != null && recommendDataArr.size() > 0) {
            RentingDistrictAdapter districtAdapter = new RentingDistrictAdapter(this, recommendDataArr);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rvOther.setLayoutManager(layoutManager);
            rvOther.setAdapter(districtAdapter);
        }
        // The banner is set up only when images exist. Indicator sizes are given in dp and
        // converted to pixels: 12 for the selected width, 3 between marks and 2 for the corner
        // radius.
        if (houseInfo.getImages_arr() != null && houseInfo.getImages_arr().size() > 0) {
            bannerTop.setAdapter(new ImageNetAdapter2(houseInfo.getImages_arr()));
            bannerTop.setIndicator(new RectangleIndicator(this));
            bannerTop.setIndicatorSelectedWidth((int) BannerUtils.dp2px(12));
            bannerTop.setIndicatorSpace((int) BannerUtils.dp2px(3));
            bannerTop.setIndicatorRadius((int) BannerUtils.dp2px(2));
            // Banner taps are received but do nothing.
            bannerTop.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {

                }
            });
        }

        RentalDetail.HouseInfoBean.BrokerBean broker = detail.getHouse_info().getBroker();

        // The platform contact number is stored whether or not a broker is present.
        DataUtils.saveTel(houseInfo.getPlatform_contact_tel());
        if (broker != null) {
            // The service count is turned into text before being passed on.
            mDetailBottomView.loadBroker(broker.getId(), broker.getNickname(), broker.getAvatar()
                    , broker.getService_num() + "");
        } else {
            // Without a broker the bottom bar falls back to its default content.
            mDetailBottomView.loadDefault();
        }
    }

    private RentalPresenter mRentalPresenter;

    @Override
    public void getRentalSuccess(RentalDetail detail) {
        // All filling of the screen starts here.
        handleData(detail);
    }

    @Override
    public void getRentalFailed(String errMsg) {

    }

    @Override
    public void getRentalError(String errMsg) {

    }

    @Override
    protected void onDestroy() {
        // The map is released with the screen; unSubscribe is skipped when the presenter was never
        // created.
        mvMap.onDestroy();
        super.onDestroy();
        if (mRentalPresenter != null) {
            mRentalPresenter.unSubscribe();
        }
    }

}
