/*
 * Shows the screen where the user enters a received code and a password, then sends one of three
 * requests chosen from intent extras. setupViews reads isMail, phoneNum, mailNum, uid and type
 * from the activity's intent and builds the layout, the resend button and its
 * ResendCountDownTimer2. submit validates both inputs and picks register, verifyPassword or
 * verifyOtherLogin. Each of those uses its own callback, which reads fields of this fragment back.
 * The resend button calls sendVerifyCode, whose SendCodeCallback starts the timer again.
 */
package com.ralnenix.common.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.choice.InputListener;
import com.ralnenix.common.ui.choice.InputView;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class VerifyCodeFragment2 extends BaseListFragment implements
		InputListener {
	String mailNum;
	String phoneNum;
	InputView codeInput;
	ContainerView tipView;
	ImageButton sendCodeButton;
	/**
	 * Created in setupViews and started both in onResume and by SendCodeCallback; while it runs,
	 * sendCodeButton stays disabled.
	 */
	ResendCountDownTimer2 timer;
	NetworkListLoader verifyRequest;
	LoadingDialog loadingDialog;
	/**
	 * Picks the mail or phone variant of every request and label. It is read from the isMail extra
	 * and defaults to false.
	 */
	boolean mailMode;
	/**
	 * Read from the intent with no default, so it is null when the extra is missing. submit and
	 * SendCodeCallback both call isEmpty on it.
	 */
	String uid;
	/**
	 * Defaults to 0. With an empty uid, 0 selects plain registration and 2 selects the
	 * password-verify request.
	 */
	int type;

	/**
	 * Chooses the mail or phone endpoint, hands a SendCodeCallback to the loader through onOpen,
	 * then shows the loading indicator. The callback dismisses the indicator on either outcome.
	 */
	public final void sendVerifyCode() {
		String urlStr;
		if (mailMode) {
			urlStr = "/tian/user/emailVerifyCode.action";
		} else {
			urlStr = "/tian/user/phoneVerifyCode.action";
		}
		new NetworkListLoader(getActivity(), urlStr).setListener(new SendCodeCallback(
				this)).onOpen();
		showLoading();
	}

	/**
	 * mailName becomes the username: submit passes mailNum in mail mode and phoneNum otherwise,
	 * with 0 or 1 as verifyType. The request is kept in verifyRequest, and this path uses
	 * loadingDialog directly where the other two call showLoading.
	 */
	private void register(final int verifyType, final String mailName,
			final String pwd, final String phoneName, final String mailNanme,
			final String codeStr) {
		verifyRequest = new NetworkListLoader(getActivity(),
				"/tian/user/register.action");
		verifyRequest.setListener(new RegisterCallback(this, mailName, pwd, phoneName,
				mailNanme, verifyType, codeStr));
		loadingDialog.show();
		verifyRequest.execute();
	}

	/**
	 * VerifyPasswordCallback takes the username from mailNum or phoneNum according to verifyType.
	 */
	private void verifyPassword(final int verifyType, final String pwd,
			final String codeStr) {
		NetworkListLoader request = new NetworkListLoader(getActivity(),
				"/tian/user/verifyPassword.action");
		request.setListener(new VerifyPasswordCallback(this, verifyType, pwd, codeStr));
		request.execute();
		showLoading();
	}

	/**
	 * Reached for any non-empty uid, and for an empty uid whose type is neither 0 nor 2.
	 */
	private void verifyOtherLogin(final int verifyType, final String pwd,
			final String codeStr) {
		NetworkListLoader request = new NetworkListLoader(getActivity(),
				"/tian/user/verifyotherlogin.action");
		request.setListener(new OtherLoginVerifyCallback(this, pwd, verifyType, codeStr));
		request.execute();
		showLoading();
	}

	/**
	 * Field 0 of codeInput holds the code and field 1 the password. The checks run in order: empty
	 * code, empty password, password shorter than 6. For example, a 5-character password shows the
	 * length message and no request is sent.
	 */
	protected final void submit() {
		final FragmentActivity activity = getActivity();
		final String codeStr = codeInput.getText(0);
		final String pwd = codeInput.getText(1);

		if (TextUtils.isEmpty(codeStr)) {
			AppUtils.showToast(getActivity(), "");
		} else if (TextUtils.isEmpty(pwd)) {
			AppUtils.showToast(activity, AppUtils.getString(activity, R.string.live_qsrmm));
		} else if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
			AppUtils.showToast(activity, AppUtils.getString(activity, R.string.wo_mmcdbz_6_w));
		} else {
			// Empty uid with type 0 registers, and empty uid with type 2 verifies the password.
			// Anything else, such as uid "42" with type 0, goes to verifyOtherLogin. In every
			// branch verifyType is 0 in mail mode and 1 for phone.
			if (uid.isEmpty() && type == 0) {
				// 普通注册
				if (mailMode) {
					register(0, mailNum, pwd, phoneNum, mailNum, codeStr);
				} else {
					register(1, phoneNum, pwd, phoneNum, mailNum, codeStr);
				}
			} else if (uid.isEmpty() && type == 2) {
				if (mailMode) {
					verifyPassword(0, pwd, codeStr);
				} else {
					verifyPassword(1, pwd, codeStr);
				}
			} else {
				// 其他第三方登录
				if (mailMode) {
					verifyOtherLogin(0, pwd, codeStr);
				} else {
					verifyOtherLogin(1, pwd, codeStr);
				}
			}
		}
	}

	@Override
	public final void onDone() {
		// Finishing input in codeInput submits the same way as the button does.
		submit();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView.setTitle("");
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The countdown starts each time the fragment resumes, disabling resend for 60 seconds.
		// timer is created in setupViews, so this relies on setupViews having run first.
		timer.start();
	}

	@Override
	protected final void setupViews() {
		super.setupViews();
		contentView.setTouchListener(new VerifyTouchListener(this));

		FragmentActivity activity = getActivity();

		// The extras are read before any view is built, because the label text below depends on
		// mailMode and the numbers.
		mailMode = getActivity().getIntent().getBooleanExtra("isMail", false);
		phoneNum = getActivity().getIntent().getStringExtra("phoneNum");
		mailNum = getActivity().getIntent().getStringExtra("mailNum");
		uid = getActivity().getIntent().getStringExtra("uid");
		type = getActivity().getIntent().getIntExtra("type", 0);

		ContainerView tipContainer = new ContainerView(getActivity());
		tipContainer.setLayout(0, titleBarHeight, -1, 300);
		tipContainer.setViewId(100);
		// The cast selects the addChild overload that takes a ListBindable.
		contentView.addChild((ListBindable) tipContainer);

		LabelView2 leablel = new LabelView2(getActivity());
		leablel.setSize(-2, -2);
		leablel.setTextStyle(Gravity.CENTER, 50,
				AppUtils.getColor(getActivity(), R.color.font_color_4b4b4b));
		tipContainer.addChild(leablel, 13);

		if (mailMode) {
			leablel.setText("验证邮件已发送到邮箱：\n" + mailNum);
		} else {
			leablel.setText("验证短信已发送到手机：\n" + phoneNum);
		}

		codeInput = new InputView(getActivity());
		codeInput.marginRight = AppUtils.scaleWidth((Context) getActivity(), 15);
		// Two input fields; submit reads index 0 as the code and index 1 as the password.
		codeInput
				.init(260, 2, new String[] { "", "" },
						new String[] { "", "" }, new int[] {}, new boolean[] {
								false, true }, new boolean[] {});
		codeInput.setViewId(23909);
		codeInput.setInputListener(this);
		codeInput.setLayout(15, 0, -1, 264);
		contentView.addChild(codeInput, 0, 3, tipContainer.getViewId());

		LabelView2 submit = new LabelView2(getActivity());
		submit.setText("");
		submit.setLayout(0, 328, 760, 117);
		submit.setTextStyle(Gravity.CENTER, 57, AppUtils.getColor(getActivity(), R.color.white));

		submit.setBackgroundResource(R.drawable.my_frament_exitlogin);
		contentView.addChild(submit, 14, 3, codeInput.getViewId());
		// The submit label calls submit through SubmitClickListener.
		submit.setClickListener(new SubmitClickListener(this));

		// tipView frames the resend button. SendCodeCallback and the timer's onFinish change its
		// background.
		tipView = new ContainerView(getActivity());
		tipView.setMargin(15);
		tipView.setBackgroundColor(AppUtils.getColor(getActivity(), R.color.black));
		tipView.setLayout(0, 0, 300, 130);
		contentView.addChild(tipView, 11, 3, tipContainer.getViewId());

		// A white 296 by 126 container centred in the 300 by 130 black frame leaves a thin black
		// border around the button.
		ContainerView codeTextContainer = new ContainerView(getActivity());
		codeTextContainer.setSize(296, 126);
		codeTextContainer.setBackgroundColor(AppUtils.getColor(getActivity(), R.color.white));
		tipView.addChild(codeTextContainer, 13);

		sendCodeButton = new ImageButton(getActivity());
		sendCodeButton.setSize(-1, -1);
		sendCodeButton.setTextStyle(17, 40, AppUtils.getColor(getActivity(), R.color.black));
		// Resend clicks go through ResendCodeClickListener; the timer disables them while it runs
		// and enables them again when it finishes.
		sendCodeButton.setClickListener(new ResendCodeClickListener(this));
		codeTextContainer.addChild(sendCodeButton);

		// timer and loadingDialog are created last. onResume and the callbacks use them, so they
		// must exist before any resume or request.
		timer = new ResendCountDownTimer2(this);
		loadingDialog = new LoadingDialog(activity);
		loadingDialog.setLoadingText(AppUtils.getString(activity, R.string.wo_tjxx) + "...");
	}
}
