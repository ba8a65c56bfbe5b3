/*
 * Reuses ActivityItemView's row for a group, filling it from the "logo_url", "name", "nickname"
 * and "num" keys. The count view is hidden at construction, and the time view shows "num" followed
 * by a localized suffix instead.
 */
package com.ralnenix.common.group;

import android.content.Context;

import com.ralnenix.common.huodong.ActivityItemView;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

public final class GroupListItemView extends ActivityItemView {
	public GroupListItemView(Context context, int width, int height) {
		super(context, width, height);
		mMVcountTextView.setVisible(false);
	}

	@Override
	public final void setData(Object object) {
		JsonWrapper jsonWrapper = (JsonWrapper) object;
		this.mLogoImage.loadImage(jsonWrapper.getString("logo_url"), R.drawable.k30_yhjztx);
		this.mTitlelTextView.setText(jsonWrapper.getString("name"));
		this.mNicktelTextView.setText(jsonWrapper.getString("nickname"));
		this.mTimeTextView.setText(new StringBuilder().append(jsonWrapper.getString("num")).append(AppUtils.getString2(getContext(), R.string.live_ren)).toString());

	}
}
