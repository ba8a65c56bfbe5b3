/*
 * Shows a payment flow as a series of pages inside one activity, each page a module picked by an
 * integer screen id. The base activity asks creator for the module of each SingleScreen, and
 * creator builds a new module of the matching class, sets whether it scrolls, hands it the
 * screen's arguments and records it in mModule as the current page. showMainPage opens the first
 * screen, choosing the account or no-account page from the launching intent. onActivityResult
 * passes a password length returned by another activity to whichever module is current. mModule is
 * the state these three methods share, so a result reaches only the page that creator built last.
 */
package com.calmeto.android.plugin.template;

import android.content.Intent;
import android.text.TextUtils;

import com.calmeto.android.common.activity.single.SingleActivity;
import com.calmeto.android.common.activity.single.PageModule;
import com.calmeto.android.common.activity.single.SingleScreen;
import com.calmeto.android.common.safe.Native;
import com.calmeto.android.plugin.fastpay.module.FastPayAuthView;
import com.calmeto.android.plugin.fastpay.module.FastPayBankInfoView;
import com.calmeto.android.plugin.fastpay.module.FastPayBankListView;
import com.calmeto.android.plugin.fastpay.module.FastPayBindCardResultView;
import com.calmeto.android.plugin.fastpay.module.FastPayChangeAccountView;
import com.calmeto.android.plugin.fastpay.module.FastPayNoAccountView;
import com.calmeto.android.plugin.fastpay.module.FastPayPayResultView;
import com.calmeto.android.plugin.fastpay.module.FastPayProtocalView;
import com.calmeto.android.plugin.fastpay.module.RegisterAndBindCardView;
import com.calmeto.android.plugin.fastpay.module.SmsVerificationView;
import com.calmeto.android.plugin.module.AccountView;
import com.calmeto.android.plugin.module.NoAccountView;
import com.calmeto.android.plugin.nonbankcardpay.module.MemberPayResultView;
import com.calmeto.android.plugin.nonbankcardpay.module.NonBankCardInfoView;
import com.calmeto.android.plugin.nonbankcardpay.module.NonBankCardPayAuthView;
import com.calmeto.android.plugin.nonbankcardpay.module.NonBankPayBalance2MemberResultView;
import com.calmeto.android.plugin.nonbankcardpay.module.NonBankPayResultBusyView;
import com.calmeto.android.plugin.nonbankcardpay.module.NonBankPayResultView;
import com.calmeto.android.plugin.nonbankcardpay.module.NonBankPayView;
import com.calmeto.android.plugin.nonbankcardpay.module.NonCardPayChangeAccountView;
import com.calmeto.android.plugin.nonbankcardpay.module.RegisterAndBalance2MemberView;

/**
 * Page host for the card and non-card payment screens. The VIEW_ID constants below are the ids
 * creator handles, and each id maps to exactly one module class.
 */
public class SDKSingleActivity extends SingleActivity {
	/**
	 * Each of these fields keeps the module most recently built for one page id. creator replaces
	 * it on every visit, so an earlier instance of the same page is never reused.
	 */
	private FastPayNoAccountView mFastPayNoAccountView = null;
	private FastPayBankInfoView mFastPayBankInfoView = null;
	private SmsVerificationView mSmsVerificationView = null;
	private FastPayPayResultView mFastPayPayResultView = null;
	private FastPayProtocalView mFastPayProtocalView = null;
	private FastPayAuthView mFastPayAuthView = null;
	private RegisterAndBindCardView mRegisterAndBindCardView = null;
	private FastPayBindCardResultView mFastPayBindCardResultView = null;
	/**
	 * Holds the AccountView built for VIEW_ID_FASTPAY. mAccountView holds a separate AccountView
	 * for VIEW_ID_ACCOUNT, so the two ids share a class but not an object.
	 */
	private AccountView mFastPayView = null;
	private FastPayBankListView mFastPayBankListView = null;
	private FastPayChangeAccountView mFastPayChangeAccountView = null;
	private NonBankCardPayAuthView mNonBankCardPayAuthView = null;
	private RegisterAndBalance2MemberView mRegisterAndBalance2Member = null;
	private NonCardPayChangeAccountView mNonBankCardPayChangeAccountView = null;
	private MemberPayResultView mMemberPayResultView = null;
	private NonBankPayResultBusyView mNonBankPayResultBusyView = null;
	private NonBankPayBalance2MemberResultView mNonBankPayRechargeResultView = null;
	private NoAccountView mNoAccountView = null;
	private AccountView mAccountView = null;
	/**
	 * The module creator returned last, which is the page now showing. creator reads it to decide
	 * whether to call Native.release, and onActivityResult reads it to deliver the password
	 * callback. It stays null until the first page is built.
	 */
	PageTemplateActivity mModule = null;

	/** 快捷支付：无卡信息与银行列表 **/
	public static final int VIEW_ID_FASTPAY_NO_ACCOUNT = 0;
	/** 快捷支付：银行卡信息 **/
	public static final int VIEW_ID_FASTPAY_BANK_INFO = 1;
	/** 快捷支付：短信验证 **/
	public static final int VIEW_ID_SMS_VERIFICATION = 2;
	/** 快捷支付：支付结果 **/
	public static final int VIEW_ID_FASTPAY_PAY_RESULT = 3;
	/** 快捷支付：用户协议 **/
	public static final int VIEW_ID_FASTPAY_PROTOCAL = 4;
	/** 快捷支付：点卡与余额支付验证 **/
	public static final int VIEW_ID_FASTPAY_AUTH = 5;
	/** 快捷支付：注册帐号并绑定银行卡 **/
	public static final int VIEW_ID_REGISTER_AND_BINDCARD = 6;
	/** 快捷支付：新卡绑定与注册新账号绑卡结果 **/
	public static final int VIEW_ID_FASTPAY_BINDCARD_RESULT = 7;
	/** 快捷支付：聚合支付 **/
	public static final int VIEW_ID_FASTPAY = 8;
	/** 快捷支付：用户输入银行卡信息或支持银行列表 **/
	public static final int VIEW_ID_FASTPAY_BANKLIST = 9;
	/** 快捷支付：切换帐号列表页 **/
	public static final int VIEW_ID_FASTPAY_CHANGE_ACCOUNT = 10;
	/** 无卡支付：验证支付密码 **/
	public static final int VIEW_ID_NONBANK_CARD_PAY_AUTH = 11;

	/**
	 * Ids 12 and 13 open RegisterAndBalance2MemberView and NonCardPayChangeAccountView. Like every
	 * id here, they must stay distinct, because creator switches on these values.
	 */
	public static final int VIEW_ID_REGISTER_AND_BALANCE_2_MEMBER = 12;
	public static final int VIEW_ID_NONBANK_CARD_PAY_CHANGE_ACCOUNT = 13;
	/** 无卡支付：无卡余额支付信息界面 **/
	public static final int VIEW_ID_NONBANK_CARD_PAY_INFO = 14;
	/** 无卡支付：输入帐号信息界面 **/
	public static final int VIEW_ID_NONBANK_CARD_PAY_NO_ACCOUNT_INFO = 15;
	/** 无卡支付：余额支付结果界面 **/
	public static final int VIEW_ID_NONBANK_CARD_PAY_RESULT = 16;
	/** 无卡支付：余额支付入口 **/
	public static final int VIEW_ID_NONBANK_CARD_PAY = 17;
	/** 无卡支付：余额支付子流程支付结果界面 **/
	public static final int VIEW_ID_MEMBER_PAY_RESULT = 18;
	/** 无卡支付：余额支付结果忙 **/
	public static final int VIEW_ID_NONBANK_CARD_PAY_RESULT_BUSY = 19;
	/** 无卡支付：余额充值支付 **/
	public static final int VIEW_ID_NONBANK_CARD_PAY_BALANCE_2_MEMBER_RESULT = 20;
	/** 无帐号 **/
	public static final int VIEW_ID_NO_ACCOUNT = 21;
	/** 帐号 **/
	public static final int VIEW_ID_ACCOUNT = 22;
	/**
	 * Module fields for ids 15, 14, 16 and 17. Like the fields above, creator rebuilds each of
	 * them on every visit.
	 */
	private NoAccountView mNonBankCardPayNoAccountView;
	private NonBankCardInfoView mNonBankCardPayInfoView;
	private NonBankPayResultView mNonBankPayResult;
	private NonBankPayView mNonBankCardPayView;

	/**
	 * Builds the module for a screen id, feeding it screen.args. Returns null for ids not listed
	 * here.
	 */
	@Override
	protected PageModule creator(SingleScreen screen) {
		// If the page being left used the safe keyboard, Native.release is called before the next
		// module is built. This runs for any pageId, including one that falls to default. On the
		// first call mModule is null, so the call is skipped.
		if (mModule != null && mModule.isSafeKeyboard)
			Native.release();
		// Every case follows one pattern: clear the field, build a new module, set its scroll
		// flag, pass screen.args, and make it mModule. Because the field is set to null just
		// before the null check, the check always passes and each call yields a new instance.
		switch (screen.pageId) {
		case VIEW_ID_FASTPAY_NO_ACCOUNT:
			mFastPayNoAccountView = null;
			if (mFastPayNoAccountView == null) {
				mFastPayNoAccountView = new FastPayNoAccountView();
				// Of the 23 pages, ids 0, 9, 10, 13, 14, 15, 16, 18, 19, 20 and 21 pass false
				// here. The other twelve (1–8, 11, 12, 17 and 22) pass true.
				mFastPayNoAccountView.setHasScrollView(false);
			}
			mFastPayNoAccountView.setData(screen.args);
			mModule = mFastPayNoAccountView;
			break;
		case VIEW_ID_FASTPAY_BANK_INFO:
			mFastPayBankInfoView = null;
			if (mFastPayBankInfoView == null) {
				mFastPayBankInfoView = new FastPayBankInfoView();
				mFastPayBankInfoView.setHasScrollView(true);
			}
			mFastPayBankInfoView.setData(screen.args);
			mModule = mFastPayBankInfoView;
			break;
		case VIEW_ID_SMS_VERIFICATION:
			mSmsVerificationView = null;
			if (mSmsVerificationView == null) {
				mSmsVerificationView = new SmsVerificationView();
				mSmsVerificationView.setHasScrollView(true);
			}
			mSmsVerificationView.setData(screen.args);
			mModule = mSmsVerificationView;
			break;
		case VIEW_ID_FASTPAY_PAY_RESULT:
			mFastPayPayResultView = null;
			if (mFastPayPayResultView == null) {
				mFastPayPayResultView = new FastPayPayResultView();
				mFastPayPayResultView.setHasScrollView(true);
			}
			mFastPayPayResultView.setData(screen.args);
			mModule = mFastPayPayResultView;
			break;
		case VIEW_ID_FASTPAY_PROTOCAL:
			mFastPayProtocalView = null;
			if (mFastPayProtocalView == null) {
				mFastPayProtocalView = new FastPayProtocalView();
				mFastPayProtocalView.setHasScrollView(true);
			}
			mFastPayProtocalView.setData(screen.args);
			mModule = mFastPayProtocalView;
			break;
		case VIEW_ID_FASTPAY_AUTH:
			mFastPayAuthView = null;
			if (mFastPayAuthView == null) {
				mFastPayAuthView = new FastPayAuthView();
				mFastPayAuthView.setHasScrollView(true);
			}
			mFastPayAuthView.setData(screen.args);
			mModule = mFastPayAuthView;
			break;
		case VIEW_ID_REGISTER_AND_BINDCARD:
			mRegisterAndBindCardView = null;
			if (mRegisterAndBindCardView == null) {
				mRegisterAndBindCardView = new RegisterAndBindCardView();
				mRegisterAndBindCardView.setHasScrollView(true);
			}
			mRegisterAndBindCardView.setData(screen.args);
			mModule = mRegisterAndBindCardView;
			break;
		case VIEW_ID_FASTPAY_BINDCARD_RESULT:
			mFastPayBindCardResultView = null;
			if (mFastPayBindCardResultView == null) {
				mFastPayBindCardResultView = new FastPayBindCardResultView();
				mFastPayBindCardResultView.setHasScrollView(true);
			}
			mFastPayBindCardResultView.setData(screen.args);
			mModule = mFastPayBindCardResultView;
			break;
		// VIEW_ID_FASTPAY builds an AccountView, the same class as VIEW_ID_ACCOUNT, but keeps it
		// in its own field with scrolling on.
		case VIEW_ID_FASTPAY:
			mFastPayView = null;
			if (mFastPayView == null) {
				mFastPayView = new AccountView();
				mFastPayView.setHasScrollView(true);
			}
			mFastPayView.setData(screen.args);
			mModule = mFastPayView;
			break;
		case VIEW_ID_FASTPAY_BANKLIST:
			mFastPayBankListView = null;
			if (mFastPayBankListView == null) {
				mFastPayBankListView = new FastPayBankListView();
				mFastPayBankListView.setHasScrollView(false);
			}
			mFastPayBankListView.setData(screen.args);
			mModule = mFastPayBankListView;
			break;
		case VIEW_ID_FASTPAY_CHANGE_ACCOUNT:
			mFastPayChangeAccountView = null;
			if (mFastPayChangeAccountView == null) {
				mFastPayChangeAccountView = new FastPayChangeAccountView();
				mFastPayChangeAccountView.setHasScrollView(false);
			}
			mFastPayChangeAccountView.setData(screen.args);
			mModule = mFastPayChangeAccountView;
			break;
		case VIEW_ID_NONBANK_CARD_PAY_AUTH:
			mNonBankCardPayAuthView = null;
			if (mNonBankCardPayAuthView == null) {
				mNonBankCardPayAuthView = new NonBankCardPayAuthView();
				mNonBankCardPayAuthView.setHasScrollView(true);
			}
			mNonBankCardPayAuthView.setData(screen.args);
			mModule = mNonBankCardPayAuthView;
			break;
		case VIEW_ID_REGISTER_AND_BALANCE_2_MEMBER:
			mRegisterAndBalance2Member = null;
			if (mRegisterAndBalance2Member == null) {
				mRegisterAndBalance2Member = new RegisterAndBalance2MemberView();
				mRegisterAndBalance2Member.setHasScrollView(true);
			}
			mRegisterAndBalance2Member.setData(screen.args);
			mModule = mRegisterAndBalance2Member;
			break;
		case VIEW_ID_NONBANK_CARD_PAY_CHANGE_ACCOUNT:
			mNonBankCardPayChangeAccountView = null;
			if (mNonBankCardPayChangeAccountView == null) {
				mNonBankCardPayChangeAccountView = new NonCardPayChangeAccountView();
				mNonBankCardPayChangeAccountView.setHasScrollView(false);
			}
			mNonBankCardPayChangeAccountView.setData(screen.args);
			mModule = mNonBankCardPayChangeAccountView;
			break;
		case VIEW_ID_NONBANK_CARD_PAY_INFO:
			mNonBankCardPayInfoView = null;
			if (mNonBankCardPayInfoView == null) {
				mNonBankCardPayInfoView = new NonBankCardInfoView();
				mNonBankCardPayInfoView.setHasScrollView(false);
			}
			mNonBankCardPayInfoView.setData(screen.args);
			mModule = mNonBankCardPayInfoView;
			break;
		// Id 15 builds a NoAccountView, the same class as id 21, with scrolling off in both cases.
		// Only the field that keeps the instance differs.
		case VIEW_ID_NONBANK_CARD_PAY_NO_ACCOUNT_INFO:
			mNonBankCardPayNoAccountView = null;
			if (mNonBankCardPayNoAccountView == null) {
				mNonBankCardPayNoAccountView = new NoAccountView();
				mNonBankCardPayNoAccountView.setHasScrollView(false);
			}
			mNonBankCardPayNoAccountView.setData(screen.args);
			mModule = mNonBankCardPayNoAccountView;

			break;
		case VIEW_ID_NONBANK_CARD_PAY_RESULT:
			mNonBankPayResult = null;
			if (mNonBankPayResult == null) {
				mNonBankPayResult = new NonBankPayResultView();
				mNonBankPayResult.setHasScrollView(false);
			}
			mNonBankPayResult.setData(screen.args);
			mModule = mNonBankPayResult;
			break;
		case VIEW_ID_NONBANK_CARD_PAY:
			mNonBankCardPayView = null;
			if (mNonBankCardPayView == null) {
				mNonBankCardPayView = new NonBankPayView();
				mNonBankCardPayView.setHasScrollView(true);
			}
			mNonBankCardPayView.setData(screen.args);
			mModule = mNonBankCardPayView;
			break;
		case VIEW_ID_MEMBER_PAY_RESULT:
			mMemberPayResultView = null;
			if (mMemberPayResultView == null) {
				mMemberPayResultView = new MemberPayResultView();
				mMemberPayResultView.setHasScrollView(false);
			}
			mMemberPayResultView.setData(screen.args);
			mModule = mMemberPayResultView;
			break;
		case VIEW_ID_NONBANK_CARD_PAY_RESULT_BUSY:
			mNonBankPayResultBusyView = null;
			if (mNonBankPayResultBusyView == null) {
				mNonBankPayResultBusyView = new NonBankPayResultBusyView();
				mNonBankPayResultBusyView.setHasScrollView(false);
			}
			mNonBankPayResultBusyView.setData(screen.args);
			mModule = mNonBankPayResultBusyView;
			break;
		case VIEW_ID_NONBANK_CARD_PAY_BALANCE_2_MEMBER_RESULT:
			mNonBankPayRechargeResultView = null;
			if (mNonBankPayRechargeResultView == null) {
				mNonBankPayRechargeResultView = new NonBankPayBalance2MemberResultView();
				mNonBankPayRechargeResultView.setHasScrollView(false);
			}
			mNonBankPayRechargeResultView.setData(screen.args);
			mModule = mNonBankPayRechargeResultView;
			break;
		// showMainPage opens this page when the launching intent carries no account string. In
		// that case screen.args holds the full intent extras.
		case VIEW_ID_NO_ACCOUNT:
			mNoAccountView = null;
			if (mNoAccountView == null) {
				mNoAccountView = new NoAccountView();
				mNoAccountView.setHasScrollView(false);
			}
			mNoAccountView.setData(screen.args);
			mModule = mNoAccountView;
			break;
		// showMainPage opens this page when an account string is present. Scrolling is on here,
		// unlike on the no-account page.
		case VIEW_ID_ACCOUNT:
			mAccountView = null;
			if (mAccountView == null) {
				mAccountView = new AccountView();
				mAccountView.setHasScrollView(true);
			}
			mAccountView.setData(screen.args);
			mModule = mAccountView;
			break;
		// An unknown id returns null and leaves mModule on the previous page. By this point
		// Native.release may already have run above.
		default:
			return null;
		}

		// The same object is both stored as the current page and returned, so the host and later
		// callbacks such as passwordCallback act on one instance.
		return mModule;
	}

	/**
	 * Handles results from activities this one started. Only one request/result pair is acted on,
	 * and this override does not call the base class's handler.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only request code 0 paired with result code 99 carries a password length. Any other
		// combination is ignored.
		if (requestCode == 0 && resultCode == 99) {
			// A missing "pwdLen" extra reads as 0, so the module is still called and is told the
			// length is zero.
			int pwdLen = intent.getIntExtra("pwdLen", 0);
			// The length goes to whichever module creator built last, whichever page started the
			// activity that returned this result.
			mModule.passwordCallback(pwdLen);
		}
	};

	@Override
	protected void showMainPage() {
		// The launching intent's extras become the arguments of the first page, so either start
		// page sees everything the caller passed in.
		Intent intent = getIntent();
		// The account string is used only to choose between the two start pages. The page itself
		// gets it again through the extras.
		String videng = intent.getStringExtra("yeepay_account");
		// TextUtils.isEmpty treats both a missing extra (null) and a zero-length string as having
		// no account. Both lead to the no-account page.
		if (TextUtils.isEmpty(videng)) {
			// creator maps id 21 to NoAccountView, and the else branch's id 22 to AccountView.
			newScr(new SingleScreen(VIEW_ID_NO_ACCOUNT, intent.getExtras()));
		} else {
			newScr(new SingleScreen(VIEW_ID_ACCOUNT, intent.getExtras()));
		}
	}
}
