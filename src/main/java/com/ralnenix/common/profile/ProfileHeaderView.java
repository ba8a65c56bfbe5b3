package com.ralnenix.common.profile;

import android.content.Context;

/**
 * Header view that adds nothing to ProfileCardView.
 */
public final class ProfileHeaderView extends ProfileCardView {

	public ProfileHeaderView(Context activity) {
		super(activity);
	}

}
