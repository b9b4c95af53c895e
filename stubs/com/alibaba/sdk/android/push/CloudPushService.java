// Stand-in for the cloud push SDK (not served by any registry): the push service, kept in memory.
// Each call changes this device's state and answers through the callback with what it now holds.
package com.alibaba.sdk.android.push;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public class CloudPushService {
    /**
     * This stub makes a fresh random id for each instance, while the SDK's device id comes from
     * registering with the push servers.
     */
    private final String deviceId = UUID.randomUUID().toString().replace("-", "");
    private String account;
    private String phoneNumber;
    boolean pushOn = true;
    private final Map<Integer, Set<String>> tags = new HashMap<>();
    private final Set<String> aliases = new TreeSet<>();
    String soundFilePath;
    Bitmap largeIcon;
    int smallIcon;
    Class pushIntentService;
    Class pushBroadcastReceiver;

    public String getDeviceId() {
        return deviceId;
    }

    public void bindAccount(String account, CommonCallback callback) {
        // This stub answers at once, on the calling thread, with the value it now holds; the SDK
        // sends the request to the push servers and answers through the callback when they reply.
        callback.onSuccess(this.account = account);
    }

    public void unbindAccount(CommonCallback callback) {
        callback.onSuccess(account);
        account = null;
    }

    public void bindPhoneNumber(String phoneNumber, CommonCallback callback) {
        callback.onSuccess(this.phoneNumber = phoneNumber);
    }

    public void unbindPhoneNumber(CommonCallback callback) {
        callback.onSuccess(phoneNumber);
        phoneNumber = null;
    }

    public void turnOnPushChannel(CommonCallback callback) {
        callback.onSuccess(String.valueOf(pushOn = true));
    }

    public void turnOffPushChannel(CommonCallback callback) {
        callback.onSuccess(String.valueOf(pushOn = false));
    }

    public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
        tagsOf(target).addAll(Arrays.asList(tags));
        listTags(target, callback);
    }

    public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
        tagsOf(target).removeAll(Arrays.asList(tags));
        listTags(target, callback);
    }

    public void listTags(int target, CommonCallback callback) {
        callback.onSuccess(String.join(",", tagsOf(target)));
    }

    private Set<String> tagsOf(int target) {
        return tags.computeIfAbsent(target, t -> new TreeSet<>());
    }

    public void addAlias(String alias, CommonCallback callback) {
        aliases.add(alias);
        listAliases(callback);
    }

    public void removeAlias(String alias, CommonCallback callback) {
        aliases.remove(alias);
        listAliases(callback);
    }

    public void listAliases(CommonCallback callback) {
        callback.onSuccess(String.join(",", aliases));
    }

    public void setNotificationSoundFilePath(String filePath) {
        soundFilePath = filePath;
    }

    public void setNotificationLargeIcon(Bitmap bitmap) {
        largeIcon = bitmap;
    }

    public void setNotificationSmallIcon(int resId) {
        smallIcon = resId;
    }

    public void setPushIntentService(Class serviceClass) {
        pushIntentService = serviceClass;
    }

    public void setPushBroadcastReceiver(Class receiverClass) {
        pushBroadcastReceiver = receiverClass;
    }
}
