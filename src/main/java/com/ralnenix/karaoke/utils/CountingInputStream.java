/*
 * Input stream wrapper that adds up the bytes actually delivered by both read methods.
 */
package com.ralnenix.karaoke.utils;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class CountingInputStream extends FilterInputStream {
	  
	 
	  /**
	   * End of stream (-1) adds nothing, skip is not counted, and the field is a plain
	   * unsynchronized int.
	   */
	  public int count = 0;
	  
	  CountingInputStream(InputStream in) {
	    super(in);
	  }

	  @Override
	  public final int read() throws IOException {
	    int result = super.read();

	    if (result != -1) {
	      count += 1;
	    }

	    return result;
	  }

	  @Override
	  public final int read(byte[] b, int off, int len) throws IOException {
	    int amt = super.read(b, off, len);

	    if (amt != -1) {
	      count += amt;
	    }

	    return amt;
	  }

}
