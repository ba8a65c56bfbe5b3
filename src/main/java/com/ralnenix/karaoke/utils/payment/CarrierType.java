/*
 * Card carrier options; code goes out as cardTypeCombine, NONE is -1.
 */
package com.ralnenix.karaoke.utils.payment;

public enum CarrierType {
	
	YI_DONG(0), LIAN_TONG(1), DIAN_XING(2),NONE(-1);
	
	int code;
	CarrierType(int value){
		this.code=value;
	}
}
