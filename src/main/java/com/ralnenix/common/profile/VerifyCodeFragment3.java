/*
 * Screen for confirming a phone number or an email address with a verification code, set up from
 * the intent's isMail, phoneNum, mailNum and source extras. setupViews lays out an email notice
 * (email mode only), a code form that gains a login-password field for some sources, a framed
 * resend button and a confirm button, then starts an SmsCountdownTimer. sendVerifyCode posts to
 * the email or phone code endpoint, and the confirm button posts to addVerifyInfo. Each request
 * hands this fragment to VerifyCodeCallback or VerifyInfoCallback for its result.
 */
package com.ralnenix.common.profile;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.choice.InputView;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class VerifyCodeFragment3 extends BaseListFragment {

	boolean isMail;

	String phoneNum;

	String mailNum;
	
	int source;
	
	public final void sendVerifyCode() {

		// While sending is true the method returns at once, so repeated calls start only one
		// request until the flag is cleared again.
		if (sending) {
			return;
		}
		sending = true;

		String url;
		if (isMail) {
			url = "/tian/user/emailVerifyCode.action";
		} else {
			url = "/tian/user/phoneVerifyCode.action";
		}

		NetworkListLoader sender = new NetworkListLoader(getActivity(), url);
		sender.setCallback(new VerifyCodeCallback(this));
		showLoading();
		sender.execute();
	}

	InputView form;

	ContainerView codeBox;

	ImageButton resendButton;

	ImageButton confirmButton;

	@Override
	public final void onClick(View v) {
		// The base class handles every click first; a click on the confirm button then also starts
		// the addVerifyInfo request and shows the loading view.
		super.onClick(v);

		if (v == confirmButton.getView()) {
			NetworkListLoader loader = new NetworkListLoader(getActivity(),
					"/tian/user/addVerifyInfo.action");
			loader.setCallback(new VerifyInfoCallback(this));
			loader.execute();
			showLoading();
		}
	}

	boolean sending = false;

	SmsCountdownTimer timer;

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		// The extras are read before super.onCreate, so isMail, source and the addresses are
		// already set before any base-class setup runs.
		isMail = getActivity().getIntent().getBooleanExtra("isMail", false);
		phoneNum = getActivity().getIntent().getStringExtra("phoneNum");
		mailNum = getActivity().getIntent().getStringExtra("mailNum");
		// A missing source defaults to 0, which selects the single-field form.
		source = getActivity().getIntent().getIntExtra("source", 0);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	protected final void setupViews() {

		super.setupViews();

		if (isMail) {
			mainView.setText("邮箱验证");//YouXiangYanZheng
		} else {
			mainView.setText("手机验证");//ShouJiYanZheng
		}

		ContainerView topBox = new ContainerView(getActivity());
		topBox.setPosition(0, titleBarHeight, -1, 300);
		topBox.setBottomMargin(100);

		contentView.addChild((ListBindable) topBox);

		LabelView2 hint = new LabelView2(getActivity());
		hint.setPosition(100, 0, -1, -2);
		hint.setRightMargin(100);
		hint.setTextStyle(0, 50, AppUtils.getColor2(getActivity(),
				R.color.black));

		topBox.addChild(hint, 13);

		if (isMail) {
			hint
					.setText("验证邮件已发送到邮箱："
							+ mailNum + "\n验证后原来的账号与验证过的邮箱都可登录");
		} else {
			// In phone mode the notice box is hidden, so the form and the code box below take
			// their top offset from the title bar instead.
			topBox.setVisibility(View.GONE);
		}

		form = new InputView(getActivity());

		// In email mode the form sits right below the notice. In phone mode a title bar height of
		// 130 gives a top margin of 145.
		int topMargin = (isMail) ? 0 : (titleBarHeight + 15);

		form.setRightMargin(15);
		form.setBottomMargin(200);
		// these sources also ask for the login password
		if (source == 2 || source == 3 ||source ==7 || source == 16) {
			// A height of 260 fits two fields, twice the 130 of the single-field form. Each array
			// holds one entry per field, in label order.
			form.setPosition(15, topMargin, -1, 260);
			form
					.initFields(
							260,
							2,
							new String[] { "验证码", "登录密码" },
							new String[] { "请输入验证码", "请输入登录密码" },
							new int[] { 3,
									15 },
							new boolean[] { false, true },
							new boolean[] { true, true });
		} else {

			form.setPosition(15, topMargin, -1, 130);
			form.initFields(260, 1, new String[] { "验证码" }, new String[] { "请输入验证码" },
					new int[] { 3 },
					new boolean[] { false }, new boolean[] { true });
		}
		contentView.addChild(form, 0, RelativeLayout.BELOW,
				topBox.getId());

		codeBox = new ContainerView(getActivity());
		codeBox.setRightMargin(15);

		codeBox.setBackgroundColor(AppUtils.getColor2(getActivity(),
				R.color.black));

		// 8 is View.GONE, set above for phone mode. The code box then sits at titleBarHeight + 15,
		// level with the form, instead of below the notice.
		if (topBox.getVisibility() == 8) {
			codeBox.setPosition(0, titleBarHeight + 15, 300, 130);
			contentView.addChild(codeBox, RelativeLayout.ALIGN_PARENT_RIGHT);
		} else {
			codeBox.setPosition(0, 0, 300, 130);
			contentView.addChild(codeBox, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.BELOW,
					topBox.getId());
		}

		ContainerView buttonBorder = new ContainerView(getActivity());
		// A 296x126 white box centered in the 300x130 black codeBox leaves a black frame 2 units
		// wide on every side.
		buttonBorder.setSize(296, 126);
		buttonBorder.setBackgroundColor(AppUtils.getColor2(getActivity(),
				R.color.white));

		codeBox.addChild(buttonBorder, RelativeLayout.CENTER_IN_PARENT);

		resendButton = new ImageButton(getActivity());
		resendButton.setSize(-1, -1);
		resendButton.setTextStyle(Gravity.CENTER, 40, AppUtils.getColor2(
				getActivity(), R.color.black));
		// Resend clicks reach this fragment through ClickDelegate and do not use onClick here.
		resendButton.setOnClickListener(new ClickDelegate(this));
		buttonBorder.addChild(resendButton);

		confirmButton = new ImageButton(getActivity());
		confirmButton.setPosition(120, 200, -1, 130);
		confirmButton.setRightMargin(120);
		confirmButton.setBackgroundColor(-65536);
		confirmButton.setText("确定");
		confirmButton.setTextStyle(Gravity.CENTER, 50, AppUtils.getColor2(
				getActivity(), R.color.white));
		confirmButton.setOnClickListener(this);

		contentView.addChild(confirmButton, 0, RelativeLayout.BELOW,
				form.getId());

		// The timer holds this fragment and starts as soon as the views exist.
		timer = new SmsCountdownTimer(this);
		timer.start();
	}

}
