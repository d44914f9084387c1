/*
 * Receives JPush notification callbacks for when a notification arrives and when the user opens
 * it; both overrides have empty bodies and do not call the base implementations.
 */
package com.example.ymt.jpush;

import android.content.Context;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class MyJpushReceiver extends JPushMessageReceiver {
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {

    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {

    }
}
