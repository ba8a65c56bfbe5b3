package com.ralnenix.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnenix.karaoke.utils.AppUtils;

/**
 * Owns one View and keeps its size and margins in fields, so layout params can be rebuilt for
 * whichever parent holds it.
 */
public abstract class ListBindable {
	private View view;
	protected abstract View createView(Context context);
	public int marginTop;
	public int marginLeft;
	public int marginRight;
	public int marginBottom;

	public int height;
	public int width;
	
	/**
	 * createView runs inside this constructor, before subclass field initializers, so overrides
	 * must not depend on subclass fields.
	 */
	public ListBindable(Context context) {
		view = createView(context);
	}
	
	/**
	 * Returns null for parents other than RelativeLayout, LinearLayout or FrameLayout. Width and
	 * height pass through unchanged, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep their
	 * meaning.
	 */
	public final ViewGroup.MarginLayoutParams createLayoutParams(ViewGroup parent) {
		int w = width;
		int h = height;
		
		ViewGroup.MarginLayoutParams params = null;
		if (parent instanceof RelativeLayout) {
			params = new RelativeLayout.LayoutParams(w, h);
		} else if (parent instanceof LinearLayout) {
			params = new LinearLayout.LayoutParams(w, h);
		} else if (parent instanceof FrameLayout) {
			params = new FrameLayout.LayoutParams(w, h);
		} else {
			return null;
		}

		params.topMargin = marginTop;
		params.leftMargin = marginLeft;
		params.rightMargin = marginRight;
		params.bottomMargin = marginBottom;
		
		return params;
	}
	
	/**
	 * The parent's view must be a ViewGroup, or the cast throws ClassCastException.
	 */
	public final ViewGroup.MarginLayoutParams createLayoutParamsFor(ItemLayout parent) {
		return createLayoutParams((ViewGroup)parent.getView());
	}
	
	public final void setPadding(int left, int top, int right, int bottom) {
		view.setPadding(left, top, right, bottom);
	}
	
	public final void setOnTouchListener2(View.OnTouchListener listener) {
		view.setOnTouchListener(listener);
	}
	
	public final void setLayoutParams2(FrameLayout.LayoutParams params) {
		view.setLayoutParams(params);
	}
	
	public void setVisibility2(int visible) {
		view.setVisibility(visible);
	}
	
	public void setVisible(boolean visible) {
		if (visible) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Applies only under a RelativeLayout. An anchor of -1 selects the one-argument addRule. The
	 * params are changed in place, with no setLayoutParams call.
	 */
	public final void addRule(int verb, int anchor) {
		if (view.getParent() instanceof RelativeLayout) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			if(anchor != -1)
				layoutParams.addRule(verb, anchor);
			else
				layoutParams.addRule(verb);
		}
	}
	
	/**
	 * w and h are width and height, not margins. Right and bottom margins keep their stored
	 * values. When the view is detached, the values are only stored, and createLayoutParams uses
	 * them later.
	 */
	public final void setMargins(int left, int top, int w, int h) {
		this.marginLeft = left;
		this.marginTop = top;
		this.width = w;
		this.height = h;

		ViewParent parent = view.getParent();
		if (parent != null) {
			ViewGroup.MarginLayoutParams params = createLayoutParams((ViewGroup)parent);
			view.setLayoutParams(params);
		}
	}
	
	public final void setBackground(Drawable drawable) {
		view.setBackgroundDrawable(drawable);
	}

	public final void setOnClickListener2(View.OnClickListener listener) {
		view.setOnClickListener(listener);
	}

	public final void setOnLongClickListener(View.OnLongClickListener listener) {
		view.setOnLongClickListener(listener);
	}
		
	public final void startAnimation(Animation animation) {
		view.startAnimation(animation);
	}
		
	public void setTag2(Object tag) {
		view.setTag(tag);
	}
	
	/**
	 * Only positive sizes are scaled; zero and negative values, such as MATCH_PARENT, pass through
	 * unchanged. Left and top margins are reset to 0.
	 */
	public final void setSizeDp(int width, int height) {
		this.setMargins(0, 0, width > 0 ? AppUtils.scaleWidth(view.getContext(), width) : width, height > 0 ? AppUtils.scaleWidth(view.getContext(), height) : height);
	}

	/**
	 * Margins are always scaled; w and h are scaled only when positive.
	 */
	public final void setMarginsDp(int left, int top, int w, int h) {
		this.setMargins(AppUtils.scaleWidth(view.getContext(), left), AppUtils.scaleWidth(view.getContext(), top), w > 0 ? AppUtils.scaleWidth(view.getContext(), w) : w, h > 0 ? AppUtils.scaleWidth(view.getContext(), h) : h);
	}

	public final void setClickable(boolean clickable) {
		view.setClickable(clickable);
	}
	
	public final void setFocusable(boolean focusable) {
		view.setFocusable(focusable);
	}

	public final void setFocusableInTouchMode(boolean focusableInTouchMode) {
		view.setFocusableInTouchMode(focusableInTouchMode);
	}
	
	public final void setBackgroundColor2(int color) {
		view.setBackgroundColor(color);		
	}

	public final void setBackgroundResource2(int resId) {
		view.setBackgroundResource(resId);
		
	}

	public final void setId(int id) {
		view.setId(id);
		
	}

	/**
	 * The value is scaled. If the view has no params yet, it is only stored for
	 * createLayoutParams.
	 */
	public final void setRightMargin(int marginRight) {
		this.marginRight = AppUtils.scaleWidth(view.getContext(), marginRight);
		
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		if (params != null) {
			params.rightMargin = this.marginRight;
			view.setLayoutParams(params);
		}
	}
	
	public final void setBottomMargin(int marginBottom) {
		this.marginBottom = AppUtils.scaleWidth(view.getContext(), marginBottom);
		
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		if (params != null) {
			params.bottomMargin = this.marginBottom;
			view.setLayoutParams(params);
		}
	}

	protected final int getColor3(int colorId) {
		return view.getContext().getResources().getColor(colorId);
	}
	
	public final Context getContext() {
		return view.getContext();
	}
	
	protected final String getString3(int resId) {
		return view.getContext().getResources().getString(resId);
	}
	
	public final View getView() {
		return view;
	}
	
	public final void bringToFront() {
		view.bringToFront();
	}
	
	public final boolean isVisible() {
		return view.getVisibility() == View.VISIBLE;
	}
	
	public final int getVisibility() {
		return view.getVisibility();
	}
	
	public final int getId() {
		return view.getId();
	}
	
	/**
	 * Adds only the top margin; the bottom margin is not counted.
	 */
	public final int getHeightWithMargins() {
		return marginTop + height;
	}

	public final int getWidthWithMargins() {
		return marginLeft + width;
	}

	protected final Resources getResources2() {
		return view.getContext().getResources();
	}

	public final Object getTag2() {
		return view.getTag();
	}

}
