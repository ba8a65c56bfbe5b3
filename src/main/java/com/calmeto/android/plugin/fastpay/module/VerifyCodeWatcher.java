/*
 * Limits the SMS verification-code field. beforeTextChanged saves the text as it was before each
 * edit, and afterTextChanged trims the new text when that saved text is longer than six
 * characters.
 */
package com.calmeto.android.plugin.fastpay.module;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 验证码校验长度监听
 */
final class VerifyCodeWatcher implements TextWatcher
{
	final SmsVerificationView smsView;
	
	VerifyCodeWatcher( SmsVerificationView view )
	{
		smsView = view;
	}
	
	@Override
	public final void afterTextChanged(final Editable s) 
	{
		this.selectStart = smsView.mEtVerifyCode.getSelectionStart();
		this.selectEnd = smsView.mEtVerifyCode.getSelectionEnd();
		if ( this.lastText.length() > 6 ) 
		{
			// Deletes from one before the selection start up to the selection end; with the cursor
			// at 7 and no selection, the seventh character is removed.
			s.delete( this.selectStart -1 , this.selectEnd );
			// The cursor position is saved first because setText replaces the text, and
			// setSelection then puts the cursor back.
			final int tempSelection = this.selectStart;
			smsView.mEtVerifyCode.setText( s );
			smsView.mEtVerifyCode.setSelection( tempSelection );
		}
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start,final int count, final int after) 
	{
		this.lastText = s;
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) 
	{
	}

	private CharSequence lastText;
	private int selectStart;
	private int selectEnd;
}
