package com.ralnenix.karaoke.utils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a little-endian header: magic int, two length-prefixed strings, three longs and a string
 * map. Only the second string is kept; the rest is read to advance the stream.
 */
final class BinaryHeaderReader {

	  /**
	   * Magic number expected at the start of the header.
	   */
	  private static final int HEADER_MAGIC = 538051844;
	  
	  public String name;
	  
	  private BinaryHeaderReader() {
		  
	  }
	  
	  public static BinaryHeaderReader parse(InputStream in) throws IOException {
		  	 
		  BinaryHeaderReader reader = new BinaryHeaderReader();
	  
		    if (readInt(in) != HEADER_MAGIC) {
		      throw new IOException();
		    }
		    
		    readString(in);
		    reader.name = readString(in);
		    // An empty name is stored as null.
		    if (reader.name.equals("")) {
		    	reader.name = null;
		    }
		    
		    readLong(in);
		    readLong(in);
		    readLong(in);
		    readStringMap(in);
		    
		    return reader;
	    }

	  /**
	   * Reads and returns a single (unsigned) byte from the input stream.
	   *
	   * @throws EOFException if the stream has no more bytes.
	   */
	  private static int readByte(InputStream in) throws IOException {
	    int c = in.read();
	    if (c == -1) {
	      throw new EOFException();
	    }
	    return c;
	  }

	  /**
	   * Reads and returns 4-byte int from the input stream in little-endian
	   * order.
	   */
	  private static int readInt(InputStream in) throws IOException {
	    // Each byte is 0..255, so the last shift can set the sign bit and give a negative int.
	    return (readByte(in) << 0) | (readByte(in) << 8) | (readByte(in) << 16)
	        | (readByte(in) << 24);
	  }

	  /**
	   * Reads and returns 8-byte long from the input stream in
	   * little-endian order.
	   */
	  private static long readLong(InputStream in) throws IOException {
	    // Masking with 0xFFL widens to long first. An int shifted by 32 or more would wrap, since
	    // int shifts use only the low five bits.
	    return ((readByte(in) & 0xFFL) << 0) | ((readByte(in) & 0xFFL) << 8)
	        | ((readByte(in) & 0xFFL) << 16) | ((readByte(in) & 0xFFL) << 24)
	        | ((readByte(in) & 0xFFL) << 32) | ((readByte(in) & 0xFFL) << 40)
	        | ((readByte(in) & 0xFFL) << 48) | ((readByte(in) & 0xFFL) << 56);
	  }

	  /**
	   * Reads and returns a string from the input stream, which is preceded by (8-byte) length of the
	   * string.
	   */
	  private static String readString(InputStream in) throws IOException {

	    // The 8-byte length is narrowed to int before the read.
	    byte[] data = BitmapFileLoader.readExactly(in, (int) readLong(in));
	    return new String(data, "UTF-8");
	  }

	  private static Map readStringMap(InputStream in) throws IOException {
	    // The count is a 4-byte int, unlike string lengths. A zero count returns the immutable
	    // empty map, which works because the loop then adds nothing.
	    final int size = readInt(in);
	    Map result;
	    if (size == 0) {
	      result = Collections.emptyMap();
	    } else {
	      result = new HashMap(size);
	    }
	    for (int i = 0; i < size; i++) {
	      String key = readString(in).intern();
	      String value = readString(in).intern();
	      result.put(key, value);
	    }
	    return result;
	  }

}
