/*
 * Callback handed a list each time that list is reported changed.
 */
package com.ralnenix.kalaoke.interfaces.business;

import java.util.List;

public interface IListListener {
    void onListChanged(List arg1);
}
