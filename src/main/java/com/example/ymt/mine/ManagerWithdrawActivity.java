/*
 * Withdrawal screen with amount, name, mobile, bank card and bank name fields and a rules text,
 * all bound from the layout by ButterKnife. Its click handler routes by view id, and the record
 * link opens the withdrawal detail list.
 */
package com.example.ymt.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;

/**
 * 提现申请界面
 */
public class ManagerWithdrawActivity extends BaseActivity {

    @BindView(R.id.etAmount)
    EditText etAmount;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.etBankCard)
    EditText etBankCard;
    @BindView(R.id.etBankName)
    EditText etBankName;
    @BindView(R.id.tvRules)
    TextView tvRules;

    @Override
    protected int getContentView() {
        return R.layout.activity_manager_withdraw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("提现");
    }

    @OnClick({R.id.btnSubmit, R.id.tvWithdrawRecord})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvWithdrawRecord:
                // Opens the detail screen without extras; that screen builds its own list.
                ActivityUtils.startActivity(ManagerWithdrawDetailActivity.class);
                break;

            case R.id.btnSubmit:

                break;

            default:
                break;
        }
    }
}
