/*
 * Draws a round countdown: a full disc, a pie slice swept from the top by the owner's angle, and
 * the owner's step as centered text. The timing state lives in the RotateCircleView owner, which
 * CountdownTicker updates every 100 ms while the view is visible.
 */
package com.ralnenix.common.liveroom2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.ralnenix.karaoke.utils.AppUtils;

final class CountdownView extends View {

	Runnable ticker;
	final RotateCircleView owner;
	private Paint[] paints;
	private RectF[] rects;
	private int width;

	public CountdownView(RotateCircleView owner, Context context) {
		super(context);
		this.width = 0;
		ticker = new CountdownTicker(this);
		this.owner = owner;
		setClickable(true);
	}

	/**
	 * Adds one degreesPerUnit step, then posts the ticker, which adds another step and reschedules
	 * itself.
	 */
	public final void tick() {
		owner.angle += owner.degreesPerUnit * 100f / 100f;
		post(ticker);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The width is known only after layout, so the paints and rects are built on the first
		// draw that finds width still 0.
		if (width == 0) {
			width = getWidth();
			float strokeWidth = AppUtils.scaleWidth(getContext(), 10);
			rects = new RectF[2];
			paints = new Paint[3];
			paints[0] = new Paint();
			paints[0].setAntiAlias(true);
			paints[0].setStyle(android.graphics.Paint.Style.FILL);
			paints[0].setColor(-52378);
			paints[1] = new Paint();
			paints[1].setAntiAlias(true);
			paints[1].setStyle(android.graphics.Paint.Style.FILL);
			paints[1].setColor(-12764871);
			paints[2] = new Paint();
			paints[2].setAntiAlias(true);
			paints[2].setTextAlign(android.graphics.Paint.Align.CENTER);
			paints[2].setColor(-1);
			paints[2].setTextSize(AppUtils.scaleWidth(getContext(), 30));
			rects[0] = new RectF(0f, 0f, width, width);
			rects[1] = new RectF(strokeWidth, strokeWidth, width - strokeWidth, width - strokeWidth);
		}
		canvas.drawCircle(width / 2, width / 2, width / 2, paints[0]);
		canvas.drawArc(rects[1], -90f, owner.angle, true, paints[1]);
		// Integer math puts the baseline 60% of the way down: a width of 200 gives 200*6/5/2 =
		// 120.
		canvas.drawText(owner.step + "", width / 2, width * 6 / 5 / 2, paints[2]);
	}

	@Override
	public final boolean postDelayed(Runnable runnable, long delayMillis) {
		return super.postDelayed(runnable, delayMillis);
	}

	@Override
	public final void setVisibility(int visibility) {
		// Showing a view that is already visible returns early, so startTime is not reset and a
		// second ticker is not queued.
		if (visibility == 0 && getVisibility() == 0) {
			return;
		}
		super.setVisibility(visibility);
		if (visibility == 0) {
			owner.startTime = System.currentTimeMillis();
			RotateCircleView.refreshState(owner);
			post(ticker);
		} else {
			removeCallbacks(ticker);
			RotateCircleView.refreshState(owner);
		}
	}
}
