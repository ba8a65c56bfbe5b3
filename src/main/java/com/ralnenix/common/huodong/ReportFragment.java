/*
 * Edits a text for an activity and returns it to the calling screen. setupViews places a white
 * area under the title bar holding a multi-line field, which is filled from the intent's content
 * extra and capped at 5000 with a warning listener. The done button puts the text in the report
 * extra, sets result code 30000 and closes the screen.
 */
package com.ralnenix.common.huodong;

import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.titlebar.TitleButton;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.EmojiEditTextView;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class ReportFragment extends BaseListFragment {
    EmojiEditTextView inputEdit;
	TitleButton titleBar;

	public ReportFragment() {
	    showMore = true;
	}
	@Override
	protected final void initMainView() {
		super.initMainView();
		mainView.setTitle(AppUtils.getString2(getActivity(), R.string.hd_gg));
	}

	@Override
	protected final void initMoreButton() {
		titleBar = new TitleButton(getActivity());
		titleBar.setText(getResources().getString(R.string.wancheng));

		titleBar.setOnClickListener(this);
		listView.addView(titleBar, 11);
	}

	@Override
	public final void onClick(View v) {
		super.onClick(v);
		if (v == titleBar.getView()) {
			// Reuses the launching intent as the result data, so its other extras go back to the
			// caller as well.
			Intent data = getActivity().getIntent();
			data.putExtra("report", inputEdit.getText().toString());
			// 30000 is the result code the caller must check for.
			getActivity().setResult(30000, data);
			ActivityTransition.finishWithAnimation(getActivity());
		}
	}

	@Override
	protected final void setupViews() {
		super.setupViews();

		ContainerView contentLayout = new ContainerView(getActivity());
		contentLayout.setBackgroundColor(getResources().getColor(R.drawable.white));
		contentLayout.setMargins(0, titleBarHeight,ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.scaleWidth(getActivity(), 540));
		contentView.addChildWidget(contentLayout);

		inputEdit = new EmojiEditTextView(getActivity());
		inputEdit.setCursorVisible(true);
		inputEdit.setFocusable(true);
		inputEdit.setBackgroundColor(getResources().getColor(R.drawable.white));
		inputEdit.setGravity(Gravity.LEFT | Gravity.TOP);
		inputEdit.setTextColor(getResources().getColor(R.drawable.tv_gray));
		inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(getActivity(), 47));
		inputEdit.setPadding(AppUtils.scaleWidth(getActivity(), 10), AppUtils.scaleWidth(getActivity(), 20), 0, 0);
		// Keeps the keyboard closed when the screen opens, even though the field takes focus.
		AppUtils.hideKeyboard(getActivity(), inputEdit);

		// The field is 1040 scaled units wide and as tall as its container, inset 20 scaled units
		// from the left and top.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppUtils.scaleWidth(getActivity(), 1040), ViewGroup.LayoutParams.MATCH_PARENT);
		params.setMargins(AppUtils.scaleWidth(getActivity(), 20), AppUtils.scaleWidth(getActivity(), 20), 0, 0);
		contentLayout.addView(inputEdit, params);
		inputEdit.setText(getActivity().getIntent().getStringExtra("content"));
		// Puts the cursor after the filled-in text; a missing content extra leaves the field
		// empty, so the cursor lands at 0.
		inputEdit.setSelection(inputEdit.getText().toString().length());

		// When the field reaches the limit, ReportTimeoutListener shows a warning dialog.
		inputEdit.setLimit(5000, new ReportTimeoutListener(this));
	}
}
