/*
 * Thin wrappers: one writes a debug-level logcat line, the other shows a short toast, which needs
 * a thread with a Looper.
 */
package com.eltetia.businesstrip.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 功能： 日志与提示
 */
public class LogUtils {

	public static void Log(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void Toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
