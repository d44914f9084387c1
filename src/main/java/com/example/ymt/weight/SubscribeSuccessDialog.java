/*
 * Dialog for a booked consultation that can show the user's phone number with its middle digits
 * hidden. Its buttons either open a chat with the given uid or just close the dialog. The text is
 * set right after super() returns, so tvContent must be bound by then.
 */
package com.example.ymt.weight;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ymt.ChatActivity;
import com.example.ymt.R;

public class SubscribeSuccessDialog extends BaseCustomDialog {

    
    /**
     * Peer id passed to ChatActivity when the chat button is tapped.
     */
    private int mUid;

    
    @BindView(R.id.tvContent)
    TextView tvContent;

    public SubscribeSuccessDialog(Context mContext, int uid, String mobile) {
        super(mContext);
        mUid = uid;
        // Only an 11-character number is masked and shown; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(mobile)&&mobile.length()==11){
            // Keeps the first 3 and last 4 characters, so 13812345678 becomes 138****5678.
            String fMobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
            tvContent.setText(String.format("您已用手机号码%s预约了\n咨询服务，稍后咨询师将为您\n解答疑问，请注意接听电话",fMobile));
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_subscribe_success;
    }

    @OnClick({R.id.btChat, R.id.btConfirm, R.id.ivClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btChat:
                // The uid is passed as a String, and the chat opens before the dialog closes.
                ChatActivity.startAction(mContext, null, "" + mUid, null);//跳转到聊天
                dismiss();
                break;
            case R.id.btConfirm:
            // Confirm and close both just dismiss the dialog.
            case R.id.ivClose:
                dismiss();
                break;
        }
    }
}
