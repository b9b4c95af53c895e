/*
 * Tests the update flow against a local server reached through Java's HTTP proxy settings. It
 * covers when the app's own check asks the server, the notice's text, the download, record and
 * install of a newer version, and the toast a user check shows for each failure. Checks run on
 * threads nested in DownloadManager and report to the main thread, so every test waits for them.
 * Each test first absorbs the check the app starts with.
 */
package com.eltetia.businesstrip.update.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.eltetia.businesstrip.update.common.UpdateConstants;
import com.eltetia.businesstrip.update.network.DownloadManager.UpdateShared;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");
    private static UpdateServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE, so this is the same preferences file DownloadInstall writes.
     */
    private final SharedPreferences updateShared = app.getSharedPreferences(UpdateShared.SETTING_UPDATE_APK_INFO, 0);

    @BeforeClass
    public static void startUpdateServer() throws Exception {
        File apk = File.createTempFile("businesstrip", ".apk");
        // The file is 3000 bytes, which the notice shows as 3KB.
        Files.write(apk.toPath(), new byte[3000]);
        server = new UpdateServer(apk, "2.0", 2, "修复若干问题");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port));
    }

    @AfterClass
    public static void stopUpdateServer() {
        server.stop();
    }

    @Before
    public void awaitTheStartsCheck() throws InterruptedException {
        awaitChecks();
    }

    /** Waits for the update checks running on their threads, then handles what they sent the main thread. */
    public static void awaitChecks() throws InterruptedException {
        // getEnclosingClass is null for top-level classes, so only thread subclasses declared
        // inside DownloadManager are joined.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getClass().getEnclosingClass() == DownloadManager.class)
                thread.join();
        // idle then runs what the checks posted, such as showing the notice or a toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A check by the app itself, or by the user from a screen. */
    private void check(boolean isAccord) throws InterruptedException {
        // A user check gets a fully set-up Activity, while the app's own check gets the
        // Application, as BusinessTripApp passes itself.
        new DownloadManager(isAccord ? Robolectric.buildActivity(Activity.class).setup().get() : app, isAccord).checkDownload();
        awaitChecks();
    }

    /** Whether the app's own check, with these dates saved, asks the server (and so puts up a new notice). */
    private boolean autoCheckAsks(String checkDate, String updateDate) throws InterruptedException {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        updateShared.edit().putString(UpdateShared.CHECK_DATE, checkDate).putString(UpdateShared.UPDATE_DATE, updateDate).commit();
        check(false);
        // A different latest dialog means the check asked the server and put up a fresh notice;
        // the same dialog means it stopped before asking.
        return before != ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theStartsCheckAsksOnceADayAndNotOnTheDayOfAnUpdate() throws Exception {
        assertEquals("版本更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // 86,400,000 ms is one day, so this is yesterday's date.
        String yesterday = DAY.format(new Date(System.currentTimeMillis() - 86400000L));
        // Having already checked today, or updated today, stops the ask; only when both dates are
        // in the past does the check go ahead.
        assertFalse(autoCheckAsks(DAY.format(new Date()), yesterday));
        assertFalse(autoCheckAsks(yesterday, DAY.format(new Date())));
        assertTrue(autoCheckAsks(yesterday, yesterday));
    }

    @Test
    public void theNoticesDownloadRecordsAndInstallsTheNewVersion() throws Exception {
        check(true);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本号：2.0\n文件大小：3KB\n更新日志：\n修复若干问题", shadowOf(notice).getMessage().toString());
        // Runs each AsyncTask's background work inline, so the download finishes during the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // onPostExecute is posted to the main looper; idling the looper runs the install step.
        shadowOf(Looper.getMainLooper()).idle();
        File saved = new File(UpdateConstants.apkSavepath + server.apkName);
        assertArrayEquals(Files.readAllBytes(server.apk.toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals("2.0", updateShared.getString(UpdateShared.APK_VERSION, ""));
        assertEquals(DAY.format(new Date()), updateShared.getString(UpdateShared.UPDATE_DATE, ""));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.fromFile(saved), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // With 2.0 now recorded, the same server answer no longer counts as new.
        check(true);
        assertEquals("当前版本是最新版。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserCheckToastsEachFailure() throws Exception {
        // A file name with ../ makes the update data fail, giving the same toast as an unreachable
        // server. The name is restored right away so later tests get a normal answer.
        server.apkName = "../x.apk";
        check(true);
        server.apkName = server.apk.getName();
        assertEquals("从服务器获取更新数据失败。", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // With the proxy on port 1 the request fails, as it would for an unreachable server.
        System.setProperty("http.proxyPort", "1");
        check(true);
        System.setProperty("http.proxyPort", String.valueOf(server.port));
        assertEquals("从服务器获取更新数据失败。", ShadowToast.getTextOfLatestToast());
        // With no active network the check reports that, not a fetch failure.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        check(true);
        assertEquals("网络连接不正常。", ShadowToast.getTextOfLatestToast());
    }
}
