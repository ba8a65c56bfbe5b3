/*
 * A horizontally scrolling row with a fixed number of tabs. A tap is mapped to its tab index and
 * reported to the TabSelectListener. Highlighting is separate and done by select, so colors change
 * only when select is called; the constructor starts with tab 0.
 */
package com.ralnenix.common.liveroom2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralnenix.common.ui.HorizontalScrollContainer;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class GiftTabBar extends HorizontalScrollContainer implements View.OnClickListener {
    RowLayout container;
    GiftTabItem[] tabs;
    TabSelectListener listener;

    /**
     * count fixes the number of tabs for the life of the bar. Each tab is 244 by 146, wider than
     * the 190-wide inner area of GiftTabItem.
     */
    public GiftTabBar(Context context, int count, TabSelectListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor2(AppUtils.getColor2(context, R.color.old_title_bg_color));
        container = new RowLayout(context);
        container.setSizeDp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addChildWidget((ListBindable) container);
        tabs = new GiftTabItem[count];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = new GiftTabItem(getContext());
            tabs[i].setSizeDp(244, 146);
            tabs[i].setOnClickListener2(this);
            container.addChildWidget((ListBindable) tabs[i]);
        }
        select(0);
    }

    /**
     * titles needs at least as many entries as there are tabs; extra entries are ignored.
     */
    public final void setTitles(String[] titles) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setText(titles[i]);
        }
    }

    /**
     * The chosen tab gets the accent color on both its line and its text, and all others get a
     * transparent line and black text. An index out of range leaves every tab unhighlighted.
     */
    public final void select(int index) {
        for (int i = 0; i < tabs.length; i++) {
            if (index == i) {
                tabs[i].setLineColor(AppUtils.getColor2(getContext(), R.color.main_btn_sel));
                tabs[i].setTextColor(AppUtils.getColor2(getContext(), R.color.main_btn_sel));
            } else {
                tabs[i].setLineColor(AppUtils.getColor2(getContext(), android.R.color.transparent));
                tabs[i].setTextColor(AppUtils.getColor2(getContext(), R.color.black));
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // The tab is found by comparing the clicked view with each tab's view; a view that matches
        // none is ignored. The listener must be non-null.
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i].getView()) {
                listener.onTabSelected(i);
                break;
            }
        }
    }
}
