/*
 * Applies the carrier picked in the channel dialog to the fragment. It sets carrier, which
 * PayButtonClickListener checks and sends, and replaces the pay-type label's placeholder with that
 * carrier's name.
 */
package com.ralnenix.karaoke.utils.payment;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

final class PaySelectCallbackAdapter implements OnPayTypeSelectedListener {
	final PaySelectClickListener parent;

	PaySelectCallbackAdapter(PaySelectClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onPaySelected(CarrierType type) {
		ShenzhoufuPayActivity fragment = parent.outer;
		// NONE matches no branch, so the previous carrier and label text stay as they were.
		if (type == CarrierType.YI_DONG) {
			fragment.carrier = CarrierType.YI_DONG;
			fragment.payTypeLabel.setText(AppUtils.getString2(fragment.getActivity(),R.string.other_zgyd));
		} else if (type == CarrierType.LIAN_TONG) {
			fragment.carrier = CarrierType.LIAN_TONG;
			fragment.payTypeLabel.setText(AppUtils.getString2(fragment.getActivity(),R.string.other_zglt));
		} else if (type == CarrierType.DIAN_XING) {
			fragment.carrier = CarrierType.DIAN_XING;
			fragment.payTypeLabel.setText(AppUtils.getString2(fragment.getActivity(),R.string.other_zgdx));
		}
	}
}
