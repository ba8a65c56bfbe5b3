/*
 * Login screen fragment. setupViews builds the layout: the account logo, the LoginForm, a security
 * hint, the captcha image and its label, the agreement box, the login button, a full-size layer
 * and the saved-account list, with the last two hidden at start. onCreate then fills the form from
 * the first saved account and starts a captcha download. The listener classes call back into
 * fillAccount, removeAccount, setAccountListVisible, doLogin and loadCaptcha. doLogin copies the
 * inputs into fields, and LoginResponseCallback reads those fields together with the captcha's
 * requestKey when it builds the request.
 */
package com.ralnenix.common.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.keyboard.AccountWatcher;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.MaskView;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.ScrollContainer;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.choice.InputListener;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.common.widget.SubmitButton;
import com.ralnenix.common.widget.TlcyPullList;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 * The fragment is also the form's InputListener, so onDone runs the same doLogin as the login
 * button.
 */
public final class LoginFragment2 extends BaseListFragment implements
		InputListener {
	// 根布局
	ScrollContainer rootLayout;
	// 内容布局
	ContainerView contentLayout;
	// 登录表单
	LoginForm loginForm;
	// 验证码图片框
	ImageBox captchaView;
	// 验证码加载器
	CaptchaLoader captchaLoader;
	// 验证码图片
	Bitmap captchaBitmap;
	// 账号图标框
	ImageBox accountLogo;
	// 账号切换指示符
	LabelView2 arrowView;
	// 账号切换层
	MaskView accountToggleArea;
	// 账号列表
	PullListContainer accountList;
	// 账号列表适配器
	BaseAdapter accountAdapter;

	/**
	 * Obtained by LoginForm and attached to the security-code field.
	 */
	AccountWatcher accountWatcher;

	/**
	 * doLogin refuses to send anything until this box is checked.
	 */
	SubmitButton agreementBox;
	/** 用户名 */
	String username;
	/** 密码 */
	String password;
	/** 验证码 */
	String verifyCode;
	/** 验证码请求key */
	String requestKey;
	/** 请求操作 */
	NetworkListLoader loginRequest;
	/** 登录框 */
	LoadingDialog progressDialog;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// fillAccount dereferences accountLogo and loginForm, so setupViews must have built them
		// before this point.
		super.onCreate(savedInstanceState);

		mainView.setText(getResources().getString(
				R.string.login_useRalneNixAccount));

		// The account at index 0 is passed as is; fillAccount handles a null account by showing
		// k30_logo and clearing both fields.
		fillAccount(AccountStore.getInstance(getActivity()).get(0));
		// 加载验证码
		loadCaptcha();
	}

	/**
	 * 填充用户信息视图
	 * 
	 * @param account
	 */
	public final void fillAccount(AccountModel account) {
		// Called at startup, on a tap in the account list, and after the account shown in the form
		// is removed.
		if (account != null) {
			accountLogo.loadImage(account.avatarUrl, R.drawable.k30_yhjztx);
			loginForm.fillCredentials(account.accountName, account.accountPassword);
		} else {
			accountLogo.loadImage("", R.drawable.k30_logo);
			loginForm.fillCredentials("", "");
		}
	}

	/**
	 * 移除一个账号
	 * 
	 * @param account
	 * @param position
	 */
	public final void removeAccount(AccountModel account, int position) {
		// The store entry is removed first, so the refill, the adapter refresh and the size check
		// below all see the new contents.
		AccountStore.getInstance(getActivity()).remove(position);

		// When the removed account's name matches the username field, the form is refilled from
		// whatever the store now returns for index 0.
		if (account.accountName.equals(loginForm.getInputText(0))) {
			fillAccount(AccountStore.getInstance(getActivity()).get(0));
		}

		accountAdapter.notifyDataSetChanged();

		// With no accounts left, the list and its layer close and the arrow is hidden.
		if (AccountStore.getInstance(getActivity()).size() == 0) {
			setAccountListVisible(false);
			loginForm.loginFragment.arrowView.setVisible(false);
		}
	}

	/**
	 * 控制账号面板是否显示
	 * 
	 * @param visible
	 */
	public final void setAccountListVisible(boolean visible) {
		// The arrow's background swaps between two drawables for the open and closed states;
		// arrowView is null when there were no accounts when the form was created.
		if (visible) {
			if (arrowView != null)
				arrowView.setBackgroundResource(R.drawable.k30_w_grxx_jt3);
		} else {
			if (arrowView != null)
				arrowView.setBackgroundResource(R.drawable.k30_w_grxx_jt2);
		}

		// The list and the layer behind it always change together, so while the list is open, a
		// tap on the layer closes it.
		accountList.setVisible(visible);
		accountToggleArea.setVisible(visible);

		if (visible) {
			// The soft keyboard is hidden only when the list opens.
			AppUtils.hideKeyboardFromFocus(getActivity());
		}
	}

	/**
	 * 执行登录操作
	 */
	public final void doLogin() {
		// 重新获取输入内容
		username = loginForm.getInputText(0);
		// The inputs are read again on every attempt and kept in fields, because
		// LoginResponseCallback.createParams reads them later.
		password = loginForm.getInputText(1);
		verifyCode = loginForm.getInputText(2);
		Context context = getActivity();
		// 未同意协议或用户名、密码、验证码为空时提示
		if (!agreementBox.isChecked()) {
			// The checks run in this order: agreement, username, password, code. Only the first
			// failure is shown, and no request is sent. TextUtils.isEmpty counts both null and ""
			// as empty.
			AppUtils.showToast(
					context,
					AppUtils.getString2(context, R.string.wo_qydbgx) + "“"
							+ AppUtils.getString2(context, R.string.wo_wytytlkgyhsyxy) + "“");
		} else if (TextUtils.isEmpty(username)) {
			AppUtils.showToast(context,
					AppUtils.getString2(context, R.string.wo_qsryhm));
		} else if (TextUtils.isEmpty(password)) {
			AppUtils.showToast(context,
					AppUtils.getString2(context, R.string.wo_qsrndmm));
		} else if (TextUtils.isEmpty(verifyCode)) {
			AppUtils.showToast(context,
					AppUtils.getString2(context, R.string.wo_qsryzm));
		} else {

			// 初始化对话框
			progressDialog = new LoadingDialog(getActivity());
			progressDialog.setMessage(AppUtils
					.getString2(getActivity(), R.string.wo_ljfwq));

			// 初始化请求
			loginRequest = new NetworkListLoader(getActivity(),
					"/tian/user/userlogin.action");
			// The request body comes from this callback's createParams, so the fields above must
			// be set before execute.
			loginRequest.setActionListener(new LoginResponseCallback(this));

			// The dialog is shown before execute, and LoginResponseCallback dismisses it in both
			// onResponse and onError2.
			progressDialog.show();
			loginRequest.execute();
		}

	}

	/**
	 * 发送登录成功广播
	 */
	public final void broadcastLoginSuccess() {
		// The broadcast is sent before the activity finishes, while getActivity still returns it.
		Intent intent = new Intent(
				"com.ralnenix.karaoke.basebroadcast");
		intent.putExtra("what", 0);
		Context context = getActivity();
		context.sendBroadcast(intent);
		ActivityTransition.finishWithAnimation(getActivity());
	}

	/**
	 * 加载验证码
	 */
	protected final void loadCaptcha() {
		// A running loader is cancelled first, so its image is dropped and its connection closed;
		// the new loader then replaces requestKey.
		if (captchaLoader != null) {
			captchaLoader.cancel();
		}

		captchaLoader = new CaptchaLoader(this);
		captchaLoader.start();
	}

	@Override
	public final void onDone() {
		doLogin();
	}

	@Override
	public final void goBack() {
		// Back closes an open account list first, and the base back handling runs only when the
		// list's visibility is not 0.
		if (accountList.getVisibility() == 0) {
			setAccountListVisible(false);
		} else {
			super.goBack();
		}
	}

	@Override
	protected final void setupViews() {
		super.setupViews();

		// 按下时隐藏软键盘
		contentView.setOnTouchListener2(new LoginTouchListener(this));

		// 根布局
		rootLayout = new ScrollContainer(getActivity());
		// The scroll root starts titleBarHeight below the top, and the content layout inside it
		// holds every other view.
		rootLayout.setMargins(0, titleBarHeight, -1, -1);
		rootLayout.initScroll();
		contentView.addChild((ListBindable) rootLayout);

		// 内容层
		contentLayout = new ContainerView(getActivity());
		contentLayout.setSize(-1, -1);
		rootLayout.addChild((ListBindable) contentLayout);

		// 账号图标
		accountLogo = new ImageBox(getActivity());
		// This view id is the anchor that the form and the account list are placed against, so it
		// is set before those addChildRelative calls.
		accountLogo.setFrame(0, 67, 338, 254);
		accountLogo.setViewId(2043323);
		accountLogo.setBackgroundResource(R.drawable.k30_logo);
		contentLayout.addChildWithRule(accountLogo,
				14);

		// 输入表单
		loginForm = new LoginForm(this, getActivity());
		// The form's view id anchors the security label, the captcha image and the captcha hint
		// label.
		loginForm.setFrame(15, 67, -1, 394);
		loginForm.setViewId(235235);
		loginForm.marginRight = AppUtils.scaleWidth(getActivity(), 15);
		// This routes the form's onDone to doLogin.
		loginForm.setInputListener(this);
		contentLayout.addChildRelative(loginForm, -1,
				3, accountLogo.getViewId());

		// 安全描述信息
		LabelView2 label = new LabelView2(getActivity());
		label.setFrame(0, 34, -1, -2);
		label.setTextStyle(
				17, 37,
				AppUtils.getColor2(getActivity(), R.color.font_color_4b4b4b));
		contentLayout.addChildRelative(label, -1,
				3, loginForm.getViewId());
		label.setText(AppUtils.getString2(getActivity(),
				R.string.login_inPutSecurityIntroduce));

		// 验证码
		captchaView = new ImageBox(getActivity());
		captchaView.setFrame(0, 135, 220, 90);
		captchaView.setBackgroundColor(AppUtils.getColor2(getActivity(),
				R.color.white));// 验证码的背景色
		captchaView.setScaleType(ImageView.ScaleType.FIT_XY);
		contentLayout.addChildRelative(captchaView, 14,
				3, loginForm.getViewId());
		captchaView.setClickListener(new CaptchaRefreshListener(this));

		// 看不清提示
		LabelView2 captchaFailLabel = new LabelView2(getActivity());
		captchaFailLabel.setFrame(0, 260, -2, -2);
		captchaFailLabel.setText(AppUtils.getString2(getActivity(),
				R.string.login_seeUnclear));
		captchaFailLabel.setUnderline();// 加下划线
		captchaFailLabel.setTextStyle(
				17, 40,
				AppUtils.getColor2(getActivity(), R.color.font_color_117cff));
		contentLayout.addChildRelative(captchaFailLabel, 14,
				3, loginForm.getViewId());

		// 使用条款
		agreementBox = new SubmitButton(getActivity());
		agreementBox.setFrame(217,1158,-1,74);
		contentLayout.addChild((ListBindable) agreementBox);

		// 登录按钮
		LabelView2 loginButton = new LabelView2(getActivity());
		loginButton.setText(AppUtils.getString2(getActivity(),
				R.string.login_submit));
		loginButton.setFrame(0,1300, 760, 117);
		loginButton.setTextStyle(
				17, 57,
				AppUtils.getColor2(getActivity(), R.color.white));
		loginButton.setBackgroundResource(R.drawable.my_frament_exitlogin);
		contentLayout.addChildWithRule(loginButton, 14);
		loginButton.setClickListener(new LoginButtonListener(this));

		// 账号切换层
		accountToggleArea = new MaskView(getActivity());
		// Order here: the layer is added after the form controls and before the account list.
		accountToggleArea.setSize(-1, -1);
		contentLayout.addChild(accountToggleArea);
		accountToggleArea.setClickListener(new AccountListToggleListener(this));

		// 账号列表
		accountList = new PullListContainer(
				getActivity());
		((TlcyPullList) accountList.getView()).getListView().setOnItemClickListener(
				new AccountItemClickListener(this));
		// The list is placed against the logo's id, like the form, with scaled margins of 15 on
		// both sides. Its item taps go to AccountItemClickListener on the inner ListView.
		accountList.setBackgroundColor(AppUtils.getColor2(
				getActivity(), R.color.white));// 账号列表背景色
		accountList.setFrame(0, 197, -1, -1);
		accountList.marginLeft = AppUtils.scaleWidth(getActivity(), 15);
		accountList.marginRight = AppUtils.scaleWidth(getActivity(), 15);
		contentLayout.addChildRelative(accountList, -1,
				3, accountLogo.getViewId());
		accountAdapter = new AccountListAdapter(this);
		accountList.setAdapter2(accountAdapter);
		// The list and its layer start hidden, and this call also gives the arrow its closed
		// background when the arrow exists.
		setAccountListVisible(false);
	}

}
