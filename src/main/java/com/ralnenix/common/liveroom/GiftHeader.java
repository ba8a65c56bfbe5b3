/*
 * Builds a translucent header bar over the room: a back button on the left, a centred single-line
 * title, two number labels and a button on the right. A tap on the back button reaches
 * listener.onDismiss through GiftHeaderCloseListener, and the right button is handled by
 * ChatClickListener. setInfo and setPeopleCount fill the labels. slideIn and slideOut set the
 * visibility and then play a 500 ms enter or exit animation.
 */
package com.ralnenix.common.liveroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DrawableUtils;
import com.ralnenix.kalaok.R;

public final class GiftHeader extends ContainerView {

	private LabelView2 titleView;

	private LabelView2 countView;

	private LabelView2 peopleView;

	/**
	 * Receives onDismiss from the back button; it must be set before that button is tapped, since
	 * the click handler calls it directly.
	 */
	SceneCallback listener;

	private ArrowIcon closeButton;

	public GiftHeader(Context context) {
		super(context);
		setBackgroundColor2(0x88000000);
		ArrowIcon dismissButton = new ArrowIcon(getContext());

		dismissButton.setMarginsDp(0, 0, 200, 145);
		dismissButton.setImageDrawable2(DrawableUtils
				.createResourceStateDrawable(getContext(),
						R.drawable.k30_title_fh_2,
						R.drawable.k30_tetle_fh));
		dismissButton
				.setOnClickListener2(new GiftHeaderCloseListener(
						this));
		addChildWidget(dismissButton);

		titleView = new LabelView2(getContext());
		// Long titles are cut with an ellipsis at the end and capped at a scaled width of 600.
		titleView.setEllipsize2(TextUtils.TruncateAt.END);
		titleView.setTextStyle(17, 50,
				AppUtils.getColor2(getContext(),
						R.drawable.white));
		titleView.setSingleLine4();
		titleView.setMaxWidth2(AppUtils.scaleWidth(getContext(),
				600));
		titleView.setMarginsDp(0, 21, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		addChildWithRule(titleView, RelativeLayout.CENTER_HORIZONTAL);

		countView = new LabelView2(getContext());
		countView.setTextStyle(
				17,
				40,
				AppUtils.getColor2(getContext(),
						R.drawable.white));
		countView.setMarginsDp(352, 83, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		addChildWidget(countView);

		peopleView = new LabelView2(getContext());
		peopleView.setTextStyle(
				17,
				40,
				AppUtils.getColor2(getContext(),
						R.drawable.white));
		peopleView.setMarginsDp(642, 83,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addChildWidget(peopleView);

		closeButton = new ArrowIcon(getContext());
		closeButton.setMarginsDp(0, 0, 102, 102);
		// The right margin is set in scaled units after setMarginsDp, keeping the button off the
		// right edge it is aligned to.
		closeButton.marginRight = AppUtils.scaleWidth(
				getContext(), 31);
		closeButton.setOnClickListener2(new ChatClickListener(
				this));
		closeButton
				.setImageDrawable2(DrawableUtils
						.createResourceStateDrawable(getContext(),
								R.drawable.k30_gd2,
								R.drawable.k30_gd));
		addChildWithRules(closeButton, RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.ALIGN_PARENT_RIGHT);
	}

	public final void slideOut() {

		// Visibility is set before the animation is applied; slideIn does the same in reverse.
		this.setVisibility2(View.GONE);
		final Animation a = AnimationUtils.loadAnimation(
				getContext(), R.anim.live_head_out);
		a.setDuration(500);
		applyAnimation(a);

	}

	public final void setTitle(String title) {
		titleView.setText4(title);
	}

	public final void setInfo(final String title,
			final int anchorId, final int peopleCount) {
		titleView.setText4(title);
		// The anchor id is shown as plain decimal text, so 1024 becomes "1024".
		countView.setText4(anchorId + "");
		setPeopleCount(peopleCount);
	}

	public final void slideIn() {

		this.setVisibility2(View.VISIBLE);
		final Animation a = AnimationUtils.loadAnimation(
				getContext(), R.anim.live_head_in);
		a.setDuration(500);
		applyAnimation(a);

	}

	public final void setPeopleCount(int peopleCount) {
		// The count is followed by the live_ren string, so 35 shows as "35" and then that text.
		peopleView.setText4(peopleCount
				+ AppUtils.getString2(getContext(),
						R.string.live_ren));
	}
}
