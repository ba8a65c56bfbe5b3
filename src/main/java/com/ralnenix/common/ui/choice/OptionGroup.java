/*
 * Stacks rows from an ItemProvider in a relative layout and sends row clicks to one listener.
 * populate asks the provider for the count, each row and the row height, then gives row i the id
 * 1000 + i and places it below row i - 1. setOnItemClickListener must come after populate, because
 * it walks items, which is null before then.
 */
package com.ralnenix.common.ui.choice;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ListBindable;

public class OptionGroup extends ContainerView implements View.OnClickListener {

    public OptionItem[] items;
    OptionClickListener listener;
    ItemProvider provider;

    /**
     * Subclasses change these before populate runs: leftMargin indents every row, while topMargin
     * offsets only the first row.
     */
    protected int leftMargin = 0;
    protected int topMargin = 0;

    public OptionGroup(Context context) {
        super(context);
    }

    public final void setOnItemClickListener(OptionClickListener listener) {
        this.listener = listener;
        for (int i = 0; i < this.items.length; i++) {
            items[i].setOnClickListener2(this);
        }
    }

    public final void populate(ItemProvider provider) {
        this.provider = provider;
        int count = provider.getCount(this);
        this.items = new OptionItem[count];
        for (int i = 0; i < count; i++) {
            OptionItem item = this.provider.getItem(this, i);
            this.items[i] = item;
            this.items[i].index = i;
            // ids start at 1000 so each item can be placed below the previous one
            int id = i + 1000;
            item.setId(id);
            if (i == 0) {
                item.setMarginsDp(leftMargin, topMargin, -1, this.provider.getItemHeight(this));
                addChildWidget((ListBindable) item);
            } else {
                // Rows after the first keep a gap of 2; row 3, for example, gets id 1003 and is
                // anchored below id 1002.
                item.setMarginsDp(leftMargin, 2, -1, this.provider.getItemHeight(this));
                addChildWithRuleAndAnchor(item, -1, RelativeLayout.BELOW, id - 1);
            }
        }
    }

    public final OptionItem getItem(int index) {
        return items[index];
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            for (int i = 0; i < items.length; i++) {
                // Compares the clicked view with each row's view and reports that row's stored
                // index, not the loop position.
                if (items[i].getView() == v) listener.onItemClick(this, items[i].index);
            }
        }
    }
}
