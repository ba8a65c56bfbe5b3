/*
 * Horizontal bar of equal-width tabs, each made by the subclass's createTab once buildTabs is
 * called. A click passes the tab's index, stored as its view id, to the OnTabSelectListener.
 */
package com.ralnenix.common.activity.base;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.ListBindable;

public abstract class TabBarView extends ItemLayout implements
        View.OnClickListener {

    /**
     * buildTabs reads this, so any change must come before it runs.
     */
    int tabCount = 4;

    OnTabSelectListener listener;

    protected ListBindable[] tabViews;

    public TabBarView(Context context, int width, int height,
                      OnTabSelectListener listener) {
        super(context, width, height);
        this.listener = listener;
    }

    abstract ListBindable createTab(int index, int tabWidth, int tabHeight);

    public final void buildTabs() {
        tabViews = new ListBindable[tabCount];
        // Integer division: width 1000 gives 250 per tab, and width 1002 also gives 250, leaving 2
        // pixels uncovered at the right.
        int avg = width / tabCount;
        for (int i = 0; i < tabCount; i++) {
            tabViews[i] = createTab(i, avg, height);
            tabViews[i].setOnClickListener2(this);
            tabViews[i].setId(i);
            tabViews[i].setMargins(i * avg, 0, avg, height);
            addChildWidget(tabViews[i]);
            tabViews[i].setBackgroundColor2(Color.WHITE);
        }
    }

    @Override
    public void onClick(View v) {
        listener.onTabSelected(v.getId());
    }

}
