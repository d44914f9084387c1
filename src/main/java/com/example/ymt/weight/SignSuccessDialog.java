/*
 * Dialog whose content comes from the dialog_sign_success layout, with draw() registered as the
 * click handler for btn_draw.
 */
package com.example.ymt.weight;

import android.content.Context;

import butterknife.OnClick;

import com.example.ymt.R;

/**
 * 签到成功dialog
 */

public class SignSuccessDialog extends BaseCustomDialog {
    public SignSuccessDialog(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_sign_success;
    }


    @OnClick(R.id.btn_draw)
    public void draw(){
    }

}
