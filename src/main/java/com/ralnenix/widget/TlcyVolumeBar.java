/*
 * A vertical volume bar: the empty bitmap is drawn in full, then the full bitmap is drawn clipped
 * from per × height down to the bottom. per stores the inverted level, the fraction of the height
 * left empty from the top, so listeners receive 1 − per. init must run before drawing, since it
 * loads both bitmaps and scales their size by w/480. Touch maps y to per, reports onVolume while
 * dragging and onSaveVolume on release or cancel.
 */
package com.ralnenix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnenix.kalaok.KalaApplication;
import com.ralnenix.kalaok.KalaRecordApplication;

public class TlcyVolumeBar extends View {
	Bitmap empty;
	Bitmap full;
	int volumeWidth;
	int volumeHeight;
	/**
	 * Fraction of the height left empty; touch keeps it within 0–1 and setVolume stores 1 minus
	 * its argument.
	 */
	float per = -1;
	float Scale;
	OnVolumeListener onVolumeListener;

	public TlcyVolumeBar(Context c) {
		super(c);
	}

	public TlcyVolumeBar(Context c, AttributeSet attrs) {
		super(c, attrs);

	}

	public void init(int emptyId, int fullId, int w) {
		Context c=null;
		if(KalaApplication.contextSkin==null){
			c=KalaRecordApplication.contextSkin;
		}else{
			c=KalaApplication.contextSkin;
		}
		empty = BitmapFactory.decodeResource(c.getResources(), emptyId);
		full = BitmapFactory.decodeResource(c.getResources(), fullId);
		// E.g. w=720 gives Scale 1.5, so a 40×200 bitmap is drawn at 60×300.
		this.Scale = w / 480f;
		volumeHeight = (int) (full.getHeight() * Scale);
		volumeWidth = (int) (full.getWidth() * Scale);
		per = 10;
	}

	/**
	 * Stores the inverted level but passes the caller's value to onVolume, without the isShown
	 * check used on touch; e.g. setVolume(0.3) stores 0.7, so only the bottom 30% is filled.
	 */
	public void setVolume(float per) {
		this.per = 1 - per;

		if (onVolumeListener != null) {
			onVolumeListener.onVolume(per);
		}

		invalidate();

	}

	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(empty, null, new Rect(0, 0, volumeWidth, volumeHeight), null);
		// The clip starts per × height from the top; with height 300 and per 0.7 only y 210..300
		// shows the full bitmap.
		canvas.clipRect(new Rect(0, (int) (per * volumeHeight), volumeWidth,volumeHeight));
		// The full bitmap is inset by 6 scaled pixels at the sides and bottom and by 7 at the top.
		canvas.drawBitmap(full, null, new Rect((int) (6 * Scale), (int) (7 * Scale), volumeWidth- (int) (6 * Scale), volumeHeight - (int) (6 * Scale)), null);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			setPressed(true);
			onStartTrackingTouch();
			trackTouchEvent(event);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			trackTouchEvent(event);
			break;
		}
		case MotionEvent.ACTION_UP: {
			trackTouchEvent(event);
			onStopTrackingTouch();
			setPressed(false);
			invalidate();
			break;
		}

		case MotionEvent.ACTION_CANCEL: {
			onStopTrackingTouch();
			setPressed(false);
			invalidate();
			break;
		}
		}

		return true;

	}

	void onStartTrackingTouch() {
	}

	void trackTouchEvent(MotionEvent event) {

		// E.g. height 300 and y=75 give per 0.25 and onVolume(0.75); touches above or below the
		// bar clamp to 0 or 1.
		per = event.getY() / volumeHeight;

		if (per > 1) {
			per = 1;
		}
		if (per < 0) {
			per = 0;
		}

		invalidate();

		if (onVolumeListener != null && isShown()) {
			onVolumeListener.onVolume(1 - per);
		}

	}

	void onStopTrackingTouch() {
		if (onVolumeListener != null && isShown()) {
			// Reports the last tracked level; on cancel this is the value from the previous move.
			onVolumeListener.onSaveVolume(1 - per);
		}
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		// Refused so all input goes through onTouchEvent and OnVolumeListener.
		throw new UnsupportedOperationException(
				"Use setOnSeekListener(OnSeekListener l) please!");
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		throw new UnsupportedOperationException(
				"Use setOnSeekListener(OnSeekListener l) please!");
	}

	public void setOnVolumeListener(OnVolumeListener l) {
		onVolumeListener = l;
	}

	public int getVolumeHeight() {
		return volumeHeight;
	}
	public int getVolumeWidth(){
		return volumeWidth;
	}

	public interface OnVolumeListener {
		void onVolume(float per);
		void onSaveVolume(float per);
	}

}
