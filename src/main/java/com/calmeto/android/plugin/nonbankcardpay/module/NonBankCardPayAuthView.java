/*
 * Runs the member authentication page of the non-bank-card payment flow, in one of three modes
 * picked from mFrom and mImsi. In change-account mode a login form sends a login that also queries
 * the account, and success copies account data into mBundle before jumping to screen 17. With no
 * usable SIM id, or in the register-and-bind flow, the same form sends a plain login. Otherwise
 * the footer sends an SMS built from device data and then starts member init. Every request
 * replaces the shared mTask and records its id in mCurrentTask, so the retry dialog can rerun it,
 * and onTaskResponseListener routes each result by mode and by response class.
 */
package com.calmeto.android.plugin.nonbankcardpay.module;

import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.android.biz.request.AppConfig;
import com.calmeto.android.biz.task.ResultTask;
import com.calmeto.android.biz.task2.CardQueryTask;
import com.calmeto.android.biz.task.retry.InitTask;
import com.calmeto.android.biz.task.retry.LoginTask;
import com.calmeto.android.common.activity.single.SingleScreen;
import com.calmeto.android.common.helper.DeviceInfo;
import com.calmeto.android.common.helper.DrawableUtil;
import com.calmeto.android.common.helper.LogUtil;
import com.calmeto.android.common.util.MessageUtil;
import com.calmeto.android.common.helper.PrefUtil;
import com.calmeto.android.common.helper.SmsUtil;
import com.calmeto.android.common.helper.TaskResponseListener;
import com.calmeto.android.cache.BankCardData;
import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.payment.AccountResponse;
import com.calmeto.android.payment.api.Balance2MemberRequest;
import com.calmeto.android.payment.api.NonbankRechargeResponse;
import com.calmeto.android.api.AccountInfoResponse;
import com.calmeto.android.api.ErrorResponse;
import com.calmeto.android.api.InitRequest;
import com.calmeto.android.api.LoginRequest;
import com.calmeto.android.api.MemberLoginResponse;
import com.calmeto.android.plugin.template.PageTemplateActivity;

/**
 * Registers itself as the listener of every task it starts, so every network result, whichever
 * request made it, arrives in onTaskResponseListener.
 */
public class NonBankCardPayAuthView extends PageTemplateActivity implements TaskResponseListener {


    /**
     * Ids stored in mCurrentTask and switched on in dialogButtonClick; they only need to differ
     * from each other.
     */
    private static final int TASK_MEMBER_INIT = 0;//会员认证
    private static final int TASK_MEMBER_LOGIN_AND_MEMBER_INFO = 1;//查询帐户
    private static final int TASK_BALANCE2MEMBER = 3;
    private static final int TASK_MEMBER_LOGIN = 4;//会员登陆

    private TextView mTvNote;//短信发送提示
    private TextView mTvNote2;
    private EditText mEtAccount;//账户
    private EditText mEtPwd;//密码
    private Button mBtnRegisterAccount;//注册新账户
    private TextView mTvOneKeyPayNote = null;// 一键支付 勾选后 交易密码提示
    private CheckBox mCbOneKeyPay = null;//一键支付
    /**
     * Set from the account field by both login methods, and later sent by balance2Member as the
     * member account, so it holds a value only after one of those logins has run in this instance.
     */
    private String mAccount;
    /**
     * Null when the subscriber id is one of the two literals rejected in initData; null or empty
     * selects the password-login mode.
     */
    private String mImsi = null;//sim卡的imsi

    /**
     * Written just before each request starts, so after a failure it names the request the retry
     * dialog should repeat.
     */
    private int mCurrentTask = TASK_MEMBER_INIT;


    /**
     * 会员余额付款
     */
    private void balance2Member() {
        // Like every request method here, it stops the old task before replacing mTask and
        // mCurrentTask, keeping the retry id in step with the running task.
        stopTask();
        mCurrentTask = TASK_BALANCE2MEMBER;
        Balance2MemberRequest request;
        // The request ids come from the incoming bundle; this runs only from the response handler,
        // after an ErrorResponse with rCode 0.
        request = new Balance2MemberRequest("5006", "1.1",
                mBundle.getString("requestId"), mBundle.getString("customerNumber")
                , mAccount
        );
        mTask = new CardQueryTask(mActivity, createLoadingDialog());
        // 添加本类为结果处理监听器
        mTask.setListener(this);
        mTask.execute(request, AppConfig.mobileBizUrl, getRandomKey(), true);
    }

    /**
     * 会员初始化
     */
    private void memberInit() {
        String imei = DeviceInfo.getInstance().getDeviceId(mActivity);
        String imsi = DeviceInfo.getInstance().getSubscriberId(mActivity);
        // IMEI and IMSI are sent exactly as read, without the "UNKNOWN" substitution that
        // memberLogin applies.
        InitRequest request = new InitRequest("1001", "1.1", imei, imsi);
        stopTask();
        mCurrentTask = TASK_MEMBER_INIT;
        mTask = new InitTask(mActivity, createLoadingDialog());
        //执行前添加任务结束监听器
        mTask.setListener(this);
        mTask.execute(request, AppConfig.mobileBizUrl, getRandomKey(), false);
    }

    /**
     * 会员登陆
     */
    private void memberLogin() {
        mAccount = mEtAccount.getText().toString();
        // With the safe keyboard the field only holds asterisks written by passwordCallback, so
        // the real password comes from Native.finish().
        String passwd = isSafeKeyboard ? com.calmeto.android.common.safe.Native.finish() : mEtPwd.getText().toString();
        String imei = DeviceInfo.getInstance().getDeviceId(mActivity);
        String imsi = DeviceInfo.getInstance().getSubscriberId(mActivity);
        // An empty subscriber id is sent as "UNKNOWN"; memberLoginAndInfo sends it unchanged.
        if (TextUtils.isEmpty(imsi)) {
            imsi = "UNKNOWN";
        }
        DeviceInfo.getInstance();
        String mac = DeviceInfo.getModel();
        // The last argument is "false" when the one-key-pay box is checked and "true" otherwise;
        // the box starts unchecked.
        LoginRequest request = new LoginRequest("1003", "1.1", mAccount,
                passwd, imei, imsi, "normal", mac,
                mCbOneKeyPay.isChecked() ? "false" : "true");
        stopTask();
        mCurrentTask = TASK_MEMBER_LOGIN;
        mTask = new LoginTask(mActivity, createLoadingDialog());
        //添加任务结束监听
        mTask.setListener(this);
        mTask.execute(request, AppConfig.mobileBizUrl, getRandomKey());
    }

    /**
     * 会员登陆与查询账务信息
     */
    private void memberLoginAndInfo() {


        // Reads the same fields as memberLogin, so it also needs showAuthAccount to have built the
        // form.
        mAccount = mEtAccount.getText().toString();
        String passwd = isSafeKeyboard ? com.calmeto.android.common.safe.Native.finish() : mEtPwd.getText().toString();

        String imei = DeviceInfo.getInstance().getDeviceId(mActivity);
        String imsi = DeviceInfo.getInstance().getSubscriberId(mActivity);
        DeviceInfo.getInstance();
        String mac = DeviceInfo.getModel();
        LoginRequest request = new LoginRequest("1003", "1.1", mAccount,
                passwd, imei, imsi, "normal", mac,
                mCbOneKeyPay.isChecked() ? "false" : "true"
        );
        stopTask();
        mCurrentTask = TASK_MEMBER_LOGIN_AND_MEMBER_INFO;
        // Uses ResultTask rather than LoginTask; in change-account mode a successful response is
        // cast to AccountInfoResponse.
        mTask = new ResultTask(mActivity, createLoadingDialog());
        //添加任务结束监听
        mTask.setListener(this);
        mTask.execute(request, AppConfig.mobileBizUrl, getRandomKey());
    }

    /**
     * Builds the login form for the first two modes; mEtAccount, mEtPwd and mCbOneKeyPay exist
     * only after it runs, and onFootButtonClick calls the login methods only in the modes where
     * initView called this.
     */
    private void showAuthAccount(String title) {
        setTitle(1,title);
        LinearLayout.LayoutParams ll;
        // 账户
        mEtAccount = new EditText(mActivity);
        // Copies the size of the shared LL_FW into fresh params, so each view gets its own margins
        // and LL_FW itself is not changed.
        ll = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
        ll.setMargins(getDip(20), getDip(24), getDip(20), 0);
        mEtAccount.setLayoutParams(ll);
        mEtAccount.setHint("输入示例支付账户");
        mEtAccount.setSingleLine();
        mEtAccount.setInputType(InputType.TYPE_CLASS_PHONE);
        mEtAccount.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
        mEtAccount.setTextColor(Color.parseColor("#5a5a5a"));
        mEtAccount.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
        mEtAccount.setBackgroundDrawable(DrawableUtil.getInstance().createEditTextDrawable(mActivity));
        addView(mEtAccount);

        // 交易密码
        mEtPwd = new EditText(mActivity);
        ll = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
        ll.setMargins(getDip(20), getDip(16), getDip(20), 0);
        mEtPwd.setLayoutParams(ll);
        mEtPwd.setHint("输入交易密码");
        mEtPwd.setSingleLine();
        mEtPwd.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
        mEtPwd.setTextColor(Color.parseColor("#5a5a5a"));
        mEtPwd.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
        mEtPwd.setBackgroundDrawable(DrawableUtil.getInstance().createEditTextDrawable(mActivity));

        // With the safe keyboard the field is handed to setSafeKeyboardView and filled through
        // passwordCallback; otherwise it is a masked text field.
        if (isSafeKeyboard) {
            setSafeKeyboardView(mEtPwd, 0, 20);
        } else {
            mEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        addView(mEtPwd);

        // 注册账户
        if (!mFrom.equals("RegisterAndBindCardActivity")) {
            mBtnRegisterAccount = new Button(mActivity);
            ll = new LinearLayout.LayoutParams(getDip(160), getDip(40));
            // Gravity value 5 is Gravity.RIGHT, so the button sits at the right edge.
            ll.gravity = 5;
            ll.setMargins(getDip(20), getDip(16), getDip(20), 0);
            mBtnRegisterAccount.setLayoutParams(ll);
            mBtnRegisterAccount.setTextSize(getFontSize(10));
            mBtnRegisterAccount.setText("我没有示例支付账户");
            mBtnRegisterAccount.setTextColor(Color.WHITE);
            mBtnRegisterAccount.setBackgroundDrawable(DrawableUtil.getInstance().createStateDrawableFromImages(mActivity, "button_body_normal.9.png", "button_body_pressed.9.png", "button_body_pressed.9.png", "button_body_unable.9.png"));
            mBtnRegisterAccount.setOnClickListener(this);
            addView(mBtnRegisterAccount);
        }

        // Change-account mode also passed the check above, so the button exists here and is only
        // hidden.
        if (mFrom.equals("ChangeAccountActivity")) {
            mBtnRegisterAccount.setVisibility(View.GONE);
        }


        // 一键支付checkbox
        ll = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_WW);
        ll.setMargins(getDip(20), getDip(16), getDip(20), 0);
        mCbOneKeyPay = new CheckBox(mActivity);
        mCbOneKeyPay.setLayoutParams(ll);
        mCbOneKeyPay.setText("一键支付");
        mCbOneKeyPay.setTextColor(Color.GRAY);
        mCbOneKeyPay.setChecked(false);
        // No image is given for the disabled state.
        mCbOneKeyPay.setButtonDrawable(DrawableUtil.getInstance().createStateDrawableFromImages(mActivity, "checkbox_normal.png", "checkbox_checked.png", "checkbox_checked.png", null));
        addView(mCbOneKeyPay);

        // 一键支付 勾选后 交易密码提示
        mTvOneKeyPayNote = new TextView(mActivity);
        ll = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
        ll.setMargins(getDip(20), getDip(4), getDip(20), 0);
        mTvOneKeyPayNote.setLayoutParams(ll);
        mTvOneKeyPayNote.setTextSize(getFontSize(8));
        mTvOneKeyPayNote.setTextColor(Color.GRAY);
        mTvOneKeyPayNote.setText("日累计消费小于100元时，免输入交易密码");
        addView(mTvOneKeyPayNote);
    }

    /**
     * 底部按钮操作
     */
    @Override
    protected void addFooter() {

        // Only the label depends on the mode; onFootButtonClick chooses the action.
        if (mFrom.equals("ChangeAccountActivity")) {
            addFootButton("确 定");
        }
        else {
            addFootButton("立 即 认 证");
        }
    }

    @Override
    protected void dialogButtonClick(final View view, final int position) {
        super.dialogButtonClick(view, position);
         // Position 0 reruns whatever request mCurrentTask names; memberLogin and
         // memberLoginAndInfo read the form fields again when repeated.
         if (position == 0) {
            switch (mCurrentTask) {
                case TASK_MEMBER_INIT:
                    memberInit();
                    break;
                case TASK_MEMBER_LOGIN:
                    memberLogin();
                    break;
                case TASK_BALANCE2MEMBER:
                    balance2Member();
                    break;
                case TASK_MEMBER_LOGIN_AND_MEMBER_INFO:
                    memberLoginAndInfo();
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Either rejected literal clears mImsi to null, which puts initView and onFootButtonClick
        // into password-login mode.
        mImsi = DeviceInfo.getInstance().getSubscriberId(mActivity);
        if (mImsi.equals("310260000000000") || mImsi.equals("UNKNOWN")) {
            mImsi = null;
        }
        // The key is removed so it is not carried along when mBundle is passed to later screens; a
        // missing value becomes "" so later equals calls are safe.
        mFrom = mBundle.getString("from");
        if (mFrom == null) {
            mFrom = "";
        } else {
            mBundle.remove("from");
        }
    }

    @Override
    protected void initView() {
        // Change-account is tested first, so it wins even when there is no usable SIM id.
        if (mFrom.equals("ChangeAccountActivity")) {
            showAuthAccount("登 录");
        } else if (TextUtils.isEmpty(mImsi) || mFrom.equals("RegisterAndBindCardActivity")) {
            showAuthAccount("账 户 认 证");
        } else {
            // The SMS mode shows only two notes and no input fields.
            setTitle(1,"安全认证");
            // 短信提示
            mTvNote = new TextView(mActivity);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
            ll.setMargins(getDip(20), getDip(16), getDip(20), 0);
            mTvNote.setLayoutParams(ll);
            mTvNote.setTextSize(getFontSize(14));
            mTvNote.setTextColor(Color.parseColor("#5a5a5a"));
            mTvNote.setText("    为保障交易安全，需要认证您的手机，您的手机将自动发出一条短信（免信息费）。");
            mTvNote.setLineSpacing(5, 1);
            addView(mTvNote);

            mTvNote2 = new TextView(mActivity);
            ll = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
            ll.setMargins(getDip(20), getDip(8), getDip(20), 0);
            mTvNote2.setLayoutParams(ll);
            mTvNote2.setTextColor(Color.parseColor("#999999"));
            mTvNote2.setTextSize(getFontSize(12));
            mTvNote2.setTextColor(Color.GRAY);
            mTvNote2.setText("认证后可实现“一键支付”的畅快体验！");
            addView(mTvNote2);
        }
    }

    @Override
    protected void onFootButtonClick(final View view) {
        this.closeSoftKeybord();
        LogUtil.debug("onFootButtonClick is onclick" + "   mFrom：  " + mFrom);
        // These branches match initView's, so each action runs only in the mode whose views it
        // needs.
        if (mFrom.equals("ChangeAccountActivity")) {
            //登录直接查询
            memberLoginAndInfo();
        } else if (TextUtils.isEmpty(mImsi) || mFrom.equals("RegisterAndBindCardActivity")) {//sim卡信息为空或注册流程

            memberLogin();
        } else {
            //立即认证
            StringBuilder sb = new StringBuilder();
            // Joins a fixed prefix and the fields with "$": device id A, subscriber id B, model C
            // and phone number P at time T give "wxdx:$A$B$C$normal$P$T".
            sb.append("wxdx:$").append(DeviceInfo.getInstance().getDeviceId(mActivity)).append("$").append(DeviceInfo.getInstance().getSubscriberId(mActivity)).append("$")
                    .append(DeviceInfo.getInstance().getModel()).append("$").append("normal").append("$")
                    .append(DeviceInfo.getInstance().getPhoneNumber(mActivity)).append("$").append(System.currentTimeMillis());
            String serviceNumber = null;
            // The card data is initialised before getSmsAddress is read.
            BankCardData.getInstance().init(mActivity);

            // 按运营商选择短信服务号码
            int carrier = SmsUtil.getInstance().getOperatorType(DeviceInfo.getInstance().getSubscriberId(mActivity));
            switch (carrier) {
                case 0:
                    serviceNumber = BankCardData.getInstance().getSmsAddress(0);
                    break;
                case 1:
                    serviceNumber = BankCardData.getInstance().getSmsAddress(1);
                    break;
                case 2:
                    serviceNumber = BankCardData.getInstance().getSmsAddress(2);
                    break;
            }

            // If sending throws, the method logs and returns, so memberInit runs only after
            // sendSms returned normally.
            try {
                SmsUtil.getInstance().sendSms(serviceNumber, sb.toString());
            } catch (Exception e) {
                LogUtil.debug(e.toString());
                LogUtil.debug("用户取消了发送短信");
                return;
            }
            LogUtil.debug("上行短信 : " + serviceNumber + "   " + sb.toString());
            memberInit();
        }
    }

    @Override
    public boolean back() {
        // Returns true without finishing in change-account and register-and-bind modes; otherwise
        // it calls finishToGuider and returns false.
        if (mFrom.equals("ChangeAccountActivity") || mFrom.equals("RegisterAndBindCardActivity")) {
            return true;
        }else{
            finishToGuider();
            return false;
        }
    }

    // ============ 点击事件
    @Override
    protected void onViewClick(final View view) {
        if (view == mBtnRegisterAccount) {
            // Opens screen 12 with the current bundle, the same screen a MemberLoginResponse leads
            // to.
            mActivity.newScr(new SingleScreen(12, mBundle));
        }
    }

    @Override
    protected void onTitleButtonClick(final View view) {
    }

    @Override
    protected void onTitleImageViewClick(View view) {

    }

    /**
     * 网络返回 处理
     */
    @Override
    public void onTaskResponseListener(Object objectResponse) {
        // rCode -10001 or -1 shows the retry dialog in every mode, before any mode check;
        // dialogButtonClick then uses mCurrentTask to repeat the request.
        BaseResponse response = (BaseResponse) objectResponse;
        if (response.rCode == -10001 || response.rCode == -1) {
            showReTryDialog();
        } else {//返回成功
            //账户切换
            if (mFrom.equals("ChangeAccountActivity")) {
                if (response.rCode == 0) {
                    // In this mode rCode 0 is expected to come with AccountInfoResponse; the first
                    // entry of phoneNos becomes the current account, and the fields go into both
                    // the inherited members and mBundle.
                    AccountInfoResponse accountRes = (AccountInfoResponse) objectResponse;

                    mYeepayAccounts = accountRes.phoneNos;
                    mYeepayAccount = accountRes.phoneNos[0];
                    mBalance = accountRes.balance;
                    mLimit = accountRes.limit;
                    mDaySum = accountRes.daySum;
                    mUlimit = accountRes.uLimit;
                    mIsNeedPsd = accountRes.needPsd;
                    mFastPayData = accountRes.fastPayData;
                    mUID = accountRes.uid;
                    mMasterPhoneNo = accountRes.initial;

                    mBundle.putString("uid", mUID);
                    mBundle.putString("yeepay_account", mYeepayAccount);
                    mBundle.putString("phoneNo", mYeepayAccount);
                    mBundle.putString("balance", mBalance);
                    mBundle.putString("limit", mLimit);
                    mBundle.putString("daySum", mDaySum);
                    mBundle.putString("uLimit", mUlimit);
                    mBundle.putBoolean("needPwd", mIsNeedPsd);
                    mBundle.putString("fastPayData", mFastPayData);
                    mBundle.putString("masterPhoneNO", mMasterPhoneNo);
                    mBundle.putString("limitA", accountRes.aLimit);
                    mBundle.putString("limitB", accountRes.bLimit);
                    mBundle.putStringArray("yeepay_accounts", mYeepayAccounts);

                    // jumpScr is used here, while the other modes open screens with newScr.
                    mActivity.jumpScr(new SingleScreen(17, mBundle));
                } else {
                    MessageUtil.getInstance().show(mActivity, response.errorMsg);
                }
            }else if(!TextUtils.isEmpty(mImsi) && !mFrom.equals("RegisterAndBindCardActivity")) {//有sim卡且不是注册绑卡流程
                if (response.rCode == 0) {
                    if (objectResponse instanceof ErrorResponse) {
                        PrefUtil.getInstance().writeFile(mActivity, "pp", ((ErrorResponse) objectResponse).pp);
                        balance2Member();
                    } else if (objectResponse instanceof MemberLoginResponse) {
                        MemberLoginResponse memberLoginResponse = (MemberLoginResponse) objectResponse;
                        PrefUtil.getInstance().writeFile(mActivity, "pp", memberLoginResponse.pp);
                        mBundle.putBoolean("isMember", memberLoginResponse.isMember);
                        mBundle.putString("yeepay_account", memberLoginResponse.phoneNo);
                        mActivity.newScr(new SingleScreen(12, mBundle));
                    } else if (objectResponse instanceof NonbankRechargeResponse) {
                        mBundle.putString("nonbankResult2", "nonbankRechargeSucceed");
                        mBundle.putString("yeepay_account", ((NonbankRechargeResponse) objectResponse).phoneNumber);
                        mBundle.putString("balance", ((NonbankRechargeResponse) objectResponse).balance);
                        mActivity.newScr(new SingleScreen(20, mBundle));
                    }
                } else {
                    MessageUtil.getInstance().show(mActivity, response.errorMsg);
                }
            }else {
                //注册绑卡流程或无sim卡
                if (response.rCode == 0) {
                    if (objectResponse instanceof ErrorResponse) {
                        balance2Member();
                    } else if (objectResponse instanceof NonbankRechargeResponse) {
                        mBundle.putString("nonbankResult2", "nonbankRechargeSucceed");
                        mBundle.putString("balance", ((NonbankRechargeResponse) objectResponse).balance);
                        mBundle.putString("yeepay_account", ((NonbankRechargeResponse) objectResponse).phoneNumber);
                        mActivity.newScr(new SingleScreen(20, mBundle));
                    }
                }else {

                    if (response instanceof ErrorResponse) {
                        if (response.rCode != -10001 && response.rCode == -1) {
                        }
                    } else if (objectResponse instanceof AccountResponse && response.rCode != -10001) {
                        int errNo = ((AccountResponse) objectResponse).rCode;
                    }
                    // Every nonzero code other than -10001 and -1 ends here, showing the server's
                    // errorMsg.
                    MessageUtil.getInstance().show(mActivity, response.errorMsg);

                }

            }
        }
    }

    @Override
    public void passwordCallback(int length) {
        // Gets the count of characters typed on the safe keyboard and fills the field with that
        // many asterisks, so length 3 shows "***". The real password stays in Native until a login
        // reads it.
        String passwd = "";
        for (int i = 0; i < length; i++) {
            passwd += "*";
        }
        mEtPwd.setText(passwd);
    }
}
