/*
 * Opens PolicyActivity with the intent extras other screens use. It checks the action-bar title,
 * the content with its link made clickable, and how up and back finish screens.
 */
package com.eltetia.businesstrip.policy.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    /** Opens the screen as another screen of the app does. */
    private static ActivityController<PolicyActivity> open(String key, String title) {
        // Taking the extra's key as a parameter lets a test leave POLICY.TITLE out by passing some
        // other key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolicyActivity.class).putExtra(key, title)
                .putExtra("POLICY.CONTENT", "详见 https://www.example.com/p");
        // setup takes the screen through create, start and resume until it is visible.
        return Robolectric.buildActivity(PolicyActivity.class, intent).setup();
    }

    @Test
    public void showsTheTitleInTheActionBarAndTheContentWithLinks() {
        PolicyActivity screen = open("POLICY.TITLE", "隐私政策").get();
        assertEquals("隐私政策", screen.getActionBar().getTitle());
        CharSequence text = screen.contentView.getText();
        assertEquals("详见 https://www.example.com/p", text.toString());
        // The address in the content becomes a URLSpan whose URL is the address alone.
        assertEquals("https://www.example.com/p", ((Spanned) text).getSpans(0, text.length(), URLSpan.class)[0].getURL());
    }

    @Test
    public void aMissingTitleIsEmpty() {
        assertEquals("", open("from", "settings").get().getActionBar().getTitle());
    }

    @Test
    public void upFinishesTheScreen() {
        PolicyActivity screen = open("POLICY.TITLE", "用户协议").get();
        // android.R.id.home is the item the up arrow sends.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backFinishesTheTopScreenThroughAppManager() {
        ActivityController<PolicyActivity> first = open("POLICY.TITLE", "用户协议");
        ActivityController<PolicyActivity> top = open("POLICY.TITLE", "隐私政策");
        // Back is handled by AppManager, which finishes the top of its stack, here the last screen
        // opened.
        top.get().onBackPressed();
        assertTrue(top.get().isFinishing());
        assertFalse(first.get().isFinishing());
        // Destroying top takes it off AppManager's stack and leaves first on top; otherwise the
        // next back would finish top again.
        top.pause().stop().destroy();
        first.get().onBackPressed();
        assertTrue(first.get().isFinishing());
    }
}
