/*
 * Lets each program row report clicks and read the currently playing id.
 */
package com.ralnenix.common.play.karaoke.local;

import com.ralnenix.common.mvlib.ProgramModel;

public interface ProgramItemListener {
	
	void onItemClick(ProgramModel programModel);
	
	String getPlayingId();

}
