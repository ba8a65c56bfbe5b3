/*
 * Supplies the child views for a TlcyImageSwitcher. Each call makes a new ImageView that fills its
 * FrameLayout parent and scales its image to fit inside while keeping its proportions.
 */
package com.ralnenix.common.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

final class SwitcherViewFactory implements ViewSwitcher.ViewFactory {

	final TlcyImageSwitcher switcher;

	SwitcherViewFactory(TlcyImageSwitcher switcher) {
		this.switcher = switcher;
	}

	@Override
	public final View makeView() {
		ImageView imageView = new ImageView(this.switcher.getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return imageView;
	}
}
