/*
 * Receives the Volley image result for one queued gift. An error reports the gift finished, so the
 * view moves to the next one. A non-null bitmap goes to the emitter before the render and
 * animation threads start.
 */
package com.ralnenix.common.particle;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

final class ParticleLoadListener implements ImageListener {
	final ParticleView view;
	final Particle particle;
	final ParticleEmitter emitter;
	final ParticleRenderThread renderer;
	final ParticleAnimThread animator;

	ParticleLoadListener(ParticleView view1, Particle particle1, ParticleEmitter emitter1, ParticleRenderThread renderer1, ParticleAnimThread animator1) {
		view = view1;
		particle = particle1;
		emitter = emitter1;
		renderer = renderer1;
		animator = animator1;
	}

	@Override
	public final void onErrorResponse(VolleyError e) {
		view.onParticleFinished(particle);
	}

	@Override
	public final void onResponse(ImageContainer response, boolean isImmediate) {
		Bitmap bitmap = response.getBitmap();
		if (bitmap != null) {
			emitter.setImage(bitmap);
			if (renderer != null && !renderer.isAlive()) {
				renderer.start();
			}
			// animator is null in mode 3, where no animation thread is created.
			if (animator != null && !animator.isAlive()) {
				animator.start();
			}
		}
	}
}
