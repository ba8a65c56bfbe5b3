/*
 * Returns songs from a JsonWrapper array, optionally only checked ones.
 */
package com.ralnenix.common.ui.list;

import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public interface ListSelectionListener {	
	ArrayList getSongs(boolean checkedOnly , JsonWrapper[] songsList);
}
