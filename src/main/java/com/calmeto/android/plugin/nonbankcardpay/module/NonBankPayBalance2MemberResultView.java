/*
 * Shows the result of a balance top-up: a success heading, the account and the balance, with a
 * footer button that calls finishToGuider, as back() does. initData copies the order fields, two
 * serialized request objects, a result type and the balance out of the bundle. initView calls
 * initData again before building the three text views, so those views see freshly read values.
 * onTaskResponseListener receives task responses as BaseResponse objects.
 */
package com.calmeto.android.plugin.nonbankcardpay.module;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.payment.api.NonBankCardPayRequest;
import com.calmeto.android.payment.api.NonBankCardQueryRequest;
import com.calmeto.android.common.helper.DrawableUtil;
import com.calmeto.android.common.helper.LogUtil;
import com.calmeto.android.common.helper.TaskResponseListener;
import com.calmeto.android.plugin.template.PageTemplateActivity;

/**
 * 余额充值会员账户支付结果界面
 *
 */
public class NonBankPayBalance2MemberResultView extends PageTemplateActivity implements TaskResponseListener {
	
	private TextView mTvTrxResult = null;
	private TextView mTvAccount = null;
	private TextView mTvBalance = null;
	
	/**
	 * Both are read from the bundle as serialized objects under "NonBankCardsPayReq" and
	 * "NonBankCardsPayRusultReq". A missing key gives null, and an object of another type throws
	 * ClassCastException.
	 */
	private NonBankCardQueryRequest queryReq = null;
	private NonBankCardPayRequest payReq = null;
	
	private String type = null;
	
	private String phoneNumber;
	private String balance;
	
	@Override
	protected void initData() {
		super.initData();
		
		mYeepayAccount = mBundle.getString("yeepay_account");
		mCustomerNumber = mBundle.getString("customerNumber");
		mProductDesc = mBundle.getString("productDesc");
		mProductName = mBundle.getString("productName");
		mRequestId = mBundle.getString("requestId");
		mAmount = mBundle.getString("amount");
		mAppId = mBundle.getString("appId");
		mTime = mBundle.getString("time");
		mHmac = mBundle.getString("hmac");
		mFrom = mBundle.getString("from");
		payReq = (NonBankCardPayRequest) mBundle.getSerializable("NonBankCardsPayReq");
		queryReq = (NonBankCardQueryRequest) mBundle.getSerializable("NonBankCardsPayRusultReq");
		
		type = mBundle.getString("nonbankResult2");
		
		// phoneNumber reads the same "yeepay_account" key as mYeepayAccount.
		phoneNumber = mBundle.getString("yeepay_account");
		balance = mBundle.getString("balance");
		LogUtil.debug("NonBankPayRechargeResultView - phoneNumber:  " + phoneNumber);
		LogUtil.debug("NonBankPayRechargeResultView - balance:  " + balance);
	}

	private void initIntentData() {

	}

	@Override
	protected void initView() {
		setHasScrollView(true);		//设置有滚动视图
		
		setTitle(1, "充值结果");
		
		// initData runs again here, so every field is re-read from mBundle before the views use
		// it.
		initData();
		
		// One LayoutParams instance, with 20 dp side margins, is shared by all three text views.
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
		lps.setMargins(getDip(20), getDip(20), 
				getDip(20), getDip(4));
		
		mTvTrxResult = new TextView(mActivity);
		mTvTrxResult.setLayoutParams(lps);
		// The heading is always the success text; neither type nor any response code is consulted.
		mTvTrxResult.setText("充值成功！");
		mTvTrxResult.setTextColor(Color.parseColor("#19820e"));
		mTvTrxResult.getPaint().setFakeBoldText(true);
		mTvTrxResult.setTextSize(getFontSize(25));
		addView(mTvTrxResult);
		
		mTvAccount = new TextView(mActivity);
		mTvAccount.setLayoutParams(lps);
		mTvAccount.setTextSize(getFontSize(14));
		// Colors and strings pair by index: a grey label, then the account in green.
		int [] colorsList2 = new int []{
			Color.parseColor("#5a5a5a"),
			Color.rgb(77, 183, 83),
		};
		String [] strList2 = new String[]{"示例支付账户：", mYeepayAccount};
		mTvAccount.setText(DrawableUtil.getInstance().buildColoredText(colorsList2, strList2));
		addView(mTvAccount);
		
		mTvBalance = new TextView(mActivity);
		mTvBalance.setLayoutParams(lps);
		mTvBalance.setTextSize(getFontSize(14));
		// A grey label, then the balance and unit in green.
		int [] colorsList3 = new int []{
				Color.parseColor("#5a5a5a"),
				Color.rgb(77, 183, 83),
				Color.rgb(77, 183, 83),
		};
		String [] strList3 = new String[]{"账户余额：", balance, " 元"};
		mTvBalance.setText(DrawableUtil.getInstance().buildColoredText(colorsList3, strList3));
		addView(mTvBalance);
	}

	@Override
	protected void addFooter() {
		// A single footer button, whose click reaches onFootButtonClick.
		addFootButton("完 成");
	}

	@Override
	protected void onFootButtonClick(View view) {
		finishToGuider();
	}

	@Override
	protected void onTitleButtonClick(View view) {
		
	}

	@Override
	protected void onTitleImageViewClick(View view) {
		
	}

	@Override
	public void onTaskResponseListener(Object obj) {
		// The cast throws ClassCastException if obj is not a BaseResponse. Only codes other than 0
		// and -10001 enter the branch.
		BaseResponse res = (BaseResponse) obj;
		Intent intent = new Intent();
		if (res.rCode != 0 && res.rCode != -10001) {
			int code = res.rCode;
		}
	}

	@Override
	protected void onViewClick(View v) {
		
	}

	@Override
	public boolean back() {
		// Back ends the flow the same way the footer button does, and returns false.
		finishToGuider();
		return false;
	}
}
