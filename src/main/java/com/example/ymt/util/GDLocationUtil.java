/*
 * Wraps the AMap location client for one-shot lookups. Each newInstance builds a fresh helper with
 * its options fixed in the constructor, and getLocation stores the listener and starts a new
 * client. The client's callback releases the client, then reports success or failure to that
 * listener. Static helpers check whether the GPS or network provider is on, and open the app's
 * settings page or the system location settings.
 */
package com.example.ymt.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.example.ymt.MyApplication;

/**
 * 高德定位
 */

public class GDLocationUtil {
    /**
     * Built once per instance: high accuracy, a single fix, no cached fix, and address fields, so
     * results carry a city name.
     */
    private AMapLocationClientOption mLocationOption = null;
    private OnLocationChangedListener mListener;

    public interface OnLocationChangedListener {
        void onSuccess(double latitude, double longitude, AMapLocation amapLocation);

        void onFail();
    }

    private GDLocationUtil() {
        initOption();
    }

    public static GDLocationUtil newInstance() {
        return new GDLocationUtil();
    }

    /**
     * Each call creates a new client, and a second call on the same instance replaces the listener
     * that both pending clients will report to.
     */
    public void getLocation(OnLocationChangedListener listener) {
        this.mListener = listener;
        init();
    }

    private void initOption() {
        mLocationOption = new AMapLocationClientOption()
                // 是否需要地址信息
                .setNeedAddress(true)
                // 选择高精度定位模式
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                // 设置是单次定位还是连续定位#setOnceLocation
                .setOnceLocation(true)
                // 设置定位缓存策略
                .setLocationCacheEnable(false)
                // 设置是否返回地址信息
                .setNeedAddress(true);
    }

    private void init() {
        final AMapLocationClient mLocationClient = new AMapLocationClient(
                MyApplication.get().getApplicationContext());
        //设置定位结果监听
        mLocationClient.setLocationListener(amapLocation -> {
            // One fix is asked for: the client is released once it has answered.
            mLocationClient.onDestroy();
            if (amapLocation != null) {
                // Error code 0 means a valid fix; any other code, or a null location, goes to
                // onFail without details.
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    if (mListener != null) {
                        mListener.onSuccess(amapLocation.getLatitude(), amapLocation.getLongitude(), amapLocation);
                    }
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    if (mListener != null) {
                        mListener.onFail();
                    }
                }
            } else {
                if (mListener != null) {
                    mListener.onFail();
                }
            }
        });
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 是否是GPS定位
     *
     * @return {@code GPS}可用返回true
     */
    public static boolean isGpsProvider() {
        LocationManager locationManager = (LocationManager) MyApplication.get().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // True only when the GPS provider is enabled in system settings; it says nothing about
        // permission or whether a fix is available.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 是否是网络定位
     *
     * @return {@code network}可用返回true
     */
    public static boolean isNetWorkProvider() {
        LocationManager locationManager = (LocationManager) MyApplication.get().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Opens this app's details page in system settings, where location permission can be granted;
     * request code 0 comes back to the caller's onActivityResult.
     */
    public static void toLocationSetting(Activity context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivityForResult(intent, 0);
    }

    /**
     * Opens the system-wide location settings with a plain startActivity, so no result is
     * returned.
     */
    public static void toSystemLocationSetting(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }
}
