// Stand-in for the cloud push SDK (not served by any registry): a custom notification style.
package com.alibaba.sdk.android.push.notification;

public class BasicCustomPushNotification {
    public int remindType;
    public int statusBarDrawable;

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public void setStatusBarDrawable(int statusBarDrawable) {
        this.statusBarDrawable = statusBarDrawable;
    }
}
