/*
 * Callbacks a BottomTabsView makes when one of its tabs is clicked.
 */
package com.ralnenix.common.liveroom;

public interface BottomTabActions {
    void showPage(int i, String str);

    void showTabFour();

    void showTabOne();

    void showTabThree();

    void showTabTwo();
}
