/*
 * Frames its container with four red MaskView bars. Margins are passed as left, top, width,
 * height, so width -1 with height 10 dp gives a horizontal bar, and width 10 dp with height -1
 * gives a vertical one. The first pair is added with no rule and so sits at the top-left. The
 * second pair uses RelativeLayout rule 12 (ALIGN_PARENT_BOTTOM) and rule 11 (ALIGN_PARENT_RIGHT)
 * to reach the opposite edges.
 */
package com.ralnenix.common.ui.list;

import android.content.Context;
import android.graphics.Color;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.MaskView;

// draws four red bars along the top, left, bottom and right edges
public final class FollowButton extends ContainerView {
	public FollowButton(Context context) {
		super(context);
		
		MaskView ml = new MaskView(context);
		ml.setMarginsDp(0, 0, -1, 10);
		ml.setBackgroundColor2(Color.RED);
		this.addChildWidget(ml);

		MaskView mt = new MaskView(context);
		mt.setMarginsDp(0, 0, 10, -1);
		mt.setBackgroundColor2(Color.RED);
		this.addChildWidget(mt);

		ml = new MaskView(context);
		ml.setMarginsDp(0, 0, -1, 10);
		ml.setBackgroundColor2(Color.RED);
		// Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, so this horizontal bar lines the bottom
		// edge.
		this.addChildWithRule(ml, 12);

		mt = new MaskView(context);
		mt.setMarginsDp(0, 0, 10, -1);
		mt.setBackgroundColor2(Color.RED);
		// Rule 11 is RelativeLayout.ALIGN_PARENT_RIGHT, so this vertical bar lines the right edge.
		this.addChildWithRule(mt, 11);
	}
}
