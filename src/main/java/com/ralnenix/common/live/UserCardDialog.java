/*
 * Dialog holding a user card: the constructor builds the UserCardView and sets its content, and
 * each show() starts a fresh network load for the stored user id.
 */
package com.ralnenix.common.live;

import android.app.Activity;
import android.view.View;

import com.ralnenix.karaoke.pivot.BaseDialog;

public final class UserCardDialog extends BaseDialog {
	UserCardView card;
	int userId;

	public UserCardDialog(Activity activity, int id) {
		super(activity);
		userId = id;
		card = new UserCardView(activity, this);
		card.initViews();
		setContentView(card.getContentView());
	}

	@Override
	public final void onClick(View v) {
	}

	@Override
	public final void show() {
		super.show();
		card.loadUser(userId);
	}
}
