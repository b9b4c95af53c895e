/*
 * Carries one new-version answer from the update server, from the download address to the change
 * log. Every field is set once by the constructor and only read afterwards. Nothing is checked, so
 * null values pass straight through to the getters.
 */
package com.eltetia.businesstrip.update.common;

/**
 * 服务器返回的新版本信息
 */
public class ApkInfo {
	private String downloadUrl;
	private String apkVersion;
	private String apkSize;
	private int apkCode;
	private String apkName;
	private String apkLog;

	public ApkInfo(String downloadUrl, String apkVersion, String apkSize, int apkCode, String apkName, String apkLog) {
		this.downloadUrl = downloadUrl;
		this.apkVersion = apkVersion;
		this.apkSize = apkSize;
		this.apkCode = apkCode;
		this.apkName = apkName;
		this.apkLog = apkLog;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getApkVersion() {
		return apkVersion;
	}

	public String getApkSize() {
		return apkSize;
	}

	public int getApkCode() {
		return apkCode;
	}

	public String getApkName() {
		return apkName;
	}

	public String getApkLog() {
		return apkLog;
	}
}
