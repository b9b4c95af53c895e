/*
 * Holds where downloaded apks are saved: the shared public Downloads folder, worked out once when
 * the class loads.
 */
package com.eltetia.businesstrip.update.common;

import android.os.Environment;

import java.io.File;

public class UpdateConstants {
	// 下载的apk存放目录（以分隔符结尾）
	public static String apkSavepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator;
}
