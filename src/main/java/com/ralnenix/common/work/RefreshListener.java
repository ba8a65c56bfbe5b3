/*
 * Tells a listener that the stored works changed; WorkListFragment reloads when it is called.
 */
package com.ralnenix.common.work;

public interface RefreshListener {
    public void onWorkChanged();
}
