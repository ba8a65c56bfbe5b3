package com.audiocnlab.singscore;

/**
 * Stand-in for the singing-score library's reference melody (com.audiocnlab.singscore.MI, a vendor
 * library with no public artifact): one note per index, its pitch and its start and end times in ms.
 * Only the fields DrawPitch reads.
 */
public class MI {
    public int[] pitch = new int[0];
    public long[] Start = new long[0];
    public long[] End = new long[0];
}
