package com.calmeto.android.plugin.fastpay.module;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.android.common.helper.DrawableUtil;
import com.calmeto.android.plugin.template.PageTemplateActivity;

/**
 * 快捷支付结果视图: shows the outcome the previous page put into the bundle ("payResult",
 * "amount", "requestId", "errMsg"); finishing or going back returns it to GuiderActivity.
 */
public class FastPayPayResultView extends PageTemplateActivity {
	/**
	 * 支付结果
	 */
	private String mPayResult = null;
	/**
	 * 支付金额
	 */
	private String mPayAmount = null;
	/**
	 * 失败原因
	 */
	private String mErrMsg = null;

	@Override
	protected void onFootButtonClick(View v) {
		finishToGuider();
	}

	@Override
	protected void addFooter() {
		this.addFootButton("完 成");
	}

	@Override
	public boolean back() {
		finishToGuider();
		return false;
	}

	@Override
	protected void initData() {
		super.initData();
		mPayResult = this.mBundle.getString("payResult");
		mRequestId = this.mBundle.getString("requestId");
		mPayAmount = this.mBundle.getString("amount");
		mErrMsg = this.mBundle.getString("errMsg");
	}

	@Override
	protected void initView() {
		setTitle(1, "支付结果");

		TextView tvResultNote = createTextView(8);
		tvResultNote.setTextSize(getFontSize(16));
		if ("paySuccess".equals(mPayResult)) {
			int color[] = { Color.rgb(0, 0, 0), Color.rgb(77, 183, 83), Color.rgb(0, 0, 0) };
			String content[] = new String[] { "成功付款：", mPayAmount, " 元" };
			tvResultNote.setText(DrawableUtil.getInstance().buildColoredText(color, content));
		} else {
			tvResultNote.setText("付款失败！");
		}
		this.addView(tvResultNote);

		if (!"paySuccess".equals(mPayResult) && mErrMsg != null && mErrMsg.length() > 0) {
			TextView tvErrMsg = createTextView(16);
			tvErrMsg.setText(mErrMsg);
			this.addView(tvErrMsg);
		}

		TextView tvRequestId = createTextView(16);
		tvRequestId.setText("订单号：" + mRequestId);
		this.addView(tvRequestId);
	}

	private TextView createTextView(int topMargin) {
		TextView textView = new TextView(this.mActivity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
		params.setMargins(getDip(20), getDip(topMargin), getDip(20), 0);
		textView.setLayoutParams(params);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(DrawableUtil.getInstance().getAdjustedSize(mActivity, 10));
		return textView;
	}
}
