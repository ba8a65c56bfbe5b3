/*
 * Handles the buy button: it copies the trimmed card number and password into the fragment, then
 * checks them and the chosen carrier. If all checks pass, it starts the pay request, whose reply
 * goes to PayRequestCallback. Only the first failed check shows a toast, and nothing is sent in
 * that case.
 */
package com.ralnenix.karaoke.utils.payment;

import android.text.TextUtils;
import android.view.View;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;

final class PayButtonClickListener implements View.OnClickListener {
	final ShenzhoufuPayActivity outer;

	PayButtonClickListener(ShenzhoufuPayActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.cardNumber = outer.cardNumberField.getText().toString().trim();
		outer.cardPassword = outer.passwordField.getText().toString().trim();
		boolean success = true;
		if (TextUtils.isEmpty(outer.cardNumber)) {
			success = false;
			AppUtils.showToast(
					outer.activity, outer.activity.getString(R.string.num_isempty));
		} else if (TextUtils.isEmpty(outer.cardPassword)) {
			success = false;
			AppUtils.showToast(
					outer.activity, outer.activity.getString(R.string.pwd_isempty));
		} else if (outer.carrier == CarrierType.NONE) {
			success = false;
			AppUtils.showToast(
					outer.activity, outer.activity.getString(R.string.pay_type_isempty));
		}
		if (success) {
			String cardSeq = outer.cardNumber;
			String cardPassword = outer.cardPassword;
			String priceStr = outer.priceText.split("")[0];
			int price = Integer.valueOf(priceStr);
			// YI_DONG sends 0, LIAN_TONG 1 and DIAN_XING 2; the -1 of NONE never gets here because
			// the check above stops it.
			int cardTypeCombine = outer.carrier.code;
			NetworkListLoader manager = new NetworkListLoader(outer.activity,"/tian/pay/shenzhoufuPay.action","");
			manager.setListener(new PayRequestCallback(outer, price, cardSeq,cardPassword, cardTypeCombine));
			manager.start();
		}
	}
}
