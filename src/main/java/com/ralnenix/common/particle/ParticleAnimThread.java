/*
 * Advances particle positions on a simulated clock that gains 10 ms per pass, with a 10 ms sleep
 * after each pass. Mode 1 spawns a falling copy every fourth pass until the first copy outlives
 * flyTime, then lets the rest run out. Other modes add one particle and move it until movingTime
 * passes. On finishing it calls stopRendering, which stops the render thread, and that thread
 * reports the gift finished.
 */
package com.ralnenix.common.particle;

import java.util.ArrayList;

// Referenced classes of package com.ralnenix.common.particle:
// ParticleListener, ParticleView, ParticleEmitter, Particle

final class ParticleAnimThread extends Thread implements Runnable {
	protected double time;
	protected double timeStep;
	protected int intervalMs;
	protected int tick;
	protected boolean spawnEnabled;
	protected boolean running;
	private ParticleEmitter emitter;
	private ParticleListener listener;
	private Particle particle;

	public ParticleAnimThread(ParticleView view, Particle particle1, ParticleEmitter emitter) {
		time = 0.0D;
		timeStep = 10D;
		intervalMs = 10;
		tick = 0;
		spawnEnabled = true;
		running = true;
		particle = particle1;
		this.emitter = emitter;
		listener = view;
	}

	private void notifyFinished() {
		listener.stopRendering();
	}

	@Override
	public final void run() {
		if (particle.playType == 1) {
			do {
				if (!running) {
					break;
				}
				// tick is reset on each spawn and then incremented, so spawns fall on every fourth
				// pass, i.e. every 40 ms of simulated time.
				if (tick % 4 == 0 && spawnEnabled) {
					emitter.spawnParticles(time, particle);
					tick = 0;
				}
				tick++;
				ArrayList particles = emitter.getParticles();
				int j = particles.size();
				if (j == 0) {
					running = false;
					notifyFinished();
					break;
				}
				int i = 0;
				while (i < j) {
					Particle particleStart = (Particle) particles.get(i);
					double stepTime1 = time - particleStart.startTime;
					// Because of init's argument order, velocityX holds the emitter's vertical
					// speed in pixels per second and velocityY the horizontal drift in pixels per
					// ms, so only the y term is divided by 1000.
					float newX1 = (float) (particleStart.startX + stepTime1 * particleStart.velocityY);
					float newY1 = (float) (particleStart.startY + stepTime1 * particleStart.velocityX / 1000D);
					if (stepTime1 > particleStart.flyTime * 1000) {
						particles.remove(particleStart);
						j = particles.size();
						// The first expiry turns spawning off for good, so the loop ends once the
						// copies already spawned have expired.
						spawnEnabled = false;
						if (j == 0) {
							running = false;
							notifyFinished();
							break;
						} else {
							particleStart.x = newX1;
							particleStart.y = newY1;
							i++;
							continue;
						}
					}
					particleStart.x = newX1;
					particleStart.y = newY1;
					i++;
				}
				time += timeStep;
				try {
					sleep(intervalMs);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} while (true);
		} else {
			emitter.addParticle(time, particle);
			while (running) {
				ArrayList particles = emitter.getParticles();
				int j = particles.size();
				if (j == 0) {
					running = false;
					notifyFinished();
					break;
				}
				for (int i = 0; i < j; i++) {
					Particle particle1 = (Particle) particles.get(i);
					double stepTime = time - particle1.startTime;
					float newX = (float) (particle1.startX + stepTime * (double) particle1.velocityY / 1000D);
					float newY = (float) (stepTime * (double) particle1.velocityX / 1000D + particle1.startY);
					// Checks the overall clock, not the particle's own age: movingTime 2.5 stops
					// the loop once time passes 2500.
					if ((double) (particle1.movingTime * 1000F) < time) {
						running = false;
						notifyFinished();
						break;
					}
					particle1.x = newX;
					particle1.y = newY;
				}

				time += timeStep;
				try {
					sleep(intervalMs);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
