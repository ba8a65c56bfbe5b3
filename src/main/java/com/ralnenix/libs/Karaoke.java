/*
 * Static JNI entry points from the Audiocnkaraoke library, loaded once when the class is
 * initialized.
 */
package com.ralnenix.libs;

import android.content.Context;

public class Karaoke {

	public native static String getKaraoke(String path, int dd, int c, int dds);

	public native static int isCheck(Context cxt);

	public native static void init(Context cxt, int x, int y);

	static {
		System.loadLibrary("Audiocnkaraoke");
	}
}
