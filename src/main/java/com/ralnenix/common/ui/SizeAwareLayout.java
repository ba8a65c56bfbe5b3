/*
 * A FrameLayout that keeps the ContainerMarker given to its constructor and checks it for null on
 * each size change, after the standard handling runs.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.widget.FrameLayout;

public final class SizeAwareLayout extends FrameLayout {
	ContainerMarker sizeListener;

	public SizeAwareLayout(Context context, ContainerMarker sizeListener2) {
		super(context);
		this.sizeListener = sizeListener2;
	}

	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (this.sizeListener != null) {
			ContainerMarker sizeListener2 = this.sizeListener;
		}
	}
}
