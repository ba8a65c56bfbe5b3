package com.audiocnlab.singscore;

/**
 * Stand-in for the singing-score library's sung-pitch list (com.audiocnlab.singscore.SingMI, a
 * vendor library with no public artifact): one detected pitch over a time span, linked to the next.
 * Only the fields DrawPitch reads.
 */
public class SingMI {
    public long Start;
    public long End;
    public int pitch;
    public SingMI link;
}
