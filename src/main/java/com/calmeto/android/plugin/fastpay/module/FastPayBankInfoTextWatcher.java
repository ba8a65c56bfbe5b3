/*
 * Limits the length of whichever bank-info field has focus and, for the card number, inserts a
 * space after every four characters while the user types. beforeTextChanged records the text and
 * its length, and afterTextChanged compares them with the edited text to detect overflow and
 * deletion. The chosen field is written into the view's mEtBeVerifyLength, so the view and this
 * watcher share that state.
 */
package com.calmeto.android.plugin.fastpay.module;

import android.text.Editable;
import android.text.TextWatcher;

final class FastPayBankInfoTextWatcher implements TextWatcher
{
	final FastPayBankInfoView bankInfoView;

	private CharSequence previousText;

	private int selectionStart;

	private int selectionEnd;

	/**
	 * True when the latest card-number edit did not make the text longer; only then is the spacing
	 * step skipped.
	 */
	private boolean isDeleting;

	private int previousLength;

	FastPayBankInfoTextWatcher(FastPayBankInfoView passingBankInfo) {
		bankInfoView = passingBankInfo;
		isDeleting = true;
		previousLength = 0;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// 根据焦点位置来确定验证哪一个EditText的内容
		int lDverifyNumber = 0;
		// The limits are 23 for the card number (up to 19 digits plus 4 spaces), 4 for MMYY, 11
		// for the phone and 3 for the CVV2. If no field has focus, the last chosen field stays in
		// mEtBeVerifyLength with limit 0 and no cap is applied. A limit above 0 means a branch
		// below just set mEtBeVerifyLength to a field that exists.
		if (bankInfoView.mEtCardNumber != null && bankInfoView.mEtCardNumber.isFocused()) {
			bankInfoView.mEtBeVerifyLength = bankInfoView.mEtCardNumber;
			lDverifyNumber = 23;
		} else if (bankInfoView.mEtMonthYear != null && bankInfoView.mEtMonthYear.isFocused()) {
			bankInfoView.mEtBeVerifyLength = bankInfoView.mEtMonthYear;
			lDverifyNumber = 4;
		} else if (bankInfoView.mEtBindPhoneNumber != null && bankInfoView.mEtBindPhoneNumber.isFocused()) {
			bankInfoView.mEtBeVerifyLength = bankInfoView.mEtBindPhoneNumber;
			lDverifyNumber = 11;
		} else if (bankInfoView.mEtCVV2 != null && bankInfoView.mEtCVV2.isFocused()) {
			bankInfoView.mEtBeVerifyLength = bankInfoView.mEtCVV2;
			lDverifyNumber = 3;
		}
		if (lDverifyNumber > 0) {
			selectionStart = bankInfoView.mEtBeVerifyLength.getSelectionStart();
			selectionEnd = bankInfoView.mEtBeVerifyLength.getSelectionEnd();
			// Removes the character just before the cursor, which is the one just typed, then
			// returns without the spacing step.
			if (previousText.length() > lDverifyNumber) {
				s.delete(selectionStart - 1, selectionEnd);
				int tempSelection = selectionStart;
				bankInfoView.mEtBeVerifyLength.setText(s);
				bankInfoView.mEtBeVerifyLength.setSelection(tempSelection);
				return;
			}
		}

		if (bankInfoView.mEtCardNumber != null && bankInfoView.mEtBeVerifyLength == bankInfoView.mEtCardNumber) {
			// 将银行卡号每隔4位增加一个空格，以便阅读。首先知道当前是插入还是删除状态
			int length = s.toString().length();
			// Equal length also counts as deleting, so replacing a character with another one adds
			// no spaces.
			if (previousLength >= length) {
				isDeleting = true;
			} else {
				isDeleting = false;
			}
			// 仅在插入字符时重新插入空格
			if (!isDeleting && length > 4) {
				// The view's mTextWatcher is detached so the setText below does not fire
				// afterTextChanged again while the text is rewritten.
				bankInfoView.mEtCardNumber.removeTextChangedListener(bankInfoView.mTextWatcher);
				StringBuilder lBuilder = new StringBuilder(s.toString());
				// Checks the original text at each fifth position, where a space belongs. Example:
				// "1234 56789" has a space at index 4, so i jumps to 9, and a space is inserted
				// there, giving "1234 5678 9".
				for (int i = 4; i < length; i++) {
					if ((i + 1) % 5 == 0) {
						if (s.charAt(i) == ' ') {
							i = i + 4;
						} else {
							lBuilder.insert(i, ' ');
						}
					}
				}
				bankInfoView.mEtCardNumber.setText(lBuilder.toString());
				bankInfoView.mEtCardNumber.addTextChangedListener(bankInfoView.mTextWatcher);
				// The cursor moves to the end only when the spaced text fits the 23-character card
				// limit.
				if (lBuilder.length() <= 23) {
					bankInfoView.mEtCardNumber.setSelection(lBuilder.length());
				}
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// 暂存之前的字符串以便后续处理
		previousText = s;
		previousLength = s.toString().length();
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
