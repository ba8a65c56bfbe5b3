/*
 * Shared reply fields; every parser sets rCode, while errorMsg starts empty and verified starts
 * false.
 */
package com.calmeto.android.request;

public class BaseResponse {

	public int rCode;
	public String time;
	public int count;
	public boolean verified = false;
	public String errorMsg = "";
	public int stage;

}
