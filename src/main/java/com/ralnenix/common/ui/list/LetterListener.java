/*
 * Receives the letter SideBar reports when a touch moves onto it.
 */
package com.ralnenix.common.ui.list;

public interface LetterListener {

	void onLetter(String letter);
}
