package com.example.ymt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.ymt.MyApplication;
import com.example.ymt.util.rxevent.RxBus;
import com.example.ymt.util.rxevent.RxCodeConstants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's callback screen (must be exported in the manifest under this name). A granted login
 * passes its auth code to the subscribers of RxCodeConstants.WX_LOGIN_SUCCESS; every result
 * closes the screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MyApplication.get().getApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!MyApplication.get().getApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBus.getDefault().post(RxCodeConstants.WX_LOGIN_SUCCESS, ((SendAuth.Resp) baseResp).code);
        }
        finish();
    }
}
