/*
 * Fills a user row from a search result using the "headimg", "nickname", "level" and "birthday"
 * keys. "sex" and "constellations" arrive as strings and are parsed to ints before the avatar
 * background is set.
 */
package com.ralnenix.common.group;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ralnenix.common.profile.UserInfoItemView;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

public final class UserSearchItemView extends UserInfoItemView {
	final UserSearchFragment fragment;

	public UserSearchItemView(UserSearchFragment fragment, Context context, int itemWidth) {
		super(context, itemWidth);
		this.fragment = fragment;
	}

	@Override
	public final void setData(Object object) {
		JsonWrapper jsonWrapper = (JsonWrapper) object;
		this.avatar.loadImage(jsonWrapper.getString("headimg"), R.drawable.k30_yhjztx);
		this.nicknameView.setText(jsonWrapper.getString("nickname"));
		this.levelView.setText((new StringBuilder()).append("Lv").append(jsonWrapper.getInt("level")).toString());
		String sex = jsonWrapper.getString("sex");
		String constellations = jsonWrapper.getString("constellations");
		this.birthdayView.setText(AppUtils.formatAge(getContext(), jsonWrapper.getString("birthday")));
		// A null or empty sex falls back to 0, and a null or empty constellation to -1. Any other
		// string must be numeric, or Integer.valueOf throws NumberFormatException.
		int sexInt = TextUtils.isEmpty(sex) ? 0 : Integer.valueOf(sex).intValue();
		int constellationsInt = TextUtils.isEmpty(constellations) ? -1 : Integer.valueOf(constellations).intValue();
		AppUtils.setAvatarBackground(constellationsInt, sexInt, (ImageView) this.constellationView.getView());
	}
}
