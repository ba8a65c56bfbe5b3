/*
 * Extends ImageSwitcher, taking its two child views from SwitcherViewFactory and changing its
 * transition on each nextAnimation call. The incoming animation is always the same slide-in. The
 * outgoing one cycles through alpha, left, right, bottom and head, then repeats.
 * NetworkImageSwitcher calls nextAnimation just before each image change.
 */
package com.ralnenix.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageSwitcher;

import com.ralnenix.kalaok.R;

public class TlcyImageSwitcher extends ImageSwitcher {
	private int animationIndex = 0;
	public Context context;

	public TlcyImageSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setDrawingCacheEnabled(false);
		SwitcherViewFactory imageViewFactory = new SwitcherViewFactory(this);
		// The factory supplies the two child views that setImageDrawable later fills.
		super.setFactory(imageViewFactory);
	}

	public final void nextAnimation() {
		switch (animationIndex) {
		case 0:
			animationIndex = 1;
			setInAnimation(context, R.anim.switch_slidein_alpha);
			setOutAnimation(context, R.anim.switch_slideout_alpha);
			break;
		case 1:
			animationIndex = 2;
			setInAnimation(context, R.anim.switch_slidein_alpha);
			setOutAnimation(context, R.anim.switch_slideout_left);
			break;
		case 2:
			animationIndex = 3;
			setInAnimation(context, R.anim.switch_slidein_alpha);
			setOutAnimation(context, R.anim.switch_slideout_right);
			break;
		case 3:
			animationIndex = 4;
			setInAnimation(context, R.anim.switch_slidein_alpha);
			setOutAnimation(context, R.anim.switch_slideout_bottom);
			break;
		case 4:
			animationIndex = 0;
			setInAnimation(context, R.anim.switch_slidein_alpha);
			setOutAnimation(context, R.anim.switch_slideout_head);
			break;
		}
	}
}
