/*
 * Records the picked position of each of three spinners on a NonBankCardInfoView, keeping one
 * stored position per spinner.
 */
package com.calmeto.android.plugin.nonbankcardpay.module;

import android.view.View;
import android.widget.AdapterView;

final class NonBankCardInfoSpinnerListener
		implements AdapterView.OnItemSelectedListener {

	final NonBankCardInfoView cardInfoView;

	NonBankCardInfoSpinnerListener(NonBankCardInfoView infoView) {
		cardInfoView = infoView;
	}

	@Override
	public final void onItemSelected(
			AdapterView<?> parent, View view,
			int position, long id) {

		// The view argument is compared by reference with each spinner; if it matches none,
		// nothing is stored, and onNothingSelected also leaves every position as it was.
		if (view == this.cardInfoView.spCardMoney) {
			this.cardInfoView.selectedPosition = position;
		} else if (view == this.cardInfoView.spCardMoney2) {
			this.cardInfoView.selectedPosition2 = position;
		} else if (view == this.cardInfoView.spCardMoney3) {
			this.cardInfoView.selectedPosition3 = position;
		} 
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
