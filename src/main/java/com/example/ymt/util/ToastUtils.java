/*
 * Shows short or long toasts through one shared Toast, so a new message replaces the text of the
 * previous one instead of queuing another.
 */
package com.example.ymt.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;
    public static void showToast(Context context,String content){
        // The Toast is built with the first caller's context and kept in a static field for all
        // later calls of both methods.
        if (toast==null){
            toast= Toast.makeText(context, content, Toast.LENGTH_SHORT);
        }else {
            toast.setText(content);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showLongToast(Context context,String content){
        if (toast==null){
            toast= Toast.makeText(context, content, Toast.LENGTH_LONG);
        }else {
            toast.setText(content);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

}
