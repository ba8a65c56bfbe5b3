/*
 * Draws a horizontal slider made of a rounded track, a filled bar over it, and a thumb bitmap
 * centred on the bar's right edge. onLayout derives the thumb half-width and the bar's vertical
 * inset from the height and builds both rectangles. onDraw paints the track, then the bar, then
 * the thumb. setProgress and drags both move progressRect.right, and a drag also reports its value
 * through SeekListener. Before the first layout, setProgress only stores the value, and onLayout
 * then turns it into the bar's width.
 */
package com.ralnenix.common.widget;

import android.content.Context;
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

public class HorizontalSeekBar_1 extends View {	
	
	/** paint for the thumb bitmap */
	private Paint paint;
	/** progress drawable */
	private GradientDrawable progressDrawable;
	/** track drawable */
	private GradientDrawable trackDrawable;
	/** thumbBitmap */
	private Bitmap thumbBitmap;
	/** rect bound for track */
	private Rect trackRect;
	/** rect bound for progress */
	private Rect progressRect;
	/** progress listener */
	private SeekListener listener;
	/** progress color */
	private final int progressColorStart = 0xff00a4f1;
	private final int progressColorEnd = 0xff00a4f1;
	private final int trackColor = 0xff333333;
	/** value of max*/
	public int max = 100;
	/** view width and height */
	private int viewHeight = 0;
	private int viewWidth = 0;
	/** half of the thumb width, and vertical inset of the bar */
	private int thumbPadding = 0;
	private int barOffset = 0;
	/** thumb current progress */
	int progress = 50;

	public HorizontalSeekBar_1(Context context) {
		this(context, null);
	}
	
	public HorizontalSeekBar_1(Context context, AttributeSet attrs) {		
		super(context, attrs);
		
		thumbBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.k30_zb_hl_horiz);

		progressDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                progressColorStart, progressColorEnd});
		progressDrawable.setShape(GradientDrawable.RECTANGLE);
		
		trackDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                trackColor, trackColor});
		trackDrawable.setShape(GradientDrawable.RECTANGLE);
		
		paint = new Paint();
	}

	/**
	 * Sets rounded corners, one radius per corner used for both x and y
	 **/
	private static void applyCornerRadii(GradientDrawable drawable, float r0, float r2,
			float r4, float r6) {
		// GradientDrawable reads the eight values as x/y pairs for the top-left, top-right,
		// bottom-right and bottom-left corners.
		drawable.setCornerRadii(new float[] { r0, r0, r2, r2, r4, r4, r6, r6 });
	}

	/** Set seek bar's progress */
	public final void setProgress(int progress){
		
		if(progress > this.max){
			progress = this.max;
		}

		// max is the divisor below, so a non-positive value is refused with IllegalAccessError
		// after the upper clamp has run.
		if (max <= 0) {
			throw new IllegalAccessError("max Value error");
		}
		
		this.progress = progress;
		
		if(progressRect != null){
			// Maps progress onto the span between the two thumb half-widths. For example,
			// viewWidth 300, thumbPadding 20, max 100 and progress 50 give 260 * 50 / 100 + 20 =
			// 150.
			int width = (viewWidth - (thumbPadding * 2)) * progress / max + thumbPadding;
			// A negative progress lands left of the track start and is pulled back to
			// thumbPadding.
			if (width < this.thumbPadding){
				width = this.thumbPadding;
			}
			
			if(width > viewWidth - thumbPadding){
				width = viewWidth - thumbPadding;
			}
			
			progressRect.right = width;
		}
		
		invalidate();
	}
	
	public final void setOnProgressListener(SeekListener listener){
		this.listener = listener;
	}
	
	/** 
	 * Set max value
	 * check if max > 0
	 * */
	public final void setMax(int max)
	{
		// The bar is not recomputed here, so a new max shows only after the next setProgress or
		// layout.
		if (max <= 0) {
			throw new IllegalAccessError("please set Max");
		}
		this.max = max;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Runs the base dispatch, then returns true whatever the base returned. Down and up events
		// are consumed with no effect, and a disabled view consumes moves too.
		super.dispatchTouchEvent(event);
				
		int x = (int) event.getX();
				
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (!this.isEnabled()) {
				return true;
			}			
			// calculate x
			if (x < thumbPadding){
				x = thumbPadding;
			}
			if (x > viewWidth - thumbPadding){
				x = viewWidth - thumbPadding;
			}
			
			if(this.listener != null)
			{
				// Turns the clamped x back into 0..max. With the numbers above, x 150 gives 130 *
				// 100 / 260 = 50. The progress field keeps the last setProgress value.
				final int r = ((x - thumbPadding) * max)/(viewWidth - thumbPadding * 2);
				listener.onProgressChanged(this, r);
			}
			progressRect.right = x;

			invalidate();
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The corner radius is a seventh of the height after integer division, so height 70 gives
		// 10.
		float i30Height = viewHeight/7;
		
		canvas.save();
		trackDrawable.setBounds(trackRect);
		trackDrawable.setGradientType(GradientDrawable.RECTANGLE);
		applyCornerRadii(trackDrawable, i30Height,i30Height,i30Height,i30Height);
		trackDrawable.draw(canvas);
		canvas.restore();
		
		progressDrawable.setBounds(progressRect);
		canvas.save();
		progressDrawable.setGradientType(GradientDrawable.RECTANGLE);
		applyCornerRadii(progressDrawable, i30Height,i30Height,i30Height,i30Height);
		progressDrawable.draw(canvas);
		canvas.restore();
		
		// The thumb is as wide as the view is tall (r in onLayout) and is drawn from the top, so
		// shifting it left by thumbPadding centres it on the bar's end.
		canvas.drawBitmap(thumbBitmap, progressRect.right - thumbPadding, 0, paint);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		this.viewWidth = this.getMeasuredWidth();
		this.viewHeight = this.getMeasuredHeight();
		
		int r = viewHeight * 100 / 100;
		thumbPadding = r / 2;
		// Insets the bar from the top and bottom. For example, height 50 gives 20, which leaves a
		// bar between y 20 and 30.
		barOffset = (int) (viewHeight/2.5);

		// skip when the measured size is negative
		if (thumbPadding < 0 || barOffset < 0) {
			return;
		}
		// Uses the same mapping and clamping as setProgress, so a value set before layout lands
		// here.
		int progressWidth = (viewWidth - thumbPadding * 2) * progress / max + thumbPadding;
		
		if (progressWidth < this.thumbPadding){
			progressWidth = this.thumbPadding;
		}
		
		if(progressWidth > viewWidth - thumbPadding){
			progressWidth = viewWidth - thumbPadding;
		}
		
		progressRect = new Rect(thumbPadding, barOffset, progressWidth, viewHeight - barOffset);
		progressRect.right = progressWidth;
		
		trackRect = new Rect(thumbPadding, barOffset, viewWidth - thumbPadding, viewHeight - barOffset);
		// Scaling happens on every layout pass with a positive height and replaces the previous
		// bitmap reference.
		if (r > 0) {
			thumbBitmap = Bitmap.createScaledBitmap(thumbBitmap, r, viewHeight, true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// AT_MOST and UNSPECIFIED leave the size at 0, so only an exact spec, such as a fixed size
		// or match_parent, gives the view any area.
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
	}

	@Override
	public void setBackgroundColor(int color) {
		// Only the track drawable is replaced and the view's own background is untouched. onDraw
		// reapplies the corner radii, so the new colour keeps the rounded shape.
		trackDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				color, color});
		trackDrawable.setShape(GradientDrawable.RECTANGLE);
	}
}
