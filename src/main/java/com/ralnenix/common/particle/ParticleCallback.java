/*
 * Callback invoked when the particle play queue has no more items.
 */
package com.ralnenix.common.particle;

public interface ParticleCallback {
	
	public void onQueueEmpty();
	
}
