package com.ralnenix.karaoke.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapFileLoader {

	/**
	 * Returns null on any failure: missing file, wrong magic, short read or undecodable data.
	 */
	public static Bitmap loadBitmap(String filePath) {
		
		Bitmap bitmap = null;
			
		File file = new File(filePath);
		BitmapFactory.Options option = new BitmapFactory.Options();
		

		
		try {
			
			CountingInputStream cin = new CountingInputStream(new FileInputStream(file));
			
			// Skip the header; the image data follows it
			BinaryHeaderReader.parse(cin);
			// The image runs from the header's end to the file's end, so its length is file size
			// minus bytes the header read.
			int len = (int) (file.length() - cin.count);
			byte[] imageBytes = readExactly(cin, len);
			
			option.inPreferredConfig = Bitmap.Config.RGB_565;
			
			bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, option);
		}
		 catch (Exception e) {

		}
	
		return bitmap;
	}
	
	/**
	 * Loops because read may return fewer bytes than asked. End of stream before length bytes
	 * throws IOException.
	 */
	static byte[] readExactly(InputStream in, int length) throws IOException {
	
	    byte[] buffer = new byte[length];
	   	    
	    int total;
	    for (total = 0; total < length;) {
	      int count = in.read(buffer, total, length - total);
	      if (count == -1) {
	        break;
	      }
	      total += count;
	    }
	    if (total != length) {
	      throw new IOException("Expected " + length + " bytes, read " + total + " bytes");
	    }
	    
	    return buffer;
	  }

}
