/*
 * Receives clicks from an OptionGroup with the clicked row's index.
 */
package com.ralnenix.common.ui.choice;

public interface OptionClickListener {
    public void onItemClick(OptionGroup group, int i);
}
