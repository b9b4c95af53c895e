/*
 * Reports whether an active network is connected, and reads the installed version code and name
 * from this package's PackageInfo.
 */
package com.eltetia.businesstrip.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 功能： 网络状态与当前版本
 */
public class IntentUtils {

	public static boolean isConnect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// When there is no active network the info is null, which counts as not connected.
		return info != null && info.isConnected();
	}

	public static int getCurrentVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	public static String getCurrentVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0 ask only for the basic fields, and these include versionCode and
			// versionName.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);// 本应用的包总是已安装
		}
	}
}
