/*
 * Row of equally weighted bottom tabs, each an icon above a label: buildTabs creates one tab per
 * string in live_bottom_tabs_txt and gives it a BottomTabClickListener holding its position, which
 * forwards the click to the BottomTabActions stored by setListener.
 */
package com.ralnenix.common.liveroom;

import android.content.Context;

import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.karaoke.utils.DrawableUtils;
import com.ralnenix.kalaok.R;

public final class BottomTabsView extends RowLayout {
    BottomTabActions listener;

    public BottomTabsView(Context context) {
        super(context);
    }

    /**
     * resIds and pressedResIds must each hold at least as many entries as the title array, since
     * all three are indexed by the same position.
     */
    public final void buildTabs(int[] resIds, int[] pressedResIds) {
        String[] titles = getContext().getResources().getStringArray(R.array.live_bottom_tabs_txt);
        for (int i = 0; i < titles.length; i++) {
            int res = resIds[i];
            int pressedRes = pressedResIds[i];
            String title = titles[i];
            RowLayout tab = new RowLayout(getContext());
            tab.setMarginsDp(0, 0, -1, -1);
            // The listener is read only when a tab is clicked, so setListener must run before the
            // first click.
            tab.setClickListener(new BottomTabClickListener(this, i));
            tab.setEnabled(true);
            addChildWidgetWithWeight(tab, 1, 17);
            LabelView img = new LabelView(getContext());
            img.setBackground(DrawableUtils.createResourceStateDrawable(getContext(), res, pressedRes));
            img.setMarginsDp(0, 26, 98, 76);
            tab.addChildWidgetWithWeight(img, 0, 17);
            LabelView lbl = new LabelView(getContext());
            lbl.setTextStyle(17, 33, -11842741);
            lbl.setText(title);
            lbl.setMargins(0, 0, -1, -1);
            tab.addChildWidgetWithWeight(lbl, 0, 17);
        }
    }

    public final void setListener(BottomTabActions actions) {
        this.listener = actions;
    }
}
