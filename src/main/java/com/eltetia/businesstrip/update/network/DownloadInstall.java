/*
 * Runs after a successful download. It saves the version name, the version code and today's date
 * in the update preferences, then hands the saved file to the system package installer.
 */
package com.eltetia.businesstrip.update.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eltetia.businesstrip.update.network.DownloadManager.UpdateShared;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下载完成后：记录已下载的版本，打开系统安装界面
 */
public class DownloadInstall {
	Context mContext;
	private String savePath;
	private String apkVersion;
	private int apkCode;

	public DownloadInstall(Context context, String savePath, String apkVersion, int apkCode) {
		mContext = context;
		this.savePath = savePath;
		this.apkVersion = apkVersion;
		this.apkCode = apkCode;
	}

	public void install() {
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// commit writes synchronously, so the record is stored before the installer opens.
		mContext.getSharedPreferences(UpdateShared.SETTING_UPDATE_APK_INFO, Context.MODE_PRIVATE).edit()
				.putString(UpdateShared.APK_VERSION, apkVersion).putInt(UpdateShared.APK_VERCODE, apkCode)
				.putString(UpdateShared.UPDATE_DATE, date).commit();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(savePath)), "application/vnd.android.package-archive");
		// The context may be the Application, as it is for the app's own check, and starting an
		// activity from a non-Activity context requires NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
