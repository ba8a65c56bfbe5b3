/*
 * One parsed lyric line, filled in by TrcPlayView: its text, its start time in milliseconds and
 * its per-word timings.
 */
package com.ralnenix.common.play;

import java.util.Vector;

public final class LyricLine {
    public String text;
    public String timestamp;
    public int startTime;
    public String wordDurationsText;
    public Vector words;
    public int totalDuration;
    public float[] wordDurations;
    public int[] wordDurationsMs;
    public int[] wordEndTimes;
}
