/*
 * Reads and writes whole text files in the app's private storage, turning every failure into null
 * or false.
 */
package com.calmeto.android.common.helper;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 应用私有文件读写工具类
 *
 */
public final class PrefUtil {
	private static final PrefUtil instance = new PrefUtil();
	
	private PrefUtil(){}

	public static PrefUtil getInstance(){
		return instance;
	}
	
	/**
	 * 读取特定文件
	 * @param c
	 * @param fileName
	 * @return
	 */
	public static String readFile(Context c, String fileName){
		String content = null;
		try{
				FileInputStream is = c.openFileInput(fileName);
				// The buffer is sized from available() and filled by one read; a missing file or
				// any other exception returns null.
				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				is.close();
				content = new String(buffer);
		}catch (Exception e)
		{
		}
		return content;
			
	}
		
	/**
	 * 往特定文件写入内容
	 * @param c
	 * @param fileName 
	 * @param content
	 * @return
	 */
	public static boolean writeFile(Context c, String fileName, String content){
			try{
				// MODE_PRIVATE replaces any existing content; both methods use the default
				// charset, so content round-trips.
				FileOutputStream os = c.openFileOutput(fileName,  Context.MODE_PRIVATE);
				 os.write(content.getBytes());
				 os.flush();
				 os.close();
				 return true;
			}catch (Exception e)
			{
				
			}
		return false;
	}
}
