/*
 * Exposes group, history and pending lists, adds string-pair items, takes a listener.
 */
package com.ralnenix.kalaoke.interfaces.business;

import java.util.List;

public interface IGroupManager {
    void addItem(String arg1, String arg2);

    List getGroups();

    List getHistory();

    List getPending();

    void setListListener(IListListener arg1);
}
