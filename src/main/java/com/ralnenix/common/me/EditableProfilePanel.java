package com.ralnenix.common.me;

import android.content.Context;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.InputField;

/**
 * Profile panel holding an edit view; the constructor runs initViews, which builds the edit view,
 * so subclasses that override initViews find it after super.initViews.
 */
public class EditableProfilePanel extends ContainerView {

	protected InputField editView;

	public EditableProfilePanel(Context context) {
		super(context);
		initViews();
	}

	public void initViews() {
		editView = new InputField(getContext());
		addChildWidget(editView);
	}
}
