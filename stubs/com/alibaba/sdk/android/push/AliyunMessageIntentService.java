// Stand-in for the cloud push SDK (not served by any registry): the service that receives pushes.
// A push is an intent with the extras "type" (notification, message, opened, clicked, removed, inapp),
// "title", "summary", "extra" (a HashMap), "messageId", "style", "openType", "openActivity", "openUrl".
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.AdvancedCustomPushNotification;
import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;

import java.util.Map;

public abstract class AliyunMessageIntentService extends IntentService {

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    /** The cloud's side: hands a push to the service and the receiver that are set, unless the channel is off. */
    public static void deliver(Context context, Intent push) {
        // This stub hands a push over with startService and sendBroadcast inside the same process,
        // while the SDK receives pushes from the push servers.
        CloudPushService service = PushServiceFactory.getCloudPushService();
        if (service == null || !service.pushOn)
            return;
        if (service.pushIntentService != null)
            context.startService(new Intent(push).setClass(context, service.pushIntentService));
        if (service.pushBroadcastReceiver != null)
            context.sendBroadcast(new Intent(push).setClass(context, service.pushBroadcastReceiver));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        Map<String, String> extra = (Map<String, String>) intent.getSerializableExtra("extra");
        switch (String.valueOf(intent.getStringExtra("type"))) {
            case "notification":
                notify(intent, title, summary);
                onNotification(this, title, summary, extra);
                break;
            case "message":
                onMessage(this, new CPushMessage(title, summary));
                break;
            case "opened":
                onNotificationOpened(this, title, summary, String.valueOf(extra));
                break;
            case "clicked":
                onNotificationClickedWithNoAction(this, title, summary, String.valueOf(extra));
                break;
            case "removed":
                onNotificationRemoved(this, intent.getStringExtra("messageId"));
                break;
            case "inapp":
                onNotificationReceivedInApp(this, title, summary, extra, intent.getIntExtra("openType", 0),
                        intent.getStringExtra("openActivity"), intent.getStringExtra("openUrl"));
                break;
        }
    }

    private void notify(Intent intent, String title, String summary) {
        CloudPushService service = PushServiceFactory.getCloudPushService();
        BasicCustomPushNotification style = CustomNotificationBuilder.getInstance().getCustomNotification(intent.getIntExtra("style", 0));
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
        Notification.Builder builder = new Notification.Builder(this, "push").setContentTitle(title).setContentText(summary)
                .setSmallIcon(service.smallIcon != 0 ? service.smallIcon : getApplicationInfo().icon);
        if (style == null) {
            builder.setLargeIcon(service.largeIcon).setSound(service.soundFilePath == null ? null : Uri.parse(service.soundFilePath));
        } else if (style instanceof AdvancedCustomPushNotification) {
            AdvancedCustomPushNotification advanced = (AdvancedCustomPushNotification) style;
            RemoteViews views = new RemoteViews(getPackageName(), advanced.layoutId);
            views.setImageViewResource(advanced.iconViewId, getApplicationInfo().icon);
            views.setTextViewText(advanced.titleViewId, title);
            views.setTextViewText(advanced.textViewId, summary);
            builder.setCustomContentView(views);
        } else {
            builder.setSmallIcon(style.statusBarDrawable);
        }
        manager.notify(intent.getStringExtra("messageId"), 0, builder.build());
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage cPushMessage);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                                        int openType, String openActivity, String openUrl);
}
