/*
 * Receives each cell's two views when the cell is built, and both view arrays when a cell is
 * clicked.
 */
package com.ralnenix.common.ui.list;

import com.ralnenix.common.ui.LabelView2;

public interface PairItemListener {
    void onItemViews(int index, LabelView2 primaryView, LabelView2 secondaryView);

    void onItemViewArrays(int index, LabelView2[] secondaryViews, LabelView2[] primaryViews);
}
