/*
 * Reads a URL's body as text in one blocking call, so callers must run it off the main thread.
 */
package com.eltetia.businesstrip.utils;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

/**
 * 功能： http 请求
 */
public class HttpRequestUtils {

	/**
	 * GET 请求 url（params 为查询串，可为 null），返回响应内容；失败时返回 null。
	 */
	public static String getSourceResult(String url, String params, Context context) {
		try {
			// The query is appended without encoding, so params must already be URL-encoded.
			if (params != null)
				url += "?" + params;
			try (InputStream in = new URL(url).openStream()) {
				return StringStreamUtils.inputStreamToString(in);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
