/*
 * Builds the popup shown after a member is removed: a background drawable, an icon placed by
 * margins, and a white message line centered at the bottom. All sizes go through
 * AppUtils.scaleWidth. GroupMemberListFragment adds the popup hidden, and its fade animation
 * toggles it.
 */
package com.ralnenix.common.group;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

final class SuccessPopupView extends RelativeLayout {
	final GroupMemberListFragment fragment;
	RelativeLayout.LayoutParams layoutParams = null;
	ImageView icon;
	TextView messageView;
	
	public SuccessPopupView(GroupMemberListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
		setBackgroundResource(R.drawable.save_photo_success);
		layoutParams = new RelativeLayout.LayoutParams(AppUtils.scaleWidth(fragment.getActivity(), 221),
				AppUtils.scaleWidth(fragment.getActivity(), 216));
		// In the 494-wide popup set by GroupMemberListFragment, a 221-wide icon at left margin 138
		// ends at 359, in the same scaled units, which places it about centered horizontally.
		layoutParams.topMargin = AppUtils.scaleWidth(fragment.getActivity(), 74);
		layoutParams.leftMargin = AppUtils.scaleWidth(fragment.getActivity(), 138);
		icon = new ImageView(context);
		icon.setBackgroundResource(R.drawable.k30_w_xc_bc);
		addView(icon, layoutParams);
		// The field is reassigned rather than edited, because the icon keeps the first params
		// object it was added with.
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.bottomMargin = AppUtils.scaleWidth(fragment.getActivity(), 65);
		messageView = new TextView(context);
		messageView.setText(AppUtils.getString2(fragment.getActivity(), R.string.wo_ytcgqz));
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(fragment.getActivity(), 54));
		messageView.setTextColor(Color.WHITE);
		addView(messageView, layoutParams);
	}
}
