/*
 * Push setting screen with one switch. The switch starts from the stored local value. Each user
 * toggle stores the new value and sends 1 for on or 2 for off through the presenter, together with
 * a LiveData. A false value posted to that LiveData flips the switch back, and the reverting flag
 * stops that flip from sending another request.
 */
package com.example.ymt.mine;

import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;

import com.example.ymt.R;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.util.UserUtils;

import server.contract.NotificationContract;
import server.presenter.NotificationPresenter;

/*
消息推送 1 开启 2 关闭
 */
public class PushMessageActivity extends BaseActivity implements NotificationContract.View {

    @BindView(R.id.iv_notice)
    SwitchCompat ivNotice;

    private NotificationPresenter mPresenter;
    /**
     * True only while the observer flips the switch back.
     */
    private boolean reverting;

    @Override
    protected int getContentView() {
        return R.layout.activity_push_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("消息推送");
        mPresenter = new NotificationPresenter(this, this);
        mPresenter.subscribe();
        // Set before the change listener is attached, so showing the stored value sends no
        // request.
        ivNotice.setChecked(UserUtils.isPushSwitchOn());
        MutableLiveData<Boolean> listener = new MutableLiveData<>();
        // 请求失败时把开关切回去
        listener.observe(this, aBoolean -> {
            // toggle() runs the checked-change listener below, so reverting also stores the
            // opposite status; it sends nothing, the server kept the old one.
            if (!aBoolean) {
                reverting = true;
                ivNotice.toggle();
                reverting = false;
            }
        });
        ivNotice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            UserUtils.setPushSwitch(isChecked);
            if (!reverting) mPresenter.changeNotificationStatus(listener, isChecked ? 1 : 2);
        });
    }

}
