/*
 * Shows a "busy" result page after a non-bank-card payment and lets the user either check the
 * result again or leave a phone number to be told later. The page has a message, a hint, a phone
 * field and a notify button, plus a footer button. The footer button sends a query request through
 * RecheckPollTask. The notify button sends a ConsultRequest with the typed number through
 * ConsultTask. Both tasks report to onTaskResponseListener, which sends the user to another
 * SingleScreen through the shared mBundle or shows a toast.
 */
package com.calmeto.android.plugin.nonbankcardpay.module;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.payment.api.ConsultRequest;
import com.calmeto.android.payment.api.NonBankCardErrorResponse;
import com.calmeto.android.payment.api.NonBankCardPayRequest;
import com.calmeto.android.payment.api.NonBankCardQueryRequest;
import com.calmeto.android.payment.api.NonBankCardQueryResponse;
import com.calmeto.android.biz.request.AppConfig;
import com.calmeto.android.biz.task2.ConsultTask;
import com.calmeto.android.biz.task2.RecheckPollTask;
import com.calmeto.android.common.activity.single.SingleScreen;
import com.calmeto.android.common.helper.DrawableUtil;
import com.calmeto.android.common.helper.LogUtil;
import com.calmeto.android.common.util.MessageUtil;
import com.calmeto.android.common.helper.TaskResponseListener;
import com.calmeto.android.plugin.template.PageTemplateActivity;

/**
 * 无银行卡支付结果页面繁忙
 */
public class NonBankPayResultBusyView extends PageTemplateActivity implements TaskResponseListener {

	private TextView mTvTrxResult = null;

	private TextView mTvWaitingInfo = null;

	private EditText mEtPhoneNo = null;

	private Button mBtnTellMeLater;

	private String balance;

	private String phoneNumber;

	private NonBankCardQueryRequest queryReq = null;
	private NonBankCardPayRequest payReq = null;
	private String type = null;

	@Override
	protected void addFooter() {
		addFootButton("\u7ee7 \u7eed \u7b49 \u5f85");
	}

	@Override
	public boolean back() {
		// A non-null origin other than "NonBankCardPayActivity" finishes back to the guider and
		// returns false; a null origin, or one equal to that name, returns true.
		if (mFrom != null && !mFrom.equals("NonBankCardPayActivity")) {
			finishToGuider();
			return false;
		}
		return true;
	}

	@Override
	protected void initData() {
		super.initData();
		// mRequestId and mCustomerNumber read here are later used to build both the query and the
		// consult requests; keys missing from the bundle leave the field null.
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
		// If the bundle has no entry under this key, payReq stays null, and that null is what the
		// 837, 842 and 843 branches put into mBundle.
		payReq = (NonBankCardPayRequest) mBundle.getSerializable("NonBankCardsPayReq");
		// This value is replaced on every footer click, so the one from the bundle only lasts
		// until the first recheck.
		queryReq = (NonBankCardQueryRequest) mBundle.getSerializable("NonBankCardsPayRusultReq");
		type = mBundle.getString("nonbankResult2");
		// Reads the same "yeepay_account" key as mYeepayAccount, so both hold the same string.
		phoneNumber = mBundle.getString("yeepay_account");
		balance = mBundle.getString("balance");
	}

	/**
	 * 如果需要从上一个页面获得数据,放到该方法里面
	 */
	private void initIntentData() {
	}

	@Override
	protected void initView() {
		setTitle(1, "\u652f\u4ed8\u7ed3\u679c");
		setHasScrollView(true);

		// One params object is shared by the message, the hint and the phone field, so all three
		// get the same 20dp side and 4dp vertical margins.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
		layoutParams.setMargins(getDip(20), getDip(4), getDip(20), getDip(4));

		//失败原因
		this.mTvTrxResult = new TextView(mActivity);
		this.mTvTrxResult.setLayoutParams(layoutParams);
		this.mTvTrxResult.setTextSize(DrawableUtil.getInstance().getAdjustedSize(mActivity, 16));
		this.mTvTrxResult.setText("抱歉，系统繁忙...");
		this.mTvTrxResult.setTextColor(Color.parseColor("#FF39B54A"));
		this.addView(this.mTvTrxResult);

		//提示信息
		this.mTvWaitingInfo = new TextView(mActivity);
		this.mTvWaitingInfo.setLayoutParams(layoutParams);
		this.mTvWaitingInfo.setTextSize(DrawableUtil.getInstance().getAdjustedSize(mActivity, 10));
		this.mTvWaitingInfo.setText("为了节省您的宝贵时间，建议留下您手机号，系统处理后立即短信通知您结果。");
		this.mTvWaitingInfo.setTextColor(Color.parseColor("#FF717171"));
		this.addView(this.mTvWaitingInfo);

		//手机号码输入框
		this.mEtPhoneNo = new EditText(mActivity);
		this.mEtPhoneNo.setLayoutParams(layoutParams);
		this.mEtPhoneNo.setTextSize(DrawableUtil.getInstance().getAdjustedSize(mActivity, 10));
		this.mEtPhoneNo.setHint("\u624b\u673a\u53f7\u7801");
		mEtPhoneNo.setSingleLine(true);
		mEtPhoneNo.setInputType(InputType.TYPE_CLASS_PHONE);
		this.addView(this.mEtPhoneNo);

		//稍后通知按钮
		mBtnTellMeLater = new Button(mActivity);
		// The button gets its own params so that it can have a fixed 45dp height while keeping the
		// same margins.
		LinearLayout.LayoutParams layoutParamsTellMeLater = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDip(45));
		layoutParamsTellMeLater.setMargins(getDip(20), getDip(4), getDip(20), getDip(4));

		mBtnTellMeLater.setLayoutParams(layoutParamsTellMeLater);
		mBtnTellMeLater.setTextSize(DrawableUtil.getInstance().getAdjustedSize(mActivity, 12));
		mBtnTellMeLater.setText("\u7a0d \u540e \u901a \u77e5");
		mBtnTellMeLater.setTextColor(Color.WHITE);
		// onViewClick tells this button apart from other views by reference equality.
		mBtnTellMeLater.setOnClickListener(this);
		mBtnTellMeLater.setBackgroundDrawable(DrawableUtil.getInstance().createStateDrawableFromImages(mActivity, "button_body_normal.9.png", "button_body_pressed.9.png", "button_body_pressed.9.png", "button_body_unable.9.png"));
		this.addView(mBtnTellMeLater);

	}

	@Override
	protected void onFootButtonClick(View fv) {
		// The query is rebuilt from mRequestId and mCustomerNumber, so a rebuilt request, not the
		// one from the bundle, is what gets forwarded in the 837 branch.
		queryReq = new NonBankCardQueryRequest("5004", "1.1", mRequestId, mCustomerNumber);
		RecheckPollTask recheckTask = new RecheckPollTask(mActivity, createLoadingDialog());
		recheckTask.setListener(this);
		recheckTask.execute(queryReq, AppConfig.mobileBizUrl, getRandomKey(), Boolean.valueOf(true));
	}

	@Override
	protected void onTitleButtonClick(View tb) {
	}

	@Override
	protected void onTitleImageViewClick(View tv) {
	}

	@Override
	protected void onViewClick(View v) {
		if (mBtnTellMeLater == v) {
			// Only emptiness is checked; any non-empty text, even spaces, is sent as the number.
			String strNo = mEtPhoneNo.getText().toString();
			if (TextUtils.isEmpty(strNo)) {
				// The loading dialog is closed before the toast, and focus goes back to the field
				// so the user can type.
				MessageUtil.dismissDialog();
				MessageUtil.showToast(mActivity, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
				mEtPhoneNo.requestFocus();
			} else {
				// The typed number travels with the same request id and customer number as the
				// payment query.
				ConsultRequest consultRequest = new ConsultRequest("5007", "1.1", strNo, mRequestId, mCustomerNumber);
				ConsultTask mTaskRecheck = new ConsultTask(mActivity, createLoadingDialog());
				mTaskRecheck.setListener(this);
				mTaskRecheck.execute(consultRequest, AppConfig.mobileBizUrl, getRandomKey(), Boolean.valueOf(true));
			}
		}
	}

	@Override
	public void onTaskResponseListener(Object o) {
		// The cast assumes every task result is a BaseResponse.
		BaseResponse baseResponse = (BaseResponse)o;
		Intent intent = new Intent();

		// Query responses are handled by rcode below; error responses and any other non-zero
		// rcode close the loading dialog and tell the user.
		if (baseResponse instanceof NonBankCardQueryResponse) {
			NonBankCardQueryResponse nonBankCardsPayRusultResponse = (NonBankCardQueryResponse) baseResponse;
			LogUtil.debug("rcode = " + nonBankCardsPayRusultResponse.rCode);
			// Codes 0, 837, 842 and 843 go on to another screen; 838 and any other code show
			// the response's error message.
			switch (baseResponse.rCode) {
				case 0:
					LogUtil.debug("rcode is 0 ");
					// On success the query response is stored for screen 16, which is also the
					// target of codes 842 and 843.
					mBundle.putSerializable("NonBankCardQueryResultResponse", nonBankCardsPayRusultResponse);
					mActivity.newScr(new SingleScreen(16, mBundle));
					break;
				case 837:
					// Code 837 opens screen 19 instead, with both requests and a "nonbankBusy"
					// marker under the key this page read its own type from.
					mBundle.putSerializable("NonBankCardPostInfoRequest", payReq);
					mBundle.putSerializable("NonBankCardQueryResultRequest", queryReq);
					mBundle.putString("nonbankResult2", "nonbankBusy");
					mActivity.newScr(new SingleScreen(19, mBundle));
					break;
				case 842:
					LogUtil.debug("rcode is 842 ");
					mBundle.putSerializable("NonBankCardPostInfoRequest", payReq);
					mBundle.putSerializable("NonBankCardQueryResultResponse", nonBankCardsPayRusultResponse);
					mActivity.newScr(new SingleScreen(16, mBundle));
					break;
				case 843:
					mBundle.putSerializable("NonBankCardPostInfoRequest", payReq);
					mBundle.putSerializable("NonBankCardQueryResultResponse", nonBankCardsPayRusultResponse);
					mActivity.newScr(new SingleScreen(16, mBundle));
					break;
				case 838:
				default:
					//错误码结果
					MessageUtil.dismissDialog();
					MessageUtil.showToast(mActivity, nonBankCardsPayRusultResponse.errorMsg);
					break;
			}
		} else if (baseResponse.rCode != 0 || baseResponse instanceof NonBankCardErrorResponse) {
			MessageUtil.dismissDialog();
			MessageUtil.showToast(mActivity, "抱歉，系统繁忙...");
		}
	}
}
