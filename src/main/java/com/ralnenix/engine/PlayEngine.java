/*
 * Playback contract: start a program, stop, pause, resume through goon, decode-and-play, and
 * report duration and position.
 */
package com.ralnenix.engine;

import com.ralnenix.model.ProgramModel;

public interface PlayEngine
{
	public void start(ProgramModel programModel);

	public void stop();

	public void pause();

	public boolean goon();

	public void DecodeAndPlay();

	public int getDuration();

	public int getPosition();
}
