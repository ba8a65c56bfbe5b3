/*
 * Serves as a FrameLayout base for screens. It can inflate a layout into itself, records the
 * display size and acts as click listener. Clicks pass a 500 ms debounce before reaching the
 * subclass's onClicked. Touches and clicks both hide the soft keyboard. isShown reports a flag set
 * through setShown instead of real visibility.
 */
package com.ralnenix.dc;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.ralnenix.kalaok.KalaApplication;

public abstract class PlayKalaBaseDC extends FrameLayout implements View.OnClickListener {
	public KalaApplication	context;
	boolean			mIsShown;
	public int 		ScreenHeight;
	public int 		ScreenWidth;
	InputMethodManager	inputMethodManager;

	public PlayKalaBaseDC(KalaApplication con, int layoutResId) {
		super(con);
		mIsShown = false;
		context = con;
		// A layoutResId of -1 skips inflation and leaves the frame empty.
		if(layoutResId != -1){
			inflate(con, layoutResId, this);
		}
	    WindowManager wm = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
	    
	    ScreenWidth = wm.getDefaultDisplay().getWidth();
	    ScreenHeight = wm.getDefaultDisplay().getHeight();
	    inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	long lastClickTime = 0;
	
	/**
	 * Returns true at most once per 500 ms. For example, a click at 1000 ms passes and records the
	 * time, one at 1300 ms is dropped, and one at 1600 ms passes. The keyboard is hidden on every
	 * call, even a dropped one.
	 */
	public boolean notAnimition()
    {
            boolean flag = false;
            hideInput();
            if(Math.abs(System.currentTimeMillis()-lastClickTime) > 500)
            {
                    lastClickTime = System.currentTimeMillis();
                    flag = true;
            }
            return flag;
    }

	abstract public void onClicked(View v);

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		System.gc();
		hideInput();
		return super.onTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		if(this.notAnimition())
		onClicked(v);
	}

	public void onShow() {
		this.requestFocus();
		this.setEnabled(true);
		this.setClickable(true);
	}

	public void setShown(boolean shown) {
		mIsShown = shown;
	}

	/**
	 * Starts false and changes only through setShown, whatever the view's real visibility on
	 * screen.
	 */
	@Override
	public boolean isShown() {
		return mIsShown;
	}
	
	public void hideInput(){
		inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
	}
}
