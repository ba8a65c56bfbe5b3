/*
 * A row factory that also gives PagedListView its loader URL, the response array key and the
 * request parameters.
 */
package com.ralnenix.common.ui.list;

import java.util.ArrayList;

import com.ralnenix.karaoke.utils.JsonWrapper;

public interface ListDataSource extends ViewHolderFactory {
    JsonWrapper findItem(ArrayList items);
    JsonWrapper getCurrentItem();
    String getSearchKeyword();
    String getListType();
}
