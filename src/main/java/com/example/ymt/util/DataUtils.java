package com.example.ymt.util;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide values from the init config (platform phone number, coupon image) and the row list
 * of the screens that have no data source yet.
 */
public class DataUtils {

    private static final String KEY_TEL = "platform_contact_tel";
    private static final String KEY_COUPON_IMG = "coupon_img";

    public static void saveTel(String tel) {
        SPTools.saveString(KEY_TEL, tel);
    }

    public static String getTel() {
        return SPTools.getString(KEY_TEL, "");
    }

    public static void saveCouponImg(String url) {
        SPTools.saveString(KEY_COUPON_IMG, url);
    }

    /**
     * n rows numbered from 1, for the list screens that are not yet backed by the server.
     */
    public static List<String> generateList(int n) {
        List<String> list = new ArrayList<>(n);
        for (int i = 1; i <= n; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }
}
