/*
 * Receives row clicks with the panel, its item list, the clicked position and that row's holder.
 */
package com.ralnenix.common.ui.list;

import java.util.ArrayList;

import com.ralnenix.common.ui.PullListContainer;

public interface ItemClickListener2 {
    void onItemClick2(PullListContainer container, ArrayList items, int position, ItemAdapter holder);
}
