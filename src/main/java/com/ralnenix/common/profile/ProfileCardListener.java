/*
 * Receives taps on a profile card's head image and cover image.
 */
package com.ralnenix.common.profile;

public interface ProfileCardListener {

   void onHeadImageClick();

   void onCoverClick();
}
