/*
 * Shows building listings for the selected city on an AMap map. The presenter fetches the list for
 * the city and search text, and setBuildingList stores the result. The overlay is built and the
 * camera fitted only once the map has loaded. Both onMapLoaded and setBuildingList call
 * loadBuildingInfo, so whichever comes last draws the data. Tapping a single-item cluster opens a
 * detail dialog, and tapping a larger cluster zooms to its items. The MapView lifecycle calls are
 * forwarded from the activity callbacks.
 */
package com.example.ymt.mapsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.searchcity.SelfSelectCityActivity;
import com.example.ymt.util.CityHelper;
import com.example.ymt.weight.MapBuildingDialog;

import java.util.ArrayList;
import java.util.List;

import server.contract.MapSearchContract;
import server.entity.MapBuildingBean;
import server.presenter.MapSearchPresenter;

public class MapSearchActivity extends BaseActivity implements AMap.OnMapLoadedListener, ClusterClickListener, MapSearchContract.View {
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.tvCityName)
    TextView tvCityName;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.ivDown)
    ImageView ivDown;
    private AMap mAMap;
    /**
     * This is set only by onMapLoaded. A list that arrives earlier waits in mapBuildingBeans until
     * the map is ready.
     */
    private boolean isMapLoad;
    private List<MapBuildingBean> mapBuildingBeans = new ArrayList<>();
    private ClusterOverlay mClusterOverlay;
    private MapBuildingDialog mapBuildingDialog;
    private MapSearchContract.Presenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("地图找房");
        // The presenter must exist before getBuildingList below, which calls it.
        mPresenter = new MapSearchPresenter(this, this);
        mPresenter.subscribe();
        // The MapView must receive onCreate before getMap is used.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.setOnMapLoadedListener(this);
        getBuildingList();
        // The cursor stays hidden until the field is tapped; onViewClicked turns it back on.
        etContent.setCursorVisible(false);
        // The keyboard search action re-queries with the current city and text. Returning true
        // consumes the action, and any other action passes through.
        etContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                getBuildingList();
                return true;
            }
            return false;
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_map_search;
    }
    private void getBuildingList(){
        // The city is read fresh on each call, so a reload after city selection picks up the new
        // choice. The search text is trimmed and may be empty.
        String city=CityHelper.getSelectedCityName();
        tvCityName.setText(city);
        String buildingName=etContent.getText().toString().trim();
        mPresenter.getBuildingList(city,buildingName);
    }
    @Override
    public void setBuildingList(List<MapBuildingBean> list) {
        // An empty result only adds a toast. Execution continues, so old data is cleared and the
        // map is redrawn empty.
        if(ObjectUtils.isEmpty(list)){
            ToastUtils.showShort("该城市暂无房源");
        }
        mapBuildingBeans.clear();
        mapBuildingBeans.addAll(list);
        loadBuildingInfo();
    }

    @Override
    public void onMapLoaded() {
        isMapLoad=true;
        loadBuildingInfo();
    }
    private void loadBuildingInfo(){
        if(isMapLoad){
            // The items are copied here, on the main thread, so a later clear() in
            // setBuildingList does not change what this overlay holds. Each MapBuildingBean is
            // used as a ClusterItem.
            List<ClusterItem>items=new ArrayList<>(mapBuildingBeans);
            new Thread(){
                @Override
                public void run() {
                    // The map is cleared before the emptiness check, so an empty list leaves no
                    // markers behind.
                    mAMap.clear();
                    if(!ObjectUtils.isEmpty(items)){
                        mClusterOverlay=new ClusterOverlay(mAMap,items,getApplicationContext());
                        mClusterOverlay.setOnClusterClickListener(MapSearchActivity.this);
                        // The bounds cover every item's position, and a padding of 0 fits them
                        // edge to edge.
                        LatLngBounds.Builder builder=new LatLngBounds.Builder();
                        for (ClusterItem clusterItem : items) {
                            builder.include(clusterItem.getPosition());
                        }
                       LatLngBounds latLngBounds=builder.build();
                        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds,0));
                    }
                }
            }.start();
        }
    }
    @Override
    public void onClick(Marker marker, Cluster cluster) {
        try {
            if(cluster.isSingle()){
                if(mapBuildingDialog==null){
                    mapBuildingDialog=new MapBuildingDialog(this);
                }
                mapBuildingDialog.setData(  (MapBuildingBean)cluster.getClusterItems().get(0));
                mapBuildingDialog.show();
            }else{
                // For a multi-item cluster, the camera zooms to that cluster's own items only.
                LatLngBounds.Builder builder=new LatLngBounds.Builder();
                for (ClusterItem clusterItem : cluster.getClusterItems()) {
                    builder.include(clusterItem.getPosition());
                }
                LatLngBounds latLngBounds=builder.build();
                mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds,0));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @OnClick({R.id.slCity, R.id.etContent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.slCity:
                // Request code 100 is sent, but onActivityResult reloads on any RESULT_OK whatever
                // the request code.
                ActivityUtils.startActivityForResult(this, SelfSelectCityActivity.class, 100);
                break;
            case R.id.etContent:
                etContent.setCursorVisible(true);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // The overlay is torn down before the MapView it draws on is destroyed.
        if(mClusterOverlay!=null){
            mClusterOverlay.onDestroy();
        }
        mMapView.onDestroy();
        if(mPresenter!=null){
            mPresenter.unSubscribe();
        }
        if (mapBuildingDialog != null) {
            mapBuildingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            getBuildingList();
        }
    }
}
