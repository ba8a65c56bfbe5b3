/*
 * Builds the particles for one animation and holds the list that the threads read and change.
 * addParticle clones the template once for modes 2 and 3, and spawnParticles clones it for each
 * falling copy in mode 1. Both use the image passed to setImage.
 */
package com.ralnenix.common.particle;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Random;

public final class ParticleEmitter {

	private int width;
	private int height;
	private int scale;
	private ArrayList particles;
	private Bitmap image;

	public ParticleEmitter(int time1, int time2) {
		width = time1;
		height = time2;
		particles = new ArrayList();
	}

	public final ArrayList getParticles() {
		return particles;
	}

	public final void addParticle(double time, Particle particle1) {
		float velocityX = 0.0F;
		float velocityY = 0.0F;
		int beginPointX = 0;
		int beginPointY = 0;
		Particle particle = (Particle) particle1.clone();

		if (particle.playType == 2) {
			// Turns the begin and finish points, scaled by screen size, into pixels per second:
			// beginX 0.1 to finishX 0.6 on a 1080-wide screen over 2 s gives 270.
			velocityX = ((particle.finishX - particle.beginX) * width) / particle.movingTime;
			velocityY = ((particle.finishY - particle.beginY) * height) / particle.movingTime;
			beginPointX = (int) (particle.beginX * width);
			beginPointY = (int) (particle.beginY * scale);
		} else if (particle.playType == 3) {
			Random random = new Random();

			// At height 1080, x is 5 plus a random value in [0, 705 - frameWidth) and y is 72 plus
			// one in [0, 528 - frameHeight); nextInt throws if the frame is larger than that.
			int frameHeight = 86 * height / 1080;
			int screenWidth = 170 * frameHeight / 86;

			int startWidth = 5 * height / 1080;
			int legalWidth = screenWidth * 4 + startWidth * 5;
			int legalWidthHeight = legalWidth * 3 / 4;
			int legalStartX = startWidth + random.nextInt(legalWidth - particle.frameWidth);
			int legalStartY = 72 * height / 1080 + random.nextInt(legalWidthHeight - particle.frameHeight);

			beginPointX = legalStartX;
			beginPointY = legalStartY;
			particle.singleTime = particle.showTime;
		}
		particle.init(image, velocityY, velocityX, beginPointX, beginPointY, time);
		if (particle.playType == 3) {
			// Mode 3 plays the sheet once: showTime 100 ms with 2 rows and 5 columns gives a
			// movingTime of 1.0 s.
			particle.movingTime = (particle.showTime * particle.rows * particle.columns) / 1000F;
		}
		particles.add(particle);
	}

	public final void setScale(int scale) {
		this.scale = scale;
	}

	public final void setImage(Bitmap image) {
		this.image = image;
	}

	public final void spawnParticles(double startTime, Particle particle1) {
		for (int i = 0; i <= 0; i++) {
			float velocityX = 0.0F;
			float velocityY = 0.0F;
			Particle particle = particle1;
			// Writes the image size into the template itself before cloning, so the later division
			// by particle1.frameHeight uses the unscaled height.
			particle.frameWidth = image.getWidth();
			particle.frameHeight = image.getHeight();
			// At height 1920 with a 100 px image, a copy starts at -640 and travels 3200 px;
			// flyTime 4 gives 800 px per second by integer division.
			int offsetYStart = particle.frameHeight * 2 * height / 300;
			int offsetYEnd = height + offsetYStart;
			velocityY = offsetYEnd / particle.flyTime;
			velocityX = (float) (0.1D - 0.2D * Math.random());
			int xoff = (int) (1.5F * width);
			int beginPointX = new Random().nextInt(xoff);
			int beginPointY = (-particle.frameHeight * height) / 300;
			particle = (Particle) particle1.clone();
			particle.init(image, velocityY, velocityX, beginPointX, beginPointY, startTime);
			// The drawn height becomes width/300 of the image height, and the width keeps the
			// aspect ratio: 100 px at width 1080 becomes 360.
			particle.frameHeight = particle.frameHeight * width / 300;
			particle.frameWidth = particle.frameWidth * particle.frameHeight / particle1.frameHeight;
			particles.add(particle);
		}

	}
}
