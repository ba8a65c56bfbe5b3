/*
 * Draws a row of square page dots in a LinearLayout and highlights one of them. The constructor
 * adds count dots with the first one highlighted, and setCurrent recolours every dot so that only
 * the given index has the highlight colour.
 */
package com.ralnenix.emoji.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class DotIndicator {
	View[] dots;
	LinearLayout container;

	public DotIndicator(LinearLayout container, int count) {
		this.container = container;
		dots = new View[count];
		// Each dot is 24 scaled units square, with 15-unit margins on every side.
		int d = AppUtils.scaleWidth(container.getContext(), 15);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppUtils.scaleWidth(container.getContext(), 24), AppUtils.scaleWidth(container.getContext(), 24));
		lp.setMargins(d, d, d, d);
		for (int i = 0; i < count; i++) {
			dots[i] = new ImageView(container.getContext());
			if (i == 0) {
				dots[i].setBackgroundColor(container.getContext().getResources().getColor(R.color.main_btn_sel));
			} else {
				dots[i].setBackgroundColor(0xFF878787);
			}
			container.addView(dots[i], lp);
		}
	}

	public final void setCurrent(int current) {
		// An index at or past the dot count is ignored and keeps the old highlight; a negative
		// index leaves every dot grey.
		if (dots != null && dots.length > current) {
			for (int i = 0; i < dots.length; i++) {
				if (dots[i] != null) {
					if (i == current) {
						dots[i].setBackgroundColor(dots[i].getContext().getResources().getColor(R.color.main_btn_sel));
					} else {
						dots[i].setBackgroundColor(0xFF878787);
					}
				}
			}
		}
	}

}
