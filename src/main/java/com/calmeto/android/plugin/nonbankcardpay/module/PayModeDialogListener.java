/*
 * Handles a tap in the pay-mode dialog: it stores the tapped index on the NonBankPayView, shows
 * that mode's label, and then switches field visibility by comparing the label with three fixed
 * strings. The first string hides the card-category row and shows the balance notice; every other
 * mode shows the row, and two of them also ask the view to load card info.
 */
package com.calmeto.android.plugin.nonbankcardpay.module;

import android.content.DialogInterface;
import android.view.View;

final class PayModeDialogListener implements DialogInterface.OnClickListener
{
    final NonBankPayView payView;
    
    PayModeDialogListener(NonBankPayView view)
    {
        payView=view;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        payView.mDensPosition=which;
        
        payView.mTvSpinnerContent.setText((CharSequence)payView.mPayModes.get(payView.mDensPosition));
        
        // Null checks cover views that may be absent; the password field is only touched when
        // mIsNoPasswordPay is false.
        if(((String)payView.mPayModes.get(payView.mDensPosition)).equals("\u8d26\u6237\u4f59\u989d\u652f\u4ed8")){
            if(payView.mTvAccountBalanceNoEnough!=null){
                payView.mTvAccountBalanceNoEnough.setVisibility(View.VISIBLE);
            }
            if(!payView.mIsNoPasswordPay && payView.mEtTrxPsd!=null){
                payView.mEtTrxPsd.setVisibility(View.VISIBLE);
            }
            payView.mLlNonbankCardCategory.setVisibility(View.GONE);
        }else{
            if(payView.mTvAccountBalanceNoEnough!=null){
                payView.mTvAccountBalanceNoEnough.setVisibility(View.GONE);
            }
            // The next two labels each hide the password field and start their own card-info load;
            // any other label shows the password field instead.
            if(((String)payView.mPayModes.get(payView.mDensPosition)).equals("\u6e38\u620f\u70b9\u5361")){
                if(!payView.mIsNoPasswordPay && payView.mEtTrxPsd!=null){
                    payView.mEtTrxPsd.setVisibility(View.GONE);
                }
                payView.loadGameCardInfo();
            }else if(((String)payView.mPayModes.get(payView.mDensPosition)).equals("\u624b\u673a\u5145\u503c\u5361")){
                if(!payView.mIsNoPasswordPay && payView.mEtTrxPsd!=null){
                    payView.mEtTrxPsd.setVisibility(View.GONE);
                }
                payView.loadMobileCardInfo();
            }else{
                if(!payView.mIsNoPasswordPay && payView.mEtTrxPsd!=null){
                    payView.mEtTrxPsd.setVisibility(View.VISIBLE);
                }
            }
            payView.mLlNonbankCardCategory.setVisibility(View.VISIBLE);
        }
        
        dialog.cancel();
    }

}
