/*
 * Caches a row's label and arrow views so PayModeListAdapter can rebind a recycled row without
 * searching its children.
 */
package com.calmeto.android.common.view;

import android.widget.ImageView;
import android.widget.TextView;

final class PayModeViewHolder {
	TextView label;
	ImageView arrow;
	final PayModeListAdapter adapter;

	PayModeViewHolder(PayModeListAdapter payModelListAdapter) {
		super();
		adapter = payModelListAdapter;
	}
}
