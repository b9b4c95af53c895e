/*
 * Receives push SDK callbacks for notifications and pass-through messages, and only writes each
 * one to LogUtils under TAG. It holds no state and does nothing further with them.
 * AliPush.setIntentService can register this class with the SDK.
 */
package com.eltetia.businesstrip.alipush.service;

import android.content.Context;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.eltetia.businesstrip.utils.LogUtils;

import java.util.Map;

/**
 * 消息接收IntentService
 */
public class AliPushMessageIntentService extends AliyunMessageIntentService {

    private static final String TAG = "AliPushMessageIntentService";

    /**
     * The extraMap is joined into the log line through its toString form. A null title or summary
     * shows up as "null".
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        LogUtils.Log(TAG, "收到一条推送通知 ： " + title + ", summary:" + summary);
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // 处理推送消息 为透传 类似静默推送
        LogUtils.Log(TAG, "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    /**
     * Here extraMap arrives as a String rather than a Map and is logged as it is.
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        LogUtils.Log(TAG, "onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        LogUtils.Log(TAG, "onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + extraMap);
    }

    /**
     * Only the message id is provided for a removed notification.
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        LogUtils.Log(TAG, "onNotificationRemoved ： " + messageId);
    }

    /**
     * Carries openType, openActivity and openUrl in addition to the usual fields, and all of them
     * are joined into a single log line.
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        LogUtils.Log(TAG, "onNotificationReceivedInApp ：  : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
    }
}
