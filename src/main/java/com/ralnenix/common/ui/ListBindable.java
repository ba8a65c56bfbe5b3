/*
 * Base for widgets that each own a single Android View, made by the subclass's createView. The
 * view's layout is kept as plain fields: top, left, right and bottom margins plus width and
 * height, all in pixels. setMargins stores these values and, once the view has a parent, rebuilds
 * layout params of the type that parent needs through createLayoutParams. The *Dp methods scale
 * design-unit input with AppUtils.scaleWidth but pass non-positive sizes through unchanged, so
 * MATCH_PARENT (-1) and WRAP_CONTENT (-2) survive. Most other members forward to the view, and
 * many alias methods forward to them.
 */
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

public abstract class ListBindable {
	/**
	 * Set once in the constructor from createView; nothing in this class replaces it.
	 */
	private View view;
	protected abstract View createView(Context context);
	/**
	 * These fields are public, so they can be written directly; such writes reach the view only
	 * when createLayoutParams next runs, for example through setMargins.
	 */
	public int marginTop;
	public int marginLeft;
	public int marginRight;
	public int marginBottom;

	/**
	 * Both default to 0, so params built before any size call give the view a 0x0 size.
	 */
	public int height;
	public int width;
	
	/**
	 * createView runs here, from the base constructor, so a subclass's own field initializers have
	 * not run yet when it executes.
	 */
	public ListBindable(Context context) {
		view = createView(context);
	}
	
	/**
	 * Example: width 300 and height -2 under a LinearLayout give LinearLayout.LayoutParams(300,
	 * -2) carrying all four stored margins. Any other parent type, or a null parent, returns null.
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
	 * The cast needs the ItemLayout's view to be a ViewGroup; otherwise it throws
	 * ClassCastException.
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
	
	/**
	 * false gives GONE rather than INVISIBLE, so the view also gives up its space in the layout.
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Edits the existing params in place, and only when the parent is a RelativeLayout. A later
	 * setMargins builds fresh params, which drops any rules added here.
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
	 * Despite the name, the arguments are left, top, width and height in pixels, and the right and
	 * bottom margins keep their stored values. With no parent yet, only the fields change, and
	 * later calls to createLayoutParams use them.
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
	 * Also resets the left and top margins to 0. Example: setSizeDp(200, -2) scales only the width
	 * and keeps -2 (WRAP_CONTENT) as the height; a 0 also stays 0.
	 */
	public final void setSizeDp(int width, int height) {
		this.setMargins(0, 0, width > 0 ? AppUtils.scaleWidth(view.getContext(), width) : width, height > 0 ? AppUtils.scaleWidth(view.getContext(), height) : height);
	}

	/**
	 * Left and top are always scaled, while w and h are scaled only when positive. The height is
	 * scaled by width too, so vertical distances follow the width ratio.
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
	 * Unlike setMargins, this scales its input, then writes it into the current params; with no
	 * params yet, createLayoutParams applies the stored field later. The cast assumes the params
	 * are MarginLayoutParams.
	 */
	public final void setRightMargin(int marginRight) {
		this.marginRight = AppUtils.scaleWidth(view.getContext(), marginRight);
		
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		if (params != null) {
			params.rightMargin = this.marginRight;
			view.setLayoutParams(params);
		}
	}
	
	/**
	 * Works the same way as setRightMargin, but for the bottom edge.
	 */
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
	 * Adds only the top margin and the height, giving the bottom y when a view is placed by its
	 * top margin. Example: marginTop 100 and height 50 give 150, but a height of -2 would give 98.
	 */
	public final int getHeightWithMargins() {
		return marginTop + height;
	}

	/**
	 * This is the right edge, found from the left margin plus the width; the right margin is not
	 * counted.
	 */
	public final int getWidthWithMargins() {
		return marginLeft + width;
	}

	protected final Resources getResources2() {
		return view.getContext().getResources();
	}

	public final Object getTag2() {
		return view.getTag();
	}

	// Names that callers use for the members above. Design units (1080-wide) go through the *Dp
	// members; values that callers have already scaled go through setMargins.
	public void setLayout(int left, int top, int w, int h) { setMarginsDp(left, top, w, h); }
	public void setBounds(int left, int top, int w, int h) { setMarginsDp(left, top, w, h); }
	public void setFrame(int left, int top, int w, int h) { setMarginsDp(left, top, w, h); }
	public void setScaledBounds(int left, int top, int w, int h) { setMarginsDp(left, top, w, h); }
	public void setScaledLayout(int left, int top, int w, int h) { setMarginsDp(left, top, w, h); }
	public void setPosition(int left, int top, int w, int h) { setMarginsDp(left, top, w, h); }
	public void setRelativeBounds(int left, int top, int w, int h) { setMarginsDp(left, top, w, h); }
	public void setVideoBounds(int left, int top, int w, int h) { setMarginsDp(left, top, w, h); }
	public void setRawLayout(int left, int top, int w, int h) { setMargins(left, top, w, h); }
	public void setLayoutPx(int left, int top, int w, int h) { setMargins(left, top, w, h); }
	public void setFrameBounds(int left, int top, int w, int h) { setMargins(left, top, w, h); }
	public void setPixelBounds(int left, int top, int w, int h) { setMargins(left, top, w, h); }
	public void updateLayout(int left, int top, int w, int h) { setMargins(left, top, w, h); }
	public void setLayoutParams(int left, int top, int w, int h) { setMargins(left, top, w, h); }
	public void initLayout(int left, int top, int w, int h) { setMargins(left, top, w, h); }
	/**
	 * These size-only aliases go through setSizeDp, so they also reset the left and top margins to
	 * 0.
	 */
	public void setLayout(int w, int h) { setSizeDp(w, h); }
	public void setSize(int w, int h) { setSizeDp(w, h); }
	public void setScaledSize(int w, int h) { setSizeDp(w, h); }
	public void setLayoutSize(int w, int h) { setSizeDp(w, h); }
	/** Scaled width; the stored margins and height stay. */
	public void setWidth(int w) { setMargins(marginLeft, marginTop, w > 0 ? AppUtils.scaleWidth(view.getContext(), w) : w, height); }
	/** Scaled right margin, matching the left margin that callers give in setLayout. */
	public void setMargin(int right) { setRightMargin(right); }
	/**
	 * The value is taken in pixels without scaling, unlike setMargin, which scales the right
	 * margin.
	 */
	public void setMarginLeft(int left) { setMargins(left, marginTop, width, height); }
	/**
	 * These three getters are aliases for the bottom edge that getHeightWithMargins computes.
	 */
	public final int getBottomY() { return getHeightWithMargins(); }
	public final int getLayoutHeight() { return getHeightWithMargins(); }
	public final int getLayoutWidth() { return getWidthWithMargins(); }
	public final int rightEdge() { return getWidthWithMargins(); }
	public final int getFrameWidth() { return getWidthWithMargins(); }

	public void setVisibility(int visible) { setVisibility2(visible); }
	public void setViewVisibility(int visible) { setVisibility2(visible); }
	public void setShown(boolean visible) { setVisible(visible); }
	public void setEnabled(boolean enabled) { view.setEnabled(enabled); }
	/**
	 * Runs the click listener set through any of the click aliases, and returns whether one was
	 * present.
	 */
	public boolean performClick() { return view.performClick(); }

	/**
	 * Every alias in this group sets the background, including setDrawable and setResource.
	 */
	public void setBackgroundResource(int resId) { setBackgroundResource2(resId); }
	public void setBackgroundRes(int resId) { setBackgroundResource2(resId); }
	public void setDrawable(int resId) { setBackgroundResource2(resId); }
	public void setDrawableResource(int resId) { setBackgroundResource2(resId); }
	public void setBgResource(int resId) { setBackgroundResource2(resId); }
	public void setResource(int resId) { setBackgroundResource2(resId); }
	public void setBackgroundColor(int color) { setBackgroundColor2(color); }
	public void setBgColor(int color) { setBackgroundColor2(color); }
	public void setBackgroundDrawable(Drawable drawable) { setBackground(drawable); }

	public void setOnClickListener(View.OnClickListener listener) { setOnClickListener2(listener); }
	public void setClickListener(View.OnClickListener listener) { setOnClickListener2(listener); }
	public void setOnClick(View.OnClickListener listener) { setOnClickListener2(listener); }
	public void setOnClickHandler(View.OnClickListener listener) { setOnClickListener2(listener); }
	public void setTouchListener(View.OnTouchListener listener) { setOnTouchListener2(listener); }

	public void setViewId(int id) { setId(id); }
	public int getViewId() { return getId(); }
	/**
	 * All the tag aliases share the view's single tag slot, so each one overwrites the others.
	 */
	public void setTag(Object tag) { setTag2(tag); }
	public void setViewTag(Object tag) { setTag2(tag); }
	public void setTagValue(Object tag) { setTag2(tag); }
	public void setTag3(Object tag) { setTag2(tag); }
	public void setTagData(Object tag) { setTag2(tag); }
	public Object getTag() { return getTag2(); }

	/**
	 * These come from the view's context, which is the one passed to the constructor.
	 */
	protected Resources getResources() { return getResources2(); }
	protected Resources resources() { return getResources2(); }
	protected Resources obtainResources() { return getResources2(); }
	protected Context context() { return getContext(); }
	protected Context getViewContext() { return getContext(); }
	protected Context getItemContext() { return getContext(); }
	protected String getString(int resId) { return getString3(resId); }
	protected int getColor(int colorId) { return getColor3(colorId); }
	protected int getColorById(int colorId) { return getColor3(colorId); }
	public void applyAnimation(Animation animation) { startAnimation(animation); }
}
