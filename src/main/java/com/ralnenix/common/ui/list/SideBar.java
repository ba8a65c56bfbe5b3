/*
 * Vertical A–Z plus # index drawn as evenly spaced text and driven by touch. Each touch's y is
 * mapped to a letter slot. When the slot changes, the letter goes to the LetterListener and the
 * optional overlay label shows it. On release the background is cleared and the overlay is hidden.
 * Letters come from the shared static INDEX_LETTERS array, so changing it changes both the drawing
 * and the hit test.
 */
package com.ralnenix.common.ui.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 * 右侧字母索引控件
 */
public final class SideBar extends View {

	// 索引字母
	public static String[] INDEX_LETTERS = { "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z", "#" };
	private LabelView2 overlay; // 对话框首字母TextView
	private LetterListener letterListener; // 触摸是字母的监听器
	private Paint paint = new Paint();
	int currentIndex = -1;
	public Context context;

	// 构造方法
	public SideBar(Context context) {
		super(context);
		this.context = context;
	}

	public final void setOnLetterChangedListener(LetterListener letterListener) {
		this.letterListener = letterListener;
	}

	public final void setOverlay(LabelView2 view) {
		this.overlay = view;

	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		
		if (INDEX_LETTERS != null && INDEX_LETTERS.length > 0) {

			final int action = ev.getAction();
			final float y = ev.getY();
			final int last = currentIndex;
			final LetterListener listener = letterListener;
			// Slot is the touch's fraction of the height times the letter count; e.g. height 540,
			// y 100 gives 100 / 540 * 27 = 5, letter F.
			final int c = (int) (y / getHeight() * INDEX_LETTERS.length);

			switch (action) {
			case MotionEvent.ACTION_UP:
				// Release clears the background and resets currentIndex so touching the same
				// letter again fires once more.
				setBackgroundDrawable(new ColorDrawable(0x00000000));
				currentIndex = -1;
				invalidate();
				if (overlay != null) {
					overlay.setVisibility2(View.INVISIBLE);
				}
				break;
			default:
				setBackgroundResource(R.drawable.sidebar_coner_bg);
				// Fires only on a change of slot, so dragging within one letter does not repeat
				// the callback. Values outside 0..26 are ignored when the touch leaves the bar's
				// height.
				if (last != c && c >= 0 && c < INDEX_LETTERS.length) {
					if (listener != null) {
						listener.onLetter(INDEX_LETTERS[c]);
					}
					if (overlay != null) {
						overlay.setText4(INDEX_LETTERS[c]);
						overlay.setVisibility2(View.VISIBLE);
					}

					currentIndex = c;
					invalidate();
				}
				break;
			}

			// Every event is consumed while letters exist, so touches never pass through to views
			// below.
			return true;
		}
		return false;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (INDEX_LETTERS != null && INDEX_LETTERS.length > 0) {

			final int height = getHeight(); // 获取对应高度
			final int width = getWidth(); // 获取对应宽度
			// Integer division; leftover pixels stay unused at the bottom.
			int singleHeight = height / INDEX_LETTERS.length; // 获取每一个字母的高度

			for (int i = 0; i < INDEX_LETTERS.length; i++) {
				paint.setColor(0xFF878787);
				paint.setTypeface(Typeface.DEFAULT);
				paint.setAntiAlias(true);
				// Paint settings are reapplied each pass because the reset at the end of the loop
				// clears them.
				paint.setTextSize(AppUtils.scaleWidth(context, 45));

				// 右侧索引x位置
				float xPos = width / 2- paint.measureText(INDEX_LETTERS[i]) / 2;
				// 右侧索引y位置
				float yPos = singleHeight * i + singleHeight;
				// The baseline is the bottom of slot i and x centers the measured text
				// horizontally.
				canvas.drawText(INDEX_LETTERS[i], xPos, yPos, paint);
				paint.reset();// 重置画笔
			}

		}

	}
}
