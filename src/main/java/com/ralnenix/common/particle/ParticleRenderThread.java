/*
 * Draws the emitter's particles onto the view's surface about every 10 ms until running is
 * cleared, then reports the gift finished. Mode 1 clears the surface and draws each falling copy
 * as a whole bitmap; modes 2 and 3 draw one frame of the first particle's sprite sheet. Mode 3 has
 * no animation thread, so this thread adds that particle and advances its clock in
 * updatePositions.
 */
package com.ralnenix.common.particle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralnenix.kalaok.RalnenixApplication;
import com.ralnenix.karaoke.utils.AppUtils;

import java.util.ArrayList;

// Referenced classes of package com.ralnenix.common.particle:
// ParticleListener, ParticleView, Particle, ParticleEmitter

final class ParticleRenderThread extends Thread implements Runnable {
	int frameCount;
	private ParticleEmitter emitter;
	protected boolean running;
	int state;
	long elapsed;
	Particle particle;
	private SurfaceHolder holder;
	ParticleListener listener;
	private Paint paint;
	private int screenWidth;

	public ParticleRenderThread(Particle particle, SurfaceView view, ParticleEmitter emitter) {
		state = 1;
		elapsed = 0L;
		paint = new Paint();
		this.emitter = emitter;
		running = true;
		this.particle = particle;
		holder = view.getHolder();
		listener = (ParticleView) view;
		paint.setTextSize(AppUtils.scaleWidth(RalnenixApplication.getInstance(), 35));
		paint.setAntiAlias(true);
		screenWidth = AppUtils.getScreenWidth(RalnenixApplication.getInstance());
	}

	/**
	 * Returns true when the list is empty or the elapsed clock (10 ms per drawn frame) passes
	 * movingTime in ms; movingTime 1.0 ends after about 100 frames.
	 */
	private boolean updatePositions() {
		boolean finished = false;
		ArrayList particles = emitter.getParticles();
		int count = particles.size();
		if (count == 0) {
			finished = true;
		} else {
			for (int i = 0; i < count; i++) {
				Particle particle = (Particle) particles.get(i);
				double stepTime = elapsed - particle.startTime;
				float newX = (float) ((double) particle.startX + stepTime * (double) particle.velocityY / 1000D);
				float newY = (float) (stepTime * (double) particle.velocityX / 1000D + (double) particle.startY);
				float time = particle.movingTime * 1000F;

				if (elapsed > time) {
					return true;
				}
				particle.x = newX;
				particle.y = newY;
			}

			elapsed += 10L;
			finished = false;
		}
		return finished;
	}

	@Override
	public final void run() {
		Canvas c = null;
		if (particle.playType == 3) {
			emitter.addParticle(elapsed, particle);
		}
		while (running) {
			long start = System.currentTimeMillis();
			// A missing holder or canvas ends mode 3 at once, while the other modes wait 10 ms and
			// retry.
			if (holder == null) {
				if (particle.playType != 3) {
					try {
						sleep(10L);
					} catch (Exception e) {
						e.printStackTrace();
					}
					continue;
				}
				running = false;
				break;
			}
			try {
				c = holder.lockCanvas();
				if (c == null) {
					if (particle.playType == 3) {
						running = false;
						break;
					}
					sleep(10L);
					continue;
				} else if (particle.playType == 1) {
					ArrayList particles = emitter.getParticles();

					// CLEAR wipes the last frame to transparent before SRC_OVER draws the new one.
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
					c.drawPaint(paint);
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
					for (int i = 0; i < particles.size(); i++) {
						Particle particle = (Particle) particles.get(i);
						float x = particle.x;
						float y = particle.y;
						RectF rect = new RectF(x, y, x + particle.frameWidth, y + particle.frameHeight);

						c.drawBitmap(particle.bitmap, null, rect, paint);
					}
				} else {
					if (particle.playType == 3 && updatePositions()) {
						running = false;
					}
					ArrayList particles = emitter.getParticles();

					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
					if (c != null && particles.size() != 0) {
						c.drawPaint(paint);
						paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

						Particle particle1 = (Particle) particles.get(0);
						float spriteX1 = particle1.x;
						float spriteY1 = particle1.y;
						int currentRow1 = 0;

						// The frame advances every singleTime/10 passes: with 200 ms it changes
						// every 20 passes, and the first pass takes currentFrame from 0 to 1. If
						// singleTime is under 10, the modulus by zero throws and the catch skips
						// that frame.
						if (frameCount % (particle1.singleTime / 10) == 0)
							particle1.currentFrame++;
						// Only two rows are addressed: frames past the first row read from one
						// frameHeight down, and after the last frame the sequence wraps to frame
						// 1.
						if (particle1.currentFrame > particle1.columns) {
							currentRow1 = particle1.frameHeight;
						}
						if (particle1.currentFrame > particle1.columns * particle1.rows) {
							particle1.currentFrame = 1;
							currentRow1 = 0;
							frameCount = 0;
						}
						frameCount++;
						int currentColumn = (particle1.currentFrame - 1) % particle1.columns;

						int left = currentColumn * particle1.frameWidth;
						int top = currentRow1;
						int right = left + particle1.frameWidth;
						int bottom = top + particle1.frameHeight;
						Rect srcRect = new Rect(left, top, right, bottom);

						// The frame is scaled by screenWidth/1080, so a 170 px frame on a 720-wide
						// screen draws 113 px wide.
						RectF destRect = new RectF(spriteX1, spriteY1, spriteX1 + particle1.frameWidth * screenWidth / 1080, spriteY1 + particle1.frameHeight * screenWidth / 1080);
						c.drawBitmap(particle1.bitmap, srcRect, destRect, paint);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					holder.unlockCanvasAndPost(c);
				}
			}
			try {
				long end = System.currentTimeMillis();
				// Sleeps only what remains of the 10 ms budget, so a slow frame is not delayed
				// further.
				long diff = 10 - (end - start);
				if (diff > 0) {
					sleep(diff);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Runs after the frame is posted; onParticleFinished then sets up the next gift on
			// this thread.
			if (!running) {
				listener.onParticleFinished(particle);
				break;
			}
		}
	}
}
