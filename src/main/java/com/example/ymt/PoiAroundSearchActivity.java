/*
 * Shows a map centred on one location and plots that location's nearby facilities one category at
 * a time, with a horizontal card list kept in step with the markers. The caller passes a MapEntity
 * and an optional broker through the Intent. onCreate reads them, then initData sets up the map,
 * the category counts and the bottom bar. doSearchQuery draws the bus category first, and draws
 * again whenever a radio button is checked: it removes the drawn markers, and addPoint numbers
 * each entry, adds its marker, fits the camera and refreshes the list. Tapping a marker highlights
 * it, restores the previously highlighted one and scrolls the list to the matching card; tapping
 * the map hides the list.
 */
package com.example.ymt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.Glide;
import com.example.ymt.adapter.MapAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.entity.MapEntity;
import com.example.ymt.entity.MapJsonEntity;
import com.example.ymt.util.ToastUtils;
import com.example.ymt.view.DetailBottomView;

import java.util.ArrayList;
import java.util.List;

import server.entity.LocalBrokerBean;

/**
 * Acts as its own listener for map clicks, marker clicks and info windows; init registers it for
 * each of these on the map.
 */
public class PoiAroundSearchActivity extends BaseActivity implements AMap.OnMapClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, PoiSearch.OnPoiSearchListener {
    /**
     * Fetched lazily in init; the null check there makes listener and centre-marker setup happen
     * once.
     */
    private AMap mAMap;
    private UiSettings mUiSettings;
    /**
     * Centre marker for the entity's own coordinates; it carries no attached object, which
     * onMarkerClick uses to tell it apart from facility markers.
     */
    private Marker locationMarker;

    /**
     * Built in initData from the entity's latitude and longitude.
     */
    private LatLonPoint lp;
    private MapEntity mMapEntity;
    private MapView mapview;
    private RadioButton rbTransit,rbMetro,rbSchool,rbShopping,rbMedical;
    private RadioGroup rgPackage;
    private int currentPage=0;// 当前页面，从0开始计数
    private LocalBrokerBean mBrokerBean;

    /**
     * Packs both objects under the keys "mapEntity" and "brokerBean", the same keys onCreate
     * checks before reading them back.
     */
    public static void start(Context context, MapEntity mMapEntity, LocalBrokerBean mBrokerBean) {
        Intent starter = new Intent(context, PoiAroundSearchActivity.class);
        starter.putExtra("mapEntity", mMapEntity);
        starter.putExtra("brokerBean", mBrokerBean);
        context.startActivity(starter);
    }
    /**
     * Markers of the category currently drawn; clear() removes each of them from the map.
     */
    private List<Marker> mPoiMarks = new ArrayList<>();//所有的marker
    /**
     * Gathers the entries of every non-empty category, filled once in initData.
     */
    private List<MapJsonEntity> mPoints = new ArrayList<>();//所有周边点的集合
    /**
     * The list instance handed to the adapter; initRecycler replaces its contents in place so the
     * same adapter stays bound to it.
     */
    List<MapJsonEntity> mapJsonData = new ArrayList<>();
    MapAdapter mapAdapter;
    private Marker detailMarker;
    /**
     * Marker currently drawn with the chosen icon, or null when none is; resetlastmarker restores
     * it and nulls it.
     */
    private Marker mlastMarker;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.mDetailBottomView)
    DetailBottomView mDetailBottomView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("周边设施");
        // Both extras are optional; a missing entity leaves mMapEntity null, and then initData and
        // doSearchQuery return without drawing anything.
        if (getIntent() !=null && getIntent().hasExtra("mapEntity")){
            mMapEntity = getIntent().getParcelableExtra("mapEntity");
        }
        if (getIntent() !=null && getIntent().hasExtra("brokerBean")){
            mBrokerBean = getIntent().getParcelableExtra("brokerBean");
        }
        mapview = findViewById(R.id.mapView);
        rgPackage = findViewById(R.id.rg_package);
        rbTransit = findViewById(R.id.rb_transit);
        rbMetro = findViewById(R.id.rb_metro);
        rbSchool = findViewById(R.id.rb_school);
        rbShopping = findViewById(R.id.rb_shopping);
        rbMedical = findViewById(R.id.rb_medical);
        // initData must run before doSearchQuery, because drawing needs mAMap and locationMarker,
        // which init creates.
        initData();
        doSearchQuery("公交");
        rgPackage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button id maps to the category key that doSearchQuery switches on; any
                // other id does nothing.
                switch (checkedId) {
                    case R.id.rb_transit://公交
                        doSearchQuery("公交");
                        break;
                    case R.id.rb_metro://地铁
                        doSearchQuery("地铁");
                        break;
                    case R.id.rb_school://学校
                        doSearchQuery("学校");
                        break;
                    case R.id.rb_shopping://购物
                        doSearchQuery("购物");
                        break;
                    case R.id.rb_medical://医疗
                        doSearchQuery("医疗");
                        break;
                    default:
                        break;
                }
            }
        });
        // Forwards the creation state to the MapView, which must receive the activity's lifecycle
        // calls; the overrides below forward resume, pause, save and destroy the same way.
        mapview.onCreate(savedInstanceState);
    }



    @Override
    protected int getContentView() {
        return R.layout.poiaroundsearch_activity;
    }


    /**
     * Returns early without an entity, leaving the map untouched. Each category with at least one
     * entry gets its count in its button label, e.g. three bus entries give "公交（3）"; a null or
     * empty category keeps the label from the layout.
     */
    private void initData() {
        if (mMapEntity == null) {
            return;
        }
        init();
        lp = new LatLonPoint(mMapEntity.getLa(), mMapEntity.getLn());
        if (mMapEntity.getNearby_bus_json_arr() != null && mMapEntity.getNearby_bus_json_arr().size()>0) {
            mPoints.addAll(mMapEntity.getNearby_bus_json_arr());
            rbTransit.setText("公交（"+mMapEntity.getNearby_bus_json_arr().size()+"）");
        }

        if (mMapEntity.getNearby_subway_json_arr() != null && mMapEntity.getNearby_subway_json_arr().size()>0) {
            rbMetro.setText("地铁（"+mMapEntity.getNearby_subway_json_arr().size()+"）");
            mPoints.addAll(mMapEntity.getNearby_subway_json_arr());
        }

        if (mMapEntity.getNearby_school_json_arr() != null && mMapEntity.getNearby_school_json_arr().size()>0) {
            rbSchool.setText("学校（"+mMapEntity.getNearby_school_json_arr().size()+"）");
            mPoints.addAll(mMapEntity.getNearby_school_json_arr());
        }

        if (mMapEntity.getNearby_shop_json_arr() != null && mMapEntity.getNearby_shop_json_arr().size()>0) {
            rbShopping.setText("购物（"+mMapEntity.getNearby_shop_json_arr().size()+"）");
            mPoints.addAll(mMapEntity.getNearby_shop_json_arr());
        }

        if (mMapEntity.getNearby_hospital_json_arr() != null && mMapEntity.getNearby_hospital_json_arr().size()>0) {
            rbMedical.setText("医疗（"+mMapEntity.getNearby_hospital_json_arr().size()+"）");
            mPoints.addAll(mMapEntity.getNearby_hospital_json_arr());
        }

        // The bottom bar shows the broker's id, name, avatar and number when one was passed,
        // otherwise its default content.
        if (mBrokerBean!=null){
            mDetailBottomView.loadBroker(mBrokerBean.getId(),mBrokerBean.getName(),mBrokerBean.getAvatar(),mBrokerBean.getNum());
        }else {
            mDetailBottomView.loadDefault();
        }

    }

    /**
     * Listener registration and the centre marker are guarded by mAMap == null so they happen
     * once, while the camera move at the end runs on every call, centring on the entity at zoom
     * level 14.
     */
    private void init() {
        if (mAMap == null) {
            mAMap = mapview.getMap();
            mUiSettings = mAMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            mAMap.setOnMapClickListener(this);
            mAMap.setOnMarkerClickListener(this);
            mAMap.setOnInfoWindowClickListener(this);
            mAMap.setInfoWindowAdapter(this);
            // An anchor of 0.5, 0.5 centres the icon on the coordinate instead of placing its
            // bottom edge there.
            locationMarker = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.point4)))
                    .position(new LatLng(mMapEntity.getLa(),mMapEntity.getLn())));
            locationMarker.showInfoWindow();
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mMapEntity.getLa(), mMapEntity.getLn()),14)); //移动到当前位置

    }

    protected void doSearchQuery(String key) {
        // Without a map entity initData set up no map or centre marker: there is nothing to draw.
        if (mMapEntity == null) return;
        // Every known key clears the drawn markers before adding its own, so only one category is
        // on the map at a time; an unknown key changes nothing.
        switch (key){
            case "公交":
                clear();
                addPoint(mMapEntity.getNearby_bus_json_arr());
                break;
            case "地铁":
                clear();
                addPoint(mMapEntity.getNearby_subway_json_arr());
                break;
            case "学校":
                clear();
                addPoint(mMapEntity.getNearby_school_json_arr());
                break;
            case "购物":
                clear();
                addPoint(mMapEntity.getNearby_shop_json_arr());
                break;
            case "医疗":
                clear();
                addPoint(mMapEntity.getNearby_hospital_json_arr());
                break;
        }
        // Re-shows the centre marker's info window after each redraw.
        locationMarker.showInfoWindow();
    }
    /**
     * The list is refreshed first even for a null or empty category, which then shows an empty
     * list while no markers are added and the camera stays put.
     */
    private void addPoint(List<MapJsonEntity> mapJsonEntities) {
        initRecycler(mapJsonEntities);
        if (mapJsonEntities!=null && mapJsonEntities.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < mapJsonEntities.size(); i++) {
                // Each entry's position is set to its index, so marker labels run from 1 to n and
                // a clicked marker maps back to its card, e.g. the third entry gets position 2,
                // label "3" and card index 2.
                mapJsonEntities.get(i).setPosition(i);
                Marker marker = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(getPointView(mapJsonEntities.get(i).getPosition()+1, false))))
                        .position(new LatLng(mapJsonEntities.get(i).getLat(), mapJsonEntities.get(i).getLng())));
                mPoiMarks.add(marker);
                builder.include(marker.getPosition());
                // Attaching the entry lets onMarkerClick recover it and tell facility markers from
                // the centre marker.
                marker.setObject(mapJsonEntities.get(i));
            }
            // The bounds enclose every marker just added; the camera animates to fit them, inset
            // by the ds100 dimension in pixels.
            LatLngBounds latLngBounds = builder.build();
            //Animate the movement of the camera to the bounds.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, getResources().getDimensionPixelOffset(R.dimen.ds100)));


        }
    }

    /**
     * The first call builds the adapter, a horizontal layout, a snap helper and a scroll listener;
     * later calls only scroll back to the first card and notify the adapter of the new contents.
     */
    private void initRecycler(List<MapJsonEntity> mapJsonEntities) {
        mapJsonData.clear();
        if (mapJsonEntities != null) {
            mapJsonData.addAll(mapJsonEntities);
        }
        if (mapAdapter == null) {
            mapAdapter = new MapAdapter(this,mapJsonData);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
            recyclerView.setAdapter(mapAdapter);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Finishes the second phase of smoothMoveToPosition: once the scroll it
                    // started stops, the method runs again with the saved target.
                    if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                        mShouldScroll = false;
                        smoothMoveToPosition(recyclerView, mToPosition);
                    }
                }
            });


        } else {
            smoothMoveToPosition(recyclerView,0);
            mapAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Target index and pending flag for the two-phase scroll, set by smoothMoveToPosition and
     * consumed by the scroll listener.
     */
    private int mToPosition;
    private boolean mShouldScroll;
    /**
     * Picks one of three cases from the visible range. With cards 2 to 4 visible, target 3 gives
     * movePosition 1 and scrolls by that child's left offset so card 3 lines up with the left
     * edge; target 0 lies before the range and uses smoothScrollToPosition; target 7 lies after
     * it, so it is first scrolled into view and then aligned by a second call once scrolling
     * stops.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 如果跳转位置在firstItem 之前(当前不可见), 使用smoothScrollToPosition
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 跳转位置在firstItem 与lastItem 之间，已显示在当前屏幕内，直接滚动到该项的左边缘
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int left = mRecyclerView.getChildAt(movePosition).getLeft();
                mRecyclerView.smoothScrollBy(left, 0);
            }

        } else {
            // 如果要跳转的位置在lastItem 之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            // 再通过onScrollStateChanged控制再次调用当前方法，从而移动到指定位置
            mRecyclerView.smoothScrollToPosition(position);

            mToPosition = position;
            mShouldScroll = true;

        }
    }
    /**
     * Inflates the marker layout, writes the 1-based number into its text and loads the chosen or
     * normal pin image into it.
     */
    private View getPointView(int number,boolean isChoose) {
        View view = View.inflate(this, R.layout.view_marker, null);
        TextView textView = view.findViewById(R.id.tv_point);
        ImageView imageView = view.findViewById(R.id.iv_image);
        textView.setText(number+"");
        Glide.with(this)
                .load(isChoose?R.mipmap.loc_choose:R.mipmap.loc_normal)
                .into(imageView);
        return view;
    }

    /**
     * 将view转换成bitmap
     */
    public static Bitmap convertViewToBitmap(View view) {

        // UNSPECIFIED specs let the detached view measure at its own wrapped size; measure and
        // layout must come before reading the drawing cache, or the view has no size to draw at.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);



        view.measure(w, h);

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();

        return view.getDrawingCache();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
        // Shows the card list each time the screen comes back.
        whetherToShowDetailInfo(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapview.onDestroy();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {

    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rcode) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only facility markers carry an entry; tapping the centre marker hides the list and
        // restores any highlighted marker.
        if(marker.getObject()!=null){
            whetherToShowDetailInfo(true);
            try{
                MapJsonEntity  mapJsonEntity = (MapJsonEntity)marker.getObject();
                // The previous highlight is restored before the new one is recorded, so at most
                // one marker shows the chosen icon.
                if(mlastMarker == null){
                    mlastMarker = marker;
                }else{
                    //将前一根	marker,置为初始状态
                    resetlastmarker();
                    mlastMarker = marker;
                }

                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mapJsonEntity.getLat(), mapJsonEntity.getLng()),14)); //移动到当前位置
                detailMarker = marker;
                // The marker is redrawn with the chosen icon and the same number, and the list
                // scrolls to the card at the entry's index.
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(getPointView(mapJsonEntity.getPosition()+1,true))));
                smoothMoveToPosition(recyclerView,mapJsonEntity.getPosition());
            }catch(Exception e){
                ToastUtils.showToast(this,e.toString());
            }

        }else{
            whetherToShowDetailInfo(false);
            resetlastmarker();
        }
        // Returning true marks the click as handled by this listener.
        return true;

    }
    /**
     * Redraws the marker with the normal icon and the same number, then clears the field so a
     * second call does nothing.
     */
    private void  resetlastmarker(){
        if(mlastMarker == null){
            return;
        }
        MapJsonEntity  mapJsonEntity = (MapJsonEntity)mlastMarker.getObject();
        //恢复为未选中的图标
        mlastMarker.setIcon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(getPointView(mapJsonEntity.getPosition()+1,false))));
        mlastMarker = null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map hides the list and restores the highlighted marker.
        whetherToShowDetailInfo(false);
        if (mlastMarker!=null){
            resetlastmarker();
        }
    }
    /**
     * Removes each marker recorded in mPoiMarks from the map.
     */
    private void clear(){
        if (mPoiMarks==null || mPoiMarks.size() == 0){
            return;
        }
        for (Marker marker : mPoiMarks){
            marker.remove();
        }
    }


    /**
     * GONE rather than INVISIBLE, so the hidden list takes no layout space.
     */
    private void whetherToShowDetailInfo(boolean isToShow) {
        if (isToShow) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

}
