// Small replacement for the kongzue DialogV3 library: a list of choices at the bottom of the
// screen; a tap closes it and reports the chosen text and index.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

public class BottomMenu {

    public static void show(AppCompatActivity activity, String[] menuTexts, OnMenuItemClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(menuTexts, (d, which) -> listener.onClick(menuTexts[which], which))
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
