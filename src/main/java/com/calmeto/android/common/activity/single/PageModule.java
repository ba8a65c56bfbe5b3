/*
 * Base for one page shown inside SingleActivity: when switching to it the activity calls
 * setActivity, setData, createView and viewLoaded in that order, and calls destory before the next
 * page's module is built; back returning false makes the activity consume the back key.
 */
package com.calmeto.android.common.activity.single;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * 页面基类
 */
public abstract class PageModule{
	
	public SingleActivity mActivity = null;
	
	protected Bundle mBundle = null;
	
	public abstract boolean back();

	public abstract View createView();

	public abstract void destory();

    public void onResult(int requestCode, int resultCode, Intent data){}
    
	public void passwordCallback(int requestCode){}
	
    public PageModule creator(){
		return this;	
	}
	
	public boolean onTouchEvent(MotionEvent event){
		return true;
	}
	
	public void viewLoaded(){}
	
	public void setActivity(SingleActivity activity) {
		this.mActivity = activity;
	}

	public void setData(Bundle data) {
		this.mBundle = data;
	}
}
