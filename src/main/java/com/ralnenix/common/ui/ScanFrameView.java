/*
 * Draws a scanner overlay: a dimmed mask around a centred square frame. When there is no bitmap,
 * it also draws a white border, corner brackets, a moving scan line with a fading trail, and two
 * hint strings below the frame. The frame, the trail line count and the text positions are
 * computed on the first onDraw, once the view has a size. In that no-bitmap branch, each draw
 * moves the line one step and posts a delayed redraw of the frame area, so the animation keeps
 * going while the view is drawn. It shares its text size, the alpha value, the redraw delay and
 * the redraw margin with its FrameWidget owner.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

final class ScanFrameView extends View {
    /**
     * If still null at the first draw, this is computed there; a value already present is kept.
     */
    Rect frame;
    final FrameWidget owner;
    private Bitmap bitmap;
    private Paint paint;
    /**
     * 0 means the derived values are not computed yet; onDraw uses it as the trigger.
     */
    int lineCount;
    /**
     * Alpha taken off each trail line after the head; it is never less than 1.
     */
    int fadeStep;
    /**
     * The y of the scan line in pixels; 0 means the scan has not started yet.
     */
    int scanLine;
    int scanSpeed;
    int lineSpacing;
    float hintX;
    float hintY;
    float hint2X;
    float hint2Y;
    private int cornerColor;
    private int maskColor;
    private int maskColorActive;
    private int lineColor;

    private ScanFrameView(FrameWidget widget, Context context) {
        super(context);
        this.scanLine = 0;
        this.lineCount = 0;
        this.fadeStep = 0;
        this.scanSpeed = 6;
        this.lineSpacing = 2;
        this.hintX = 0.0F;
        this.hintY = 0.0F;
        this.hint2X = 0.0F;
        this.hint2Y = 0.0F;
        this.paint = new Paint(1);
        this.owner = widget;
        this.paint.setAntiAlias(true);
        // The hint text size is 50 design units, scaled; writing it into the owner shares the
        // value with FrameWidget.
        this.owner.offset = AppUtils.scaleWidth(this.getContext(), 50);
        this.paint.setTextSize((float) this.owner.offset);
        this.cornerColor = AppUtils.getColor2(this.getContext(), R.color.main_btn_sel);
        this.maskColor = 1610612736;
        this.maskColorActive = -1342177280;
        this.lineColor = AppUtils.getColor2(this.getContext(), R.color.main_btn_sel);
    }

    ScanFrameView(FrameWidget widget, Context context, byte unused) {
        this(widget, context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.frame == null) {
            // square frame, three quarters of the view width, centred
            int size = this.getWidth() * 3 / 4;
            // Example: a 1080x1920 view gives size 810, left 135 and top 555, so the frame is
            // (135, 555, 945, 1365).
            int left = (this.getWidth() - size) / 2;
            int top = (this.getHeight() - size) / 2;
            this.frame = new Rect(left, top, left + size, size + top);
        }

        if (this.lineCount == 0) {
            // Example: a frame 810 wide with spacing 2 gives 810*2/2/3 = 270 lines; 150/270 is 0,
            // which is raised to 1.
            this.lineCount = this.frame.width() * 2 / this.lineSpacing / 3;
            this.fadeStep = 150 / this.lineCount;
            if (this.fadeStep == 0) {
                this.fadeStep = 1;
            }

            // Each hint is centred by taking half its measured width off the view's midpoint; the
            // y offsets of 80 and 180 below the frame are raw pixels.
            this.hintX = (float) (this.getWidth() / 2) - this.paint.measureText(AppUtils.getString2(this.getContext(), R.string.ugc_jqjkdzewm)) / 2.0F;
            this.hintY = (float) (this.frame.bottom + 50 + 30);
            this.hint2X = (float) (this.getWidth() / 2) - this.paint.measureText(AppUtils.getString2(this.getContext(), R.string.ugc_jkzdsm)) / 2.0F;
            this.hint2Y = (float) (this.frame.bottom + 150 + 30);
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int color;
        if (this.bitmap != null) {
            color = this.maskColorActive;
        } else {
            color = this.maskColor;
        }
        this.paint.setColor(color);
        // The four rectangles cover the full-width band above the frame, the strips to its left
        // and right, and the full-width band below it, leaving the frame itself clear.
        canvas.drawRect(0.0F, 0.0F, (float) width, (float) this.frame.top, this.paint);
        canvas.drawRect(0.0F, (float) this.frame.top, (float) this.frame.left, (float) this.frame.bottom, this.paint);
        canvas.drawRect((float) this.frame.right, (float) this.frame.top, (float) width, (float) this.frame.bottom, this.paint);
        canvas.drawRect(0.0F, (float) this.frame.bottom, (float) width, (float) height, this.paint);
        if (this.bitmap != null) {
            this.paint.setAlpha(FrameWidget.baseDpi);
            canvas.drawBitmap(this.bitmap, (Rect) null, this.frame, this.paint);
        } else {
            this.paint.setColor(-1);
            canvas.drawRect((float) this.frame.left, (float) this.frame.top, (float) (this.frame.right + 1), (float) (this.frame.top + 2), this.paint);
            canvas.drawRect((float) this.frame.left, (float) (this.frame.top + 2), (float) (this.frame.left + 2), (float) (this.frame.bottom - 1), this.paint);
            canvas.drawRect((float) (this.frame.right - 1), (float) this.frame.top, (float) (this.frame.right + 1), (float) (this.frame.bottom - 1), this.paint);
            canvas.drawRect((float) this.frame.left, (float) (this.frame.bottom - 1), (float) (this.frame.right + 1), (float) (this.frame.bottom + 1), this.paint);
            this.paint.setColor(this.cornerColor);
            // Each corner gets one vertical and one horizontal bar, 10 pixels thick and 50 long,
            // pushed 10 pixels outward from the frame.
            canvas.drawRect((float) (this.frame.left - 10), (float) (this.frame.top - 10), (float) (this.frame.left + 10 - 10), (float) (this.frame.top + 50 - 10), this.paint);
            canvas.drawRect((float) (this.frame.left - 10), (float) (this.frame.top - 10), (float) (this.frame.left + 50 - 10), (float) (this.frame.top + 10 - 10), this.paint);
            canvas.drawRect((float) (this.frame.right - 10 + 10 + 1), (float) (this.frame.top - 10), (float) (this.frame.right + 1 + 10 + 1), (float) (this.frame.top + 50 - 10), this.paint);
            canvas.drawRect((float) (this.frame.right - 50 + 10 + 1), (float) (this.frame.top - 10), (float) (this.frame.right + 10 + 1), (float) (this.frame.top + 10 - 10), this.paint);
            canvas.drawRect((float) (this.frame.left - 10), (float) (this.frame.bottom - 49 + 10 + 1), (float) (this.frame.left + 10 - 10), (float) (this.frame.bottom + 1 + 10 + 1), this.paint);
            canvas.drawRect((float) (this.frame.left - 10), (float) (this.frame.bottom - 10 + 10 + 1), (float) (this.frame.left + 50 - 10), (float) (this.frame.bottom + 1 + 10 + 1), this.paint);
            canvas.drawRect((float) (this.frame.right - 10 + 10 + 1), (float) (this.frame.bottom - 49 + 10 + 1), (float) (this.frame.right + 1 + 10 + 1), (float) (this.frame.bottom + 1 + 10 + 1), this.paint);
            canvas.drawRect((float) (this.frame.right - 50 + 10 + 1), (float) (this.frame.bottom - 10 + 10 + 1), (float) (this.frame.right + 10 + 1), (float) (this.frame.bottom + 1 + 10 + 1), this.paint);
            if (this.scanLine == 0) {
                this.scanLine = this.frame.top;
            }

            // Example: with top 555, bottom 1365 and speed 6, the line steps 561, 567 and so on,
            // and wraps back to 555 once it reaches 1365.
            this.scanLine += this.scanSpeed;
            if (this.scanLine >= this.frame.bottom) {
                this.scanLine = this.frame.top;
            }

            // moving scan line followed by a fading trail
            int index = 0;
            int alpha = 150;

            while (index < this.lineCount) {
                // The trail is stacked upward from the scan line, with each entry one lineSpacing
                // higher than the last.
                int lineTop = this.scanLine - this.lineSpacing * index + 1;
                // The head line uses lineColor, and the trail uses a fixed color. setAlpha then
                // overrides that color's alpha, which drops by fadeStep per line down to 0; with
                // fadeStep 1, the alphas run 149, 148 and so on.
                if (index == 0) {
                    this.paint.setColor(this.lineColor);
                } else {
                    alpha -= this.fadeStep;
                    if (alpha < 0) {
                        alpha = 0;
                    }

                    this.paint.setColor(1430028532);
                    this.paint.setAlpha(alpha);
                }

                // Trail lines above the top border are skipped, so the trail is cut off at the
                // frame and not drawn over the mask.
                if (lineTop >= this.frame.top + 2) {
                    int extra;
                    // The head line is drawn 3 pixels taller than the trail lines.
                    if (index == 0) {
                        extra = 3;
                    } else {
                        extra = 0;
                    }

                    canvas.drawRect((float) (this.frame.left + 2), (float) lineTop, (float) (this.frame.right - 4), (float) (extra + (lineTop + this.lineSpacing)), this.paint);
                }

                ++index;
            }

            // The paint is reset to white at full alpha, because the trail left it with a lowered
            // alpha.
            this.paint.setColor(-1);
            this.paint.setAlpha(255);
            canvas.drawText(AppUtils.getString2(this.getContext(), R.string.ugc_jqjkdzewm), this.hintX, this.hintY, this.paint);
            canvas.drawText(AppUtils.getString2(this.getContext(), R.string.ugc_jkzdsm), this.hint2X, this.hint2Y, this.paint);
            // Redraws only the frame area, widened by maxCount on each side, after the owner's
            // interval in milliseconds.
            this.postInvalidateDelayed(FrameWidget.interval, this.frame.left - FrameWidget.maxCount, this.frame.top - FrameWidget.maxCount, this.frame.right + FrameWidget.maxCount, this.frame.bottom + FrameWidget.maxCount);
        }

    }
}
