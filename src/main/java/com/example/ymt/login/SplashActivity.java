/*
 * An entry screen that opens MainActivity 1.2 seconds after start if the agreement was accepted
 * earlier. Otherwise it shows a dialog that cannot be cancelled, where accepting stores the choice
 * and continues and refusing closes the activity and kills the process.
 */
package com.example.ymt.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.mine.ConfigActivity;
import com.example.ymt.util.UserUtils;
import com.kongzue.dialog.v3.CustomDialog;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBaseToolBar();
        if (UserUtils.isAcceptAgreement()) {
            // new Handler() binds to the main looper because onCreate runs on the main thread.
            new Handler().postDelayed(() -> toMian(), 1200);
        } else {
            showAgreementDialog();
        }
    }

    private void showAgreementDialog() {
        CustomDialog.show(this, R.layout.dialog_accept_agreement, (dialog, v) -> {
            TextView tvContent = v.findViewById(R.id.tvContent);
            SpanUtils.with(tvContent)
                    .append("在您使用之前，请您认真阅读并了解")
                    .append("《用户协议与隐私政策》").setClickSpan(Color.parseColor("#FF0091ff"), false, span -> {
                // Tapping the highlighted title opens ConfigActivity with type 2 while the dialog
                // stays up.
                ConfigActivity.start(this, 2);
            })
                    .append("，点击同意即表示您已阅读并同意全部条款。")
                    .create();

            v.findViewById(R.id.tvAccept).setOnClickListener(v1 -> {
                dialog.doDismiss();
                // Saving the acceptance before navigating lets later launches skip the dialog.
                UserUtils.setAcceptAgreement(true);
                toMian();
            });

            v.findViewById(R.id.tvRefuse).setOnClickListener(v12 -> {
                dialog.doDismiss();
                finish();
                // killProcess ends the whole app process, not just this screen.
                android.os.Process.killProcess(android.os.Process.myPid());
            });
        }).setCancelable(false);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    private void toMian() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
