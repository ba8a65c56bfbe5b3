/*
 * Builds a full-screen pager of guide pages, one for each image in guideImages, and reports the
 * end of the guide through an OnGuideFinishListener. onCreate builds every page view up front and
 * stores it in pageViews. The pager's GuidePagerAdapter then hands out those stored views by
 * position, so the adapter is set only after the list is filled. Only the last page gets a start
 * button, and its GuideNextClickListener calls the listener given to setOnFinishListener.
 */
package com.ralnenix.common.activity;

import android.os.Bundle;

import com.ralnenix.common.activity.base.BaseFragment;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.ViewPagerWidget;
import com.ralnenix.karaoke.utils.DrawableUtils;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public final class GuideFragment extends BaseFragment {

	/**
	 * May stay null; the click handler checks for null first, so pressing start with no listener
	 * set does nothing.
	 */
	OnGuideFinishListener finishListener;
	int[] guideImages = {
        R.drawable.k30_guide_1,
        R.drawable.k30_guide_2,
        R.drawable.k30_guide_3,
        R.drawable.k30_guide_4
    };
	/**
	 * Root view of each page, at the same index as its image in guideImages; GuidePagerAdapter
	 * reads it by position.
	 */
	ArrayList pageViews = new ArrayList();

	public final void setOnFinishListener(OnGuideFinishListener listener) {
		this.finishListener = listener;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewPagerWidget pager = new ViewPagerWidget(this.getActivity());
		pager.setBackgroundColor2(-460552);
		pager.setSizeDp(-1, -1);
		this.contentView.addChildWidget(pager);

		for (int index = 0; index < guideImages.length; ++index) {
			ContainerView page = new ContainerView(this.getActivity());
			page.setSizeDp(-1, -1);
			ContainerView content = new ContainerView(this.getActivity());
			content.setSizeDp(-1, -1);
			ArrowIcon image = new ArrowIcon(this.getActivity());
			image.setImageResource2(guideImages[index]);
			image.setSizeDp(-1, -1);
			content.addChildWidget(image);
			// Only the last page gets the start button; with four images that is index 3.
			if (guideImages.length - 1 == index) {
				ImageButton startButton = new ImageButton(this.getActivity());
				startButton.setMarginsDp(0, 1270, 762, 118);
				startButton.setOnClickListener2(new GuideNextClickListener(this));
				startButton.setBackground(DrawableUtils.createResourceStateDrawable(this.getActivity(), R.drawable.k30_guide_wdj, R.drawable.k30_guide_dj));
				content.addChildWithRule(startButton, 14);
			}

			page.addChildWithRule(content, 13);
			this.pageViews.add(page.getView());
		}

		pager.setAdapter3(new GuidePagerAdapter(this));
	}

}
