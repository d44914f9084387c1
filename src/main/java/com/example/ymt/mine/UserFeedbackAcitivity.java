/*
 * A feedback screen that only sets its title and layout.
 */
package com.example.ymt.mine;

import android.os.Bundle;

import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;

public class UserFeedbackAcitivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("我要反馈");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_user_feedback;
    }

}
