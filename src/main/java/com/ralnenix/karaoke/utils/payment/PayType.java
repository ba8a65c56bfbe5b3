package com.ralnenix.karaoke.utils.payment;

/**
 * 支付类型
 * 
 */
public enum PayType {
	/** 支付宝 */
	ZHI_FU_BAO,
	/** 神州付 */
	SHEN_ZHOU_FU,
	/** 财付通 */
	CAI_FU_TONG,
	/** 微信支付 */
	WECHAT_PAY,
	/** 不支付 */
	NONE
}
