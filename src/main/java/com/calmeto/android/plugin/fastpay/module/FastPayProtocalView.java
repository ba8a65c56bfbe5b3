package com.calmeto.android.plugin.fastpay.module;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.android.biz.request.AppConfig;
import com.calmeto.android.biz.request.RequestManager;
import com.calmeto.android.common.helper.DialogTask;
import com.calmeto.android.common.helper.DrawableUtil;
import com.calmeto.android.common.helper.TaskResponseListener;
import com.calmeto.android.common.util.MessageUtil;
import com.calmeto.android.plugin.template.PageTemplateActivity;
import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.card.AgreementMessage;
import com.calmeto.android.request.card.AgreementResponse;

/**
 * 快捷支付用户协议视图: loads the agreement text from the gateway (AgreementMessage) and shows it;
 * back returns to the previous page.
 */
public class FastPayProtocalView extends PageTemplateActivity implements TaskResponseListener {

	private TextView mTvProtocal = null;

	@Override
	protected void initView() {
		setTitle(1, "用户协议");

		mTvProtocal = new TextView(this.mActivity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
		params.setMargins(getDip(10), getDip(10), getDip(10), getDip(10));
		mTvProtocal.setLayoutParams(params);
		mTvProtocal.setTextColor(Color.BLACK);
		mTvProtocal.setTextSize(DrawableUtil.getInstance().getAdjustedSize(mActivity, 10));
		this.addView(mTvProtocal);

		stopTask();
		mTask = new DialogTask(mActivity, createLoadingDialog()) {
			@Override
			protected Object runInBackground(Object... params) {
				return RequestManager.getInstance().request((String) params[1], (AgreementMessage) params[0], (String) params[2]);
			}

			@Override
			protected String formatResult(Object result) {
				if (result == null) {
					BaseResponse baseResponse = new BaseResponse();
					baseResponse.rCode = -1;
					baseResponse.errorMsg = "网络异常，请重试";
					result = baseResponse;
				}
				if (listener != null) {
					listener.onTaskResponseListener(result);
				}
				return null;
			}
		};
		mTask.setListener(this);
		mTask.execute(new AgreementMessage("", "1.1"), AppConfig.mobileBizUrl, getRandomKey());
	}

	@Override
	public void onTaskResponseListener(Object result) {
		BaseResponse response = (BaseResponse) result;
		if (response.rCode == 0 && response instanceof AgreementResponse) {
			mTvProtocal.setText(((AgreementResponse) response).xy);
		} else if (response.rCode == -10001 || response.rCode == -1) {
			showReTryDialog();
		} else {
			MessageUtil.showMessage(mActivity, response.errorMsg);
		}
	}
}
