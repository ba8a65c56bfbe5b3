/*
 * Called for each row holder after its position is set and before its data is bound.
 */
package com.ralnenix.common.ui.list;

public interface ItemBindListener2 {
    void onBindHolder(ItemAdapter holder);
}
