/*
 * Formats a numeric string with at most two decimals and no trailing zeros, so "3.14159" gives
 * "3.14", "5.0" gives "5", and a blank string gives "".
 */
package com.example.ymt.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberUtils {
    //最多保留小数点后两位
    public static String formatDouble(String string){
        if (android.text.TextUtils.isEmpty(string)){
            return "";
        }
        NumberFormat nf = new DecimalFormat("###.##");
        return nf.format(Double.parseDouble(string));
    }
}
