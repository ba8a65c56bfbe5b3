/*
 * Builds the phone registration form in setupViews: a hint label, a phone input limited to 11
 * digits, a SubmitButton whose checked state is required, a send-code button and a link to mail
 * registration. Tapping send-code runs requestVerifyCode. That method validates the checked state
 * and the number, then posts the number through a NetworkListLoader with a PhoneVerifyCallback.
 * The callback reads loadingDialog back from this fragment, so setupViews must have run before any
 * request is made.
 */
package com.ralnenix.common.profile;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.choice.InputListener;
import com.ralnenix.common.ui.choice.InputView;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.common.widget.SubmitButton;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class PhoneRegisterFragment extends BaseListFragment implements
		InputListener {
	InputView phoneInput;
	SubmitButton tipView;
	LabelView2 mailRegisterButton;
	NetworkListLoader verifyRequest;
	LoadingDialog loadingDialog;
	String phoneNum;
	LabelView2 tipText;

	/**
	 * The typed number is stored in phoneNum before validation, so the field holds the last input
	 * even when it is rejected. The checks run in order: first the checked state of tipView, then
	 * an empty number, then a length other than 11. Only input that passes all three starts the
	 * request; for example, "1380013" fails the length check and shows the format message.
	 */
	public final void requestVerifyCode() {
		phoneNum = phoneInput.getText(0);
		if (!tipView.isChecked()) {
			AppUtils.showToastRes(getActivity(), R.string.wo_qqryydtlkgsyxy);
		} else if (TextUtils.isEmpty(phoneNum)) {
			AppUtils.showToast(getActivity(), "请输入手机号码");
		} else if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
			AppUtils.showToast(getActivity(), "手机号码格式不正确，请检查后重新输入");
		} else {
			// The callback gets the number as captured here, so later edits to the field do not
			// change what it sends. The dialog is shown before execute, so PhoneVerifyCallback has
			// an open dialog to dismiss.
			String digistr = phoneNum;
			verifyRequest = new NetworkListLoader(getActivity(),
					"/tian/user/phoneVerifyCode.action");
			verifyRequest.setListener(new PhoneVerifyCallback(this, digistr));
			loadingDialog.show();
			verifyRequest.execute();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView.setTitle("");
	}

	@Override
	protected final void setupViews() {
		super.setupViews();
		// A touch-down anywhere on the content hides the keyboard.
		contentView.setTouchListener(new HideKeyboardTouchListener2(this));
		tipText = new LabelView2(getActivity());
		tipText.setLayout(100, titleBarHeight + 30, -1, -2);
		tipText.setText("目前只支持国内手机号码注册，国际及港、澳、台用户可使用\"通过邮箱注册\"进行注册");
		tipText.setViewId(100);
		tipText.setTextStyle(0, 50,
				AppUtils.getColor(getActivity(), R.color.font_color_4b4b4b));
		tipText.setMargin(100);
		contentView.addChild(tipText);

		phoneInput = new InputView(getActivity());
		phoneInput.setLayout(15, 30, -1, 130);
		phoneInput.init(260, 1, new String[] { "" },
				new String[] { "" }, new int[] {}, new boolean[] { false },
				new boolean[] { false });
		phoneInput.setInputListener(this);
		phoneInput.setViewId(200);
		phoneInput.setMargin(15);
		// DigitsKeyListener(false, false) accepts only digits, with no sign or decimal point. The
		// LengthFilter caps input at 11 characters, matching the length check in
		// requestVerifyCode.
		phoneInput.getEditText()
				.setKeyListener(new DigitsKeyListener(false, false));
		phoneInput.getEditText()
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		// The input is placed relative to tipText by its view id, which is why tipText's id is set
		// before this call.
		contentView.addChild(phoneInput, 15, 3, tipText.getViewId());

		// This is the control whose isChecked result gates requestVerifyCode.
		tipView = new SubmitButton(getActivity());
		tipView.setLayout(200, 67, -1, 74);
		tipView.setViewId(300);
		contentView.addChild(tipView, -1, 3, phoneInput.getViewId());

		ImageButton btnCode = new ImageButton(getActivity());
		btnCode.setLayout(120, 67, -1, 120);
		btnCode.setMargin(120);
		btnCode.setViewId(400);
		btnCode.setBackgroundColor(Color.RED);
		btnCode.setText("");
		btnCode.setTextStyle(Gravity.CENTER, 50, Color.WHITE);
		// A click reaches requestVerifyCode through SendCodeClickListener.
		btnCode.setClickListener(new SendCodeClickListener(this));
		contentView.addChild(btnCode, 0, 3, tipView.getViewId());

		mailRegisterButton = new LabelView2(getActivity());
		mailRegisterButton.setLayout(0, 67, -2, -2);
		mailRegisterButton.setText("通过邮箱注册");
		mailRegisterButton.setTextStyle(Gravity.CENTER, 40, Color.BLUE);
		// Switches to mail registration and finishes the current activity.
		mailRegisterButton.setClickListener(new MailRegisterClickListener(this));
		contentView.addChild(mailRegisterButton, 14, 3, btnCode.getViewId());

		// The dialog is created last in setupViews. PhoneVerifyCallback dismisses it on both
		// success and error.
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setLoadingText(AppUtils.getString(getActivity(), R.string.wo_tjxx) + "...");
	}

	/**
	 * Finishing input does nothing here, so only the send-code button starts a request.
	 */
	@Override
	public final void onDone() {
	}
}
