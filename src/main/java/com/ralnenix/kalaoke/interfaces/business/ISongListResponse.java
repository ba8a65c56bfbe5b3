/*
 * Parsed response exposing its song entries as a raw untyped list.
 */
package com.ralnenix.kalaoke.interfaces.business;

import java.util.List;

public interface ISongListResponse extends IBaseResponse {
    List getItems();
}
