/*
 * Runs the app under Robolectric as a demonstration that prints instead of asserting. A local
 * server answers the update check, and the policy screen is filled from the title and content
 * system properties.
 */
package com.eltetia.businesstrip;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.eltetia.businesstrip.policy.activity.PolicyActivity;
import com.eltetia.businesstrip.update.network.DownloadManagerTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import updateserver.UpdateServer;

/** The start (README): the app in Robolectric, the update-server stand-in serving version 1.1, the policy screen opened. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @BeforeClass
    public static void startUpdateServer() throws Exception {
        // Serves target/resources.ap_ as the apk, with version code 2 and a change log.
        UpdateServer server = new UpdateServer(new File("target/resources.ap_"), "1.1", 2, "修复若干问题");
        // Pointing Java's HTTP proxy at the local server sends the app's update requests there
        // without changing its URLs.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port));
        // Sends Robolectric's logcat output to standard out.
        ShadowLog.stream = System.out;
    }

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolicyActivity.class)
                .putExtra("POLICY.TITLE", System.getProperty("title")).putExtra("POLICY.CONTENT", System.getProperty("content"));
        PolicyActivity screen = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
        // Waits for the update check started with the app, so any notice it shows exists before
        // the prints below.
        DownloadManagerTest.awaitChecks();
        System.out.println("== " + screen.getActionBar().getTitle() + " ==\n" + screen.contentView.getText());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null)
            System.out.println("== " + shadowOf(dialog).getTitle() + " ==\n" + shadowOf(dialog).getMessage());
    }
}
