/*
 * Shows the outcome of a member payment as a column of text rows on a template page. initData
 * copies the account, result, request id, amount and balance strings out of the page bundle, and
 * initView reads those fields to build and add the rows in order, so it relies on initData having
 * run first. Both the footer button and back navigation leave through finishToGuider. Task
 * responses with a nonzero code show their error message.
 */
package com.calmeto.android.plugin.nonbankcardpay.module;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.common.helper.DrawableUtil;
import com.calmeto.android.common.helper.LogUtil;
import com.calmeto.android.common.util.MessageUtil;
import com.calmeto.android.common.helper.TaskResponseListener;
import com.calmeto.android.plugin.template.PageTemplateActivity;

/**
 * 会员支付结果视图
 */
public class MemberPayResultView extends PageTemplateActivity implements
		TaskResponseListener {
	/**
	 * 结果提示
	 */
	private TextView mTvResultNote = null;
	/**
	 * 支付流水提示
	 */
	private TextView mTvRequestId = null;
	/**
	 * 易宝账号
	 */
	private TextView mTvYeepayAccount = null;
	/**
	 * 余额提示
	 */
	private TextView mTvBalance = null;
	/**
	 * 易宝账户
	 */
	private String mYeepayAccount = null;
	/**
	 * 支付结果
	 */
	private String mPayResult = null;
	/**
	 * 支付流水
	 */
	private String mRequestId = null;
	/**
	 * 支付金额
	 */
	private String mPayAmount = null;
	/**
	 * 余额
	 */
	private String mBalance = null;

	@Override
	protected void onFootButtonClick(View v) {
		// The single footer button added in addFooter lands here and closes the result page back
		// to the guider.
		finishToGuider();
	}

	@Override
	protected void addFooter() {
		this.addFootButton("完 成");
	}

	@Override
	protected void onViewClick(View v) {

	}

	@Override
	protected void onTitleImageViewClick(View v) {
	}

	@Override
	protected void onTitleButtonClick(View v) {
	}

    @Override
    public boolean back() {
        // Back behaves like the footer button, so the user cannot step back into the payment flow.
        finishToGuider();
        return false;
    }

    @Override
	protected void initData() {
		super.initData();
		// Bundle.getString gives null for a missing key, so any absent value stays null.
		mYeepayAccount = this.mBundle.getString("yeepay_account");
		mPayResult = this.mBundle.getString("payResult");
		mRequestId = this.mBundle.getString("requestId");
		mPayAmount = this.mBundle.getString("amount");
		mBalance = this.mBundle.getString("balance");
	}

	@Override
	protected void initView() {
		setTitle(1, "支付结果");
		
		LogUtil.debug("member pay succeed");
		// The account row is added only when an account was passed, and it then sits above the
		// result row.
		if (!TextUtils.isEmpty(mYeepayAccount)) {
			mTvYeepayAccount = new TextView(this.mActivity);
			// A new params object is built from LL_FW so the margins set below change only this
			// row, not the shared template params.
			LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
			tvLayoutParams.setMargins(getDip(20), getDip(8), getDip(20), 0);
			mTvYeepayAccount.setLayoutParams(tvLayoutParams);
			mTvYeepayAccount.setTextColor(Color.BLACK);
			mTvYeepayAccount.setTextSize(DrawableUtil.getInstance().getAdjustedSize(mActivity, 10));
			mTvYeepayAccount.setText("易宝账号：" + mYeepayAccount);

			this.addView(mTvYeepayAccount);
		}

		mTvResultNote = new TextView(this.mActivity);
		LinearLayout.LayoutParams tvLayoutParam = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
		tvLayoutParam.setMargins(getDip(20), getDip(8), getDip(20), 0);
		mTvResultNote.setLayoutParams(tvLayoutParam);
		mTvResultNote.setTextColor(Color.BLACK);
		// The result row uses getFontSize(16) while the other rows use the adjusted size 10, which
		// makes it the most prominent line.
		mTvResultNote.setTextSize(getFontSize(16));
		// Only the exact string paySuccess counts as success; any other value shows the failure
		// text.
		if (mPayResult.equals("paySuccess")) {
			// Colours pair with the content parts by index: the label and unit are black and the
			// amount is green, so an amount of 12.50 renders as 成功付款：12.50 元 with only 12.50 in
			// green.
			int color[] = { Color.rgb(0, 0, 0), Color.rgb(77, 183, 83),
					Color.rgb(0, 0, 0) };
			String content[] = new String[] { "成功付款：", mPayAmount, " 元" };
			CharSequence partSorted = DrawableUtil.getInstance()
					.buildColoredText(color, content);
			mTvResultNote.setText(partSorted);
		} else {
			mTvResultNote.setText("付款失败！");
		}

		this.addView(mTvResultNote);

		mTvBalance = new TextView(this.mActivity);
		LinearLayout.LayoutParams tvLayoutBalance = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
		// The balance and order rows use a 16 dip top margin, against 8 dip for the rows above, to
		// set them apart from the result.
		tvLayoutBalance.setMargins(getDip(20), getDip(16), getDip(20), 0);
		mTvBalance.setLayoutParams(tvLayoutBalance);
		mTvBalance.setTextColor(Color.BLACK);
		mTvBalance.setText("账户余额：" + mBalance);
		mTvBalance.setTextSize(DrawableUtil.getInstance().getAdjustedSize(mActivity, 10));
		this.addView(mTvBalance);

		mTvRequestId = new TextView(this.mActivity);
		LinearLayout.LayoutParams tvLayoutParamRequest = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
		tvLayoutParamRequest.setMargins(getDip(20), getDip(16), getDip(20), 0);
		mTvRequestId.setLayoutParams(tvLayoutParamRequest);
		mTvRequestId.setTextColor(Color.BLACK);
		mTvRequestId.setText("订单号：" + mRequestId);
		mTvRequestId.setTextSize(DrawableUtil.getInstance().getAdjustedSize(mActivity, 10));
		this.addView(mTvRequestId);

	}

	@Override
	public void onTaskResponseListener(Object obj) {
		// The cast assumes every task result delivered here is a BaseResponse.
		BaseResponse baseResponse = (BaseResponse) obj;
		// An rCode of 0 is treated as success and needs no action here.
		if (baseResponse.rCode != 0) {
			MessageUtil.getInstance();
			MessageUtil.showMessage(mActivity, baseResponse.errorMsg);// 显示返回错误信息
			if (baseResponse.rCode != -10001) {
				int code = baseResponse.rCode;
			}
		}
	}

}
