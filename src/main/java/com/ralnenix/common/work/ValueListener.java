/*
 * Receives a position and an enabled state, each keyed by an integer id.
 */
package com.ralnenix.common.work;

public interface ValueListener {
    void setPosition(int id, int position);

    void setEnabled2(int id, boolean enabled);
}
