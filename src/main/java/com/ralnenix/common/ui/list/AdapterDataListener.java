/*
 * Callback interface with one no-argument refresh method for data changes.
 */
package com.ralnenix.common.ui.list;

public interface AdapterDataListener {    
	void refresh();
}
