/*
 * Builds four-state StateListDrawables; it extends View only to reach View's protected state-set
 * constants.
 */
package com.calmeto.android.common.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Drawable状态创建
 */
final class StateDrawables extends View {
	
	public StateDrawables(Context context) {
		super(context);
	}

	/**
	 * 状态创建
	 * @param normal
	 * @param pressed
	 * @param selected
	 * @param disabled
	 * @return StateListDrawable
	 */
	@SuppressWarnings("deprecation")
	public static StateListDrawable createStateList(Drawable normal,
			Drawable pressed, Drawable selected, Drawable disabled) {
		// Entries match in insertion order and EMPTY_STATE_SET matches anything, so focus wins
		// first and disabled applies only when nothing earlier matches, e.g. a view that is not
		// enabled; a null selected puts pressed on focus.
		StateListDrawable sld = new StateListDrawable();
		if (selected != null) {
			sld.addState(FOCUSED_STATE_SET, selected);
			sld.addState(new int[] { android.R.attr.state_checked }, selected);
		} else {
			sld.addState(FOCUSED_STATE_SET, pressed);
		}
		sld.addState(SELECTED_STATE_SET, pressed);
		sld.addState(PRESSED_ENABLED_STATE_SET, pressed);
		sld.addState(ENABLED_STATE_SET, normal);
		sld.addState(EMPTY_STATE_SET, disabled);
		return sld;
	}
}
