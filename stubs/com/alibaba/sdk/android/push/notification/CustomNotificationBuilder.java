// Stand-in for the cloud push SDK (not served by any registry): the custom notification styles, by id.
package com.alibaba.sdk.android.push.notification;

import java.util.HashMap;
import java.util.Map;

public class CustomNotificationBuilder {
    private static final CustomNotificationBuilder instance = new CustomNotificationBuilder();
    private final Map<Integer, BasicCustomPushNotification> styles = new HashMap<>();

    public static CustomNotificationBuilder getInstance() {
        return instance;
    }

    public void setCustomNotification(int id, BasicCustomPushNotification notification) {
        styles.put(id, notification);
    }

    public BasicCustomPushNotification getCustomNotification(int id) {
        return styles.get(id);
    }
}
