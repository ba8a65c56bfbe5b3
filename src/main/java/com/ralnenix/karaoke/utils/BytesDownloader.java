/*
 * Downloads a URL with HTTP GET and returns the whole body as bytes; downloadBytes checks the
 * status and readAllBytes drains the stream in 8 KB chunks. Null comes back for any non-200
 * status, exception or read error.
 */
package com.ralnenix.karaoke.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 通过 HTTP GET 下载数据，返回字节数组
 */
public final class BytesDownloader {

	/**
	 * Read errors return null, so a partial body is never passed off as a complete one.
	 */
	private static byte[] readAllBytes(InputStream in) {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		BufferedInputStream bi = new BufferedInputStream(in);
		byte[] buffer = new byte[8192];
		try {
			while (true) {
				int readCount = -1;
				try {
					readCount = bi.read(buffer);
				} catch (IOException e1) {
					e1.printStackTrace();
					return null;
				}
				if (readCount == -1) {
					break;
				}
				try {
					bo.write(buffer, 0, readCount);
					bo.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} finally {
			try {
				// Closing bi also closes the stream passed in.
				bo.close();
				bi.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// ByteArrayOutputStream ignores close, so the bytes are still available here.
		return bo.toByteArray();

	}

	public static byte[] downloadBytes(String filename) {
		BufferedInputStream bi = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(filename)
					.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			// Any other code, 204 included, returns null before the body is read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			bi = new BufferedInputStream(conn.getInputStream());
			return readAllBytes(bi);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			if (bi != null) {
				try {
					bi.close();
					bi = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
