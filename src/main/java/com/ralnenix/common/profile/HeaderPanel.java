/*
 * Adds follow and chat buttons to the profile card and turns a numeric follow status into the
 * follow button's icon, label and tap action. The constructor lays out both containers, each an
 * icon with a label anchored to it. bindProfile passes any status in the user info to setStatus,
 * which stores it for onClick. Taps are reported through the callback field, and while it is null
 * they do nothing.
 */
package com.ralnenix.common.profile;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.view.View;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class HeaderPanel extends ProfileCardView {

	LabelView2 followLabel;
	ArrowIcon followIcon;
	ContainerView followContainer = null;

	LabelView2 chatLabel;
	ArrowIcon chatIcon;
	protected ContainerView chatContainer;

	public ProfileActions callback;
	/**
	 * Last value given to setStatus, which onClick reads. Before any call it is 0, which matches
	 * the follow icon and label the constructor shows.
	 */
	int status;

	public HeaderPanel(Context activity) {
		super(activity);

		followContainer = new ContainerView(getContext());
		followContainer.setClickListener(this);
		followContainer.setResource(R.drawable.k30_sq_an);
		followContainer.setLayout(42, 623, 288, 78);
		addChild(followContainer);
		followIcon = createIcon(57, 54, R.drawable.k30_sq_jgz);
		followIcon.setScaleType(ImageView.ScaleType.CENTER);
		followContainer.addChildWithRule(followIcon, 15);
		followLabel = createLabel(AppUtils.getString2(getContext(),
				R.string.live_jiaguanzhu));
		// centered, to the right of the icon
		followContainer.addChildWithAnchor(followLabel, 13, 1, followIcon.getViewId());

		chatContainer = null;
		chatContainer = new ContainerView(getContext());
		chatContainer.setResource(R.drawable.k30_sq_an);
		chatContainer.setClickListener(this);

		chatContainer.setLayout(351, 623, 220, 78);
		addChild(chatContainer);
		chatIcon = createIcon(49, 37, R.drawable.k30_sq_fsx);
		chatIcon.setScaleType(ImageView.ScaleType.FIT_END);
		chatContainer.addChildWithRule(chatIcon, 15);
		chatLabel = createLabel(AppUtils.getString2(getContext(),
				R.string.wo_fasixin));
		chatContainer.addChildWithAnchor(chatLabel, 13, 1, chatIcon.getViewId());
	}

	/**
	 * Builds an icon view with the given size and drawable. Each label is placed against this
	 * icon's view id, so the icon must be added first.
	 */
	private ArrowIcon createIcon(int width, int height, int icon) {

		ArrowIcon image = new ArrowIcon(getContext());
		image.setResource(icon);
		image.setLayout(25, 0, width, height);
		return image;
	}

	/**
	 * Builds a white, centered label with text size 37. It is used for both button captions.
	 */
	private LabelView2 createLabel(String text) {

		LabelView2 label = new LabelView2(
				getContext());
		label.initStyle();
		label.setGravity(Gravity.CENTER);
		label.setText(text);
		label.setTextSize(37);
		label.setTextColor(getResources2()
				.getColor(R.color.white));
		label.setLayout(0, 0, -1, -2);
		return label;
	}

	@Override
	protected void bindProfile(JsonWrapper userInfo) {
		super.bindProfile(userInfo);
		if (userInfo.hasKey("status")) {
			setStatus(userInfo.getInt("status"));
		}
	}

	public void setStatus(int status) {
		this.status = status;
		int iconResId = 0, labelResId = 0;
		// Each of 2, 8 and 6 gets its own icon and string. Any other value, such as 0, falls back
		// to the same follow pair the constructor set, so an unknown status looks like the unbound
		// button.
		if (status == 2) {
			iconResId = R.drawable.k30_sq_ygz;
			labelResId = R.string.wo_yiguanzhu;
		} else if (status == 8) {
			iconResId = R.drawable.k30_sq_ychmd;
			labelResId = R.string.wo_ychmd;
		} else if (status == 6) {
			iconResId = R.drawable.k30_sq_hxgz;
			labelResId = R.string.wo_xhgz;
		} else {
			iconResId = R.drawable.k30_sq_jgz;
			labelResId = R.string.live_jiaguanzhu;
		}
		followIcon.setResource(iconResId);
		followLabel.setText(AppUtils.getString2(
				getContext(), labelResId));
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first for every tap, including the ones handled below.
		super.onClick(v);
		// Taps on the base panel's cover and head image are left to super.onClick alone.
		if (v == coverImage.getView() || v == headImage.getView())
			return;
		if (v == chatContainer.getView()) {
			if (callback != null) {
				callback.onChat();
			}
		} else if (v == followContainer.getView()) {
			if (callback == null) {
				return;
			}
			// Status 2 or 6 calls onUnfollow, 8 calls onUnblock, and any other value calls
			// onFollow. For example, after setStatus(6) a tap calls onUnfollow.
			if (!(status == 2 || status == 6)) {
				if (status == 8) {
					callback.onUnblock();
				} else {
					callback.onFollow();
				}
			} else {
				callback.onUnfollow();
			}
		}
	}
}
