/*
 * Renders a seek bar like PlaySeekBar but with a square thumb, a thinner bar and no time label.
 * timeText is still updated by setProgressWithTime and by drags, but onDraw paints only the track,
 * bar and thumb. onSizeChanged builds the geometry from the height. Between ACTION_DOWN and
 * release, dragging makes setProgressWithTime a no-op. A drag moves the bar, but the position it
 * reaches is not stored in progress.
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

public class PlaySeekBarNoTime extends View {
	public String timeText = "00:00";
	
	private Bitmap thumbBitmap;
	private Paint bitmapPaint, textPaint;	
	private GradientDrawable progressDrawable;
	private GradientDrawable trackDrawable;
	private Rect trackRect;
	private Rect progressRect;
	private SeekFinishNoTimeListener listener;
	private final int progressColorStart = 0xff00a4f1;
	private final int progressColorEnd = 0xff00a4f1;
	private final int trackColor = 0xff333333;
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
	boolean dragging;

	public PlaySeekBarNoTime(Context context) {
		this(context, null);
	}

	public PlaySeekBarNoTime(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		Resources resouce = this.getResources();
		thumbBitmap = BitmapFactory.decodeResource(resouce, R.drawable.k30_kg_ugc_bf_hk);

		progressDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                progressColorStart, progressColorEnd});
		progressDrawable.setShape(GradientDrawable.RECTANGLE);

		trackDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                trackColor, trackColor});
		trackDrawable.setShape(GradientDrawable.RECTANGLE);
		
		textPaint = new Paint();
		bitmapPaint = new Paint();
		
		textPaint.setColor(0xff4b4b4b);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(AppUtils.scaleWidth(context, 37));
	}

	/**
	 * Goes back to zero with the label AppUtils.formatDuration gives for 0. Like any
	 * setProgressWithTime call, it does nothing mid-drag.
	 */
	public final void reset(){
		setProgressWithTime(0, AppUtils.formatDuration(0));
	}
	/** Set max*/
	public final void setMax(int max)
	{					
		// The fallback keeps max positive, so it stays a usable divisor.
		if (max <= 0) {
			max = 100;
		}
		this.max = max;
	}
	public final void setProgressWithTime(int progress, String text){		
		// Updates arriving mid-drag are dropped, and after release the next one moves the bar
		// again.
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
			// For example, viewWidth 400, thumbPadding 45, max 100 and progress 50 give (310 * 50
			// + 45 * 100) / 100 = 200.
			int right = ((viewWidth - (thumbPadding * 2)) * progress + thumbPadding * max) / max;
			progressRect.right = right;
		}
		
		invalidate();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		if (!this.isEnabled()) {
			// A disabled view gets only the base dispatch, so no drag starts.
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
			
			// Converts pixels back to progress units for the label. In that layout, x 200 gives
			// 155 * 100 / 310 = 50.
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
			// Ends the drag so setProgressWithTime takes effect again.
			dragging = false;
			if (x < thumbPadding){
				x = thumbPadding;
			}
			if (x > viewWidth - thumbPadding){
				x = viewWidth - thumbPadding;
			}
			
			if(this.listener != null)
			{
			}	
			
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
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
		
		// The square thumb's left edge sits thumbPadding before the bar's end, which centres it
		// there.
		canvas.drawBitmap(thumbBitmap, progressRect.right - thumbPadding, 0, bitmapPaint);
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
		
		// The thumb is as wide as the view is tall, and thumbPadding is half of that.
		thumbWidth = this.viewHeight;
		thumbPadding = thumbWidth/2;
		// Insets four ninths of the height on each side. For example, height 90 gives a bar from y
		// 40 to 50.
		barOffset = viewHeight * 4 / 9;
		
		// skip when the measured size is negative
		if (thumbPadding < 0 || barOffset < 0) {
			return;
		}
		int progressWidth = (progress * (viewWidth - thumbPadding * 2) + thumbPadding * max)/max;

		// The bar starts at x 0 like the track, so it already covers thumbPadding pixels at
		// progress 0.
		progressRect = new Rect(0, barOffset, progressWidth, viewHeight - barOffset);
		
		trackRect = new Rect(0, barOffset, viewWidth, viewHeight - barOffset);
		if (thumbWidth > 0)
			thumbBitmap = Bitmap.createScaledBitmap(thumbBitmap, thumbWidth, this.viewHeight, true);
		
		if(this.listener != null)
		{
		}	
	}
}
