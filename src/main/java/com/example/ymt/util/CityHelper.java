/*
 * Stores the chosen city as Gson JSON under one preference key and reads it back; the name getter
 * falls back to a fixed default city and logs the result.
 */
package com.example.ymt.util;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.cretin.tools.cityselect.model.CityModel;

public class CityHelper {

    private static final String SELECTED_CITY_NAME = "currentCity";

    public static void saveCity(CityModel cityModel) {
        SPTools.saveString(SELECTED_CITY_NAME, GsonUtils.toJson(cityModel));
    }

    public static String getSelectedCityName() {
        String city = "上海市";
        CityModel model = getSelectedCity();
        if (model != null) {
            city = model.getCityName();
        }
        Log.e("devlog", "当前城市为" + city);
        return city;
    }

    public static CityModel getSelectedCity() {
        // Parses whatever JSON is stored; getSelectedCityName handles a null result.
        return GsonUtils.fromJson(SPTools.getString(SELECTED_CITY_NAME, ""), CityModel.class);
    }
}
