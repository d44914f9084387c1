// Small replacement for the kongzue DialogV3 library: a short result tip that replaces the wait
// dialog and closes itself after a moment.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.DialogSettings;

public class TipDialog {

    public enum TYPE {SUCCESS}

    private static final long SHOW_MILLIS = 1500;

    public static void show(AppCompatActivity activity, String message, TYPE type) {
        WaitDialog.dismiss();
        TextView text = new TextView(activity);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                activity.getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);
        text.setText("\u2713 " + message);
        Dialog dialog = new Dialog(activity, DialogSettings.dialogTheme());
        dialog.setOwnerActivity(activity);
        dialog.setContentView(text);
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> WaitDialog.close(dialog), SHOW_MILLIS);
    }
}
