/*
 * Worker thread that moves particles in simulated time: elapsed grows by step each pass while the
 * thread sleeps sleepMs. When playType is not 1, one particle is added and moved until its moving
 * time runs out. When playType is 1, particles are emitted every fourth tick and removed once
 * their flight time passes. Either mode ends by calling the view's playNext.
 */
package com.ralnenix.common.particle;

import java.util.ArrayList;

final class ParticleMoveThread extends Thread implements Runnable {
	ParticleView view;
	protected boolean running;
	private Particle particle;

	protected int sleepMs = 10;
	protected double elapsed = 0.0;
	protected double step = 10.0;
	protected int tick = 0;
	protected boolean emitting = true;
	private boolean isStatic = false;

	public ParticleMoveThread(ParticleView view, Particle param) {
		this(view, param, false);
	}

	private ParticleMoveThread(ParticleView view, Particle param,
			boolean isStatic) {
		super();
		this.view = view;
		this.isStatic = false;
		this.running = true;
		this.particle = param;
	}

	@Override
	public final void run() {
		// playType 1 selects the repeated-emission mode. Any other value runs a single added
		// particle.
		if (particle.playType != 1) {
			view.emitter.addParticle(elapsed, particle, isStatic);
			while (running) {
				ArrayList particles = view.emitter.getParticles();
				int size = particles.size();
				if (size != 0) {
					for (int i = 0; i < size; i++) {
						Particle particle = ((Particle) particles.get(i));
						// time is in milliseconds and speed is per second. For example, startX 0,
						// speedX 200 and time 500 give X = 100.
						double time = elapsed - particle.startTime;
						float X = (float) (particle.startX + (particle.speedX)
								* time / 1000);
						float Y = (float) (particle.startY + (particle.speedY)
								* time / 1000);
						float showTime = particle.movingTime * 1000;

						// Compares total elapsed milliseconds, not the particle's own age, with
						// movingTime converted from seconds.
						if (elapsed > showTime) {
							running = false;
							view.playNext();
							break;
						}
						particle.positionX = X;
						particle.positionY = Y;
					}
				} else {
					running = false;
					view.playNext();
					break;
				}
				// Adding 10 ms per pass with a 10 ms sleep keeps simulated time roughly in step
				// with wall time.
				elapsed += step;
				try {
					Thread.sleep(sleepMs);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			while (running) {
				// Emission runs only until the first particle expires, because emitting is then
				// cleared.
				if (tick % 4 == 0 && emitting) { // 每隔四帧 发一次粒子
					view.emitter.emit(elapsed, particle);
					tick = 0;
				}
				tick++;
				ArrayList particles = view.emitter.getParticles();
				int size = particles.size();
				if (size != 0) {
					for (int i = 0; i < size; i++) {
						Particle particle = ((Particle) particles.get(i));
						double time = elapsed - particle.startTime;
						float X = (float) (particle.startX + (particle.speedX)
								* time);
						float Y = (float) (particle.startY + (particle.speedY)
								* time / 1000);

						// Once a particle's age passes flyTime seconds it is removed and size is
						// re-read. The run ends when none are left.
						if (time > (particle.flyTime) * 1000) {
							particles.remove(particle);
							size = particles.size();
							emitting = false;
							if (size == 0) {
								running = false;
								view.playNext();
								break;
							}
						} else {
							particle.positionX = X;
							particle.positionY = Y;
						}
					}
				} else {
					running = false;
					view.playNext();
					break;
				}
				elapsed += step;
				try {
					Thread.sleep(sleepMs);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
