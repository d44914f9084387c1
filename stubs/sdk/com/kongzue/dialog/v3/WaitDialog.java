// Small replacement for the kongzue DialogV3 library: one app-wide "please wait" dialog with a
// spinner and a message, shown over an activity until dismiss() is called.
package com.kongzue.dialog.v3;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.DialogSettings;

public class WaitDialog {

    private static Dialog current;

    public static void show(AppCompatActivity activity, String message) {
        dismiss();
        LinearLayout box = new LinearLayout(activity);
        box.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                activity.getResources().getDisplayMetrics());
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setPadding(pad, 0, 0, 0);
        text.setText(message);
        box.addView(text);
        current = new Dialog(activity, DialogSettings.dialogTheme());
        current.setOwnerActivity(activity);
        current.setContentView(box);
        current.setCanceledOnTouchOutside(false);
        current.show();
    }

    public static void dismiss() {
        current = close(current);
    }

    /** Closes the dialog unless its activity is already gone (its window went with it). */
    static Dialog close(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            Activity owner = dialog.getOwnerActivity();
            if (owner == null || !owner.isDestroyed()) {
                dialog.dismiss();
            }
        }
        return null;
    }
}
