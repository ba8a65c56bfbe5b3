/*
 * Handles a tap in the card-category choice dialog by storing the tapped index in
 * mNonbankCardCategoryPosition on the shared NonBankPayView, showing the label at that index in
 * mTvNonbankCardCategoryContent, and then closing the dialog.
 */
package com.calmeto.android.plugin.nonbankcardpay.module;

import android.content.DialogInterface;

final class CardCategoryDialogListener implements DialogInterface.OnClickListener
{
    
    final NonBankPayView payView;
    
    CardCategoryDialogListener(NonBankPayView view)
    {
        payView=view;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        payView.mNonbankCardCategoryPosition=which;
            
        payView.mTvNonbankCardCategoryContent.setText((CharSequence)payView.mNonbankCardCategories.get(payView.mNonbankCardCategoryPosition));

        dialog.cancel();
    }

}
