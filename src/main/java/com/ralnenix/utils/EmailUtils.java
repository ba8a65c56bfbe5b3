/*
 * Builds an ACTION_SEND intent with one recipient, a subject, body text and an attachment URI
 * parsed from the given path, then opens the system chooser so the user picks the mail client that
 * sends it. The MIME helper maps a few file suffixes to content types.
 */
package com.ralnenix.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 邮件发送
 * 
 */
public class EmailUtils {

	/**
	 * 调用邮件客户端发送带附件的邮件
	 * 
	 * @param filePath 附件路径
	 */
	public static void sendEmail(Context context, String emailReciver,
			String emailSubject, String emailBody, String filePath) {
		Intent returnIt = new Intent(Intent.ACTION_SEND);
		// EXTRA_EMAIL takes a String array, so the single recipient is wrapped in a one-element
		// array.
		returnIt.putExtra(Intent.EXTRA_EMAIL, new String[] { emailReciver });
		returnIt.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
		returnIt.putExtra(Intent.EXTRA_TEXT, emailBody);
		Uri uri = Uri.parse(filePath);
		returnIt.putExtra(Intent.EXTRA_STREAM, uri);
		returnIt.setType(getFileType(filePath));
		returnIt.setType("message/rfc822");
		context.startActivity(Intent.createChooser(returnIt, "请选择邮件客户端"));
	}

	/**
	 * 根据文件后缀名获得对应的MIME类型。
	 * 
	 * @param filePath
	 */
	private static String getFileType(String filePath) {
		// Matches the name's suffix case-sensitively, testing .gz, .txt and .mp3 in that order;
		// anything else, such as "song.MP3" or a name with no extension, falls back to
		// application/octet-stream.
		String type = "";
		File file = new File(filePath);
		if (file.getName().endsWith(".gz")) {
			type = "application/x-gzip";
		} else if (file.getName().endsWith(".txt")) {
			type = "text/plain";
		} else if (file.getName().endsWith(".mp3")) {
			type = "audio/MP3";
		} else {
			type = "application/octet-stream";
		}
		return type;
	}
}
