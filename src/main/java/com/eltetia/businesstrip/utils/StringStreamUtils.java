/*
 * Reads a stream to its end in 1 KB chunks and decodes the bytes with the platform default
 * charset, returning null if a read fails.
 */
package com.eltetia.businesstrip.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 功能： 字符、流之间转换
 * 
 */
public class StringStreamUtils {

	/**
	 * 将输入流转换成字符串。（通过网络http返回字符串流转换成字符串等）
	 * 
	 */
	public static String inputStreamToString(InputStream in) {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
			while ((len = in.read(buffer)) != -1) {
				bo.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return new String(bo.toByteArray());
	}

}
