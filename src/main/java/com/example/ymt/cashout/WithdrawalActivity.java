/*
 * Shows the cash-out layout in a plain AppCompatActivity, without BaseActivity's toolbar frame,
 * ButterKnife binding or page analytics.
 */
package com.example.ymt.cashout;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ymt.R;

public class WithdrawalActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out);
    }
}
