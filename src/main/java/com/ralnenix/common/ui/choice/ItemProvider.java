/*
 * Supplies the row count, each row and one shared row height to OptionGroup.populate.
 */
package com.ralnenix.common.ui.choice;

public interface ItemProvider {

    int getCount(OptionGroup group);

    OptionItem getItem(OptionGroup group, int i);

    int getItemHeight(OptionGroup group);
}
