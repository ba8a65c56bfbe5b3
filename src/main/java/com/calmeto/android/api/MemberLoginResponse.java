package com.calmeto.android.api;

import com.calmeto.android.request.BaseResponse;

/**
 * Filled by DeviceCheckProcessor; fields other than errorMsg are set only when rCode is 0.
 */
public final class MemberLoginResponse extends BaseResponse {
	/**
	 * 是否是未注册会员
	 */
	public boolean isMember = false;
	/**
	 * 是否是已注册会员
	 */
	public boolean isChecked = false;
	/**
	 * 是否用交易密码
	 */
	public boolean needPsd = false;
	/**
	 * 会员手机号
	 */
	public String phoneNo = null;
	/**
	 * 本次请求产生的model
	 */
	public String model = null;
	/**
	 * 用户id，商户id
	 */
	public String uid = null;
	/** 设备令牌, saved by the pages to the private file "pp"; no parser fills it */
	public String pp = null;
}
