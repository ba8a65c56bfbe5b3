/*
 * Pairs a ProgramModel with its list index, which is -1 until set, and a checked flag.
 */
package com.ralnenix.common.mvlib;

public final class SelectionState {
    public ProgramModel model;
    public int index = -1;
    public boolean checked = false;
}
