/*
 * Collects bank card details on a form whose fields are chosen per bank, checks them, and sends
 * them as either a verify request or a bind request. initData reads the bank id and payment values
 * from mBundle, finds the bank's row in the credit table and then the debit table, and keeps that
 * row's flag string and ID document types; initView must run after it, since it builds only the
 * fields whose flag is '1'. The footer button runs verifyInput and then, depending on mFrom,
 * verifyBankInfo or commitBankInfo. Each records mCurrentTask so the retry dialog can repeat the
 * same request. onTaskResponseListener opens screen 2 with the entered values on success, offers a
 * retry on two error codes, and otherwise shows the server message.
 */
package com.calmeto.android.plugin.fastpay.module;

import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.android.request.card.BankCardBindRequest;
import com.calmeto.android.request.card.BankCardBindResponse;
import com.calmeto.android.request.card.BankCardVerifyRequest;
import com.calmeto.android.request.card.BankCardPayInfo;
import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.cache.BankCardData;
import com.calmeto.android.biz.task.dialog.BankCardBindTask;
import com.calmeto.android.biz.task.dialog.BankCardVerifyTask;
import com.calmeto.android.biz.request.AppConfig;
import com.calmeto.android.common.activity.single.SingleScreen;
import com.calmeto.android.common.helper.TaskResponseListener;
import com.calmeto.android.common.util.MessageUtil;
import com.calmeto.android.common.helper.DrawableUtil;
import com.calmeto.android.common.safe.Native;
import com.calmeto.android.common.view.SingleChoiceDialog;
import com.calmeto.android.common.view.SingleChoiceListener;
import com.calmeto.android.plugin.template.PageTemplateActivity;

public class FastPayBankInfoView extends PageTemplateActivity
		implements OnLongClickListener, TaskResponseListener, SingleChoiceListener {
	EditText mEtCardNumber;
	private EditText mEtName;
	private Button mSpIdType;
	private EditText mEtIdNumber;
	EditText mEtBindPhoneNumber;
	EditText mEtMonthYear = null;
	private TextView mTvMonthYear;
	EditText mEtCVV2;
	/**
	 * Rows of the card table matched in initData: column 1 is compared with mBankId, column 2
	 * supplies mBankShow, and the length of column 3 is passed to BankCardData.getBankItems.
	 */
	private String[][] mBankCards = null;
	/**
	 * One character per form field, in this order: card number, name, ID type and number, bound
	 * phone, expiry, CVV2; a field is built only where its character is '1'.
	 */
	private char[] mBankShow = null;
	/**
	 * Rows from getBankItems, where column 0 is the label shown in the type dialog and column 1 is
	 * the id sent to the server; initData splits them into mIdCardType and mIdCardId.
	 */
	private String[][] mIdCardInfo = null;
	private String[] mIdCardType = null;
	private String[] mIdCardId = null;
	EditText mEtBeVerifyLength = null;
	/**
	 * Shared index into mIdCardType and mIdCardId, so the shown label and the id that is sent
	 * always match; 0 is the first type, and only that type gets the ID number length check.
	 */
	private int mChoiceIndex = 0;
	private SingleChoiceDialog mSingleChoiceDialog = null;

	// 当前执行的任务，重试时使用
	private int mCurrentTask = 0;
	/**
	 * Values for mCurrentTask, which dialogButtonClick reads to decide which request to resend.
	 */
	private static final int TASK_VERIFY_BANKINFO = 0;
	private static final int TASK_COMMIT_BANKINFO = 1;

	/**
	 * One watcher instance is attached to the card number, phone, expiry and CVV2 fields, but not
	 * to name or ID number.
	 */
	TextWatcher mTextWatcher = new FastPayBankInfoTextWatcher(this);

	/**
	 * Builds the bind request from the payment values read in initData plus the form fields; a
	 * field that was never built contributes "" instead of being read.
	 */
	private void commitBankInfo() {
		BankCardBindRequest data = new BankCardBindRequest("8001", "1.1");

		data.customerNumber = mCustomerNumber;
		data.uid = this.mUID;
		data.amount = mAmount;
		data.productName = mProductName;
		data.productDesc = mProductDesc;
		data.appId = mAppId;
		data.bankId = mBankId;
		data.requestId = this.mRequestId;
		// Spaces are stripped only from the value that is sent; the field itself still holds them.
		data.cardNo = mEtCardNumber == null ? "" : this.mEtCardNumber.getText().toString().replace(" ", "");
		data.name = this.mEtName == null ? "" : this.mEtName.getText().toString();
		// Sends the id of the chosen document type, not its label, taken from the same index the
		// button shows.
		data.idCardType = mSpIdType == null ? "" : mIdCardId[mChoiceIndex];
		data.idCardNo = this.mEtIdNumber == null ? "" : this.mEtIdNumber.getText().toString();
		if (!isSafeKeyboard) {
			// Plain keyboard: the expiry text is MMYY, so "0312" gives month "03" and year "2012";
			// substring needs at least four characters, which verifyInput checks when the field is
			// shown.
			data.expireMonth = mEtMonthYear == null ? "" : this.mEtMonthYear.getText().toString().substring(0, 2);
			data.expireYear = mEtMonthYear == null ? "" : "20" + this.mEtMonthYear.getText().toString().substring(2, 4);
			data.cvv2 = this.mEtCVV2 == null ? "" : this.mEtCVV2.getText().toString();
		} else {
			// Safe keyboard: the values come from Native.finish() split on '|', with part 0 used
			// for month and year and part 1 for CVV2.
			data.expireMonth = mEtMonthYear == null ? "" : Native.finish().split("\\|")[0];
			data.expireYear = mEtMonthYear == null ? "" : Native.finish().split("\\|")[0];
			data.cvv2 = this.mEtCVV2 == null ? "" : Native.finish().split("\\|")[1];
		}
		data.bankPhone = mEtBindPhoneNumber == null ? "" : this.mEtBindPhoneNumber.getText().toString();
		data.time = this.mTime;
		data.phoneNo = this.mPhoneNo;
		data.hmac = this.mHmac;

		// Stops any running task before replacing mTask, and records the task kind so a retry
		// repeats this request.
		stopTask();
		mCurrentTask = TASK_COMMIT_BANKINFO;
		mTask = new BankCardBindTask(mActivity, createLoadingDialog());
		mTask.setListener(this);
		// The listener is this activity, so the result arrives in onTaskResponseListener.
		mTask.execute(data, AppConfig.mobileBizUrl, getRandomKey());
	}

	/**
	 * Fills each field that exists with fixed sample values; initView calls it last, only when
	 * mIsTest is set.
	 */
	private void test() {
		if (this.mEtCardNumber != null) {
			this.mEtCardNumber.setText("5200000000000000");
		}
		if (this.mEtName != null) {
			this.mEtName.setText("李明");
		}
		if (this.mEtIdNumber != null) {
			this.mEtIdNumber.setText("110101199001011234");
		}
		if (this.mEtCVV2 != null) {
			this.mEtCVV2.setText("123");
		}
		if (this.mEtBindPhoneNumber != null) {
			this.mEtBindPhoneNumber.setText("13800000000");
		}
	}

	/**
	 * Sends the same card fields as commitBankInfo, but only the phone number and bank id from the
	 * payment values, and takes the amount from the bundle key "memberRechargeAmount".
	 */
	private void verifyBankInfo() {
		BankCardVerifyRequest data = new BankCardVerifyRequest("8004", "1.1");

		data.phoneNo = this.mPhoneNo;
		data.bankId = this.mBankId;
		data.cardNo = mEtCardNumber == null ? "" : this.mEtCardNumber.getText().toString().replace(" ", "");
		data.name = this.mEtName == null ? "" : this.mEtName.getText().toString();
		data.idCardType = mSpIdType == null ? "" : mIdCardId[mChoiceIndex];
		data.idCardNo = this.mEtIdNumber == null ? "" : this.mEtIdNumber.getText().toString();
		if (!isSafeKeyboard) {
			data.expireMonth = mEtMonthYear == null ? "" : this.mEtMonthYear.getText().toString().substring(0, 2);
			data.expireYear = mEtMonthYear == null ? "" : "20" + this.mEtMonthYear.getText().toString().substring(2, 4);
			data.cvv2 = this.mEtCVV2 == null ? "" : this.mEtCVV2.getText().toString();
		} else {
			data.expireMonth = mEtMonthYear == null ? "" : Native.finish().split("\\|")[0];
			data.expireYear = mEtMonthYear == null ? "" : Native.finish().split("\\|")[0];
			data.cvv2 = this.mEtCVV2 == null ? "" : Native.finish().split("\\|")[1];
		}
		data.bankPhone = this.mEtBindPhoneNumber == null ? "" : this.mEtBindPhoneNumber.getText().toString();
		data.amount = mBundle.getString("memberRechargeAmount");

		stopTask();
		mCurrentTask = TASK_VERIFY_BANKINFO;
		mTask = new BankCardVerifyTask(mActivity, createLoadingDialog());
		mTask.setListener(this);
		mTask.execute(data, AppConfig.mobileBizUrl, getRandomKey());
	}

	/**
	 * Checks the visible fields in a fixed order and stops at the first failure, showing a toast.
	 * Returns true only when the phone is absent, hidden, or non-empty and matching the pattern,
	 * and the CVV2 is absent, hidden or at least three characters. A visible but empty phone
	 * field fails.
	 */
	private boolean verifyInput() {
		// The length checked is of the raw text, so any spaces count toward the 15 characters.
		if (this.mEtCardNumber != null && this.mEtCardNumber.isShown() && this.mEtCardNumber.getText().length() < 15) {
			MessageUtil.getInstance();
			MessageUtil.showToast(mActivity, "请检查您的银行卡卡号是否填写正确");
			mEtCardNumber.requestFocus();
		} else if (this.mEtName != null && this.mEtName.isShown() && TextUtils.isEmpty(mEtName.getText().toString())) {
			MessageUtil.getInstance();
			MessageUtil.showToast(mActivity, "请输入持卡人姓名");
			mEtName.requestFocus();
		} else if (this.mSpIdType != null && this.mSpIdType.isShown() && mChoiceIndex == 0
				&& this.mEtIdNumber.getText().length() != 15 && this.mEtIdNumber.getText().length() != 18) {
			// Reached only when the first document type is chosen and the ID number is neither 15
			// nor 18 characters long; other types skip any length check.
			MessageUtil.getInstance();
			MessageUtil.showToast(mActivity, "请检查您的身份证号码是否填写正确");
			mEtIdNumber.requestFocus();
		} else if (this.mEtMonthYear != null && this.mEtMonthYear.isShown() && this.mEtMonthYear.getText().length() < 4) {
			// Requires four characters, the MMYY form that commitBankInfo and verifyBankInfo cut
			// with substring(0, 2) and substring(2, 4).
			MessageUtil.getInstance();
			MessageUtil.showToast(mActivity, "请检查银行卡有效期是否正确");
			mEtMonthYear.requestFocus();
		} else if (this.mEtBindPhoneNumber != null && this.mEtBindPhoneNumber.isShown()
				&& TextUtils.isEmpty(this.mEtBindPhoneNumber.getText().toString())) {
			MessageUtil.getInstance();
			MessageUtil.showToast(mActivity, "请检查与银行卡关联的手机号码是否填写正确");
			mEtBindPhoneNumber.requestFocus();
		} else if (this.mEtBindPhoneNumber != null && this.mEtBindPhoneNumber.isShown()
				&& !this.mEtBindPhoneNumber.getText().toString().matches("^[1][3-8]+\\d{9}")) {
			// The pattern accepts a leading 1, then one or more digits 3-8, then exactly nine
			// digits. matches() requires the whole string to fit, so "13800000000" passes.
			// Unlike an empty phone, a phone that doesn't match leaves the focus where it is.
			MessageUtil.getInstance();
			MessageUtil.showToast(mActivity, "请检查与银行卡关联的手机号码是否填写正确");
		} else if (mEtCVV2 != null && mEtCVV2.isShown() && mEtCVV2.getText().length() < 3) {
			MessageUtil.getInstance();
			MessageUtil.showToast(mActivity, "请检查CVV2是否填写正确");
			mEtCVV2.requestFocus();
		} else {
			return true;
		}
		return false;
	}

	/************************************************************
	 * 
	 * 功能：回调方法模块
	 * 
	 ***********************************************************/
	@Override
	protected void onViewClick(View v) {
		// Only the ID type button opens a dialog; it lists the labels, and the choice comes back
		// through onSingleChoiceListener.
		if (v == this.mSpIdType) {
			mSingleChoiceDialog = new SingleChoiceDialog(mActivity);
			mSingleChoiceDialog.setup("请选择您的证件类型", mIdCardType, this);
			mSingleChoiceDialog.show();
		}
	}

	@Override
	public void onSingleChoiceListener(View v, int index) {
		// The chosen index updates both the button text and the id used by requests and the
		// response handler.
		mSingleChoiceDialog.cancel();
		this.mChoiceIndex = index;
		mSpIdType.setText(mIdCardType[index]);
	}

	@Override
	public void onTaskResponseListener(Object result) {
		// Every task result is treated as a BaseResponse; a response of another type would fail
		// this cast.
		BaseResponse mResponse = (BaseResponse) result;
		// On rCode 0 the concrete type picks the next step: a bind response passes phone, card
		// number and pay mode to screen 2, while pay info also passes bank id, ID type and number,
		// expiry and CVV2.
		if (mResponse.rCode == 0) {
			if (result instanceof BankCardBindResponse) {
				mBundle.putString("bankPhone", mEtBindPhoneNumber != null ? this.mEtBindPhoneNumber.getText().toString() : "");
				mBundle.putString("bankCardNo", mEtCardNumber == null ? "" : this.mEtCardNumber.getText().toString().replace(" ", ""));
				mBundle.putString("from", "FastPayBankInfoActivity");

				mBundle.putString("payMode", "no bindcard pay");
				mBundle.putString("payType", "otherBankPayType");
				mActivity.newScr(new SingleScreen(2, mBundle));
			} else if (result instanceof BankCardPayInfo) {
				mBundle.putString("from", "FastPayBankInfoActivity");
				mBundle.putString("bankCardNo", mEtCardNumber == null ? "" : this.mEtCardNumber.getText().toString().replace(" ", ""));
				mBundle.putString("bankId", mBankId);
				mBundle.putString("idCardType", mSpIdType != null ? mIdCardId[mChoiceIndex] : "");
				mBundle.putString("idCard", mEtIdNumber != null ? this.mEtIdNumber.getText().toString() : "");
				mBundle.putString("bankPhone", mEtBindPhoneNumber != null ? this.mEtBindPhoneNumber.getText().toString() : "");
				String year = "";
				String month = "";
				String cvv2 = "";
				if (!isSafeKeyboard) {
					month = mEtMonthYear == null ? "" : this.mEtMonthYear.getText().toString().substring(0, 2);
					year = mEtMonthYear == null ? "" : "20" + this.mEtMonthYear.getText().toString().substring(2, 4);
					cvv2 = mEtCVV2 == null ? "" : this.mEtCVV2.getText().toString();
				} else {
					// Reads the same '|' split as the request builders, so the screen receives the
					// values that were sent.
					month = mEtMonthYear == null ? "" : Native.finish().split("\\|")[0];
					year = mEtMonthYear == null ? "" : Native.finish().split("\\|")[0];
					cvv2 = mEtCVV2 == null ? "" : Native.finish().split("\\|")[1];
				}
				mBundle.putString("year", year);
				mBundle.putString("month", month);
				mBundle.putString("cvv2", cvv2);
				mActivity.newScr(new SingleScreen(2, mBundle));
			}
		} else if (mResponse.rCode == -10001 || mResponse.rCode == -1) {
			// The retry dialog's buttons return through dialogButtonClick, which resends the
			// request held in mCurrentTask.
			showReTryDialog();
		} else {
			MessageUtil.getInstance();
			MessageUtil.showToast(mActivity, mResponse.errorMsg);
		}
	}

	@Override
	protected void dialogButtonClick(View v, int which) {
		// Button 0 rebuilds the request from the fields' current values instead of reusing the
		// earlier request object.
		super.dialogButtonClick(v, which);
		if (which == 0) {
			switch (mCurrentTask) {
			case TASK_VERIFY_BANKINFO:
				verifyBankInfo();
				break;
			case TASK_COMMIT_BANKINFO:
				commitBankInfo();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onTitleButtonClick(View v) {
	}

	@Override
	protected void initData() {
		super.initData();
		// Missing bundle keys leave these fields null, except the phone number and uid, which
		// become "" below.
		mRequestId = mBundle.getString("requestId");
		mBankName = mBundle.getString("bankName");
		mBankId = mBundle.getString("bankId");
		mCustomerNumber = mBundle.getString("customerNumber");
		mAmount = mBundle.getString("amount");
		mProductName = mBundle.getString("productName");
		mProductDesc = mBundle.getString("productDesc");
		mAppId = mBundle.getString("appId");
		mHmac = mBundle.getString("hmac");
		mTime = mBundle.getString("time");
		mPhoneNo = mBundle.getString("yeepay_account");
		if (mPhoneNo == null)
			mPhoneNo = "";
		mUID = mBundle.getString("uid");
		if (mUID == null)
			mUID = "";
		mFrom = mBundle.getString("from");
		BankCardData.getInstance();
		mBankCards = BankCardData.getCreditCards();
		boolean isFind = false;
		// Searches the credit card table first and the debit table only when no row matches; the
		// first matching row supplies the flags and the document types.
		for (int i = 0; i < mBankCards.length; i++) {
			if (mBankCards[i][1].equals(mBankId)) {
				isFind = true;
				mBankShow = mBankCards[i][2].toCharArray();
				BankCardData.getInstance();
				mIdCardInfo = BankCardData.getBankItems(mBankCards[i][3].length());
				break;
			}
		}
		// 未找到时再从另一组银行卡中查找
		if (isFind == false) {
			BankCardData.getInstance();
			mBankCards = BankCardData.getDebitCards();
			for (int i = 0; i < mBankCards.length; i++) {
				if (mBankCards[i][1].equals(mBankId)) {
					isFind = true;
					mBankShow = mBankCards[i][2].toCharArray();
					BankCardData.getInstance();
					mIdCardInfo = BankCardData.getBankItems(mBankCards[i][3].length());
					break;
				}
			}
		}
		// If neither table has the bank id, mIdCardInfo is still null here and reading its length
		// throws a NullPointerException.
		mIdCardType = new String[mIdCardInfo.length];
		mIdCardId = new String[mIdCardInfo.length];
		for (int i = 0; i < mIdCardInfo.length; i++) {
			mIdCardType[i] = mIdCardInfo[i][0];
			mIdCardId[i] = mIdCardInfo[i][1];
		}
	}

	/************************************************************
	 * 
	 * 功能：构造业务界面 | 组装UI控件
	 * 
	 ***********************************************************/

	@Override
	protected void addFooter() {
		addFootButton("提 交");
	}

	@Override
	protected void initView() {
		// Reads mBankShow and mIdCardType, so initData must already have run; each block below
		// builds one field only when its flag is '1', in the order the flags are defined.
		setTitle(1, mBankName);

		LinearLayout.LayoutParams tempParams1;
		// 卡号
		if (mBankShow[0] == '1') {
			mEtCardNumber = new EditText(mActivity);
			tempParams1 = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
			tempParams1.setMargins(getDip(20), getDip(15), getDip(20), 0);
			mEtCardNumber.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
			mEtCardNumber.setLayoutParams(tempParams1);
			// The hint depends only on whether the bank id contains "debit" in any letter case,
			// e.g. an id containing "DEBIT" gets the savings card hint.
			if (this.mBankId.toLowerCase().contains("debit")) {
				mEtCardNumber.setHint("储蓄卡卡号");
			} else {
				mEtCardNumber.setHint("信用卡卡号");
			}

			mEtCardNumber.setTextColor(Color.parseColor("#5a5a5a"));
			mEtCardNumber.setSingleLine();
			mEtCardNumber.setInputType(InputType.TYPE_CLASS_PHONE);
			DrawableUtil.getInstance();
			mEtCardNumber.setBackgroundDrawable(DrawableUtil.createEditTextDrawable(mActivity));
			mEtCardNumber.addTextChangedListener(mTextWatcher);
			mEtCardNumber.setOnLongClickListener(this);
			// mEtBeVerifyLength points at the card number field only; it stays null when flag 0 is
			// not '1'.
			mEtBeVerifyLength = mEtCardNumber;
			addView(mEtCardNumber);
		}

		// 姓名
		if (mBankShow[1] == '1') {
			mEtName = new EditText(mActivity);
			tempParams1 = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
			tempParams1.setMargins(getDip(20), getDip(15), getDip(20), 0);
			mEtName.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
			mEtName.setLayoutParams(tempParams1);
			mEtName.setHint("姓名");
			mEtName.setTextColor(Color.parseColor("#5a5a5a"));
			mEtName.setSingleLine();
			mEtName.setOnLongClickListener(this);
			DrawableUtil.getInstance();
			mEtName.setBackgroundDrawable(DrawableUtil.createEditTextDrawable(mActivity));
			addView(mEtName);
		}

		// 证件类型
		if (mBankShow[2] == '1') {
			mSpIdType = new Button(mActivity);
			mSpIdType.setPadding(getDip(10), 0, 0, 0);
			tempParams1 = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
			tempParams1.setMargins(getDip(20), getDip(15), getDip(20), 0);
			mSpIdType.setLayoutParams(tempParams1);
			mSpIdType.setOnClickListener(this);
			mSpIdType.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
			// Starts on the first type, matching the initial mChoiceIndex of 0.
			mSpIdType.setText(mIdCardType[0]);
			// The button takes its text colour from the card number field's hint colour when that
			// field exists, which is only when flag 0 is '1'.
			if (this.mEtCardNumber != null)
				mSpIdType.setTextColor(this.mEtCardNumber.getHintTextColors());
			mSpIdType.setTextSize(getFontSize(13));
			mSpIdType.setGravity(Gravity.LEFT);
			DrawableUtil.getInstance();
			mSpIdType.setBackgroundDrawable(
					DrawableUtil.createStateDrawableFromImages(mActivity, "spinner_normal.png", "spinner_pressed.png", null, null));
			addView(mSpIdType);

			// 证件号码
			mEtIdNumber = new EditText(mActivity);
			tempParams1 = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
			tempParams1.setMargins(getDip(20), getDip(15), getDip(20), 0);
			mEtIdNumber.setLayoutParams(tempParams1);
			mEtIdNumber.setHint("证件号码");
			mEtIdNumber.setTextColor(Color.parseColor("#5a5a5a"));
			mEtIdNumber.setSingleLine();
			mEtIdNumber.setOnLongClickListener(this);
			mEtIdNumber.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
			DrawableUtil.getInstance();
			mEtIdNumber.setBackgroundDrawable(DrawableUtil.createEditTextDrawable(mActivity));
			addView(mEtIdNumber);
		}

		// 绑定手机号
		if (mBankShow[3] == '1') {
			mEtBindPhoneNumber = new EditText(mActivity);
			tempParams1 = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
			tempParams1.setMargins(getDip(20), getDip(15), getDip(20), 0);
			mEtBindPhoneNumber.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
			mEtBindPhoneNumber.setLayoutParams(tempParams1);
			mEtBindPhoneNumber.setHint("银行注册手机号");
			mEtBindPhoneNumber.setTextColor(Color.parseColor("#5a5a5a"));
			mEtBindPhoneNumber.setSingleLine();
			mEtBindPhoneNumber.setOnLongClickListener(this);
			mEtBindPhoneNumber.addTextChangedListener(mTextWatcher);
			mEtBindPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
			DrawableUtil.getInstance();
			mEtBindPhoneNumber.setBackgroundDrawable(DrawableUtil.createEditTextDrawable(mActivity));
			addView(mEtBindPhoneNumber);
		}

		// 有效期
		if (mBankShow[4] == '1') {
			mEtMonthYear = new EditText(mActivity);
			// Expiry is tagged 0 and CVV2 is tagged 1; with the safe keyboard neither field gets a
			// phone input type.
			mEtMonthYear.setTag(0);
			if (isSafeKeyboard) {
				setSafeKeyboardView(mEtMonthYear, 1, 4);
			} else {
				mEtMonthYear.setInputType(InputType.TYPE_CLASS_PHONE);
			}
			tempParams1 = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
			tempParams1.setMargins(getDip(20), getDip(15), getDip(20), 0);
			mEtMonthYear.setLayoutParams(tempParams1);
			mEtMonthYear.setHint("有效期");
			mEtMonthYear.setTextColor(Color.parseColor("#5a5a5a"));
			mEtMonthYear.setSingleLine();
			mEtMonthYear.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
			mEtMonthYear.addTextChangedListener(mTextWatcher);
			mEtMonthYear.setOnLongClickListener(this);
			DrawableUtil.getInstance();
			mEtMonthYear.setBackgroundDrawable(DrawableUtil.createEditTextDrawable(mActivity));
			addView(mEtMonthYear);
			LinearLayout.LayoutParams tempParams2;
			mTvMonthYear = new TextView(mActivity);
			tempParams2 = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_WW);
			tempParams2.setMargins(getDip(20), 0, getDip(20), 0);
			mTvMonthYear.setLayoutParams(tempParams2);
			// The hint's example, March 2012 written as 0312, is the MMYY form that the request
			// builders split.
			mTvMonthYear.setText("例如：2012年3月，则写成0312");
			mTvMonthYear.setTextColor(Color.parseColor("#999999"));
			mTvMonthYear.setTextSize(getFontSize(10));
			addView(mTvMonthYear);
		}

		// CVV2
		if (mBankShow[5] == '1') {
			mEtCVV2 = new EditText(mActivity);
			mEtCVV2.setTag(1);
			if (isSafeKeyboard) {
				setSafeKeyboardView(mEtCVV2, 1, 4);
			} else {
				mEtCVV2.setInputType(InputType.TYPE_CLASS_PHONE);
			}
			tempParams1 = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) LL_FW);
			tempParams1.setMargins(getDip(20), getDip(15), getDip(20), getDip(5));
			mEtCVV2.setLayoutParams(tempParams1);
			mEtCVV2.setHint("卡背面后三位数(CVV2)");
			mEtCVV2.setTextColor(Color.parseColor("#5a5a5a"));
			mEtCVV2.setSingleLine();
			mEtCVV2.setOnLongClickListener(this);
			mEtCVV2.addTextChangedListener(mTextWatcher);
			mEtCVV2.setPadding(getDip(10), getDip(10), getDip(10), getDip(10));
			DrawableUtil.getInstance();
			mEtCVV2.setBackgroundDrawable(DrawableUtil.createEditTextDrawable(mActivity));
			addView(mEtCVV2);
		}
		if (mIsTest)
			test();
	}

	@Override
	protected void onFootButtonClick(View v) {
		// mFrom must be non-null here; only a value of "FastPayBankListActivity" leads to the
		// verify request, and any other value leads to the bind request.
		closeSoftKeybord();
		if (verifyInput()) {
			if (this.mFrom.equals("FastPayBankListActivity"))
				verifyBankInfo();
			else
				commitBankInfo();
		}
	}

	@Override
	protected void onTitleImageViewClick(View v) {
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning true marks the long click as handled, so the fields' default long-press
		// behaviour does not run.
		return true;
	}

	@Override
	public void passwordCallback(int passwordLength) {
		// Builds one star per entered character, e.g. length 3 gives "***", and shows it in
		// whichever of the expiry or CVV2 fields has focus.
		String passwordStar = "";
		for (int i = 0; i < passwordLength; i++) {
			passwordStar += "*";
		}
		// Either field may be absent, depending on the bank's flags.
		if (mEtMonthYear != null && mEtMonthYear.hasFocus()) {
			mEtMonthYear.setText(passwordStar);
		} else if (mEtCVV2 != null && mEtCVV2.hasFocus()) {
			mEtCVV2.setText(passwordStar);
		}
	}
}
