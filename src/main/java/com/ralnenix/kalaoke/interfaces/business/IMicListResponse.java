/*
 * Parsed response exposing a main list and a separate extra list.
 */
package com.ralnenix.kalaoke.interfaces.business;

import java.util.List;

public interface IMicListResponse extends IBaseResponse {
    List getExtraItems();

    List getItems();
}
