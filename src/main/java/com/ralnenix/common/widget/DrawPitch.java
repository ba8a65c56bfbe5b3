/*
 * Renders a scrolling pitch chart made of horizontal guide lines, a fixed focus bar at the
 * horizontal centre, and one bar per reference note from pitchData. For each note that has already
 * ended, it adds a bar at the sung pitch taken from the singData chain. The x axis spans range
 * (4096) time units with startOffset at the centre, so notes move left as startOffset grows. The y
 * axis maps pitch relative to pitchCeiling and pitchRange onto the area inside topMargin.
 * onSizeChanged fixes the area, focus bar, line spacing and margin, and onDraw reads them.
 */
package com.ralnenix.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralnenix.kalaok.R;
import com.audiocnlab.singscore.MI;
import com.audiocnlab.singscore.SingMI;

public class DrawPitch extends View {
    /**
     * Half the visible time window; the focus bar sits this many time units from the left edge.
     */
    private final int halfRange = 2048;
    private final int range = halfRange * 2;

    private long startOffset = 0;
    /**
     * Pixel gap between guide lines, recomputed from the display density in onSizeChanged.
     */
    private int lineSpacing = 25;
    private int topMargin = 30;
    /**
     * Fixed pixel height of every note bar.
     */
    private int noteHeight = 21;
    private Paint paint = new Paint();

    private MI pitchData = null;
    private SingMI singData = null;
    /**
     * In onDraw these act as clamp bounds for sung pitches, with pitchFloor as the upper limit and
     * pitchCeiling as the lower one; pitchRange divides every pitch-to-pixel mapping.
     */
    private short pitchFloor = Short.MIN_VALUE;
    private short pitchCeiling = Short.MAX_VALUE;
    private int pitchRange = Short.MAX_VALUE;

    private final Bitmap cursorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.k30_f_cur);
    /**
     * Each note graphic is a nine-patch, so it stretches to any note length without distorting its
     * edges.
     */
    private NinePatch cursorPatch = new NinePatch(cursorBitmap, cursorBitmap.getNinePatchChunk(), null);
    private final Bitmap tinyErrorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.k30_f_er_tiny);
    private NinePatch tinyErrorPatch = new NinePatch(tinyErrorBitmap, tinyErrorBitmap.getNinePatchChunk(), null);
    private final Bitmap littleErrorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.k30_f_er_little);
    private NinePatch littleErrorPatch = new NinePatch(littleErrorBitmap, littleErrorBitmap.getNinePatchChunk(), null);
    private final Bitmap moreErrorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.k30_f_er_more);
    private NinePatch moreErrorPatch = new NinePatch(moreErrorBitmap, moreErrorBitmap.getNinePatchChunk(), null);
    private final Bitmap rightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.k30_f_right);
    private NinePatch rightPatch = new NinePatch(rightBitmap, rightBitmap.getNinePatchChunk(), null);
    private final Bitmap focusBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.k30_f_focus);

    /**
     * pitchArea covers the whole view; the other rects are reused on every draw.
     */
    RectF pitchArea = new RectF();
    RectF noteRect = new RectF();
    RectF errorRect = new RectF();
    RectF focusRect = new RectF();

    public DrawPitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawPitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Counts how many spacings fit between the margins, then adds one so lines sit at both
        // ends. Example: height 210, spacing 25 and margin 17 give (210 - 34) / 25 = 7, so 8 lines
        // run from y 17 to y 192.
        int lines = (int) ((pitchArea.height() - topMargin * 2) / lineSpacing);
        if (lines > 1) {
            lines += 1;
        }
        // Each line runs from x 0 to x range (4096 px), not to the view width.
        for (int index = 0; index < lines; ++index) {
            if (index == 0) {
                canvas.drawLine(0, 0 + topMargin, 0 + range, 0 + topMargin, paint);
            } else {
                canvas.drawLine(0, 0 + topMargin + lineSpacing * index, 0 + range, 0 + topMargin + lineSpacing * index,
                        paint);
            }
        }
        canvas.drawBitmap(focusBitmap, null, focusRect, null);
        if (pitchData != null) {
            // All of its edges are reset for each note below before it is drawn.
            noteRect.set(pitchArea.left + pitchArea.width() / 2f, pitchArea.top,
                    pitchArea.left + pitchArea.width() / 2f + 1, pitchArea.bottom);
            for (int index = 0; pitchData != null && index < pitchData.pitch.length; ++index) {
                long start = pitchData.Start[index] - startOffset;
                long end = pitchData.End[index] - startOffset;
                // The first note is placed absolutely at left + width / 2 + width * start / 4096,
                // so a note starting at startOffset begins at the focus bar.
                if (index == 0) {
                    noteRect.left = pitchArea.left + pitchArea.width() * halfRange / range + pitchArea.width() *
                            start / range;
                } else {
                    // Later notes advance from the previous Start, so this update must come before
                    // the skip checks below, or later notes would be placed from a stale position.
                    noteRect.left += (pitchData.Start[index] - pitchData.Start[index - 1]) * pitchArea.width() / range;
                }
                // Skips notes that ended more than halfRange before startOffset and stops at the
                // first note starting more than range after it, which relies on Start being in
                // ascending order.
                if (end < -halfRange) {
                    continue;
                } else if (start > range) {
                    break;
                }
                // A higher pitch gives a smaller top. Example: height 200, margin 30 and
                // noteHeight 21 leave 119 px, and a pitch halfway from pitchCeiling to
                // pitchCeiling + pitchRange gives top 200 - 30 - 59.5 = 110.5. The two clamps
                // below keep the bar inside the margins.
                noteRect.top = pitchArea.bottom - topMargin - (pitchArea.height() - topMargin * 2 - noteHeight) * (pitchData
                        .pitch[index] - pitchCeiling) / pitchRange;
                noteRect.top = noteRect.top < topMargin ? topMargin : noteRect.top;
                noteRect.top = noteRect.top > pitchArea.bottom - topMargin - noteHeight ? pitchArea.bottom - topMargin -
                        noteHeight : noteRect.top;
                noteRect.bottom = noteRect.top + noteHeight;
                // The width scales note duration by the same factor as the x position.
                noteRect.right = noteRect.left + (pitchData.End[index] - pitchData.Start[index]) * pitchArea.width() / range;
                cursorPatch.draw(canvas, noteRect);
                // Sung results are drawn only for notes whose End is already behind startOffset.
                if (pitchData != null && pitchData.End[index] < startOffset) {
                    SingMI node = singData;
                    boolean has = false;
                    int avgPitch = 0;
                    int i = 0;
                    int minPitch = pitchFloor;
                    // Walks the sung chain through link while nodes start at or after this note's
                    // Start; a node ending after the note's End only sets has and is passed over.
                    while (node != null && node.Start >= pitchData.Start[index]) {
                        if (node.End > pitchData.End[index]) {
                            has = true;
                            node = node.link;
                            continue;
                        }
                        // Negative pitches are ignored; the others are clamped, and the clamped
                        // value is written back into the node itself.
                        if (node.pitch >= 0) {
                            if (node.pitch > pitchFloor) {
                                node.pitch = pitchFloor;
                            }
                            if (node.pitch < pitchCeiling) {
                                node.pitch = pitchCeiling;
                            }
                            // Once has is set, a node whose distance to the reference pitch is
                            // below minPitch stores its own pitch in minPitch and sets i to 1;
                            // minPitch starts at pitchFloor.
                            if (has && Math.abs(node.pitch - pitchData.pitch[index]) < minPitch) {
                                minPitch = node.pitch;
                                i = 1;
                            }
                        }
                        node = node.link;
                    }
                    // i is only ever 0 or 1, so avgPitch equals minPitch; with no match the note
                    // keeps just its reference bar.
                    if (i > 0) {
                        avgPitch = minPitch / i;
                    } else {
                        continue;
                    }
                    // errorRect shares the note's horizontal span but sits at the sung pitch
                    // height, clamped the same way as the note.
                    errorRect.set(noteRect);
                    errorRect.top = pitchArea.bottom - topMargin - (pitchArea.height() - topMargin * 2 - noteHeight) *
                            (avgPitch - pitchCeiling) / pitchRange;
                    errorRect.top = errorRect.top < topMargin ? topMargin : errorRect.top;
                    errorRect.top = errorRect.top > pitchArea.bottom - topMargin - noteHeight ? pitchArea.bottom -
                            topMargin - noteHeight : errorRect.top;
                    errorRect.bottom = errorRect.top + noteHeight;
                    // relative pitch deviation picks the patch: exact hit, then tiny, little and large error
                    double dif = Math.abs(avgPitch - pitchData.pitch[index]) * 1.0 / pitchRange;
                    // Example: with pitchRange 1000, a gap of 50 gives 0.05 and draws
                    // tinyErrorPatch; a gap within 0.1% draws rightPatch over the note bar itself.
                    if (dif <= 0.001) {
                        rightPatch.draw(canvas, noteRect);
                    } else if (dif <= 0.1) {
                        tinyErrorPatch.draw(canvas, errorRect);
                    } else if (dif <= 0.2) {
                        littleErrorPatch.draw(canvas, errorRect);
                    } else {
                        moreErrorPatch.draw(canvas, errorRect);
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Semi-transparent colour used for the guide lines.
        paint.setColor(0x665ABBFF);
        pitchArea.set(0, 0, getWidth(), getHeight());
        // Centres a bar about 9 dp wide on the halfRange position, which is width / 2; each
        // half-width is truncated separately.
        focusRect.set(pitchArea.width() * halfRange / range - (int) (9 * getResources().getDisplayMetrics().density /
                        2), 0, pitchArea.width() * halfRange / range + (int) (9 * getResources().getDisplayMetrics().density /
                        2),
                pitchArea.height());
        // Equals 25 * density / 2 px, for example 25 px at density 2.
        lineSpacing = (int) (25 * getResources().getDisplayMetrics().density / 2);
        // Splits the leftover height plus one spacing between top and bottom so the grid is
        // centred: height 210 and spacing 25 give (10 + 25) / 2 = 17.
        topMargin = (int) ((pitchArea.height() % lineSpacing + lineSpacing) / 2f);
    }
}
