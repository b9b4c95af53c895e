package com.eltetia.businesstrip.policy.activity;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the app's open activities, the newest on top.
 */
public class AppManager {
    private static final Stack<Activity> activities = new Stack<>();

    public static void addActivity(Activity activity) {
        activities.push(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The back key: finishes the top activity.
     */
    public static void handleBack() {
        if (!activities.isEmpty())
            activities.peek().finish();
    }
}
