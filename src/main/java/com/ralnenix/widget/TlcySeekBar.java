/*
 * A custom seek bar drawn from four bitmaps: a background, a "down" layer clipped to the current
 * percentage, a foreground overlay, and a thumb placed at that percentage. init loads the bitmaps
 * from the skin context and derives width, height and padding; the two-argument constructor only
 * loads the thumb and foreground, so bg and down are set only by init. Playback progress arrives
 * through onPlaying and is ignored while the user drags. When setIsCanSeek enables it, touch input
 * maps x to 0–100, redraws, and reports the final percentage through OnSeekListener.onSeek on
 * release or cancel.
 */
package com.ralnenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ralnenix.kalaok.Configs;
import com.ralnenix.kalaok.KalaApplication;
import com.ralnenix.kalaok.KalaRecordApplication;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppLogger;

public class TlcySeekBar extends View {
	Bitmap bg;
	Bitmap down;
	Bitmap fing;
	Bitmap qianjing;
	Context context;
	int seekWidth;
	int seekHeight;
	float Scale = 1f;
	/**
	 * downPer drives drawing and playPer holds the latest value; touch clamps it to 0–100, while
	 * onPlaying stores its argument unchecked.
	 */
	int downPer = 0;
	int playPer = 0;
	boolean isCanSeek = false;
	/**
	 * True while a drag is in progress; it makes onPlaying skip updates.
	 */
	boolean isSeek = false;
	int flingwith = 0;
	int ScreenW = 0;
	int leftPadding = 0;
	int rightPadding = 0;
	/**
	 * Track width between the two paddings, used to map a touch x to a percentage.
	 */
	int realWidth = 0;
	OnSeekListener onSeekListener;

	public TlcySeekBar(Context c) {
		super(c);
		context = c;

	}

	public TlcySeekBar(Context c, AttributeSet attrs) {
		super(c, attrs);
		context = c;

		// Attribute indexes 2 and 1 give drawable ids for the thumb and the foreground, defaulting
		// to the packaged drawables.
		TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.TlcySeekBar);
		fing = BitmapFactory.decodeResource(getResources(), a.getInteger(
				2, R.drawable.playerprocessfing));
		qianjing = BitmapFactory.decodeResource(getResources(), a.getInteger(
				1,
				R.drawable.seekbar_qianjing));

	}

	/**
	 * Recomputes the paddings as a tenth of the width each; e.g. w=600 gives padding 60 and
	 * realWidth 480. Bitmaps and the thumb width are left unchanged.
	 */
	public void changeWidthAndHeight(int w, int h) {
		seekWidth = w;
		seekHeight = h;

		leftPadding = seekWidth / 10;
		rightPadding = seekWidth / 10;
		realWidth = seekWidth - leftPadding - rightPadding;
		AppLogger.LogOut("TlcySeekBar.changeWidthAndHeight  w=" + w + "  h=" + h);
	}

	public void init(int bgid, int downid, int fingid, int qianjingid) {
		Context c = null;
		// Bitmaps come from KalaApplication's skin context when it is set, otherwise from
		// KalaRecordApplication's, while the screen width comes from the view's own context.
		if (KalaApplication.contextSkin == null) {
			c = KalaRecordApplication.contextSkin;
		} else {
			c = KalaApplication.contextSkin;
		}
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		ScreenW = wm.getDefaultDisplay().getWidth();
		bg = BitmapFactory.decodeResource(c.getResources(), bgid);
		seekWidth = bg.getWidth();
		// Caps the width at the screen width; e.g. a 1080-wide background on a 720 screen gives
		// seekWidth 720, padding 72, realWidth 576.
		seekWidth = seekWidth > ScreenW ? ScreenW : seekWidth;
		seekHeight = bg.getHeight();
		down = BitmapFactory.decodeResource(c.getResources(), downid);
		fing = BitmapFactory.decodeResource(c.getResources(), fingid);
		flingwith = fing.getWidth();
		qianjing = BitmapFactory.decodeResource(c.getResources(), qianjingid);
		leftPadding = seekWidth / 10;
		rightPadding = seekWidth / 10;
		realWidth = seekWidth - leftPadding - rightPadding;

	}

	protected void onDraw(Canvas canvas) {
		// The layout is chosen by exact screen width: 480 and 320 use fixed pixel offsets and
		// divisors, and every other width uses the padding-based mapping.
		if (ScreenW == 480) {
			canvas.drawBitmap(bg, null, new Rect(-10, 1, seekWidth, seekHeight),
					null);
		} else {
			canvas.drawBitmap(bg, null, new Rect(0, 1, seekWidth, seekHeight),
					null);
		}

		if (ScreenW == 480) {
			// save/restore limits the clip to the down layer, so the foreground and thumb draw
			// unclipped.
			canvas.save();

			canvas.clipRect(new Rect(10, 5, (seekWidth * downPer / 128) + 51,
					seekHeight - 8));
			canvas.drawBitmap(down, null, new Rect(0, 0, seekWidth, seekHeight),
					null);
			canvas.restore();
			canvas.drawBitmap(qianjing, null, new Rect(-10, 1, seekWidth,
					seekHeight), null);
			canvas.drawBitmap(fing, null, new Rect(
					(seekWidth * downPer / 131) + 45, 10, flingwith + 45
							+ (seekWidth * downPer / 131), flingwith + 10),
					null);

		} else if (ScreenW == 320) {
			canvas.save();
			canvas.clipRect(new Rect(10, 2, (seekWidth * downPer / 131) + 39,
					seekHeight));
			canvas.drawBitmap(down, null, new Rect(0, 0, seekWidth, seekHeight),
					null);
			canvas.restore();
			canvas.drawBitmap(qianjing, null, new Rect(0, 1, seekWidth,
					seekHeight), null);
			canvas.drawBitmap(fing, null, new Rect(
					(seekWidth * downPer / 132) + 33, 8, flingwith + 33
							+ (seekWidth * downPer / 132), flingwith + 8), null);
		} else if (ScreenW >= 960 && Configs.getSkinId(context) == 2) {
			canvas.save();
			canvas.clipRect(new Rect(leftPadding, 10, leftPadding
					+ (realWidth * downPer / 100), seekHeight - 5));
			canvas.drawBitmap(down, null, new Rect(0, 0, seekWidth, seekHeight),
					null);
			canvas.restore();
			canvas.drawBitmap(qianjing, null, new Rect(0, 1, seekWidth,
					seekHeight), null);
			canvas.drawBitmap(fing, null, new Rect(leftPadding
					+ (realWidth * downPer / 100) - (flingwith / 2), flingwith
					/ 2 + 5, leftPadding + (realWidth * downPer / 100)
					+ (flingwith / 2), flingwith / 2 + 5 + flingwith), null);
		} else {
			// E.g. seekWidth 600, padding 60, realWidth 480 and downPer 50 clip the fill to x
			// 60..300 and centre the thumb on x 300.
			canvas.save();
			canvas.clipRect(new Rect(leftPadding, 10, leftPadding
					+ (realWidth * downPer / 100), seekHeight - 5));
			canvas.drawBitmap(down, null, new Rect(0, 0, seekWidth, seekHeight),
					null);
			canvas.restore();
			canvas.drawBitmap(qianjing, null, new Rect(0, 1, seekWidth,
					seekHeight), null);
			canvas.drawBitmap(fing, null, new Rect(leftPadding
					+ (realWidth * downPer / 100) - (flingwith / 2),
					flingwith / 2, leftPadding + (realWidth * downPer / 100)
							+ (flingwith / 2), flingwith / 2 + flingwith), null);
		}
	}

	public void onPlaying(int per) {

		// During a drag, playback updates are dropped so the thumb stays under the finger.
		if (!isSeek) {
			playPer = per;
			downPer = playPer;
			invalidate();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		AppLogger.LogOut("TlcySeekBar.onTouch");

		// A disabled bar still consumes the event by returning true, but nothing moves.
		if (!isCanSeek) {

			isSeek = false;

		} else {
			// The listener sees every raw event before the bar handles it.
			if (onSeekListener != null) {
				onSeekListener.onTouch(event);
			}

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

			// Cancel still reports onSeek with the last tracked percentage.
			case MotionEvent.ACTION_CANCEL: {
				onStopTrackingTouch();
				setPressed(false);
				invalidate();
				break;
			}
			}

		}
		return true;

	}

	void onStartTrackingTouch() {

		isSeek = true;
	}

	void trackTouchEvent(MotionEvent event) {

		isSeek = true;
		// Float division; e.g. x=240, padding 60, realWidth 480 gives 18000/480 = 37.5, truncated
		// to 37. If realWidth is 0, the result is infinity or NaN, which the int cast and clamps
		// turn into 100 or 0.
		playPer = (int) (((event.getX() - leftPadding) * 100) / (realWidth));

		playPer = playPer < 0 ? 0 : playPer;
		playPer = playPer > 100 ? 100 : playPer;
		downPer = playPer;

		invalidate();
		AppLogger.LogOut("TlcySeekBar.trackTouchEvent. enent.getX()="
				+ event.getX() + "  seekWidth=" + seekWidth + "  playPer="
				+ playPer);
	}

	void onStopTrackingTouch() {
		isSeek = false;
		// onSeek fires only if the view is shown, seeking is enabled and a listener is set.
		if (isShown() && isCanSeek && onSeekListener != null) {
			onSeekListener.onSeek(playPer);
		}

	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		// Standard listeners are refused so all input goes through onTouchEvent and
		// OnSeekListener.
		throw new UnsupportedOperationException(
				"Use setOnSeekListener(OnSeekListener l) please!");
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		throw new UnsupportedOperationException(
				"Use setOnSeekListener(OnSeekListener l) please!");
	}

	public void setOnSeekListener(OnSeekListener l) {
		onSeekListener = l;
	}

	public int getSeekHeight() {
		return seekHeight;
	}

	public void setIsCanSeek(boolean isCanS) {
		this.isCanSeek = isCanS;
		// Disabling clears isSeek, so onPlaying resumes updating even in the middle of a drag.
		if (!isCanSeek) {
			isSeek = false;
		}
	}

	public interface OnSeekListener {
		void onTouch(MotionEvent e);

		void onSeek(int per);
	}

}
