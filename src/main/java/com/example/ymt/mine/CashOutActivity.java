/*
 * A withdrawal form with five fields. Submitting checks that each field is non-empty in a fixed
 * order and toasts the first one missing. Otherwise the raw texts go to the presenter. On success,
 * a tip is shown and the activity finishes when an RxTimerUtil timer with value 777 fires. The log
 * link opens the withdrawal records screen instead.
 */
package com.example.ymt.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.util.IntentUtils;
import com.example.ymt.util.RxTimerUtil;
import com.kongzue.dialog.v3.TipDialog;

import server.contract.CashOutContract;
import server.presenter.CashOutPresenter;

public class CashOutActivity extends BaseActivity implements CashOutContract.View {


    @Override
    protected int getContentView() {
        return R.layout.activity_cash_out;
    }

    @BindView(R.id.ed_name)
    EditText ed_name;

    @BindView(R.id.ed_phone)
    EditText ed_phone;

    @BindView(R.id.ed_bank)
    EditText ed_bank;

    @BindView(R.id.ed_bank_card_number)
    EditText ed_bank_card_number;
    @BindView(R.id.ed_amount)
    EditText ed_amount;

    private CashOutContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("提现");
        mPresenter=new CashOutPresenter(this,this);
        mPresenter.subscribe();

    }

    @Override
    public void success() {
        //提交成功
        TipDialog.show(this, "提现成功", TipDialog.TYPE.SUCCESS);
        // finish is delayed by the timer, so the success tip shows before the screen closes.
        RxTimerUtil.timer(777L, number -> {
            finish();
        });
    }

    @OnClick({R.id.tv_cash_log, R.id.btSubmit})
    public void onViewClicked(View view) {
        if(view.getId()==R.id.tv_cash_log){
            //记录
            IntentUtils.openCashOutLogActivity(this);
        }else if (view.getId()==R.id.btSubmit){
            //确定提交
            String validate=validate();
            if(validate==null){
                // The texts are sent untrimmed and unparsed. Only emptiness was checked, so spaces
                // or a non-numeric amount still reach the presenter.
                mPresenter.submit(ed_name.getText().toString(),ed_phone.getText().toString(),ed_bank.getText().toString(),ed_bank_card_number.getText().toString(),ed_amount.getText().toString());
            }else {
                ToastUtils.showShort(validate);
            }
        }
    }

    /**
     * This returns the message for the first empty field, in the order name, phone, bank, card
     * number, amount. It returns null when all five have text.
     */
    private String validate() {
        if (TextUtils.isEmpty(ed_name.getText())) {
            return "请输入姓名";
        }
        if (TextUtils.isEmpty(ed_phone.getText())) {
            return "请输入您的手机号码";
        }
        if (TextUtils.isEmpty(ed_bank.getText())) {
            return "请输入开户银行";
        }
        if (TextUtils.isEmpty(ed_bank_card_number.getText())) {
            return "请输入银行卡号";
        }
        if (TextUtils.isEmpty(ed_amount.getText())) {
            return "请输入金额";
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check keeps onDestroy from failing if onCreate stopped before the presenter was
        // created.
        if (mPresenter != null) mPresenter.unSubscribe();
    }
}
