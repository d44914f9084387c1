// Small replacement for the kongzue DialogV3 library: a dialog that shows the caller's own layout
// or view on a transparent window and hands both to OnBindView before it appears.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.util.DialogSettings;

public class CustomDialog {

    public enum ALIGN {DEFAULT}

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private final Dialog dialog;

    private CustomDialog(AppCompatActivity activity, View view, OnBindView onBindView) {
        dialog = new Dialog(activity, DialogSettings.dialogTheme());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The same view may be shown again by a new dialog: take it out of the old one first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Centred in the window, keeping the size and margins the layout asks for.
        FrameLayout.LayoutParams params = view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                ? new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) view.getLayoutParams())
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        dialog.setContentView(view, params);
        if (onBindView != null) {
            onBindView.onBind(this, view);
        }
        dialog.show();
    }

    public static CustomDialog show(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        // Inflated against a frame so the root keeps its layout_width/height.
        View view = LayoutInflater.from(activity).inflate(layoutResId, new FrameLayout(activity), false);
        return new CustomDialog(activity, view, onBindView);
    }

    public static CustomDialog show(AppCompatActivity activity, View view, OnBindView onBindView) {
        return new CustomDialog(activity, view, onBindView);
    }

    public CustomDialog setAlign(ALIGN align) {
        // DEFAULT is the centre of the screen, where a dialog window sits already.
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public CustomDialog setOnDismissListener(OnDismissListener listener) {
        dialog.setOnDismissListener(d -> listener.onDismiss());
        return this;
    }

    public void doDismiss() {
        dialog.dismiss();
    }
}
