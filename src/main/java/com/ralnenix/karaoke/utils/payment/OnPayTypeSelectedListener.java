/*
 * Callback through which the carrier payment channel dialog hands over the type the user
 * confirmed.
 */
package com.ralnenix.karaoke.utils.payment;

public interface OnPayTypeSelectedListener {
	
	void onPaySelected(CarrierType type);
}
