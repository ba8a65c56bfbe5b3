/*
 * Sends a plain text SMS through the default SmsManager and classifies an IMSI by its network
 * codes.
 */
package com.calmeto.android.common.helper;

import android.telephony.SmsManager;

/**
 * Sms短信发送
 */
public final class SmsUtil {
	private static SmsUtil instance = null;
	
	private SmsUtil(){
		
	}
	
	public static int getOperatorType(String imsi){
		int type = -1;
		
		// Needs at least five characters; e.g. "46001..." gives MCC "460", MNC "01" and type 1,
		// while any other MCC or an unlisted MNC returns -1.
		String MCC = imsi.substring(0,3);	//MCC移动国家代码
		String MNC = imsi.substring(3,5);	//MNC移动网络代码
		
		if(MCC.equals("460")){	//中国地区
			if (MNC.equals("00") || MNC.equals("02") || MNC.equals("07")) {
				type = 0;
			}
			
			if (MNC.equals("01") || MNC.equals("06")) {
		    	type = 1;
			}
			
			if (MNC.equals("03") || MNC.equals("05")) {
		    	type = 2;
			}
		}
		
		return type;
	}
	
	public static SmsUtil getInstance(){
		if(instance == null){
			instance = new SmsUtil();
		}
		return instance;
	}
	
	/**
	 * 发送短信
	 * @param number
	 * @param content void
	 */
	public static void sendSms(String number, String content){
		SmsManager manager = SmsManager.getDefault();
		// No service centre or sent/delivery intents are given, so no status comes back.
		manager.sendTextMessage(number, null, content, null, null);
	}
}
