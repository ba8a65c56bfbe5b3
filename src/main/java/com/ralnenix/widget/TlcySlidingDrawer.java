package com.ralnenix.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * 抽屉：把手上 touchableIds 的按钮照常可点，不触发抽屉的拖动和开合
 */
public class TlcySlidingDrawer extends SlidingDrawer {
	private int handleId;
	private int[] touchableIds;

	public TlcySlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TlcySlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setHandleId(int handleId) {
		this.handleId = handleId;
	}

	public void setTouchableIds(int[] touchableIds) {
		this.touchableIds = touchableIds;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (touchableIds != null) {
			View handle = handleId != 0 ? findViewById(handleId) : getHandle();
			Rect rect = new Rect();
			for (int id : touchableIds) {
				View view = handle != null ? handle.findViewById(id) : null;
				if (view != null && view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(rect)
						&& rect.contains((int) event.getRawX(), (int) event.getRawY())) {
					return false;
				}
			}
		}
		return super.onInterceptTouchEvent(event);
	}
}
