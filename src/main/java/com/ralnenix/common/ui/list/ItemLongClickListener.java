/*
 * Receives long presses with the panel's item list and the pressed position.
 */
package com.ralnenix.common.ui.list;

import java.util.ArrayList;

public interface ItemLongClickListener {
    void onItemLongClick2(ArrayList items, int position);
}
