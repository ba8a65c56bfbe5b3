/*
 * Keeps a row's label view so SingleChoiceAdapter can relabel recycled rows.
 */
package com.calmeto.android.common.view;

import android.widget.TextView;

final class SingleChoiceViewHolder {
	TextView label;
	final SingleChoiceAdapter adapter;

	SingleChoiceViewHolder(SingleChoiceAdapter singleChoiceAdapter) {
		super();
		adapter = singleChoiceAdapter;
	}
}
