/*
 * Handles a choice in the pay-mode dialog. It stores the chosen index on the shared FastPayView
 * and shows that mode's label. It then shows or hides the low-balance notice and the
 * trade-password field to suit the mode. The password field is changed only when the view is not
 * in no-password mode and the field exists.
 */
package com.calmeto.android.plugin.fastpay.module;

import android.content.DialogInterface;
import android.view.View;

/**
 * 账户支付spinner的item点击事件，选择支付方式
 */
final class PayModeChoiceListener implements DialogInterface.OnClickListener 
{
	final FastPayView payView;
	
	PayModeChoiceListener( FastPayView view )
	{
		payView = view;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) 
	{
		// The index is kept on the view so other code can read the selected mode; mPayModes is
		// read at this index, so which must be below its size.
		payView.mDensPosition = which;
		payView.mTvSpinnerContent.setText( (CharSequence) payView.mPayModes.get( payView.mDensPosition ) );
		if (((String) payView.mPayModes.get(payView.mDensPosition)).equals("账户余额支付")) 
		{
			// 选择的为易宝账户支付
			// 切换为“余额支付”，则将余额不足显示出来
			if (payView.mTvAccountBalanceNoEnough != null) 
			{
				payView.mTvAccountBalanceNoEnough.setVisibility( View.VISIBLE );
			} 
			if ( !payView.mIsNoPasswordPay && payView.mEtTrxPsd != null ) 
			{
				payView.mEtTrxPsd.setVisibility( View.VISIBLE );
			}
		} 
		else 
		{
			if (payView.mTvAccountBalanceNoEnough != null) 
			{
				// 切换为其他方式支付，则将余额不足隐藏
				payView.mTvAccountBalanceNoEnough.setVisibility( View.GONE );
			}
			// Only the other-bank-card mode hides the password field; every other non-balance mode
			// shows it again.
			if (((String) payView.mPayModes.get(payView.mDensPosition)).equals("其他银行卡")) 
			{
				// 其他银行卡支付的时候隐藏交易密码
				if ( !payView.mIsNoPasswordPay && payView.mEtTrxPsd != null ) 
				{
					payView.mEtTrxPsd.setVisibility( View.GONE );
				}
				
			} 
			else 
			{
				if ( !payView.mIsNoPasswordPay && payView.mEtTrxPsd != null ) 
				{
					payView.mEtTrxPsd.setVisibility( View.VISIBLE );
				}
				
			}
		}
		// The dialog is closed only after the view state has been updated.
		dialog.cancel();
	}
}
