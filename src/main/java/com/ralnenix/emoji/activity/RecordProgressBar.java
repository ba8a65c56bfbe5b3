/*
 * Level meter drawn from two stacked bitmaps. kb covers the whole view, and pb is drawn only
 * inside the rectangle pr, whose top rises as setProgress gets larger values. onSizeChanged scales
 * both bitmaps to the view size and sets the factor d; before the first layout, setProgress works
 * with a zero size.
 */
package com.ralnenix.emoji.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ralnenix.kalaok.R;

public class RecordProgressBar extends View {
    private Bitmap pb;
    private Bitmap kb;
    private Paint p;
    private Rect kr;
    private Rect pr;
    /**
     * Pixels of rise per three progress units; it is 2.1 until onSizeChanged sets it to 2.1*w/103.
     */
    double d = 2.1;


    public RecordProgressBar(Context context) {
        super(context);
        pb = BitmapFactory.decodeResource(getResources(), R.drawable.k30_w_sx_lyz2);
        kb = BitmapFactory.decodeResource(getResources(), R.drawable.k30_w_sx_lyz1);
        p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);
        kr = new Rect();
        pr = new Rect();
    }

    public RecordProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        pb = BitmapFactory.decodeResource(getResources(), R.drawable.k30_w_sx_lyz2);
        kb = BitmapFactory.decodeResource(getResources(), R.drawable.k30_w_sx_lyz1);
        p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);
        kr = new Rect();
        pr = new Rect();
    }

    public final void setProgress(double progress) {
        // The fill starts at mid-height and rises by d*progress/3. With w=103 and h=200, d is 2.1,
        // so progress 60 puts the top at 100 - 42 = 58; a value large enough to go above the view
        // is clamped to 0.
        int top = (int) (getHeight() / 2 - d * progress / 3);
        if (top < 0) top = 0;

        pr.set(0, top, getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(kb, null, kr, p);

        // Using pr as both source and destination works because pb was scaled to the view size, so
        // bitmap and view coordinates match.
        canvas.drawBitmap(pb, pr, pr, p);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        kr.set(0, 0, w, h);
        // Until setProgress runs, the fill covers the lower half of the view.
        pr.set(0, h / 2, w, h);
        d = 2.1 * w / 103;

        // Both bitmaps are scaled to the view size so that onDraw can copy pr one-to-one.
        kb = Bitmap.createScaledBitmap(kb, w, h, true);
        pb = Bitmap.createScaledBitmap(pb, w, h, true);
    }
}
