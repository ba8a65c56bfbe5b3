/*
 * Lifecycle of WorkPlayer: idle, reverb set up, playing, paused.
 */
package com.ralnenix.common.work;

enum PlayState{
	none,effectInit,play,pause;
}
