/*
 * Lets the user pick a city from a list fetched through the city presenter, with recent picks
 * shown as hot cities and the located city offered at the top. onCreate asks the presenter for
 * data, sets up the view, loads the recent list from preferences, and starts a permission-gated
 * one-shot location lookup. The presenter answers through the CityView callbacks, which feed
 * handleCityData. Any pick, from the list or from the location entry, goes through selectCity,
 * which moves it to the front of the recent list, stores it through CityHelper, sets RESULT_OK and
 * finishes.
 */
package com.example.ymt.searchcity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cretin.tools.cityselect.callback.OnCitySelectListener;
import com.cretin.tools.cityselect.model.CityModel;
import com.cretin.tools.cityselect.view.CitySelectView;
import com.example.ymt.R;
import com.example.ymt.util.CityHelper;
import com.example.ymt.util.GDLocationUtil;
import com.example.ymt.util.SPTools;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.contract.CityContract;
import server.entity.CityEntity;
import server.presenter.CityPresenter;

public class SelfSelectCityActivity extends AppCompatActivity implements CityContract.CityView {

    private CitySelectView citySelectView;
    /**
     * Set only by a successful location fix; it stays null if permission is denied or the fix
     * fails, and then tapping the location entry does nothing.
     */
    private CityModel currentCity;
    private CityPresenter mCityPresenter;
    /**
     * Recent picks read from the recentlyCity preference; initRecently replaces it with null when
     * nothing has been stored yet.
     */
    List<CityModel> hotCitys = new ArrayList<>();
    List<CityModel> hotCitysSearch;

    /**
     * Passes type as an int extra, which onCreate reads with a default of 0.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, SelfSelectCityActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    public void showError(String err) {
        ToastUtils.showShort(err);
    }

    @Override
    public void showLoading(String msg) {
        WaitDialog.show(this, msg);
    }

    @Override
    public void stopLoading() {
        WaitDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCityPresenter = new CityPresenter(this, this);
        // subscribe here is paired with unSubscribe in onDestroy.
        mCityPresenter.subscribe();
        // 获取城市数据
        mCityPresenter.getCityData(new HashMap<>());
        int type = getIntent().getIntExtra("type", 0);

        // A translucent status bar plus the layout-fullscreen flag lets content draw under the
        // bar; the light-status-bar flag asks for dark status icons, which Android honors from API
        // 23.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        setContentView(R.layout.activity_select_city);
        citySelectView = findViewById(R.id.city_view);
        citySelectView.setSearchTips("请输入城市名称或者拼音");

        initRecently();

        citySelectView.setOnCitySelectListener(new OnCitySelectListener() {
            @Override
            public void onCitySelect(CityModel cityModel) {
                selectCity(cityModel);
            }

            @Override
            public void onSelectCancel() {
                Toast.makeText(SelfSelectCityActivity.this, "你取消了城市选择", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        citySelectView.setOnLocationListener(() -> {
            if (currentCity != null) {
                selectCity(currentCity);
            }
        });

        // 获取当前城市
        PermissionUtils.permission("LOCATION")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        GDLocationUtil.newInstance().getLocation(new GDLocationUtil.OnLocationChangedListener() {
                            @Override
                            public void onSuccess(double latitude, double longitude, AMapLocation amapLocation) {
                                // Only the city name from the address is kept, which depends on
                                // GDLocationUtil requesting address information.
                                currentCity = new CityModel(amapLocation.getCity(), "");
                                citySelectView.reBindCurrentCity(currentCity);
                            }

                            @Override
                            public void onFail() {
                                showError("定位失败");
                            }
                        });
                    }

                    @Override
                    public void onDenied() {
                        showError("权限被拒绝");
                    }
                })
                .request();
    }

    private void initRecently() {

        // Reads the same preference key and Gson list-of-strings format that saveIntoRecently
        // writes.
        String recentlyCity = SPTools.getString("recentlyCity", "");
        if (!TextUtils.isEmpty(recentlyCity)) {
            List<String> strings = GsonUtils.fromJson(recentlyCity, new TypeToken<List<String>>() {
            }.getType());
            for (String s : strings) {
                hotCitys.add(new CityModel(s));
            }
        } else {
            hotCitys = null;
        }
    }

    /**
     * History is updated first, then the stored selection, then the result Intent, so screens that
     * read CityHelper after this one finishes see the new city.
     */
    private void selectCity(CityModel cityModel) {
        saveIntoRecently(cityModel.getCityName());
        CityHelper.saveCity(cityModel);
        Intent data = new Intent();
        data.putExtra("model", cityModel);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Moves city to the front of the stored list without duplicating it. With stored [A, B, C] and
     * city B, B is removed to give [A, C], then inserted at index 0 to give [B, A, C]. With
     * nothing stored, the list becomes [B]. The list is never trimmed.
     */
    private void saveIntoRecently(String city) {
        String historyString = SPTools.getString("recentlyCity", "");
        List<String> resultStrings;
        if (!TextUtils.isEmpty(historyString)) {
            resultStrings = GsonUtils.fromJson(historyString, new TypeToken<List<String>>() {
            }.getType());
            for (String string : resultStrings) {
                if (string.equals(city)) {
                    // Breaking right after remove stops the for-each iterator from advancing over
                    // a modified list, which would throw ConcurrentModificationException.
                    resultStrings.remove(string);
                    break;
                }
            }
            resultStrings.add(0, city);
        } else {
            resultStrings = new ArrayList<>();
            resultStrings.add(city);
        }
        SPTools.saveString("recentlyCity", GsonUtils.toJson(resultStrings));
    }

    /**
     * Needs citySelectView and hotCitys, which onCreate sets after it asks for the data; hotCitys
     * may be null here when no history exists. The empty CityModel goes in as the current city
     * until the location callback rebinds it through reBindCurrentCity.
     */
    private void handleCityData(List<CityEntity> cityEntities) {
        List<CityModel> cityModels = new ArrayList<>();
        for (int i = 0; i < cityEntities.size(); i++) {
            cityModels.add(new CityModel(cityEntities.get(i).getName(), ""));
        }
        citySelectView.bindData(cityModels, hotCitys, new CityModel());
    }

    /**
     * Serialises with fastjson, writing null map values, null strings as empty strings, null
     * numbers as 0, and dates in fastjson's default date format.
     */
    public static String ObjectToJson(Object object) throws Exception {
        return JSON.toJSONString(object, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullStringAsEmpty
                , SerializerFeature.WriteDateUseDateFormat, SerializerFeature.WriteNullNumberAsZero);
    }

    @Override
    public void getCitySuccess(List<CityEntity> cityEntities) {
        handleCityData(cityEntities);
    }

    @Override
    public void getCityFailed(String errMsg) {
        showError(errMsg);
    }

    @Override
    public void getCityError(String errMsg) {
        showError(errMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCityPresenter != null) {
            mCityPresenter.unSubscribe();
        }
    }
}
