/*
 * Streams the whole response for params[0] into the file at params[1] on a worker thread. Back on
 * the main thread it either installs the file or shows a failure toast. Any exception during the
 * copy yields false.
 */
package com.eltetia.businesstrip.update.network;

import android.os.AsyncTask;

import com.eltetia.businesstrip.utils.LogUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 下载apk：execute(下载地址, 存储路径)，成功后交给 DownloadInstall 安装
 */
public class DownloadAsyncTask extends AsyncTask<String, Void, Boolean> {
	private DownloadInstall install;

	public DownloadAsyncTask(DownloadInstall install) {
		this.install = install;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		File file = new File(params[1]);
		file.getParentFile().mkdirs();
		try (InputStream in = new URL(params[0]).openStream()) {
			// REPLACE_EXISTING lets a new download overwrite an older apk of the same name instead
			// of failing.
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		if (ok) {
			install.install();
		} else {
			LogUtils.Toast(install.mContext, "下载失败。");
		}
	}
}
