/*
 * Two-tab header built on PraiseCommentView. Clicks on leftButton or rightButton select tab 0 or
 * tab 1, recolour flowerItem and commentItem, and notify the inherited listener. showTitle and
 * showSubtitle replace one item's content with a single centred text panel. The constructor adds
 * the same 142/3 divider line that TitleBarView draws.
 */
package com.ralnenix.common.titlebar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ralnenix.common.activity.base.PraiseCommentView;
import com.ralnenix.common.activity.base.TabSelectListener;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class TwoTabSwitcher extends PraiseCommentView{
	
	public TwoTabSwitcher(Context context, int offsetX, int maxItemCount) {
        super(context, offsetX, maxItemCount);
        LabelView2 tl = new LabelView2(context);
        tl.setMarginsDp(0, 142, -1, 3);
        tl.setBackgroundColor2(AppUtils.getColor2(context,R.color.title_line_color));
        this.addChildWidget(tl);
    }
	
	/**
	 * Clears flowerItem's primary background and secondary text, then adds a full-size secondary
	 * panel holding the title, centred at size 45 in colour -1 (opaque white).
	 */
	public final void showTitle(String title) {
		flowerItem.setPrimaryBackground(0);
        flowerItem.setSecondaryText("");
        flowerItem.addSecondaryPanel(title, 0, 0, -1, -1);
        flowerItem.setSecondaryLayout(Gravity.CENTER, 45, -1);
	}
	
	/**
	 * The selected item gets the blue background and a -1 secondary background, and the other item
	 * gets the reverse. Any value other than 0, such as 5, selects tab 1. The listener is notified
	 * even if that tab was already selected.
	 */
	public final void selectTab(int value) {
		if (value == 0) {
            flowerItem.setBackgroundColor2(this.getResources2().getColor(R.drawable.blue));
            commentItem.setBackgroundColor2(-1);
            flowerItem.setSecondaryBackground(-1);
            commentItem.setSecondaryBackground(this.getResources2().getColor(R.drawable.blue));

            // A non-null listener must be a TabSelectListener, or this cast throws
            // ClassCastException.
            if (listener != null) {
                ((TabSelectListener) listener).selectTab(0);
            }

        } else {
        	commentItem.setBackgroundColor2(this.getResources2().getColor(R.drawable.blue));
            flowerItem.setBackgroundColor2(-1);
            commentItem.setSecondaryBackground(-1);
            flowerItem.setSecondaryBackground(this.getResources2().getColor(R.drawable.blue));

            if (listener != null) {
                ((TabSelectListener) listener).selectTab(1);
            }
        }
	}
	
	/**
	 * Same steps as showTitle, applied to commentItem, with the text drawn in blue.
	 */
	public final void showSubtitle(String title) {
		commentItem.setPrimaryBackground(0);
		commentItem.setSecondaryText("");
		commentItem.addSecondaryPanel(title, 0, 0, -1, -1);
		commentItem.setSecondaryLayout(Gravity.CENTER, 45, this.getResources2().getColor(R.drawable.blue));
	}
	
	@Override
	public final void onClick(View v) {
        // Clicks on any other view are ignored.
        if (v == leftButton.getView()) {
            selectTab(0);
        } else if (v == rightButton.getView()) {
        	selectTab(1);
        }
    }
}
