package com.ralnenix.emoji.activity;

import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Geometry and paints of the ring of progress segments that GifViewWithBar draws: the ring's
 * bounds inside the view, its first segment's angle, and the track and lit-segment paints.
 */
final class ArcGeometry {
   final View view;
   final RectF bounds = new RectF();
   int startAngle = -90;
   boolean useCenter = false;
   int strokeWidth = 10;
   int inset = 0;
   final Paint trackPaint = new Paint();
   final Paint progressPaint = new Paint();

   ArcGeometry(View view) {
      this.view = view;
      this.trackPaint.setColor(0x66ffffff);
      this.trackPaint.setAntiAlias(true);
      this.trackPaint.setStyle(Paint.Style.STROKE);
      this.trackPaint.setStrokeWidth(this.strokeWidth);
      this.progressPaint.setColor(0xffffffff);
      this.progressPaint.setAntiAlias(true);
      this.progressPaint.setStyle(Paint.Style.STROKE);
      this.progressPaint.setStrokeWidth(this.strokeWidth);
   }
}
