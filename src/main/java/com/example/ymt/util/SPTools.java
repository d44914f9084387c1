/*
 * Static pass-throughs to one shared SPUtils store: each getter returns defValue when the key is
 * absent, and each save replaces any earlier value under that key.
 */
package com.example.ymt.util;

import com.blankj.utilcode.util.SPUtils;

/**
 * Key-value storage in the app's default SharedPreferences (blankj SPUtils).
 */
public class SPTools {

    public static String getString(String key, String defValue) {
        return SPUtils.getInstance().getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return SPUtils.getInstance().getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }

    public static void clearItem(String key) {
        SPUtils.getInstance().remove(key);
    }

    /**
     * Wipes every key in the store, including those that DataUtils keeps.
     */
    public static void clear() {
        SPUtils.getInstance().clear();
    }
}
