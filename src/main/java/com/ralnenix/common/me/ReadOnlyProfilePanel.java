/*
 * Builds the editable profile panel's views, then makes its edit view non-editable so the profile
 * can only be viewed.
 */
package com.ralnenix.common.me;

import android.content.Context;

public final class ReadOnlyProfilePanel extends EditableProfilePanel {
	
	public ReadOnlyProfilePanel(Context context) {
		super(context);
	}

	@Override
	public void initViews()
	{
		super.initViews();
		editView.setEditable(false);
	}
}
