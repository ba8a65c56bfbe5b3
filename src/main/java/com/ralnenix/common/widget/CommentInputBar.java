/*
 * Builds a search-style comment bar. A title label is pinned to the right, and a rounded grey box
 * to its left holds an icon and a single-line emoji text field. Two input paths reach the one
 * public listener field. The keyboard search action goes through CommentEditorListener to onSubmit
 * with the field text. A tap on the title label reaches onClick, which calls onButtonClick. Each
 * path checks the listener for null, so the listener can be assigned at any time after
 * construction.
 */
package com.ralnenix.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import com.ralnenix.common.titlebar.TitleBarView;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.RoundedDrawables;
import com.ralnenix.views.EmojiEditText;

public final class CommentInputBar extends TitleBarView implements View.OnClickListener {
	protected LabelView2 titleBar;
	protected ArrowIcon actionButton;
	protected EmojiEditText inputField;
	public CommentInputCallback listener;
	public CommentInputBar(Context act) {
		super(act);
		setMarginsDp(0, 0, -1, 150);
		titleBar = new LabelView2(getContext());
		titleBar.setOnClickListener2(this);
		// The id must be set before the LEFT_OF rule below reads it; otherwise the grey box would
		// not be placed relative to the label.
		titleBar.setId(1);
		titleBar.setTextSize2(55);
		titleBar.setGravity3(Gravity.CENTER);
		titleBar.marginRight = AppUtils.scaleWidth(getContext(), 25);
		titleBar.setMarginsDp(0, 0, -2, -1);
		titleBar.setTextColor4(getResources2().getColor(R.color.title_text_new));
		addChildWithRules(titleBar, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);
		// Height and margins are scaled by AppUtils.scaleWidth from fixed design units (98 high,
		// 37 and 50 side margins).
		RelativeLayout.LayoutParams layoutBar = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleWidth(getContext(), 98));
		layoutBar.leftMargin = AppUtils.scaleWidth(getContext(), 37);
		layoutBar.rightMargin = AppUtils.scaleWidth(getContext(), 50);
		layoutBar.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Anchors the grey box to the left of the title, so a longer title narrows the input area
		// instead of overlapping it.
		layoutBar.addRule(RelativeLayout.LEFT_OF, titleBar.getId());
		ContainerView container = new ContainerView(getContext());
		container.setTag2(RoundedDrawables.createSolidRoundRect(0xffEEEEEE, AppUtils.scaleWidth(getContext(), 20)));
		((ViewGroup) getView()).addView(container.getView(), layoutBar);
		actionButton = new ArrowIcon(getContext());
		actionButton.setMarginsDp(22, 0, 62, 62);
		actionButton.setBackgroundResource2(R.drawable.k30_sq_ss);
		container.addChildWithRule(actionButton, RelativeLayout.CENTER_VERTICAL);
		RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The 117-unit left margin keeps the text field clear of the icon placed at the left of
		// the same container.
		inputParams.leftMargin = AppUtils.scaleWidth(getContext(), 117);
		inputParams.rightMargin = AppUtils.scaleWidth(getContext(), 30);
		inputField = new EmojiEditText(getContext());
		inputField.setSingleLine();
		inputField.setEllipsize(TextUtils.TruncateAt.END);
		inputField.setGravity(Gravity.CENTER_VERTICAL);
		// The field background uses the same 0xffEEEEEE as the container's rounded fill, so the
		// field blends into the box.
		inputField.setBackgroundColor(0xffEEEEEE);
		inputField.setPadding(0, 0, 0, 0);
		inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(getContext(), 45));
		// IME_ACTION_SEARCH is exactly the action id CommentEditorListener tests; changing one
		// without the other stops submission.
		inputField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		inputField.setTextColor(getResources2().getColor(R.drawable.tv_gray));
		inputField.setOnEditorActionListener(new CommentEditorListener(this));
		((ViewGroup) container.getView()).addView(inputField, inputParams);
	}
	public void setTitle(String title) {
		titleBar.setText4(title);
	}
	/**
	 * Sets the hint shown while the field is empty, not the field's content.
	 */
	public void setInputText(String tip) {
		this.inputField.setEmojiHint(tip);
	}
	@Override
	public void onClick(View view) {
		// The click handler was registered through setOnClickListener2, so the incoming view is
		// compared with the label's getView(); clicks from any other view are ignored.
		if (view == titleBar.getView() && listener != null) listener.onButtonClick();
	}
}
