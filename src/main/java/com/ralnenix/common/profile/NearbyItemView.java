/*
 * Renders one nearby user in the list. It fills the inherited avatar, nickname, level and
 * constellation views from a JsonWrapper row and adds a label showing how long ago pointtime was.
 */
package com.ralnenix.common.profile;

import android.content.Context;

import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class NearbyItemView extends UserInfoItemView {

	LabelView2 timeView;
	final NearlyPersonFragment fragment;

	public NearbyItemView(NearlyPersonFragment fragment, Context context, int height) {
		super(context, height);
		this.fragment = fragment;
		constellationView.setLayout(960, 124, -2,
				-2);

		timeView = new LabelView2(getContext());
		timeView.setLayout(660, 124,
				-2, -2);
		addChild(timeView);
	}

	@Override
	public void setData(Object data) {
		JsonWrapper model = (JsonWrapper) data;

		avatar.loadImage(model.getString("image"),
				R.drawable.k30_yhjztx);
		nicknameView.setText(model.getString("nickname"));
		levelView.setText(model.getString("pointtext"));
		// formatRelativeTime compares pointtime with the current time. A non-empty result gets the
		// time_qian suffix, while a null or empty result is replaced by the time_gg string.
		String timeText = AppUtils.formatRelativeTime(getContext(), model.getString("pointtime"), AppUtils.getNowDateTime());
		if (timeText != null && !timeText.equals("")) {
			timeText = timeText
					+ AppUtils.getString2(fragment.getActivity(), R.string.time_qian);
		} else {
			timeText = AppUtils
					.getString2(fragment.getActivity(),
							R.string.time_gg);
		}
		timeView.setText(timeText);
		// The constellation icon depends on both the constellations and sex fields.
		constellationView
				.setIcon(AppUtils
						.getAvatarResId(
								model.getInt("constellations"),
								model.getInt("sex")));
	}
}
