/*
 * Collects a viewing date and a phone number for a car booking, and sends them with a gender code
 * to the presenter. onCreate builds the date picker, prefills the mobile from the stored user
 * info, subscribes the presenter and requests the count of existing bookings, which comes back in
 * setHowManyReserved. Picking a date writes its formatted text. Submit validates first, and
 * submitSuccess sets RESULT_OK for the caller and shows a success dialog. onDestroy unsubscribes.
 */
package com.example.ymt.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.util.UserUtils;
import com.example.ymt.weight.SubscribeSuccessDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import server.contract.PrivateCarContract;
import server.presenter.PrivateCarPresenter;

public class ReservePrivateCarActivity extends BaseActivity
        implements PrivateCarContract.View, OnTimeSelectListener {

    @BindView(R.id.rbSir)
    RadioButton rbSir;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.tvHowManyReserved)
    TextView tvHowManyReserved;

    private PrivateCarContract.Presenter mPresenter;
    private TimePickerView timePickerView;
    private SimpleDateFormat sdf;

    {
        // The instance initializer runs before onCreate, so the formatter exists by the time
        // onTimeSelect can be called. It renders dates at day precision only.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("预约专车");
        initTimePicker();
        // The prefill reads the stored user's mobile, so a user record must already be saved when
        // this screen opens.
        etMobile.setText(UserUtils.getUserInfo().getUserinfo().getMobile());
        mPresenter = new PrivateCarPresenter(this, this);
        mPresenter.subscribe();
        mPresenter.getHomManyReserved();
    }

    @Override
    public void setHowManyReserved(int howMany) {
        tvHowManyReserved
                .setText(String.format(Locale.getDefault(), "已有%d人预约专车看房", howMany));
    }

    @Override
    public void submitSuccess(String mobile) {
        // ScoreActivity opens this screen with request code 0x222 and reloads its index only when
        // the result is RESULT_OK.
        setResult(RESULT_OK);
        SubscribeSuccessDialog dialog = new SubscribeSuccessDialog(this,
                0, mobile);
        dialog.show();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_reserve_private_car;
    }

    /**
     * Returns the first error message or null. The date is checked before the mobile, so when both
     * are empty only the date message shows. Only emptiness is checked, not the number's format.
     */
    private String validate() {
        if (TextUtils.isEmpty(tvDate.getText())) {
            return "请选择时间";
        }
        if (TextUtils.isEmpty(etMobile.getText())) {
            return "请输入您的手机号码";
        }
        return null;
    }

    @OnClick({R.id.tvDate, R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvDate:
                timePickerView.show();
                break;
            case R.id.btnSubmit:
                String err = validate();
                if (err == null) {
                    // The gender code is 1 when rbSir is checked and 2 otherwise.
                    int sex = rbSir.isChecked() ? 1 : 2;
                    mPresenter.submit(sex, tvDate.getText().toString(),
                            etMobile.getText().toString());
                } else {
                    ToastUtils.showShort(err);
                }
                break;
        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        tvDate.setText(sdf.format(date));
        // The tag keeps the chosen date as epoch milliseconds next to the displayed text.
        tvDate.setTag(date.getTime());
    }

    private void initTimePicker() {
        // The picker's range starts at the current moment, so earlier dates cannot be chosen.
        Calendar currentCal = Calendar.getInstance(Locale.getDefault());
        Calendar twoHundredsYeasLater = Calendar.getInstance();
        twoHundredsYeasLater.set(2200, Calendar.DECEMBER, 31);
        // The type flags enable the year, month and day columns only, which matches the day-level
        // format used in onTimeSelect.
        timePickerView = new TimePickerBuilder(this, this)
                .isDialog(true)
                .setDate(currentCal)
                .setRangDate(currentCal, twoHundredsYeasLater)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.color_f3f5f8))
                .build();
        // When the picker runs as a dialog, its container is made full width and anchored to the
        // bottom, and the window gets a slide animation and a light dim.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.unSubscribe();
    }
}
