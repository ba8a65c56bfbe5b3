/*
 * Plays queued gifts one at a time on a surface placed above the window. enqueue adds a gift to
 * pendingParticles under lock and starts it if the queue was empty. startNext builds an emitter
 * and threads for the head of the queue and has the UI handler load its big image; the load
 * listener then starts the threads. When the render thread or an image error calls
 * onParticleFinished, the head is removed and the next gift starts, and an empty queue clears the
 * surface.
 */
package com.ralnenix.common.particle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.sharesdk.framework.utils.UIHandler;

import com.android.volley.toolbox.ImageLoader;
import com.ralnenix.karaoke.utils.AppUtils;

import java.util.ArrayList;

// Referenced classes of package com.ralnenix.common.particle:
// ParticleEmitter, ParticleRenderThread, ParticleAnimThread, ParticleLoadListener,
// Particle, ParticleListener

public class ParticleView extends SurfaceView implements Handler.Callback, SurfaceHolder.Callback, ParticleListener {
	protected ParticleRenderThread renderer;
	protected ParticleAnimThread animator;
	private ImageLoader imageLoader;
	private int screenHeight;
	private int screenWidth;
	private ArrayList pendingParticles = new ArrayList();
	Paint paint = new Paint();
	Object lock = new Object();

	public ParticleView(Context context) {
		this(context, null);
		init();
	}

	public ParticleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void loadImage(Particle particle, ParticleEmitter emitter, ParticleRenderThread renderer, ParticleAnimThread animator) {
		imageLoader.get(particle.bigImageUrl, new ParticleLoadListener(this, particle, emitter, renderer, animator));
	}

	public static void release() {
	}

	private void init() {
		getHolder().addCallback(this);
		setZOrderOnTop(true);
		getHolder().setFormat(-2);
		screenWidth = AppUtils.getScreenWidth(getContext());
		screenHeight = AppUtils.getScreenHeight(getContext());
		imageLoader = AppUtils.getImageLoader(getContext());
	}

	/**
	 * The head stays in the list while it plays; only onParticleFinished removes it, which is how
	 * enqueue knows whether something is playing.
	 */
	private void startNext() {
		if (pendingParticles == null) {
			return;
		}
		if (pendingParticles.size() > 0) {
			Particle particleStart = (Particle) pendingParticles.get(0);
			// Clears running on the previous threads so they leave their loops before new ones
			// replace them.
			stopAll();
			ParticleEmitter emitter = new ParticleEmitter(screenWidth, screenHeight);
			renderer = new ParticleRenderThread(particleStart, this, emitter);
			emitter.setScale(AppUtils.scaleWidth(getContext(), 810));
			if (particleStart.playType != 3) {
				animator = new ParticleAnimThread(this, particleStart, emitter);
			}
			Object objects[] = { particleStart, emitter };
			// what 1 tells handleMessage to load the image with the renderer and animator fields
			// set just above; the load runs on the UI handler's thread.
			Message msg = new Message();
			msg.obj = objects;
			msg.what = 1;
			UIHandler.sendMessage(msg, this);
		} else {
			Canvas c = getHolder().lockCanvas();
			if (c != null) {
				paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
				c.drawPaint(paint);
				getHolder().unlockCanvasAndPost(c);
			}
		}
	}

	private void stopAll() {
		if (renderer != null) {
			renderer.running = false;
		}
		renderer = null;
		if (animator != null) {
			animator.running = false;
		}
		animator = null;
	}

	@Override
	public final void stopRendering() {
		if (renderer != null) {
			renderer.running = false;
		}
	}

	@Override
	public final void onParticleFinished(Particle particle) {
		synchronized (lock) {
			pendingParticles.remove(particle);
		}
		startNext();
	}

	public final void enqueue(Particle particle) {
		setVisibility(VISIBLE);
		synchronized (lock) {
			// Mode 3 gifts whose giftId matches one already queued are dropped; other modes may
			// queue duplicates.
			if (particle.playType != 3 || !pendingParticles.contains(particle)) {
				if (pendingParticles.size() == 0) {
					pendingParticles.add(particle);
					startNext();
				} else {
					pendingParticles.add(particle);
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops both threads when the surface goes away; pendingParticles is not cleared here.
		stopAll();
	}

	@Override
	public boolean handleMessage(Message msg) {
		Object[] objects = (Object[]) msg.obj;
		Particle particle = (Particle) objects[0];
		ParticleEmitter emitter = (ParticleEmitter) objects[1];
		if (msg.what == 1) {
			loadImage(particle, emitter, renderer, animator);
		} else if (msg.what == 2) {
			ParticleRenderThread renderer = (ParticleRenderThread) objects[2];
			loadImage(particle, emitter, renderer, null);
		}
		return false;
	}
}
