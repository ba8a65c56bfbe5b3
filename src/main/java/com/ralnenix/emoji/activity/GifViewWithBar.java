/*
 * Adds a ring-shaped progress indicator over the GIF view. The view registers itself as its own
 * progress listener, and each callback posts a runnable, so state changes happen on the view's
 * thread. onDraw paints ten grey arc segments, fills them according to progress and prints the
 * centred percentage. onSizeChanged lays out the arc oval from the width, and onMeasure keeps the
 * view square.
 */
package com.ralnenix.emoji.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

public class GifViewWithBar extends GifView implements GifProgressListener {
   /**
    * Each segment spans 27 degrees with a 9-degree gap, so segment x starts 36*x degrees after
    * startAngle and the ten together reach 351 degrees.
    */
   private int barWidth = 27;
   private int barGap = 9;
   /**
    * True selects the continuous fill in onDraw; false lights whole segments, rounded to tens.
    */
   private boolean useProgressSteps = true;
   private boolean barVisible = true;
   boolean progressActive = false;
   private ProgressRingStyle arcGeometry = new ProgressRingStyle(this);
   private int maxProgress = 100;
   private int progress = 0;
   private DecimalFormat percentFormat = new DecimalFormat("0");
   private Paint textPaint = new Paint();

   public GifViewWithBar(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.textPaint.setColor(-1);
      this.textPaint.setAntiAlias(true);
      this.textPaint.setTextSize(25.0F);
      this.setProgressListener(this);
   }

   @Override
   public final void onStart() {
      this.progressActive = true;
      this.post(new ResetProgressRunnable(this));
   }

   /**
    * Clamps to 0..maxProgress and redraws; for example, 130 is stored as 100 and -5 as 0.
    */
   public final synchronized void setProgress(int progress) {
      this.progress = progress;
      if(this.progress < 0) {
         this.progress = 0;
      }

      if(this.progress > this.maxProgress) {
         this.progress = this.maxProgress;
      }

      this.invalidate();
   }

   @Override
   public final void onProgress(long done, long total) {
      // Posted so that the view state changes on the view's own thread.
      ProgressUpdateRunnable prog = new ProgressUpdateRunnable(this, done, total);
      this.post(prog);
   }

   @Override
   public final void onComplete() {
      CompleteRunnable hide = new CompleteRunnable(this);
      this.post(hide);
   }

   /**
    * Run by CompleteRunnable once the bar shows 100%.
    */
   final void hideBar() {
      this.progressActive = false;
      this.invalidate();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if(this.barVisible && this.progressActive) {
         int x;
         int steps;
         // Grey background track of ten segments, drawn under the fill.
         for(x = 0; x < 10; ++x) {
            steps = x * (this.barWidth + this.barGap);
            canvas.drawArc(this.arcGeometry.oval, (float)(this.arcGeometry.startAngle + steps), (float)this.barWidth, this.arcGeometry.indeterminate, this.arcGeometry.backgroundPaint);
         }

         if(!this.useProgressSteps) {
            // Rounds to the nearest ten: progress 45 lights (45+5)/10 = 5 segments.
            int count = (this.progress + 5) / 10;

            for(steps = 0; steps < count; ++steps) {
               canvas.drawArc(this.arcGeometry.oval, (float)(this.arcGeometry.startAngle + steps * (this.barWidth + this.barGap)), (float)this.barWidth, this.arcGeometry.indeterminate, this.arcGeometry.progressPaint);
            }
         } else {
            // Maps 0-100 onto 270 degrees and fills segment by segment in 27-degree steps.
            // Progress 45 gives 121 degrees: segments 0-3 are full (4*27 = 108) and segment 4 gets
            // 121 - 108 = 13. At 100 all ten are full (10*27 = 270).
            steps = this.progress * 270 / 100;
            int stepCount = steps / 10 + 1;

            for(int i = 0; i < stepCount; ++i) {
               if(steps >= this.barWidth * i && steps <= this.barWidth * (i + 1)) {
                  canvas.drawArc(this.arcGeometry.oval, (float)(this.arcGeometry.startAngle + i * (this.barWidth + this.barGap)), (float)(steps - this.barWidth * i), this.arcGeometry.indeterminate, this.arcGeometry.progressPaint);
               } else if(steps > this.barWidth * (i + 1)) {
                  canvas.drawArc(this.arcGeometry.oval, (float)(this.arcGeometry.startAngle + i * (this.barWidth + this.barGap)), (float)this.barWidth, this.arcGeometry.indeterminate, this.arcGeometry.progressPaint);
               }
            }
         }

         String text = this.percentFormat.format((long)this.progress) + "%";
         // Moving the baseline down by a third of the text size roughly centres the digits
         // vertically.
         float textOffset = this.textPaint.getTextSize() / 3.0F;
         Paint paint = this.textPaint;
         Paint.Align textAlign = Paint.Align.CENTER;
         paint.setTextAlign(textAlign);
         canvas.drawText(text, (float)(this.getWidth() / 2), textOffset + (float)(this.getHeight() / 2), this.textPaint);
      }
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Passes the width spec for both axes and sizes both sides from the width, so the view
      // always measures square.
      super.onMeasure(widthMeasureSpec, widthMeasureSpec);
      int width = View.MeasureSpec.getSize(widthMeasureSpec);
      this.setMeasuredDimension(this.resolveSize(width, widthMeasureSpec), this.resolveSize(width, widthMeasureSpec));
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, w, oldw, oldh);
      // Padding is a tenth of the width, for example 20 at 200 px. The oval is inset by the
      // padding plus half the stroke so the stroke stays inside the view. The branch that uses the
      // bar's own padding runs only when the width is under 10.
      this.arcGeometry.padding = w / 10;
      ProgressRingStyle geometry = this.arcGeometry;
      if(geometry.padding != 0) {
         int left = geometry.strokeWidth / 2 + geometry.padding;
         int top = geometry.strokeWidth / 2 + geometry.padding;
         int right = w - geometry.strokeWidth / 2 - geometry.padding;
         int bottom = w - geometry.strokeWidth / 2 - geometry.padding;
         geometry.oval.set(left, top, right, bottom);
      } else {
         int paddingLeft = geometry.bar.getPaddingLeft();
         int paddingRight = geometry.bar.getPaddingRight();
         int paddingTop = geometry.bar.getPaddingTop();
         int paddingBottom = geometry.bar.getPaddingBottom();
         geometry.oval.set(paddingLeft + geometry.strokeWidth / 2, paddingTop + geometry.strokeWidth / 2, w - paddingRight - geometry.strokeWidth / 2,
                 w - paddingBottom - geometry.strokeWidth / 2);
      }
   }
}
