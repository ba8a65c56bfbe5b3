/*
 * Builds filled rectangle drawables with rounded corners.
 */
package com.ralnenix.karaoke.utils;

import android.graphics.drawable.GradientDrawable;

public final class RoundedDrawables {
	
	public static GradientDrawable createSolidRoundRect(final int color, final int radius) {
		
		return createRoundRect(color, radius, radius, radius, radius);
		
	}
	
	public static GradientDrawable createRoundRect(final int color, final int r1, final int r2, final int r3, final int r4){
		
		final GradientDrawable result = new GradientDrawable();
		
		result.setShape( GradientDrawable.RECTANGLE );
		
		result.setColor( color );
		
		// GradientDrawable reads x/y pairs clockwise from the top-left, so r1 is top-left, r2
		// top-right, r4 bottom-right and r3 bottom-left. For example, createRoundRect(c, 8, 8, 0,
		// 0) rounds only the top corners.
		result.setCornerRadii( new float [] { r1, r1, r2, r2, r4, r4, r3, r3 } );
		
		return result;
	}

	
}
