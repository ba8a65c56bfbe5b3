package com.ralnenix.common.ui.list;

/**
 * createItem needs to return an item, since GridList's default item is null.
 */
public interface ItemFactory {
	/**
	 * Called when creating a new item (not recycling).  Data will be supplied
	 * to the instance via calls to setData.
	 * 
	 * @return a new item that may be rendered for the next available backing object
	 */
	ItemAdapter createItem();
}
