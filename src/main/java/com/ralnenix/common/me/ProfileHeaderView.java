package com.ralnenix.common.me;

import android.content.Context;

/**
 * Header view that adds nothing to UserHeaderView.
 */
public final class ProfileHeaderView extends UserHeaderView {

	public ProfileHeaderView(Context activity) {
		super(activity);
	}

}
