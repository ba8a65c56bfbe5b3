/*
 * Receives a load error message in place of PagedListView's toast.
 */
package com.ralnenix.common.ui.list;

public interface ErrorListener {
    void onError(String message);
}
