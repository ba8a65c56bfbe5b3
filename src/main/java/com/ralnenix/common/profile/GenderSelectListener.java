/*
 * Writes the chosen gender into a label: index 0 sets the wo_nan string and index 1 the wo_nv
 * string, both read through the fragment's activity, while any other index leaves the label
 * unchanged.
 */
package com.ralnenix.common.profile;

import com.ralnenix.common.ui.LabelView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppUtils;

final class GenderSelectListener implements ItemClickListener {
	
	final ProfileFragment fragment;
	final LabelView labelView;

	GenderSelectListener(ProfileFragment fragment, LabelView labelView) {
		super();
		this.fragment = fragment;
		this.labelView = labelView;
	}

	@Override
	public void onItemClick(int index) {
		switch (index) {
		case 0:
			labelView.setText(AppUtils.getString2(fragment.getActivity(),
					R.string.wo_nan));
			break;
		case 1:
			labelView.setText(AppUtils.getString2(fragment.getActivity(),
					R.string.wo_nv));
			break;

		default:
			break;
		}
	}
}
