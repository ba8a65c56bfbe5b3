/*
 * Holds drawing settings for a circular progress ring: a start angle of -90 degrees (the top,
 * since Canvas angles run clockwise from three o'clock), padding 6 and an oval to fill in later.
 * Both paints are anti-aliased strokes whose width is copied from strokeWidth at construction.
 * Changing strokeWidth afterwards does not update them.
 */
package com.ralnenix.emoji.activity;

import android.graphics.Paint;
import android.graphics.RectF;

final class ProgressRingStyle
{
  public boolean indeterminate;
  public RectF oval;
  public int padding;
  public int progressColor;
  public int strokeWidth;
  public int startAngle;
  public Paint backgroundPaint;
  public Paint progressPaint;
  final GifViewWithBar bar;

  public ProgressRingStyle(GifViewWithBar paramGifViewWithBar)
  {
    this.bar = paramGifViewWithBar;
    this.indeterminate = false;
    this.oval = new RectF();
    this.padding = 6;
    this.progressColor = -1;
    this.strokeWidth = 10;
    this.startAngle = -90;
    this.backgroundPaint = new Paint();
    this.backgroundPaint.setAntiAlias(true);
    this.backgroundPaint.setStyle(Paint.Style.STROKE);
    this.backgroundPaint.setStrokeWidth(this.strokeWidth);
    // -1 is opaque white as an ARGB int.
    this.backgroundPaint.setColor(-1);

    this.progressPaint = new Paint();
    this.progressPaint.setAntiAlias(true);
    this.progressPaint.setStyle(Paint.Style.STROKE);
    this.progressPaint.setStrokeWidth(this.strokeWidth);
    this.progressPaint.setColor(-1429616183);
  }
}
