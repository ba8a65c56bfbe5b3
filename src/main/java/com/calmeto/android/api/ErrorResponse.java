package com.calmeto.android.api;

import com.calmeto.android.request.BaseResponse;

/**
 * Reply of DeviceRegisterProcessor; uid, model and isChecked are set only when rCode is 0.
 */
public final class ErrorResponse extends BaseResponse {
	/**
	 * 用户id，商户id
	 */
	public String uid = null;
	/** 设备令牌, saved by the pages to the private file "pp"; no parser fills it */
	public String pp = null;
	/**
	 * 本次请求产生的model
	 */
	public String model = null;
	/**
	 * 是否是老会员
	 */
	public boolean isChecked = false;

}
