/*
 * Shows playback position as a bar with a thumb and a time label drawn beside it. onSizeChanged
 * sizes the thumb from the height and builds the track and bar rectangles from x 0.
 * setProgressWithTime moves the bar and label from outside. A drag moves them from the finger and,
 * on release or cancel, reports the picked position through SeekFinishListener.onIndexSelected.
 * Between ACTION_DOWN and release, dragging makes setProgressWithTime a no-op.
 */
package com.ralnenix.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public class PlaySeekBar extends View {
	public String timeText = "00:00";
	
	private Bitmap thumbBitmap;
	private Paint bitmapPaint, textPaint;	
	private GradientDrawable progressDrawable;
	private GradientDrawable trackDrawable;
	private Rect trackRect;
	private Rect progressRect;
	private SeekFinishListener listener;
	private final int progressColorStart = 0xff5abbff;
	private final int progressColorEnd = 0xff5abbff;
	private final int trackColor = 0xffacacac;
	private int max = 100;
	/** view width, height */
	private int viewHeight = 0;
	private int viewWidth = 0;
	/** offset  */
	private int thumbPadding = 0;
	private int barOffset = 0;
	/** progress */
	int progress = 50;
	int thumbWidth = 60;
	/**
	 * While set, playback updates cannot pull the thumb away from the finger.
	 */
	boolean dragging;

	public PlaySeekBar(Context context) {
		this(context, null);
	}

	public PlaySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		Resources resouce = this.getResources();
		thumbBitmap = BitmapFactory.decodeResource(resouce, R.drawable.k30_kg_jdhk);

		progressDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                progressColorStart, progressColorEnd});
		progressDrawable.setShape(GradientDrawable.RECTANGLE);

		trackDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                trackColor, trackColor});
		trackDrawable.setShape(GradientDrawable.RECTANGLE);

		bitmapPaint = new Paint();

		textPaint = new Paint();
		textPaint.setColor(0xff4b4b4b);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(AppUtils.scaleWidth(context, 37));
	}

	public final void setProgress(int progress){
		// Treats progress as milliseconds and formats whole seconds from progress / 1000.
		setProgressWithTime(progress, AppUtils.formatDuration(progress/1000));
	}
	
	public final void setProgressWithTime(int progress, String text){		
		if(this.dragging){
			return;
		}
					
		this.timeText = text;
		if(progress > this.max){
			progress = this.max;
		}

		if (max <= 0) {
			throw new IllegalAccessError("max Value error");
		}
		
		this.timeText = text;
		this.progress = progress;
		
		if(progressRect != null){
			// For example, viewWidth 600, thumbPadding 50, max 200000 and progress 100000 give
			// (500 * 100000 + 50 * 200000) / 200000 = 300.
			int right = ((viewWidth - (thumbPadding * 2)) * progress + thumbPadding * max) / max;
			progressRect.right = right;
		}
		
		invalidate();
	}
	
	public final void setOnSeekListener(SeekFinishListener listener){
		this.listener = listener;
	}
	
	/** Set max*/
	public final void setMax(int max)
	{					
		if (max <= 0) {
			// A non-positive max falls back to 100 instead of throwing, and nothing is redrawn
			// until the next progress update.
			max = 100;
		}
		this.max = max;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		if (!this.isEnabled()) {
			return super.dispatchTouchEvent(event);
		}
		
		super.dispatchTouchEvent(event);
				
		int x = (int) event.getX();
				
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (x < thumbPadding){
				x = thumbPadding;
			}
			if (x > viewWidth - thumbPadding){
				x = viewWidth - thumbPadding;
			}
			
			// Converts pixels back to progress units. With the numbers above, x 300 gives 250 *
			// 200000 / 500 = 100000, which then labels the thumb during the drag.
			final int r = ((x - thumbPadding) * max)/(viewWidth - thumbPadding * 2);

			if(this.listener != null)
			{
			}
			progressRect.right = x;
			this.timeText = AppUtils.formatDuration(r/1000);
			invalidate();
		}
		else if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP) {
			dragging = false;
			if (x < thumbPadding){
				x = thumbPadding;
			}
			if (x > viewWidth - thumbPadding){
				x = viewWidth - thumbPadding;
			}
			
			if(this.listener != null)
			{
				final int r = ((x - thumbPadding) * max)/(viewWidth - thumbPadding * 2);
				// A cancel reports just as a release does. The bar stays where the finger left it
				// until the next setProgressWithTime call.
				listener.onIndexSelected(r);
			}	
			
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Down only starts the drag, and the bar first moves on the following ACTION_MOVE.
			dragging = true;
		}
		
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		trackDrawable.setBounds(trackRect);
		trackDrawable.setGradientType(GradientDrawable.RECTANGLE);
		trackDrawable.draw(canvas);
		
		progressDrawable.setBounds(progressRect);
		progressDrawable.setGradientType(GradientDrawable.RECTANGLE);
		progressDrawable.draw(canvas);
		
		canvas.drawBitmap(thumbBitmap, progressRect.right - thumbPadding, 0, bitmapPaint);
		// The label starts a seventh of the thumb width inside the thumb's left edge, with its
		// baseline three quarters down. For example, height 60 gives a baseline at 45.
		canvas.drawText(timeText, progressRect.right - thumbPadding + thumbWidth/7, viewHeight - viewHeight/4, textPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int viewWidth = 0, viewHeight = 0;
		// Width measure mode
		switch (widthMode) {
		case MeasureSpec.AT_MOST:
			break;
			
		case MeasureSpec.EXACTLY:
			// exact size given by the layout
			viewWidth = widthSize;
			break;

		case MeasureSpec.UNSPECIFIED:
			break;
		}

		// Height measure mode
		switch (heightMode) {
		case MeasureSpec.AT_MOST:
			break;
			
		case MeasureSpec.EXACTLY:
			// exact size given by the layout
			viewHeight = heightSize;
			break;

		case MeasureSpec.UNSPECIFIED:
			break;
		}

		this.setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = this.getMeasuredWidth();
		this.viewHeight = this.getMeasuredHeight();
		
		// The thumb's width-to-height ratio is AppUtils.scaleWidth(130) over
		// AppUtils.scaleWidth(60).
		thumbWidth = this.viewHeight * AppUtils.scaleWidth(this.getContext(), 130)
				/ AppUtils.scaleWidth(this.getContext(), 60);
		thumbPadding = thumbWidth/2;
		// The bar fills the middle half of the height, so height 60 gives y 15 to 45.
		barOffset = viewHeight/4;
		
		// skip when the measured size is negative
		if (thumbPadding < 0 || barOffset < 0) {
			return;
		}
		int progressWidth = (progress * (viewWidth - thumbPadding * 2) + thumbPadding * max)/max;

		// Bar and track start at x 0, so at progress 0 the bar already covers thumbPadding pixels
		// under the thumb.
		progressRect = new Rect(0, barOffset, progressWidth, viewHeight - barOffset);
		
		trackRect = new Rect(0, barOffset, viewWidth, viewHeight - barOffset);
		if (thumbWidth > 0)
			thumbBitmap = Bitmap.createScaledBitmap(thumbBitmap, thumbWidth, this.viewHeight, true);
		
		if(this.listener != null)
		{
		}	
	}

	@Override
	public void setBackgroundColor(int color) {
		trackDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				color, color});
		trackDrawable.setShape(GradientDrawable.RECTANGLE);
	}

	/**
	 * The two max aliases share setMax's fallback to 100. The two progress aliases go through
	 * setProgress's millisecond formatting.
	 */
	public final void setMaxValue(int max) { setMax(max); }
	public final void setDuration(int max) { setMax(max); }
	public final void setProgressValue(int progress) { setProgress(progress); }
	public final void setPlayProgress(int progress) { setProgress(progress); }
}
