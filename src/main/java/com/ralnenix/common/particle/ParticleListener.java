/*
 * Callbacks that let the threads tell the view to stop drawing and that a gift has finished.
 */
package com.ralnenix.common.particle;

public interface ParticleListener {

	public abstract void onParticleFinished(Particle particle);

	public abstract void stopRendering();
}
