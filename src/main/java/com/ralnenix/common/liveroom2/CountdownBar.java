/*
 * Bottom tab bar of the live room. buildTabs makes one equally weighted tab per entry of the
 * yy_live_bottom_tabs_txt string array, and a tap on tab i reaches the TabActionListener through
 * TabClickListener. Only the tab at index 1 also gets a count badge and a RotateCircleView.
 * updateCountdown shows exactly one of those two. buildTabs must run before updateCountdown,
 * because buildTabs is what creates both views.
 */
package com.ralnenix.common.liveroom2;

import android.content.Context;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.DrawableUtils;

public final class CountdownBar extends RowLayout {
    /**
     * TabClickListener reads this on each tap, so it must be set through setListener before any
     * tab is pressed.
     */
    TabActionListener listener;

    private LabelView2 countText;

    private RotateCircleView countdownView;

    public CountdownBar(Context context) {
        super(context);
    }

    /**
     * A positive counts shows that number in the badge. Zero or less hides the badge and shows the
     * circle view instead. interval is in seconds and is turned into milliseconds, so an interval
     * of 3 gives a range of 3000.
     */
    public final void updateCountdown(int counts, int interval) {
        if (counts > 0) {
            // The badge is hidden when it is created, and this check makes it visible on the first
            // positive count.
            if (!countText.isVisible()) countText.setVisible(true);
            countText.setText4(String.valueOf(counts));
            countdownView.setVisible(false);
        } else {
            countdownView.setRange(interval * 1000);
            countdownView.setVisible(true);
            countText.setVisible(false);
        }
    }

    public final void setListener(TabActionListener l) {
        listener = l;
    }

    /**
     * normals and focused are drawable ids matched to the string array by index. Each must have at
     * least as many entries as the array, or the loop throws ArrayIndexOutOfBoundsException.
     */
    public final void buildTabs(int[] normals, int[] focused) {
        String[] tabTxts = getContext().getResources().getStringArray(R.array.yy_live_bottom_tabs_txt);
        for (int i = 0; i < tabTxts.length; i++) {
            int normalRes = normals[i];
            int focusedRes = focused[i];
            String txt = tabTxts[i];
            ContainerView tab = new ContainerView(getContext());
            tab.setMarginsDp(0, 0, -1, -1);
            addChildWidgetWithWeight(tab, 1, 17);
            tab.setOnClickListener2(new TabClickListener(this, i));
            RowLayout content = new RowLayout(getContext());
            content.setMarginsDp(0, 0, -2, -1);
            // Id 1 is what countText on the second tab is positioned against.
            content.setId(1);
            content.setVertical(true);
            // Rule 13 is RelativeLayout.CENTER_IN_PARENT, which centres the icon-and-text column
            // inside the tab.
            tab.addChildWithRule(content, 13);
            LabelView2 icon = new LabelView2(getContext());
            icon.setBackground(DrawableUtils.createResourceStateDrawable(getContext(), normalRes, focusedRes));
            icon.setMarginsDp(0, 26, 98, 76);
            content.addChildWidgetWithWeight(icon, 0, 17);
            LabelView2 tabText = new LabelView2(getContext());
            tabText.setTextStyle(17, 33, -11842741);
            tabText.setText4(txt);
            tabText.setMargins(0, 0, -2, -1);
            content.addChildWidgetWithWeight(tabText, 0, 17);
            // Only index 1 gets the countdown widgets. TabClickListener maps that index to
            // showGiftTab.
            if (i == 1) {
                countText = new LabelView2(getContext());
                countText.setMarginsDp(0, 20, 60, 60);
                countText.setGravity3(17);
                countText.setTextColor4(-1);
                countText.setText4("0");
                countText.setSingleLine4();
                countText.setBackgroundResource2(R.drawable.k30_sx2);
                countText.setTextSize2(45);
                countText.setVisible(false);
                // Placed with rule 1 (RelativeLayout.RIGHT_OF) against the content column's id,
                // and it starts hidden.
                tab.addChildWithRuleAndAnchor(countText, -1, 1, content.getId());

                countdownView = new RotateCircleView(getContext());
                countdownView.setMarginsDp(0, 4, 102, 102);
                ((CountdownView)countdownView.getView()).tick();
                // Rule 14 is RelativeLayout.CENTER_HORIZONTAL. The view starts hidden, and from
                // then on updateCountdown decides which of the two views is visible.
                tab.addChildWithRule(countdownView, 14);
                countdownView.setVisible(false);
            }
        }
    }
}
