/*
 * Checks the AliPush wrapper and AliPushMessageIntentService against the in-memory push service.
 * Each test either calls AliPush and reads what the service's callback answered, or delivers a
 * push the way the cloud does and inspects the notification or log lines that follow. The service
 * answers before each call returns, and the call helper relies on that.
 */
package com.eltetia.businesstrip.alipush;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.eltetia.businesstrip.R;
import com.eltetia.businesstrip.alipush.service.AliPushMessageIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AliPushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** What a push-service call answered: its response, or its error code. */
    private static String call(Consumer<CommonCallback> call) {
        // A one-slot array lets the anonymous callback store its answer; a callback invoked only
        // later would leave null.
        String[] answer = {null};
        call.accept(new CommonCallback() {
            public void onSuccess(String response) { answer[0] = response; }
            public void onFailed(String errorCode, String errorMessage) { answer[0] = errorCode; }
        });
        return answer[0];
    }

    /** Sends a push as the cloud does, runs the service that it starts, and gives the notification posted. */
    private Notification push(String type, int style) {
        // The messageId is the type plus the style, such as notification0. It becomes the
        // notification's tag, which is how the lookup below finds it with id 0.
        AliyunMessageIntentService.deliver(app, new Intent().putExtra("type", type).putExtra("title", "会议")
                .putExtra("summary", "九点").putExtra("messageId", type + style).putExtra("style", style));
        // Null when deliver started nothing, as happens when the push channel is off.
        Intent started = shadowOf(app).getNextStartedService();
        if (started == null)
            return null;
        // Robolectric does not run started services by itself; building the service and calling
        // handleIntent runs onHandleIntent on this thread.
        Robolectric.buildIntentService(AliPushMessageIntentService.class, started).create().handleIntent();
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(type + style, 0);
    }

    @Test
    public void theStartGivesADeviceId() {
        // The in-memory service's id is a UUID without its four dashes: 36 minus 4 gives 32
        // characters.
        assertEquals(32, AliPush.getDeviceId().length());
    }

    @Test
    public void withoutTheSdkCallsFailWithTheInitError() throws Exception {
        Field service = PushServiceFactory.class.getDeclaredField("service");
        service.setAccessible(true);
        service.set(null, null);
        assertEquals("", AliPush.getDeviceId());
        // Each of the twelve wrapped calls answers INIT_ERROR_CODE through onFailed.
        for (Consumer<CommonCallback> call : Arrays.<Consumer<CommonCallback>>asList(cb -> AliPush.bindAccount("a", cb),
                AliPush::unBindAccount, cb -> AliPush.bindPhoneNumber("1", cb), AliPush::unbindPhoneNumber, AliPush::turnOnPush,
                AliPush::turnOffPush, cb -> AliPush.bindTag("t", cb), cb -> AliPush.unbindTag("t", cb), AliPush::listTags,
                cb -> AliPush.addAlias("a", cb), cb -> AliPush.removeAlias("a", cb), AliPush::listAlias))
            assertEquals(AliPush.INIT_ERROR_CODE, call(call));
    }

    @Test
    public void accountAndPhoneNumberBindAndUnbind() {
        // A bind answers the value now held, and an unbind answers the value it drops.
        assertEquals("alice", call(cb -> AliPush.bindAccount("alice", cb)));
        // The push service stores any string as given, so this PARAM_ERROR_CODE comes from AliPush
        // itself. alice stays bound, and the unbind then answers alice.
        assertEquals(AliPush.PARAM_ERROR_CODE, call(cb -> AliPush.bindAccount("", cb)));
        assertEquals("alice", call(AliPush::unBindAccount));
        assertEquals("138", call(cb -> AliPush.bindPhoneNumber("138", cb)));
        assertEquals(AliPush.PARAM_ERROR_CODE, call(cb -> AliPush.bindPhoneNumber("", cb)));
        assertEquals("138", call(AliPush::unbindPhoneNumber));
    }

    @Test
    public void tagsAndAliasesAreListedAsBound() {
        call(cb -> AliPush.bindTag("vip", cb));
        call(cb -> AliPush.bindTag("beijing", cb));
        call(cb -> AliPush.unbindTag("vip", cb));
        // Tags are kept in a sorted set and joined with commas; before the unbind the list read
        // beijing,vip.
        assertEquals("beijing", call(AliPush::listTags));
        assertEquals(AliPush.PARAM_ERROR_CODE, call(cb -> AliPush.unbindTag("", cb)));
        call(cb -> AliPush.addAlias("boss", cb));
        call(cb -> AliPush.addAlias("alice", cb));
        call(cb -> AliPush.removeAlias("boss", cb));
        // Aliases work the same way: alice,boss after the two adds, then alice once boss is
        // removed.
        assertEquals("alice", call(AliPush::listAlias));
        assertEquals(AliPush.PARAM_ERROR_CODE, call(cb -> AliPush.addAlias("", cb)));
    }

    @Test
    public void pushesAreDroppedWhileThePushChannelIsOff() {
        call(AliPush::turnOffPush);
        // With the channel off, deliver returns early, so no service starts and push gives null.
        assertNull(push("notification", 0));
        call(AliPush::turnOnPush);
        assertNotNull(push("notification", 0));
    }

    @Test
    public void notificationsTakeTheSoundAndIconsSetLast() {
        AliPush.setCusNotifSound("file:///b.mp3");
        AliPush.setCusNotifIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        AliPush.setDefNotifSmallIcon(R.drawable.upgrade);
        // Style 0 names no registered custom style, so the plain branch applies the sound and
        // large icon set above.
        Notification notification = push("notification", 0);
        assertEquals(Uri.parse("file:///b.mp3"), notification.sound);
        assertNotNull(notification.getLargeIcon());
        assertEquals(R.drawable.upgrade, notification.getSmallIcon().getResId());
    }

    @Test
    public void customStylesShapeTheNotificationsThatNameThem() {
        AliPush.setCusNotifSmallIcon(R.drawable.upgrade);
        AliPush.setBasicCusNotif(3);
        AliPush.setAdvCusNotf(4);
        // Style 3 is a basic style whose status-bar drawable replaces the builder's icon; the
        // expected ic_launcher differs from the upgrade icon set just above.
        assertEquals(R.mipmap.ic_launcher, push("notification", 3).getSmallIcon().getResId());
        FrameLayout parent = new FrameLayout(app);
        // Applying the advanced style's RemoteViews inside a parent makes its title and text views
        // findable by id.
        parent.addView(push("notification", 4).contentView.apply(app, parent));
        assertEquals("会议", ((TextView) parent.findViewById(R.id.m_title)).getText().toString());
        assertEquals("九点", ((TextView) parent.findViewById(R.id.m_text)).getText().toString());
    }

    @Test
    public void pushesGoToTheReceiverAndStillToTheService() {
        // Any class works as the receiver here, since only the broadcast's component name is
        // checked.
        AliPush.setBroadcastReceiver(AliPushTest.class);
        AliyunMessageIntentService.deliver(app, new Intent());
        assertEquals(AliPushTest.class.getName(), shadowOf(app).getBroadcastIntents().get(0).getComponent().getClassName());
        assertEquals(AliPushMessageIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theMessageServiceLogsEveryKindOfPush() {
        for (String type : new String[]{"notification", "message", "opened", "clicked", "removed", "inapp"})
            push(type, 0);
        // Missing extras print as null, and the removed push logs only its messageId, removed0,
        // built from type plus style 0.
        assertEquals(Arrays.asList("收到一条推送通知 ： 会议, summary:九点", "收到一条推送消息 ： 会议, content:九点",
                "onNotificationOpened ：  : 会议 : 九点 : null", "onNotificationClickedWithNoAction ：  : 会议 : 九点 : null",
                "onNotificationRemoved ： removed0", "onNotificationReceivedInApp ：  : 会议 : 九点  null : 0 : null : null"),
                ShadowLog.getLogsForTag("AliPushMessageIntentService").stream().map(log -> log.msg).collect(Collectors.toList()));
    }
}
