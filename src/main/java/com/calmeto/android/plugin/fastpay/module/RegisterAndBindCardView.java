/*
 * Runs a screen that either logs an existing account in or registers a new one, and then binds a
 * card by sending two chained requests through one background task. initData picks the mode from
 * the device subscriber id and the bundle. With a usable IMSI, the account and member flag come
 * from the bundle and the account is shown read-only. Without one, the user types the account and
 * only registration is offered. The footer button checks the password fields and calls the login
 * or register path, and each path records mCurrentTask so the retry dialog can rerun it;
 * onTaskResponseListener turns result codes into navigation, a retry prompt or a toast.
 */
package com.calmeto.android.plugin.fastpay.module;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.card.SvaMessage;
import com.calmeto.android.request.card.SvaResponse;
import com.calmeto.android.api.LoginRequest;
import com.calmeto.android.api.PasswordLoginRequest;
import com.calmeto.android.api.LoginResponse;
import com.calmeto.android.biz.request.AppConfig;
import com.calmeto.android.biz.task.BindTask;
import com.calmeto.android.biz.task.ConfirmTask;
import com.calmeto.android.common.activity.single.SingleScreen;
import com.calmeto.android.common.safe.Native;
import com.calmeto.android.common.helper.DeviceInfo;
import com.calmeto.android.common.helper.TaskResponseListener;
import com.calmeto.android.common.util.MessageUtil;
import com.calmeto.android.common.helper.DrawableUtil;
import com.calmeto.android.plugin.template.PageTemplateActivity;

public class RegisterAndBindCardView extends PageTemplateActivity
  implements TaskResponseListener
{
  private static final int ID_ET_ACCOUNT = 5;
  private static final int ID_ET_PASSWORD = 2;
  private static final int ID_TV_NOTE = 1;
  private static final int TASK_MEMBER_LOGIN_AND_BINDCARD = 0;
  private static final int TASK_MEMBER_REGISTER_AND_BINDCARD = 1;
  private EditText mEtAccount = null;
  private EditText mEtPassword = null;
  private EditText mEtPasswordAgain = null;
  /**
   * Null after initData whenever no usable subscriber id was found; this null or empty state
   * selects typed-account registration mode across initView and memberRegisterAndBindCard.
   */
  private String mImsi = null;
  /**
   * Read from the bundle only in IMSI mode, otherwise stays false, which forces the registration
   * path and the confirm-password field.
   */
  private boolean mIsMember = false;
  private TextView mTvNote = null;
  private TextView mTvOneKeyPayNote = null;
  private TextView mTvPwdNote = null;
  private TextView mTvUseOtherYeepayAccount = null;
  /**
   * 0 means login, 1 means register; dialogButtonClick reads it to rerun the same path after a
   * failure.
   */
  private int mCurrentTask = 0;
  private CheckBox mCbOneKeyPay = null;
  /**
   * Comes from the bundle in IMSI mode, or is copied from the typed field when registration
   * starts; it is written back into the bundle before leaving for the result screen.
   */
  private String mYeepayAccount = null;

  /**
   * Builds a login request and a card bind request and runs both through one BindTask. The
   * password is taken from Native.finish() in safe-keyboard mode, and from the field text
   * otherwise.
   */
  private void memberLoginAndBindCard()
  {
    String imsi;
    DeviceInfo.getInstance();
    
    String deviceId = DeviceInfo.getDeviceId(this.mActivity);
    DeviceInfo.getInstance();
    String rawImsi = DeviceInfo.getSubscriberId(this.mActivity);
    // an emulator or missing SIM reports no usable IMSI
    if ((TextUtils.isEmpty(rawImsi)) || (rawImsi.equals("310260000000000")))
    {
      imsi = "UNKNOWN";
    }
    else
    {
      imsi = rawImsi;
    }
    DeviceInfo.getInstance();
    String deviceInfo = DeviceInfo.getModel();
    // The last argument is the inverse of the one-key pay box: checked sends "false", unchecked
    // sends "true", the same mapping as needPsd in registration.
    LoginRequest loginRequest = new LoginRequest("1003", "1.1", this.mYeepayAccount, isSafeKeyboard?Native.finish():this.mEtPassword.getText().toString(), deviceId, imsi, "normal", deviceInfo, this.mCbOneKeyPay.isChecked() ? "false" : "true");
    
    SvaMessage bindRequest = new SvaMessage("8003", "1.1", this.mYeepayAccount, isSafeKeyboard?Native.finish():this.mEtPassword.getText().toString());
    // Called before mTask is replaced, so that two tasks are not left attached to this listener.
    stopTask();
    // Set before execute so that a retry from the dialog reruns the login path.
    this.mCurrentTask = 0;
    this.mTask = new BindTask(this.mActivity, createLoadingDialog());
    this.mTask.setListener(this);
    // Each request is followed by its URL and its own fresh random key, six arguments in all.
    this.mTask.execute(loginRequest, AppConfig.mobileBizUrl, getRandomKey(), bindRequest, AppConfig.mobileBizUrl, getRandomKey());
  }

  private void memberRegisterAndBindCard()
  {
    // In IMSI mode mYeepayAccount already holds the bundle value; only in typed-account mode is it
    // read from the edit field.
    if (TextUtils.isEmpty(this.mImsi))
      this.mYeepayAccount = this.mEtAccount.getText().toString();
    
    // In safe-keyboard mode the fields hold only asterisks, so the two entries are compared
    // through Native.compare using the field tags (0 for the first, 1 for the confirm field); a
    // nonzero result means they differ.
    if(isSafeKeyboard)
    {
    	if (Native.compare(((Integer)this.mEtPassword.getTag()).intValue(),
				         ((Integer)this.mEtPasswordAgain.getTag()).intValue()) !=0)
    	{
    		MessageUtil.getInstance();
	        MessageUtil.showToast(this.mActivity, "您设置的交易密码不相符，请重新输入");
	        this.mEtPassword.setText("");
	        this.mEtPassword.requestFocus();
	        this.mEtPasswordAgain.setText(""); 
	        return;
    	}
    }
    else
    {
    	// Plain mode compares the visible text. Both mismatch branches clear both fields, focus
    	// the first and return without sending anything.
    	if (!this.mEtPassword.getText().toString().equals(this.mEtPasswordAgain.getText().toString()))
	    {
	      MessageUtil.getInstance();
	      MessageUtil.showToast(this.mActivity, "您设置的交易密码不相符，请重新输入");
	      this.mEtPassword.setText("");
	      this.mEtPassword.requestFocus();
	      this.mEtPasswordAgain.setText("");
	      return;
	    }
    }
    
    PasswordLoginRequest registerRequest = new PasswordLoginRequest("1002", "1.1");
    registerRequest.phoneNo = this.mYeepayAccount;
    // Only the part of the Native.finish() result before the first "|" is sent as the password.
    registerRequest.trxPsd = isSafeKeyboard?Native.finish().split("\\|")[0]:this.mEtPassword.getText().toString();
    DeviceInfo.getInstance();
    registerRequest.imei = DeviceInfo.getDeviceId(this.mActivity);
    // The same "UNKNOWN" placeholder the login path uses when no usable IMSI exists.
    if (TextUtils.isEmpty(this.mImsi))
    {
      registerRequest.imsi = "UNKNOWN";
    }
    else
    {
      DeviceInfo.getInstance();
      registerRequest.imsi = DeviceInfo.getSubscriberId(this.mActivity);
    }
    registerRequest.channel = "normal";
    DeviceInfo.getInstance();
    registerRequest.model = DeviceInfo.getModel();
    // needPsd is the inverse of the one-key pay box, so a checked box registers the account
    // without requiring a password.
    if (this.mCbOneKeyPay.isChecked())
      registerRequest.needPsd = false;
    else
      registerRequest.needPsd = true;
    
    SvaMessage bindRequest = new SvaMessage("8003", "1.1", this.mYeepayAccount, (isSafeKeyboard? Native.finish().split("\\|")[0] : this.mEtPassword.getText().toString()));
    stopTask();
    this.mCurrentTask = 1;
    this.mTask = new ConfirmTask(this.mActivity, createLoadingDialog());
    this.mTask.setListener(this);
    this.mTask.execute(registerRequest, AppConfig.mobileBizUrl, getRandomKey(), bindRequest, AppConfig.mobileBizUrl, getRandomKey());
  }

  @Override
  protected void addFooter()
  {
    addFootButton("确 定");
  }

  @Override
  protected void dialogButtonClick(View view, int which)
  {
    super.dialogButtonClick(view, which);
    // Button 0 belongs to the retry dialog that onTaskResponseListener shows for codes -10001 and
    // -1.
    switch (which)
    {
    default:
      return;
    case 0:
      // retry the task that was running
      switch (this.mCurrentTask)
      {
      default:
        return;
      case 0:
        memberLoginAndBindCard();
        return;
      // Case 1 has no body, so it leaves the inner switch and reaches the registration call; every
      // other value returned earlier.
      case 1:
      }
      memberRegisterAndBindCard();
      return;
    }
  }

  @Override
  protected void initData()
  {
    super.initData();
    DeviceInfo.getInstance();
    this.mImsi = DeviceInfo.getSubscriberId(this.mActivity);
    // Placeholder subscriber ids are treated the same as having none.
    if ((this.mImsi.equals("310260000000000")) || (this.mImsi.equals("UNKNOWN")))
      this.mImsi = null;
    // Only with a usable IMSI are the member flag and account read from the bundle; otherwise they
    // keep their defaults of false and null.
    if (!TextUtils.isEmpty(this.mImsi))
    {
      this.mIsMember = this.mBundle.getBoolean("isMember",false);
      this.mYeepayAccount = this.mBundle.getString("yeepay_account");
    }
    else
    {
      this.mImsi = null;
    }
  }

  @Override
  protected void initView()
  {
    // IMSI mode shows the account as two-colour read-only text; otherwise an editable field is
    // added (input type 3 is the phone class).
    if (!TextUtils.isEmpty(this.mImsi))
    {
      if (!this.mIsMember)
        setTitle(1, "账户注册");
      else
        setTitle(1, "账户登录");

      this.mTvNote = new TextView(this.mActivity);
      this.mTvNote.setId(1);
      LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams)LL_FW);
      noteParams.setMargins(getDip(20), getDip(20), getDip(20), 0);
      this.mTvNote.setLayoutParams(noteParams);
      this.mTvNote.setTextSize(getFontSize(14));
      this.mTvNote.setLineSpacing(5.0F, 1.0F);
      this.mTvNote.setTextColor(Color.parseColor("#5a5a5a"));
      int[] colors = { Color.parseColor("#5a5a5a"), Color.rgb(77, 183, 83) };
      String[] texts = { "易宝账户：", this.mYeepayAccount };
      TextView noteView = this.mTvNote;
      DrawableUtil.getInstance();
      noteView.setText(DrawableUtil.buildColoredText(colors, texts));
      addView(this.mTvNote);
    }
    else
    {
      setTitle(1, "账户注册");
      this.mEtAccount = new EditText(this.mActivity);
      this.mEtAccount.setId(5);
      LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams)LL_FW);
      accountParams.setMargins(getDip(20), getDip(16), getDip(20), 0);
      this.mEtAccount.setLayoutParams(accountParams);
      this.mEtAccount.setTextColor(Color.parseColor("#5a5a5a"));
      this.mEtAccount.setSingleLine();
      this.mEtAccount.setInputType( 3);
      this.mEtAccount.setHint("易宝账户（仅支持手机）");
      EditText accountView = this.mEtAccount;
      DrawableUtil.getInstance();
      accountView.setBackgroundDrawable(DrawableUtil.createEditTextDrawable(this.mActivity));
      addView(this.mEtAccount);
    }
    this.mEtPassword = new EditText(this.mActivity);
    this.mEtPassword.setId(2);
    // The tags 0 and 1 are what identify the two password fields to Native.compare.
    this.mEtPassword.setTag(Integer.valueOf(0));
    LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams)LL_FW);
    passwordParams.setMargins(getDip(20), getDip(16), getDip(20), 0);
    this.mEtPassword.setLayoutParams(passwordParams);
    this.mEtPassword.setTextColor(Color.parseColor("#5a5a5a"));
    this.mEtPassword.setSingleLine();
    this.mEtPassword.setHint(this.mIsMember ? "请输入交易密码" : "交易密码");
    EditText passwordView = this.mEtPassword;
    DrawableUtil.getInstance();
    passwordView.setBackgroundDrawable(DrawableUtil.createEditTextDrawable(this.mActivity));
    
    if(isSafeKeyboard)
    	setSafeKeyboardView(this.mEtPassword,0,20);
    else
    	this.mEtPassword.setInputType(129);
    addView(this.mEtPassword);

    // Members get a single password field, so mEtPasswordAgain stays null for them;
    // onFootButtonClick tests mIsMember before reading it.
    if (!this.mIsMember)
    {
      this.mEtPasswordAgain = new EditText(this.mActivity);
      this.mEtPasswordAgain.setTag(Integer.valueOf(1));
      LinearLayout.LayoutParams passwordAgainParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams)LL_FW);
      passwordAgainParams.setMargins(getDip(20), getDip(16), getDip(20), 0);
      this.mEtPasswordAgain.setLayoutParams(passwordAgainParams);
      this.mEtPasswordAgain.setTextColor(Color.parseColor("#5a5a5a"));
      this.mEtPasswordAgain.setSingleLine();
      EditText passwordAgainView = this.mEtPasswordAgain;
      DrawableUtil.getInstance();
      passwordAgainView.setBackgroundDrawable(DrawableUtil.createEditTextDrawable(this.mActivity));
      this.mEtPasswordAgain.setHint("确认交易密码");
      if(isSafeKeyboard)
      	setSafeKeyboardView(this.mEtPasswordAgain,0,20);
      else
    	 this.mEtPasswordAgain.setInputType(129);
      addView(this.mEtPasswordAgain);

      this.mTvPwdNote = new TextView(this.mActivity);
      LinearLayout.LayoutParams pwdNoteParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams)LL_WW);
      // Gravity 5 aligns the hint to the right.
      pwdNoteParams.gravity = 5;
      pwdNoteParams.setMargins(getDip(20), getDip(10), getDip(20), 0);
      this.mTvPwdNote.setLayoutParams(pwdNoteParams);
      this.mTvPwdNote.setTextSize(getFontSize(10));
      // This value is opaque gray.
      this.mTvPwdNote.setTextColor(-7829368);
      this.mTvPwdNote.setLineSpacing(5.0F, 1.0F);
      this.mTvPwdNote.setText("由6-20位字母或数字组成");
      addView(this.mTvPwdNote);
    }

    LinearLayout.LayoutParams oneKeyPayParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams)LL_WW);
    oneKeyPayParams.setMargins(getDip(20), getDip(4), getDip(20), 0);
    this.mCbOneKeyPay = new CheckBox(this.mActivity);
    this.mCbOneKeyPay.setLayoutParams(oneKeyPayParams);
    this.mCbOneKeyPay.setText("一键支付");
    this.mCbOneKeyPay.setTextSize(getFontSize(12));
    this.mCbOneKeyPay.setTextColor(Color.parseColor("#5a5a5a"));
    this.mCbOneKeyPay.setChecked(false);
    // Visibility 8 is GONE; the hidden box still exists and stays unchecked, so both request paths
    // send the "password required" setting.
    if (this.mIsMobileRecharge)
      this.mCbOneKeyPay.setVisibility(8);
    CheckBox oneKeyPayView = this.mCbOneKeyPay;
    DrawableUtil.getInstance();
    Drawable buttonDrawable = DrawableUtil.createStateDrawableFromImages(this.mActivity, "checkbox_normal.png", "checkbox_checked.png", "checkbox_checked.png", null);
    oneKeyPayView.setButtonDrawable(buttonDrawable);
    addView(this.mCbOneKeyPay);

    this.mTvOneKeyPayNote = new TextView(this.mActivity);
    LinearLayout.LayoutParams oneKeyPayNoteParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams)LL_FW);
    oneKeyPayNoteParams.setMargins(getDip(20), getDip(4), getDip(20), 0);
    this.mTvOneKeyPayNote.setLayoutParams(oneKeyPayNoteParams);
    this.mTvOneKeyPayNote.setTextSize(getFontSize(10));
    this.mTvOneKeyPayNote.setTextColor(Color.parseColor("#5a5a5a"));
    this.mTvOneKeyPayNote.setText("日累计消费小于100元时，免输入交易密码");
    if (this.mIsMobileRecharge)
      this.mTvOneKeyPayNote.setVisibility(8);
    addView(this.mTvOneKeyPayNote);
    
    // The link is shown only to a non-member in IMSI mode; its clicks reach onViewClick because
    // this screen is the listener.
    if ((!this.mIsMember) && (this.mImsi != null))
    {
      this.mTvUseOtherYeepayAccount = new TextView(this.mActivity);
      LinearLayout.LayoutParams otherAccountParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams)LL_WW);
      otherAccountParams.setMargins(0, getDip(16), getDip(20), 0);
      // 85 combines bottom and right gravity.
      otherAccountParams.gravity =85;
      this.mTvUseOtherYeepayAccount.setLayoutParams(otherAccountParams);
      this.mTvUseOtherYeepayAccount.setText(Html.fromHtml(" <u>使用已有易宝账号>> </u>"));
      this.mTvUseOtherYeepayAccount.setTextColor(Color.parseColor("#19820e"));
      this.mTvUseOtherYeepayAccount.setTextSize(getFontSize(10));
      this.mTvUseOtherYeepayAccount.setClickable(true);
      this.mTvUseOtherYeepayAccount.setOnClickListener(this);
      addView(this.mTvUseOtherYeepayAccount);
    }
  }

  @Override
  protected void onFootButtonClick(View view)
  {
    closeSoftKeybord();
    // In safe-keyboard mode passwordCallback fills the field with one asterisk per character, so
    // this counts the real length: 5 characters are rejected, 6 pass.
    if (this.mEtPassword.getText().toString().length() < 6)
    {
      MessageUtil.getInstance();
      MessageUtil.showToast(this.mActivity, "请输入6-20位数字或者字母组成的密码");
      this.mEtPassword.requestFocus();
    }
    else if ((!this.mIsMember) && (this.mEtPasswordAgain.getText().toString().length() < 6))
    {
      MessageUtil.getInstance();
      MessageUtil.showToast(this.mActivity, "请输入6-20位数字或者字母组成的密码");
      this.mEtPasswordAgain.requestFocus();
    }
    else if (this.mIsMember)
    {
      memberLoginAndBindCard();
    }
    else
    {
      memberRegisterAndBindCard();
    }
  }
 
  @Override
  public void onTaskResponseListener(Object result)
  {
    BaseResponse response = (BaseResponse)result;
    // Success passes the account and a "bindSuccess" marker to screen 7.
    if (response.rCode == 0)
    {
      this.mBundle.putString("yeepay_account", this.mYeepayAccount);
      this.mBundle.putString("bindCardResult", "bindSuccess");
      this.mActivity.newScr(new SingleScreen(7, this.mBundle));
    }
    else if ((response.rCode == -10001) || (response.rCode == -1))
    {
      showReTryDialog();
    }
    else if ((response.rCode == 505) || (response.rCode == 514))
    {
      // Only the first password field is cleared, and the user stays on this screen.
      this.mEtPassword.setText("");
      MessageUtil.getInstance();
      MessageUtil.showToast(this.mActivity, response.errorMsg);
    }
    else
    {
      MessageUtil.getInstance();
      MessageUtil.showToast(this.mActivity, response.errorMsg);
      // A failed login response leaves the user here after the toast; only a bind response that is
      // not a LoginResponse moves on to screen 7 with "bindFailed".
      if (!(result instanceof LoginResponse))
        if ((result instanceof SvaResponse))
        {
          this.mBundle.putString("yeepay_account", this.mYeepayAccount);
          this.mBundle.putString("bindCardResult", "bindFailed");
          this.mActivity.newScr(new SingleScreen(7, this.mBundle));
        }
    }
  }

  @Override
  protected void onTitleButtonClick(View view)
  {
  }

  @Override
  protected void onTitleImageViewClick(View view)
  {
  }

  @Override
  protected void onViewClick(View view)
  {
    if (view == this.mTvUseOtherYeepayAccount)
    {
      // The "from" value tells screen 5 which screen opened it.
      this.mBundle.putString("from", "RegisterAndBindCardActivity");
      this.mActivity.newScr(new SingleScreen(5, this.mBundle));
    }
  }

  @Override
  public void passwordCallback(int length)
  {
    // Builds one asterisk per reported character, so a length of 3 gives "***".
    String str = "";
    for (int i = 0; i < length; i++)
    {
      str = str + "*";
    }
    // The text goes into the first field when it has focus and into the confirm field otherwise.
    if (this.mEtPassword.isFocused())
      this.mEtPassword.setText(str);
    else
      this.mEtPasswordAgain.setText(str);
  }
}
