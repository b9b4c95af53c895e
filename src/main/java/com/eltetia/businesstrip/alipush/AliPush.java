/*
 * Wraps the push SDK's CloudPushService in static helpers for the device id, account, phone
 * number, tag and alias binding, the push channel switch, notification sound and icons, custom
 * notification styles and listener classes. Each method fetches the service anew from
 * PushServiceFactory, so the class keeps no state of its own and its methods can be called in any
 * order. Methods taking a CommonCallback report failure through it with the INIT_ERROR pair when
 * the factory returns null, and with the PARAM_ERROR pair when a required string is empty.
 * Otherwise the callback is handed to the SDK, which reports the result. The setter methods return
 * nothing and skip the call without notice when the service is null.
 */
package com.eltetia.businesstrip.alipush;

import android.graphics.Bitmap;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.AdvancedCustomPushNotification;
import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;
import com.eltetia.businesstrip.R;

/**
 * 阿里云推送 帮助类
 */
public class AliPush {

    //定义的错误码
    public static String INIT_ERROR_CODE = "alicloud_init_error";
    /**
     * Code and message are passed together to CommonCallback.onFailed, so callers can compare the
     * code against these constants. The INIT pair marks a null service.
     */
    public static String INIT_ERROR_MSG = "SDk环境初始化失败";
    /**
     * The PARAM pair is used only for an empty account, phone number, tag or alias. It is checked
     * after the null-service check, so a null service is reported first even when the argument is
     * also empty.
     */
    public static String PARAM_ERROR_CODE = "alicloud_param_error";
    public static String PARAM_ERROR_MSG = "参数错误";

    private static String TAG = "AliPush";


    //设备
    public static String getDeviceId() {
        // Returns an empty string instead of null when the service is missing; otherwise the SDK's
        // id is returned as it is.
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        if (pushService == null)
            return "";
        return pushService.getDeviceId();
    }


    //账号
    public static void bindAccount(String account, CommonCallback callback) {
        // Example: bindAccount("", cb) with a live service calls cb.onFailed(PARAM_ERROR_CODE,
        // PARAM_ERROR_MSG) and never contacts the SDK. A non-empty account is forwarded, and cb
        // receives the SDK's result.
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        if (mPushService == null)
            callback.onFailed(INIT_ERROR_CODE, INIT_ERROR_MSG);
        else {
            if (account.length() > 0)
                mPushService.bindAccount(account, callback);
            else
                callback.onFailed(PARAM_ERROR_CODE, PARAM_ERROR_MSG);
        }

    }

    /**
     * Takes no account argument, so nothing is validated; only the null-service case is handled
     * locally.
     */
    public static void unBindAccount(CommonCallback callback) {
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        if (mPushService == null)
            callback.onFailed(INIT_ERROR_CODE, INIT_ERROR_MSG);
        else
            mPushService.unbindAccount(callback);
    }

    //手机号
    public static void bindPhoneNumber(String PhoneNumber, CommonCallback callback) {
        // Follows the same order as bindAccount: the null service is checked first, then a
        // zero-length number is rejected without reaching the SDK.
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        if (mPushService == null)
            callback.onFailed(INIT_ERROR_CODE, INIT_ERROR_MSG);
        else {
            if (PhoneNumber.length() > 0)
                mPushService.bindPhoneNumber(PhoneNumber, callback);
            else
                callback.onFailed(PARAM_ERROR_CODE, PARAM_ERROR_MSG);
        }
    }

    public static void unbindPhoneNumber(CommonCallback callback) {
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        if (mPushService == null)
            callback.onFailed(INIT_ERROR_CODE, INIT_ERROR_MSG);
        else
            mPushService.unbindPhoneNumber(callback);
    }


    //推送开关
    public static void turnOnPush(CommonCallback callback) {
        // The outcome of switching the channel on arrives only through the callback, not as a
        // return value.
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        if (mPushService == null)
            callback.onFailed(INIT_ERROR_CODE, INIT_ERROR_MSG);
        else
            mPushService.turnOnPushChannel(callback);
    }

    //关闭推送
    public static void turnOffPush(CommonCallback callback) {
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        if (mPushService == null)
            callback.onFailed(INIT_ERROR_CODE, INIT_ERROR_MSG);
        else
            mPushService.turnOffPushChannel(callback);
    }

    //推送到target
    public static void bindTag(String tag, CommonCallback callback) {
        // Wraps the single tag in a one-element array and passes the fixed first argument 1 and a
        // null third argument. unbindTag and listTags use the same value 1, so a tag bound here is
        // removed and listed with matching arguments.
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        if (mPushService == null)
            callback.onFailed(INIT_ERROR_CODE, INIT_ERROR_MSG);
        else {
            if (tag.length() > 0)
                mPushService.bindTag(1, new String[]{tag}, null, callback);
            else
                callback.onFailed(PARAM_ERROR_CODE, PARAM_ERROR_MSG);
        }
    }

    /**
     * Must stay in step with bindTag: the same first argument 1, the same single-element array and
     * the same null third argument.
     */
    public static void unbindTag(String tag, CommonCallback callback) {
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        if (mPushService == null)
            callback.onFailed(INIT_ERROR_CODE, INIT_ERROR_MSG);
        else {
            if (tag.length() > 0)
                mPushService.unbindTag(1, new String[]{tag}, null, callback);
            else
                callback.onFailed(PARAM_ERROR_CODE, PARAM_ERROR_MSG);
        }
    }

    //查询target
    public static void listTags(CommonCallback callback) {
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        if (mPushService == null)
            callback.onFailed(INIT_ERROR_CODE, INIT_ERROR_MSG);
        else
            mPushService.listTags(1, callback);
    }


    //添加别名
    public static void addAlias(String alias, CommonCallback callback) {
        // Written as an else-if chain, but the checks run in the same order as bindAccount: null
        // service first, then an empty alias.
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        if (mPushService == null)
            callback.onFailed(INIT_ERROR_CODE, INIT_ERROR_MSG);
        else if (alias.length() > 0)
            mPushService.addAlias(alias, callback);
        else
            callback.onFailed(PARAM_ERROR_CODE, PARAM_ERROR_MSG);
    }

    //删除别名
    public static void removeAlias(String alias, CommonCallback callback) {
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        if (mPushService == null)
            callback.onFailed(INIT_ERROR_CODE, INIT_ERROR_MSG);
        else if (alias.length() > 0)
            mPushService.removeAlias(alias, callback);
        else
            callback.onFailed(PARAM_ERROR_CODE, PARAM_ERROR_MSG);
    }

    //查询Alias
    public static void listAlias(CommonCallback callback) {
        // The list of aliases arrives through the callback from listAliases, not as a return
        // value.
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        if (mPushService == null)
            callback.onFailed(INIT_ERROR_CODE, INIT_ERROR_MSG);
        else
            mPushService.listAliases(callback);
    }

    //默认 提示音
    public static void setDefNotifSound(String fileUrl) {
        // Nothing is stored here, so a sound path set while the service is null is not kept for
        // later.
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        if (mPushService != null)
            mPushService.setNotificationSoundFilePath(fileUrl);
    }

    //自定义 提示音
    public static void setCusNotifSound(String fileUrl) {
        // Calls the same SDK setter as setDefNotifSound with the same argument.
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        if (mPushService != null)
            mPushService.setNotificationSoundFilePath(fileUrl);
    }

    //默认 图标
    public static void setDefNotifIcon(Bitmap bitmap) {
        // Passes the bitmap straight to the SDK as the large icon; no copy is kept in this class.
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        if (mPushService != null)
            mPushService.setNotificationLargeIcon(bitmap);
    }

    //自定义 图标
    public static void setCusNotifIcon(Bitmap bitmap) {
        // Calls the same SDK setter as setDefNotifIcon.
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        if (mPushService != null)
            mPushService.setNotificationLargeIcon(bitmap);
    }

    //默认 状态栏小图标
    public static void setDefNotifSmallIcon(int resId) {
        // Passes the resource id through unchanged; the call is skipped when the service is null.
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        if (mPushService != null)
            mPushService.setNotificationSmallIcon(resId);
    }

    //自定义 状态栏小图标
    public static void setCusNotifSmallIcon(int resId) {
        // Calls the same SDK setter as setDefNotifSmallIcon.
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        if (mPushService != null)
            mPushService.setNotificationSmallIcon(resId);
    }

    //按照id设置 基础样式自定义通知
    public static void setBasicCusNotif(int id) {

        // Builds a basic style that needs no layout. Only the remind type and the status bar icon
        // are set, and the launcher icon is used for the bar.
        BasicCustomPushNotification notification = new BasicCustomPushNotification();
        notification.setRemindType(2);//提醒方式
        notification.setStatusBarDrawable(R.mipmap.ic_launcher); //设置通知栏提示图标

        // Registers the style under id in the CustomNotificationBuilder singleton. This path has
        // no null-service check, unlike the CloudPushService methods.
        CustomNotificationBuilder.getInstance().setCustomNotification(id, notification);
    }

    //按照id设置 高级自定义类型通知
    public static void setAdvCusNotf(int id) {

        // The layout and the three view ids for icon, title and text are passed together. A change
        // to that layout must keep these ids.
        AdvancedCustomPushNotification notification = new AdvancedCustomPushNotification(R.layout.alipush_notification_cus_notif,
                R.id.m_icon, R.id.m_title, R.id.m_text);
        //优先响应服务器下发的声音和震动
        notification.setServerOptionFirst(true);
        //应用在前台时是否响应声音和震动
        notification.setBuildWhenAppInForeground(false);

        // Registered the same way as in setBasicCusNotif, keyed by id.
        CustomNotificationBuilder.getInstance().setCustomNotification(id, notification);
    }

    /***
     * 设置推送监听器Service 和 接收器Receiver
     */

    //Service
    public static void setIntentService(Class serviceClass) {
        // Takes a service class such as AliPushMessageIntentService, whose callbacks then receive
        // the SDK's messages. The call is skipped when the service is null.
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        if (mPushService != null)
            mPushService.setPushIntentService(serviceClass);
    }

    //BroadcastReceiver
    public static void setBroadcastReceiver(Class receiverClass) {
        // Registers a receiver class in the same way. It is likewise skipped when the service is
        // null.
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        if (mPushService != null)
            mPushService.setPushBroadcastReceiver(receiverClass);
    }
}
