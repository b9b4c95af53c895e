// Stand-in for the cloud push SDK (not served by any registry): a custom style drawn from the app's layout.
package com.alibaba.sdk.android.push.notification;

public class AdvancedCustomPushNotification extends BasicCustomPushNotification {
    public final int layoutId, iconViewId, titleViewId, textViewId;

    public AdvancedCustomPushNotification(int layoutId, int iconViewId, int titleViewId, int textViewId) {
        this.layoutId = layoutId;
        this.iconViewId = iconViewId;
        this.titleViewId = titleViewId;
        this.textViewId = textViewId;
    }

    // No sound or vibration comes from this cloud, and every push is shown: these options change nothing here.
    public void setServerOptionFirst(boolean serverOptionFirst) {
    }

    public void setBuildWhenAppInForeground(boolean buildWhenAppInForeground) {
    }
}
