package com.calmeto.android.common.helper;

/**
 * Base64编码
 */
abstract class Base64Coder {
	
	/**
	 * 编解码输出的字节
	 */
	public byte[] bytes;
	
	/**
	 * 字节大小
	 */
	public int size;
}
