/*
 * Shows one property listing. start() opens it with an int houseId extra, and onCreate looks up
 * the views, reads that id and asks HouseDetailsPresenter for the details and for the
 * reserved-ride count. The getDetailsSuccess callback passes the entity to handleHouseData, which
 * stores it in mHouseDetailsEntity, fills each section and places the house marker on the AMap.
 * Click handlers read the stored entity, and most of them do nothing until it is set. The
 * nearby-place radio buttons redraw point markers through drawPoints, which tracks them in
 * mPoiMarks. MapView lifecycle calls are forwarded from the activity callbacks, and the presenter
 * is unsubscribed in onDestroy.
 */
package com.example.ymt.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.donkingliang.labels.LabelsView;
import com.example.ymt.MainActivity;
import com.example.ymt.PoiAroundSearchActivity;
import com.example.ymt.R;
import com.example.ymt.adapter.HuxingAdapter;
import com.example.ymt.adapter.ImageNetAdapter2;
import com.example.ymt.adapter.Jinjirendapter;
import com.example.ymt.adapter.LpdtAdapter;
import com.example.ymt.adapter.PropertiesDetailsAdapter;
import com.example.ymt.adapter.YonghudianpinAdapter;
import com.example.ymt.adapter.YouwenbidaAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.cashout.MyQuestionsActivity;
import com.example.ymt.constant.AppConstant;
import com.example.ymt.entity.MapEntity;
import com.example.ymt.entity.MapJsonEntity;
import com.example.ymt.information.AllQuestionsActivity;
import com.example.ymt.information.InformationActivity;
import com.example.ymt.information.InformationDetailsActivity;
import com.example.ymt.login.LoginActivity;
import com.example.ymt.mine.ReservePrivateCarActivity;
import com.example.ymt.util.DataUtils;
import com.example.ymt.util.DateUtil;
import com.example.ymt.util.GlideUtils;
import com.example.ymt.util.IntentUtils;
import com.example.ymt.util.ListUtil;
import com.example.ymt.util.LoginFilter;
import com.example.ymt.util.UserUtils;
import com.example.ymt.util.WXShareHelper;
import com.example.ymt.view.DetailBottomView;
import com.example.ymt.weight.MapContainer;
import com.example.ymt.weight.NumberIndicator;
import com.example.ymt.weight.SubscribeSuccessDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.youth.banner.Banner;
import com.youth.banner.util.BannerUtils;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.contract.HouseDetailsContract;
import server.entity.HouseDetailsEntity;
import server.entity.LocalBrokerBean;
import server.presenter.HouseDetailsPresenter;

/**
 * description: 楼盘详情
 */
public class HouseDetailsActivity extends BaseActivity implements View.OnClickListener, HouseDetailsContract.HouseDetailsView, RadioGroup.OnCheckedChangeListener {
    /**
     * Filled by setHowManyReserved, which checks it for null before writing the count.
     */
    @BindView(R.id.tvPrivateCarTip)
     TextView tvPrivateCarTip;

    /**
     * Created in initPresenter and unsubscribed in onDestroy; every request and the like, share
     * and collect calls go through it.
     */
    private HouseDetailsPresenter mHouseDetailsPresenter;
    /**
     * Stays 0 when the intent has no "houseId" extra. It is sent as "id" in the details request
     * and is also used by the subscribe, collect, share, question and comment actions.
     */
    private int houseId;
    /**
     * Null until the first details response; tvAsk passes it to MyQuestionsActivity as it stands.
     */
    private String mHouseName;

    @BindView(R.id.label)
    LabelsView label;
    @BindView(R.id.llHouseType)
    LinearLayout llHouseType;
    /**
     * This and the other non-annotated RecyclerViews are looked up with findViewById in onCreate
     * rather than bound.
     */
    private RecyclerView rvHuxing;
    /**
     * Replaced by a new adapter each time a details response has broker data.
     */
    private Jinjirendapter jinjirendapter;

    private Banner bannerTop;
    private TextView tvTitle, tvSellType, tvHouseType, tvPrice, tvTotal, tvTime, tvDp, tvCity, tvNumber, tvComment,
            tvBuild, tvHouseMessage, tvShowMore, tv_des, tvShowMore1;
    /**
     * Made visible only when rank data is present; otherwise it keeps the visibility the layout
     * gives it.
     */
    private View rlRank;
    private ImageView ivBuild;
    @BindView(R.id.mScrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.tvCollect)
    TextView tvCollect;
    @BindView(R.id.tvShare)
    TextView tvShare;
    private HuxingAdapter huxingadapter;
    private TextView tv_des1;
    private ImageView ivZx;
    private TextView main_activity_text_view1;
    /**
     * True while tv_des is expanded; each tv_show_more click flips it after changing the view, so
     * the first click expands.
     */
    private boolean isshow = false;
    /**
     * Same flag as isshow, for tv_des1 and tvShowMore1.
     */
    private boolean isshow1 = false;

    /**
     * The only extra is "houseId", the key that onCreate reads back.
     */
    public static void start(Context context, int houseId) {
        Intent intent = new Intent(context, HouseDetailsActivity.class);
        intent.putExtra("houseId", houseId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_house_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rvJjr = findViewById(R.id.rv_jjr);
        rvHuxing = findViewById(R.id.rv_huxing);
        rvLoupandongtai = findViewById(R.id.rv_loupandongtai);
        rvYonghudianpin = findViewById(R.id.rv_yonghudianpin);
        rvYouwenbida = findViewById(R.id.rv_youwenbida);
        rvPropertiesDetails = findViewById(R.id.rv_properties_details);
        bannerTop = findViewById(R.id.banner_top);
        tvTitle = findViewById(R.id.tv_title);
        tvSellType = findViewById(R.id.tv_sell_type);
        tvHouseType = findViewById(R.id.tv_house_type);
        tvPrice = findViewById(R.id.tv_price);
        tvTotal = findViewById(R.id.tv_total);
        tvTime = findViewById(R.id.tv_time);
        tvDp = findViewById(R.id.tv_dp);
        // tvDp and the three views below go to onClick; every other clickable view is wired
        // through the @OnClick methods.
        tvDp.setOnClickListener(this);
        tvCity = findViewById(R.id.tv_city);

        tvNumber = findViewById(R.id.tv_number);

        rlRank = findViewById(R.id.rlRank);

        tvComment = findViewById(R.id.tv_comment);


        tvBuild = findViewById(R.id.tv_build);
        ivBuild = findViewById(R.id.iv_build);
        tvHouseMessage = findViewById(R.id.tv_house_message);
        tvShowMore = findViewById(R.id.tv_show_more);
        tv_des = findViewById(R.id.tv_des);

        tv_des1 = findViewById(R.id.tv_des1);
        tvShowMore1 = findViewById(R.id.tv_show_more1);
        main_activity_text_view1 = findViewById(R.id.main_activity_text_view1);

        tvHouseMessage.setOnClickListener(this);
        tvShowMore.setOnClickListener(this);
        tvShowMore1.setOnClickListener(this);

        // Without the extra, houseId keeps its default of 0, and that 0 is what gets requested.
        if (getIntent() != null && getIntent().hasExtra("houseId")) {
            houseId = getIntent().getIntExtra("houseId", 0);
        }
        // The requests start before aMap is assigned two steps below; handleHouseData uses aMap,
        // so the details must not be delivered before onCreate returns.
        initPresenter();

        // The AMap MapView must get onCreate with the saved bundle before getMap. The later
        // lifecycle methods forward onPause, onResume, onSaveInstanceState and onDestroy in the
        // same way.
        mvMap.onCreate(savedInstanceState);

        aMap = mvMap.getMap();

        mapContainer.setScrollView(mScrollView);
    }

    /**
     * Calls the no-argument subscribe on the presenter, then issues two requests. The details
     * arrive through getDetailsSuccess and the reserved count through setHowManyReserved.
     */
    private void initPresenter() {
        mHouseDetailsPresenter = new HouseDetailsPresenter(this, this);
        mHouseDetailsPresenter.subscribe();
        // The details request takes its parameters as a map; only "id" is set.
        Map<String, Object> map = new HashMap<>();
        map.put("id", houseId);
        mHouseDetailsPresenter.getHouseDetails(map);
        mHouseDetailsPresenter.getHomManyReserved();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dp:
                // The entity is null before the first response, so this tap does nothing until
                // then.
                if (mHouseDetailsEntity != null)
                    IntentUtils.openHouseComment(this, mHouseDetailsEntity.getHouse_info());
                break;
            case R.id.tv_house_message:
                if (mHouseDetailsEntity != null)
                    IntentUtils.openPropertiesInformationActivity(this, mHouseDetailsEntity.getHouse_info().getId());
                break;
            // Collapsed means three lines ending in an ellipsis; expanded removes the ellipsis and
            // the line limit. Starting from isshow false, the first tap expands and sets the label
            // to the collapse text.
            case R.id.tv_show_more:
                if (isshow) {
                    tv_des.setEllipsize(TextUtils.TruncateAt.END);
                    // setLines fixes the view at exactly three lines, so the END ellipsis trims
                    // longer text.
                    tv_des.setLines(3);
                    tvShowMore.setText("展开全文");
                } else {
                    tv_des.setEllipsize(null);
                    // setSingleLine(false) lifts the maximum line count set on collapse, so the
                    // full text can wrap.
                    tv_des.setSingleLine(false);
                    tvShowMore.setText("收起全文");
                }
                isshow = !isshow;
                break;
            // Same toggle as tv_show_more, for the consultant comment held in tv_des1.
            case R.id.tv_show_more1:
                if (isshow1) {
                    tv_des1.setEllipsize(TextUtils.TruncateAt.END);
                    tv_des1.setLines(3);
                    tvShowMore1.setText("展开全文");
                } else {
                    tv_des1.setEllipsize(null);
                    tv_des1.setSingleLine(false);
                    tvShowMore1.setText("收起全文");
                }
                isshow1 = !isshow1;
                break;
        }
    }


    /**
     * Null until the first details response arrives; the handlers that read it check for that
     * and do nothing until then.
     */
    private HouseDetailsEntity mHouseDetailsEntity;

    /**
     * A null response returns at once and leaves the earlier entity and views in place. The entity
     * is stored first so that click handlers can use it. Each optional section is then shown,
     * hidden or filled from its own part of the response.
     */
    private void handleHouseData(HouseDetailsEntity houseDetailsEntity) {
        if (houseDetailsEntity == null) {
            return;
        }
        mHouseDetailsEntity = houseDetailsEntity;
        HouseDetailsEntity.HouseInfoBean houseInfoBean = houseDetailsEntity.getHouse_info();

        // The same platform number is shown in tvPlatformNumber and dialled by rlCall.
        DataUtils.saveTel(houseInfoBean.getPlatform_contact_tel());

        tvTitle.setText(houseInfoBean.getName());
        setActivityTitle(houseInfoBean.getName());
        mHouseName = houseInfoBean.getName();
        tvHouseType.setVisibility(View.VISIBLE);
        tvHouseType.setText(houseInfoBean.getHousetype().getName());
        tvSellType.setVisibility(View.VISIBLE);
        tvSellType.setText(houseInfoBean.getSale_state_text());

        // SpanUtils applies each setter to the text appended just before it, so only the price is
        // bold at 20sp. A price of 12000 renders as ¥12000/㎡ with the number enlarged.
        SpanUtils.with(tvPrice).append("¥").append(houseInfoBean.getPrice()).setFontSize(20, true).setBold().append("/㎡").create();
        // The minimum total price is bold at 19sp, the unit text is bold at 18sp and the trailing
        // word is grey. A value of 150 shows as ¥150万元起.
        SpanUtils.with(tvTotal).append("¥").append("" + houseInfoBean.getMin_total_price()).setFontSize(19, true).setBold().append("万元").setFontSize(18, true).setBold().append("起").setForegroundColor(getColor(R.color.color_898989)).create();

        label.setLabels(houseInfoBean.getHouse_tag_ids_text_arr());

        tvTime.setText(DateUtil.getData(houseInfoBean.getOpentime()));
        // Region and street are joined with a dash, and the address follows the street with no
        // separator. Region A, street B and address C give "A-BC".
        tvCity.setText(houseInfoBean.getRegion() + "-" + houseInfoBean.getStreet() + houseInfoBean.getAddr());
        tvPlatformNumber.setText(houseInfoBean.getPlatform_contact_tel());

        // The permit certificate line and its title appear only when the house has a
        // newest-certificate entry.
        if (houseDetailsEntity.getHouse_info().getCert_trends_newinfo() == null) {
            tvPermitCert.setVisibility(View.GONE);
            tvPermitCertTitle.setVisibility(View.GONE);
        } else {
            tvPermitCert.setVisibility(View.VISIBLE);
            tvPermitCertTitle.setVisibility(View.VISIBLE);
            tvPermitCert.setText(houseDetailsEntity.getHouse_info().getCert_trends_newinfo().getName());
        }

        // Uses the first rank entry and keeps that bean as the view's tag. Area X, type Y and
        // number 3 give "XY第3名". The block further down sets the visible text again.
        if (!ListUtil.isEmpty(houseDetailsEntity.getRank_data())) {
            HouseDetailsEntity.RankDataBean rank = houseDetailsEntity.getRank_data().get(0);
            tvNumber.setText(String.format(Locale.getDefault(), "%s%s第%d名", rank.getRank_area(), rank.getRank_type_text(), rank.getRank_number()));
            tvNumber.setTag(rank);
        }

        tvCollect.setSelected(houseDetailsEntity.getHouse_info().isIs_collect());


        // The banner is configured only when there are images. A tap at any position opens the
        // viewer with getImages_arr2, not the list the banner shows.
        if (houseInfoBean.getImages_arr() != null && houseInfoBean.getImages_arr().size() > 0) {
            bannerTop.setAdapter(new ImageNetAdapter2(houseInfoBean.getImages_arr(), false));
            bannerTop.setIndicator(new NumberIndicator(this));
            // Auto-looping is off and the position is shown by NumberIndicator; the sizes are
            // converted from dp to pixels.
            bannerTop.isAutoLoop(false);
            bannerTop.setIndicatorSelectedWidth((int) BannerUtils.dp2px(12));
            bannerTop.setIndicatorSpace((int) BannerUtils.dp2px(3));
            bannerTop.setIndicatorRadius((int) BannerUtils.dp2px(2));
            bannerTop.setOnBannerListener((data, position) -> IntentUtils.openCollapseviewActivity(this, houseInfoBean.getImages_arr2()));

        }
        // Shows the rank row and writes the first entry in another pattern: area X and number 2
        // give "X热销楼盘第2名".
        if (houseDetailsEntity.getRank_data() != null && houseDetailsEntity.getRank_data().size() > 0) {
            rlRank.setVisibility(View.VISIBLE);
            HouseDetailsEntity.RankDataBean rankDataBean = houseDetailsEntity.getRank_data().get(0);
            tvNumber.setText(rankDataBean.getRank_area() + "热销楼盘第" + rankDataBean.getRank_number() + "名");
        }


        // ObjectUtils.isEmpty treats both null and an empty list as empty, so the broker section
        // hides in either case.
        if (!ObjectUtils.isEmpty(houseDetailsEntity.getBroker_data())) {
            rvJjr.setLayoutManager(new LinearLayoutManager(this));
            llRecommendBroker.setVisibility(View.VISIBLE);
            jinjirendapter = new Jinjirendapter(this);
            jinjirendapter.setList(houseDetailsEntity.getBroker_data());
            rvJjr.setAdapter(jinjirendapter);
        } else {
            llRecommendBroker.setVisibility(View.GONE);
        }

        // The section stays visible whenever layout_info exists, even with an empty list. In that
        // case only the count header is set, for example "户型（0）".
        if (houseDetailsEntity.getLayout_info() != null) {
            tvHouseTypeNumber.setText("户型（" + houseDetailsEntity.getLayout_info().getLayout_count() + "）");
            List<HouseDetailsEntity.LayoutInfoBean.LayoutDataBean> layoutDataBeans = houseDetailsEntity.getLayout_info().getLayout_data();
            if (layoutDataBeans != null && layoutDataBeans.size() > 0) {
                rvHuxing.setLayoutManager(new LinearLayoutManager(this));
                huxingadapter = new HuxingAdapter();
                huxingadapter.setList(layoutDataBeans);
                rvHuxing.setAdapter(huxingadapter);
                // Each row opens the apartment screen with that layout's own id.
                huxingadapter.setOnItemClickListener((adapter1, view, position) -> {
                    HouseDetailsEntity.LayoutInfoBean.LayoutDataBean bean = huxingadapter.getItem(position);
                    IntentUtils.openApartmentActivity(this, bean.getId());
                });
            }
            llHouseType.setVisibility(View.VISIBLE);
        } else {
            llHouseType.setVisibility(View.GONE);
        }

        // Latitude and longitude arrive as strings; Double.parseDouble throws on null or
        // non-numeric text, and the rest of this method would not run.
        mHouseLatLng = new LatLng(Double.parseDouble(houseInfoBean.getLat()), Double.parseDouble(houseInfoBean.getLng()));

        // This marker is not added to mPoiMarks, so drawPoints never removes it.
        aMap.addMarker(getMarkerOptions(houseInfoBean.getName(), mHouseLatLng.latitude, mHouseLatLng.longitude));

        // Centres on the house at zoom level 16 without animation.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mHouseLatLng, 16));

        // Each tab label carries its category count; 5 nearby bus stops give "公交(5)".
        rb1.setText(String.format("公交(%s)", houseInfoBean.getNearby_bus_num()));
        rb2.setText(String.format("地铁(%s)", houseInfoBean.getNearby_subway_num()));
        rb3.setText(String.format("学校(%s)", houseInfoBean.getNearby_school_num()));
        rb4.setText(String.format("购物(%s)", houseInfoBean.getNearby_shop_num()));
        rb5.setText(String.format("医疗(%s)", houseInfoBean.getNearby_hospital_num()));

        // The listener is attached only once data exists, and onCheckedChanged also checks the
        // entity for null.
        rgMap.setOnCheckedChangeListener(this);

        // Renders the house content markup into tv_des, which the first show-more toggle expands.
        RichText.from(mHouseDetailsEntity.getHouse_info().getContent()).into(tv_des);


        // Only the first article is shown. The header shows the total count, and the description
        // is followed by five spaces and a link span in the accent colour, without underline, that
        // opens that article by id.
        if (houseDetailsEntity.getArticle_info().getArticle_data() != null && houseDetailsEntity.getArticle_info().getArticle_data().size() > 0) {
            HouseDetailsEntity.ArticleInfoBean.ArticleDataBean articleInfoBean = houseDetailsEntity.getArticle_info().getArticle_data().get(0);
            tvArticleNumber.setText("楼市头条（" + houseDetailsEntity.getArticle_info().getArticle_count() + "）");
            SpanUtils.with(main_activity_text_view1)
                    .append(articleInfoBean.getDescription() + "     ")
                    .append("查看详情").setClickSpan(ContextCompat.getColor(this,R.color.color_0091ff), false, v -> InformationDetailsActivity.start(this, articleInfoBean.getId()))
                    .create();
            tvArtiTitle.setText(articleInfoBean.getName());
            tvArtiTime.setText(articleInfoBean.getCreatetime_text());
            tvArtiType.setText(articleInfoBean.getArticlecategory().getName());
            tvArtiWatchNum.setText(articleInfoBean.getView_num() + "人看过");


        }

        // The comment-count header is set whenever the comment info exists; the list is built only
        // when it has entries.
        if (houseDetailsEntity.getUser_comment_info() != null) {
            List<HouseDetailsEntity.UserCommentInfoBean.CommentDataBean> commentDataBeans = houseDetailsEntity.getUser_comment_info().getComment_data();

            tvComment.setText("用户点评（" + houseDetailsEntity.getUser_comment_info().getComment_count() + "）");


            if (commentDataBeans != null && commentDataBeans.size() > 0) {


                rvYonghudianpin.setLayoutManager(new LinearLayoutManager(this));
                yonghudianpinAdapter = new YonghudianpinAdapter(this);

                yonghudianpinAdapter.setList(commentDataBeans);
                // Only the like-count view in a row reacts. A like request is sent only if the row
                // is not already liked, and adapter.like updates the row when the result is true.
                yonghudianpinAdapter.addChildClickViewIds(R.id.tvCommentLikeNum);
                yonghudianpinAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
                    if (!yonghudianpinAdapter.getItem(position).isIs_like()){
                        // The LiveData is observed with this activity as owner, so the result is
                        // dropped once the activity is destroyed.
                        mHouseDetailsPresenter.likeComment(yonghudianpinAdapter.getItem(position).getId())
                                .observe(this, aBoolean -> {
                                    if (aBoolean){
                                        yonghudianpinAdapter.like(position);
                                    }
                                });
                    }
                });
                rvYonghudianpin.setAdapter(yonghudianpinAdapter);
            }


        }


        // Shows only the first consultant comment. Its text goes into tv_des1, which the second
        // show-more toggles.
        if (!ObjectUtils.isEmpty(houseDetailsEntity.getBroker_comment_info().getComment_data())) {
            HouseDetailsEntity.BrokerCommentInfoBean.CommentDataBeanX commentDataBeanX = houseDetailsEntity.getBroker_comment_info().getComment_data().get(0);

            GlideUtils.loadCircleImage(this, commentDataBeanX.getImages(), ivZus);
            tvBrokerCommentNumber.setText(String.format("咨询师点评（%s）", houseDetailsEntity.getBroker_comment_info().getComment_count()));
            tvZxsName.setText(commentDataBeanX.getUser().getNickname());
            tvZxsType.setText(commentDataBeanX.getUser().getTags());
            tvZxsTime.setText(commentDataBeanX.getCreatetime_text());
            tvZxsZan.setText("赞（" + commentDataBeanX.getLike_num() + "）");
            tv_des1.setText(commentDataBeanX.getContent());
            llBrokerComment.setVisibility(View.VISIBLE);

        } else {
            llBrokerComment.setVisibility(View.GONE);
        }

        // A building count of zero or less hides the whole building block.
        if (houseDetailsEntity.getBuilding_info().getBuilding_count() > 0) {
            tvBuild.setText("楼栋信息（" + houseDetailsEntity.getBuilding_info().getBuilding_count() + "）");
            GlideUtils.loadRadiusImage(this, houseDetailsEntity.getBuilding_info().getBuilding_image(), ivBuild, R.dimen.ds5);
            rlBuildingInfo.setVisibility(View.VISIBLE);

        } else {
            rlBuildingInfo.setVisibility(View.GONE);
        }

        // Without trend data the header still shows, with a count of 0.
        if (houseDetailsEntity.getTrends_info() != null && !ObjectUtils.isEmpty(houseDetailsEntity.getTrends_info().getTrends_data())) {
            rvLoupandongtai.setLayoutManager(new LinearLayoutManager(this));
            lpdtAdapter = new LpdtAdapter();
            tvHouseTrendTitle.setText(String.format(Locale.getDefault(), "楼盘动态(%d)", houseDetailsEntity.getTrends_info().getTrends_count()));

            lpdtAdapter.setList(houseDetailsEntity.getTrends_info().getTrends_data());
            rvLoupandongtai.setAdapter(lpdtAdapter);
        } else {
            tvHouseTrendTitle.setText(String.format(Locale.getDefault(), "楼盘动态(%d)", 0));
        }

        // The questions list is built only when there are questions; llQuestions visibility is not
        // changed here.
        if (!ObjectUtils.isEmpty(houseDetailsEntity.getQuestion_data())) {
            rvYouwenbida.setLayoutManager(new LinearLayoutManager(this));
            youwenbidaAdapter = new YouwenbidaAdapter();
            rvYouwenbida.setAdapter(youwenbidaAdapter);
            youwenbidaAdapter.setList(houseDetailsEntity.getQuestion_data());

        }


        // Tapping a recommended house opens another instance of this screen for that house's id.
        if (!ObjectUtils.isEmpty(houseDetailsEntity.getRecommend_data())) {
            rvPropertiesDetails.setLayoutManager(new LinearLayoutManager(this));
            propertiesDetailsAdapter = new PropertiesDetailsAdapter(this);
            rvPropertiesDetails.setAdapter(propertiesDetailsAdapter);
            propertiesDetailsAdapter.setList(houseDetailsEntity.getRecommend_data());
            propertiesDetailsAdapter.setOnItemClickListener((adapter1, view, position) -> IntentUtils.openHouseDetailsActivity(this, propertiesDetailsAdapter.getItem(position).getId()));
            llOtherBuilding.setVisibility(View.VISIBLE);
        } else {
            llOtherBuilding.setVisibility(View.GONE);
        }
        HouseDetailsEntity.HouseInfoBean.DefaultBrokerBean defaultBrokerBean = houseInfoBean.getDefault_broker();
        // With a broker and its user, the bottom bar shows that broker; otherwise it gets only the
        // house id.
        // Numbers are passed as strings.
        if (defaultBrokerBean != null && defaultBrokerBean.getUser() != null) {
            mDetailBottomView.loadBroker(
                    defaultBrokerBean.getUser_id(),
                    defaultBrokerBean.getUser().getNickname(),
                    defaultBrokerBean.getUser().getAvatar(),
                    defaultBrokerBean.getUser().getService_num() + "",
                    houseId + ""
            );
        } else {
            mDetailBottomView.loadDefault(houseId + "");
        }
    }

    /**
     * Assigned in onCreate from mvMap.getMap and used by handleHouseData and drawPoints.
     */
    private AMap aMap;
    /**
     * Null until the details arrive; drawPoints includes it in the camera bounds only once it is
     * set.
     */
    private LatLng mHouseLatLng;

    /**
     * Each of the five buttons maps to one nearby list of the stored house. An unknown id matches
     * no case and changes nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (mHouseDetailsEntity == null || mHouseDetailsEntity.getHouse_info() == null) return;
        switch (checkedId) {
            case R.id.rb1:
                drawPoints(mHouseDetailsEntity.getHouse_info().getNearby_bus_json_arr());
                break;
            case R.id.rb2:
                drawPoints(mHouseDetailsEntity.getHouse_info().getNearby_subway_json_arr());
                break;
            case R.id.rb3:
                drawPoints(mHouseDetailsEntity.getHouse_info().getNearby_school_json_arr());
                break;
            case R.id.rb4:
                drawPoints(mHouseDetailsEntity.getHouse_info().getNearby_shop_json_arr());
                break;
            case R.id.rb5:
                drawPoints(mHouseDetailsEntity.getHouse_info().getNearby_hospital_json_arr());
                break;
        }
    }

    /**
     * Holds only the point markers of the category drawn last, so the next drawPoints call can
     * remove them.
     */
    private List<Marker> mPoiMarks = new ArrayList<>();

    /**
     * Removes the previous markers, adds one marker per entry and collects every position, plus
     * the house, into bounds. The camera then animates to fit the bounds with ds25 of padding.
     * With a null list and a known house, the bounds hold only the house point.
     */
    private void drawPoints(List<MapJsonEntity> mapJsonEntities) {
        for (Marker mPoiMark : mPoiMarks) {
            mPoiMark.remove();
        }
        mPoiMarks.clear();

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        if (mapJsonEntities != null) {

            for (int i = 0; i < mapJsonEntities.size(); i++) {
                MapJsonEntity entity = mapJsonEntities.get(i);
                // Point entries already carry numeric coordinates, unlike the house, whose
                // coordinates are parsed from strings.
                Marker marker = aMap.addMarker(getMarkerOptions(entity.getName(), entity.getLat(), entity.getLng()));
                mPoiMarks.add(marker);
                builder.include(marker.getPosition());
            }
        }
        if (mHouseLatLng != null) builder.include(mHouseLatLng);
        LatLngBounds latLngBounds = builder.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, getResources().getDimensionPixelOffset(R.dimen.ds25)));
    }

    /**
     * Inflates a fresh label layout for each marker, writes the name into it and turns the view
     * into the icon. Anchor 0.5/0.5 centres that icon on the coordinate.
     */
    private MarkerOptions getMarkerOptions(String location, double lat, double lng) {
        View view = View.inflate(this, R.layout.layout_map_search_building, null);
        TextView tv = view.findViewById(R.id.tvBuildingName);
        tv.setText(location);
        return new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromView(view))
                .position(new LatLng(lat, lng));
    }


    /**
     * ButterKnife routes these ids here. Most navigation does not need loaded details; the cases
     * that read the entity check it first.
     */
    @OnClick({R.id.flGetUpdate, R.id.rl_article, R.id.rlBuildingInfo, R.id.tvBrokerCommentMore, R.id.tvUserCommentMore, R.id.tvWantAsk, R.id.tvPrivateCarApply,
            R.id.tvMoreBuilding, R.id.tvWholeCity, R.id.tvHadoop, R.id.tvLowPrice, R.id.rlMoreHouse, R.id.rl_questions, R.id.rlRank, R.id.rlCall
            , R.id.tvShare, R.id.tvCollect, R.id.tvAsk, R.id.tv_map, R.id.tvSubscribePriceChange, R.id.tvSubscribeOpen, R.id.tv_zxrx})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.flGetUpdate:
                // LoginFilter.filter gates each subscription. The number pairs differ per button:
                // flGetUpdate 1,3; tvSubscribeOpen 1,2; tvSubscribePriceChange 1,1; tv_zxrx 2,0;
                // tvWantAsk 4,0. Success comes back through subscribeSuccess.
                if (LoginFilter.filter(this))
                    mHouseDetailsPresenter.subscribe(1, 3, houseId);
                break;
            case R.id.rlBuildingInfo:
                if (mHouseDetailsEntity != null)
                    BuildingDetailsActivity.start(this, mHouseDetailsEntity.getHouse_info().getId());
                break;
            case R.id.tvWantAsk:
                if (LoginFilter.filter(this))
                    mHouseDetailsPresenter.subscribe(4, 0, houseId);
                break;
            case R.id.rl_questions:
                if (mHouseDetailsEntity != null)
                    AllQuestionsActivity.start(this, mHouseDetailsEntity.getHouse_info().getId(), 0);
                break;
            case R.id.rl_article: // 查看楼市头条
                // Opens the article list with no extras, so it does not depend on this house.
                ActivityUtils.startActivity(InformationActivity.class);
                break;

            case R.id.tv_map:
                if (mHouseDetailsEntity != null)
                    toMap();
                break;
            case R.id.tvSubscribeOpen:
                if (LoginFilter.filter(this))
                    mHouseDetailsPresenter.subscribe(1, 2, houseId);
                break;
            case R.id.tvSubscribePriceChange:
                if (LoginFilter.filter(this))
                    mHouseDetailsPresenter.subscribe(1, 1, houseId);
                break;
            case R.id.tv_zxrx:
                if (LoginFilter.filter(this))
                    mHouseDetailsPresenter.subscribe(2, 0, houseId);
                break;
            case R.id.tvPrivateCarApply:
                // Checks UserUtils.isLogin directly and opens the login screen itself instead of
                // going through LoginFilter.
                if (UserUtils.isLogin()) {
                    ActivityUtils.startActivity(ReservePrivateCarActivity.class);
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.rlMoreHouse:
            case R.id.tvWholeCity:
            case R.id.tvLowPrice:
            case R.id.tvHadoop:
                // Closes every activity except MainActivity, this one included, and then sends
                // AppConstant.GO_TO_HOUSE_RES_ACTION.
                ActivityUtils.finishOtherActivities(MainActivity.class);
                UiMessageUtils.getInstance().send(AppConstant.GO_TO_HOUSE_RES_ACTION);
                break;
            case R.id.tvMoreBuilding:
                // Closes only this screen before sending the same message.
                finish();
                UiMessageUtils.getInstance().send(AppConstant.GO_TO_HOUSE_RES_ACTION);
                break;
            case R.id.tvAsk:
                if (LoginFilter.filter(this))
                    MyQuestionsActivity.start(this, houseId, mHouseName);
                break;
            case R.id.rlCall:
                // Returns without action before the details load, and also when the platform
                // number is empty.
                if (mHouseDetailsEntity == null) break;
                String phone = mHouseDetailsEntity.getHouse_info().getPlatform_contact_tel();
                if (!TextUtils.isEmpty(phone)) {
                    PhoneUtils.dial(phone);
                }
                break;
            case R.id.rlRank:
                if (mHouseDetailsEntity != null)
                    RankActivity.start(this, mHouseDetailsEntity.getHouse_info().getCity(),mHouseDetailsEntity.getHouse_info().getRegion());
                break;
            case R.id.tvUserCommentMore:
                // The boolean picks the comment list: true here for user comments, false below for
                // consultant comments.
                UserCommentActivity.start(this, houseId, true);
                break;
            case R.id.tvBrokerCommentMore:
                UserCommentActivity.start(this, houseId, false);
                break;
            case R.id.tvShare:
                // Chains two requests: the QR-code string is downloaded as a bitmap, which goes to
                // WXShareHelper.sharePic with 1. Both observers use this activity as owner, and
                // every value from the outer call starts a new download.
                mHouseDetailsPresenter.getQRCodeForHouse(houseId)
                        .observe(this, s -> mHouseDetailsPresenter.downloadImage(s).observe(this, bitmap -> WXShareHelper.sharePic(HouseDetailsActivity.this, bitmap, 1)));
                break;
            case R.id.tvCollect:
                // The response does not carry the new state; collectSuccess inverts the current
                // selection instead.
                mHouseDetailsPresenter.collectHouse(houseId);
                break;
        }
    }

    /**
     * Called only with a loaded entity. Copies the five nearby lists and the parsed house
     * coordinates into MapEntity, and passes the default broker only when both the broker and its
     * user exist; otherwise it passes null.
     */
    private void toMap() {
        MapEntity mapEntity = new MapEntity();
        mapEntity.setNearby_bus_json_arr(mHouseDetailsEntity.getHouse_info().getNearby_bus_json_arr());
        mapEntity.setNearby_hospital_json_arr(mHouseDetailsEntity.getHouse_info().getNearby_hospital_json_arr());
        mapEntity.setNearby_school_json_arr(mHouseDetailsEntity.getHouse_info().getNearby_school_json_arr());
        mapEntity.setNearby_subway_json_arr(mHouseDetailsEntity.getHouse_info().getNearby_subway_json_arr());
        mapEntity.setNearby_shop_json_arr(mHouseDetailsEntity.getHouse_info().getNearby_shop_json_arr());
        mapEntity.setLa(Double.parseDouble(mHouseDetailsEntity.getHouse_info().getLat()));
        mapEntity.setLn(Double.parseDouble(mHouseDetailsEntity.getHouse_info().getLng()));
        LocalBrokerBean localBrokerBean = new LocalBrokerBean();
        HouseDetailsEntity.HouseInfoBean.DefaultBrokerBean defaultBrokerBean = mHouseDetailsEntity.getHouse_info().getDefault_broker();
        if (defaultBrokerBean != null && defaultBrokerBean.getUser() != null) {
            // Uses the user's own id, whereas the bottom bar in handleHouseData gets getUser_id
            // from the broker bean.
            localBrokerBean.setId(defaultBrokerBean.getUser().getId());
            localBrokerBean.setAvatar(defaultBrokerBean.getUser().getAvatar());
            localBrokerBean.setNum("" + defaultBrokerBean.getUser().getService_num());
            localBrokerBean.setName(defaultBrokerBean.getUser().getNickname());
            PoiAroundSearchActivity.start(this, mapEntity, localBrokerBean);
        } else {
            PoiAroundSearchActivity.start(this, mapEntity, null);
        }
    }

    @Override
    public void getDetailsSuccess(HouseDetailsEntity houseDetailsEntity) {
        handleHouseData(houseDetailsEntity);
    }

    /**
     * The count is formatted as a decimal in the default locale, so 12 reads "已有12人领取".
     */
    @Override
    public void setHowManyReserved(int num) {
        if (tvPrivateCarTip != null) {
            tvPrivateCarTip.setText(String.format(Locale.getDefault(), "免费专车看房 ，已有%d人领取", num));
        }
    }


    @Override
    public void subscribeSuccess() {
        // Reads the mobile number from the stored user info. Every subscribe call in onViewClicked
        // passes LoginFilter first.
        SubscribeSuccessDialog subscribeSuccessDialog = new SubscribeSuccessDialog(this,0, UserUtils.getUserInfo().getUserinfo().getMobile());
        subscribeSuccessDialog.show();
    }

    @Override
    public void collectSuccess() {
        // The first state comes from is_collect in handleHouseData. If the view is unselected, the
        // success text is shown and it becomes selected; a second success reverses this.
        boolean stateToChange = !tvCollect.isSelected();
        TipDialog.show(this, stateToChange ? "收藏成功" : "取消收藏成功", TipDialog.TYPE.SUCCESS);
        tvCollect.setSelected(stateToChange);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mvMap.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvMap.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mvMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before super.onDestroy, and the presenter is unsubscribed after it.
        mvMap.onDestroy();
        super.onDestroy();
        if (mHouseDetailsPresenter != null) {
            mHouseDetailsPresenter.unSubscribe();
        }
    }

    /**
     * Opens the house type list for the loaded house; it does nothing before the details arrive.
     */
    @OnClick({R.id.tv_type_more, R.id.llAround, R.id.label})
    public void onViewClicked2(View view) {
        switch (view.getId()){
            case R.id.tv_type_more:
                if (mHouseDetailsEntity != null)
                    HouseTypeActivity.start(this, mHouseDetailsEntity.getHouse_info().getId());
                break;
        }
    }

    @BindView(R.id.mapContainer)
    MapContainer mapContainer;

    @BindView(R.id.tvHouseTrendTitle)
    TextView tvHouseTrendTitle;
    @BindView(R.id.iv_zus)
    ImageView ivZus;
    @BindView(R.id.tvBrokerCommentNumber)
    TextView tvBrokerCommentNumber;
    @BindView(R.id.tv_zxs_name)
    TextView tvZxsName;
    @BindView(R.id.tv_zxs_type)
    TextView tvZxsType;
    @BindView(R.id.tv_zxs_time)
    TextView tvZxsTime;
    @BindView(R.id.tv_zxs_zan)
    TextView tvZxsZan;
    @BindView(R.id.tv_arti_title)
    TextView tvArtiTitle;
    @BindView(R.id.tv_arti_type)
    TextView tvArtiType;
    @BindView(R.id.tv_arti_time)
    TextView tvArtiTime;
    @BindView(R.id.tv_arti_watch_num)
    TextView tvArtiWatchNum;
    @BindView(R.id.tvPlatformNumber)
    TextView tvPlatformNumber;
    @BindView(R.id.tvPermitCert)
    TextView tvPermitCert;
    @BindView(R.id.tvPermitCertTitle)
    TextView tvPermitCertTitle;
    private RecyclerView rvPropertiesDetails;
    @BindView(R.id.llOtherBuilding)
    LinearLayout llOtherBuilding;
    @BindView(R.id.tv_article_number)
    TextView tvArticleNumber;
    @BindView(R.id.llBuildingHeader)
    LinearLayout llBuildingHeader;
    @BindView(R.id.llBrokerComment)
    LinearLayout llBrokerComment;
    @BindView(R.id.llUserComment)
    LinearLayout llUserComment;
    /**
     * Gets either the default broker or only the house id at the end of handleHouseData.
     */
    @BindView(R.id.mDetailBottomView)
    DetailBottomView mDetailBottomView;
    @BindView(R.id.llQuestions)
    LinearLayout llQuestions;
    @BindView(R.id.llAround)
    LinearLayout llAround;
    @BindView(R.id.llRecommendBroker)
    LinearLayout llRecommendBroker;
    @BindView(R.id.tvHouseTypeNumber)
    TextView tvHouseTypeNumber;
    /**
     * Its lifecycle is driven by onCreate, onResume, onPause, onSaveInstanceState and onDestroy of
     * this activity.
     */
    @BindView(R.id.mv_map)
    MapView mvMap;


    /**
     * Its check-change listener is set in handleHouseData, so taps before the details load do not
     * redraw points.
     */
    @BindView(R.id.rgMap)
    RadioGroup rgMap;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rb4)
    RadioButton rb4;
    @BindView(R.id.rb5)
    RadioButton rb5;
    @BindView(R.id.tv_map)
    TextView tvMap;
    @BindView(R.id.tv_type_more)
    TextView tvTypeMore;
    /**
     * These adapters are created anew for each details response whose matching list is non-empty.
     */
    private YonghudianpinAdapter yonghudianpinAdapter;
    private YouwenbidaAdapter youwenbidaAdapter;
    private PropertiesDetailsAdapter propertiesDetailsAdapter;
    private LpdtAdapter lpdtAdapter;
    private RecyclerView rvYonghudianpin;
    private RecyclerView rvYouwenbida;
    private RecyclerView rvLoupandongtai;
    private RecyclerView rvJjr;
    @BindView(R.id.rlBuildingInfo)
    RelativeLayout rlBuildingInfo;
}
