/*
 * A selectable row in the fan invite list. It reuses the user-info row and adds a check icon at
 * the left, with the avatar and text fields moved right to make room. The icon is drawn from the
 * static GroupInviteFragment.selectedUserIds list. setData binds the user first, and
 * refreshCheckIcon then looks up that user's id in the shared list.
 */
package com.ralnenix.common.profile;

import android.content.Context;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

public final class FansSelectItem extends UserInfoItemView {
	public ArrowIcon checkIcon;

	public FansSelectItem(Context context, int width) {
		super(context, width);
	}

	@Override
	public final void initViews() {
		super.initViews();
		checkIcon = new ArrowIcon(getContext());
		checkIcon.setLayout(16, 0, 74, 74);
		addChild(checkIcon, 15);
		avatar.setLayout(106, 0, 204, 153);
		((RelativeLayout.LayoutParams) avatar.getView().getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
		nicknameView.setLayout(330, 36, -1, -2);
		levelView.setLayout(330, 108, -2, -2);
		birthdayView.setLayout(520, 108, -2, -2);
		constellationView.setLayout(750, 124, -2, -2);
	}

	@Override
	public final void setData(Object user) {
		// The icon is refreshed after super.bindData because it reads data, which that call
		// sets.
		super.setData(user);
		refreshCheckIcon();
	}

	public final void refreshCheckIcon() {
		// With no selection list the icon keeps its current drawable. The cast below expects data
		// to be a JsonWrapper that carries a "userid" int.
		if (com.ralnenix.common.group.GroupInviteFragment.selectedUserIds == null) return;
		JsonWrapper userInfo = (JsonWrapper) data;
		if (com.ralnenix.common.group.GroupInviteFragment.selectedUserIds
				.contains(userInfo.getInt("userid"))) {
			// The row's user id is in the shared list, so this row is drawn as selected; any other
			// id gets the other drawable.
			checkIcon.setDrawableResource(R.drawable.k30_kg_xz);
		} else {
			checkIcon.setDrawableResource(R.drawable.k30_kg_wxz);
		}
	}
}
