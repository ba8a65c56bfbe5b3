/*
 * Switches pages inside one activity. A subclass maps each SingleScreen to a PageModule in
 * creator; switchScr destroys the old module, builds the new one and sets its view as the content.
 * newScr pushes, jumpScr replaces the top, backScr pops and restartScr clears, all through
 * pageStack, pageStackTop and pageStackLength.
 */
package com.calmeto.android.common.activity.single;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

/**
 * 一个Activity作为容器实现多个页面的切换
 */
public abstract class SingleActivity extends FragmentActivity {
	
	private final static int PAGE_STACK_LENGTH = 32;
	/**
	 * Ring buffer of 32 slots; pageStackTop wraps with modulo, so a 33rd push reuses slot 0.
	 */
	private SingleScreen[] pageStack = new SingleScreen[PAGE_STACK_LENGTH];	//页面栈
	private int pageStackTop = -1;
	private int pageStackLength;
	private SingleScreen currentPage;	//当前页面
	private PageModule currentModule;	//当前模块
	
	/**
	 * 返回处理
	 * @return boolean	返回后是否处理了页面
	 */
	private boolean backScr(){
		boolean b = false;
		if(pageStackLength > 1){

			//栈顶向下推
			pageStackLength--;
			// Steps one slot back with wraparound, e.g. top 0 becomes (0 - 1 + 32) % 32 = 31; the
			// page there gets a fresh module built from its args.
			pageStackTop = (pageStackTop-1+PAGE_STACK_LENGTH) % PAGE_STACK_LENGTH;	
			switchScr(pageStack[pageStackTop]);
			b = true;
		}
		return b;
	}
	
	protected void viewLoaded(){}
	
	abstract protected void showMainPage();

	abstract protected PageModule creator(SingleScreen page);
	
	public void finishActivity(){}

	//显示当前模块的视图
	private void showView(View view) {
		setContentView(view);
	}
	
	private void switchScr(SingleScreen page) {
		if (currentModule != null) {
			// The old module is destroyed before creator runs; a null module, or an exception that
			// is printed and then swallowed, leaves the previous view on screen.
			currentModule.destory();
			currentModule = null;
		}
		try {
			currentModule = creator(page);

			if (currentModule != null) {
				currentPage = page;	//当前页面
				currentModule.setActivity(this);
				currentModule.setData(currentPage.args);
				currentPage.view = currentModule.createView();
				setContentView(currentPage.view);
				currentModule.viewLoaded();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
    /**
     * 打开一个新页面并压入页面栈
     */
	public void newScr(final SingleScreen page){
		pageStackLength++;
		switchScr(page);
		pageStackTop = (pageStackTop + 1) % PAGE_STACK_LENGTH;
		pageStack[pageStackTop] = page;
	}

	/**
     * 打开一个新页面，并移除页面栈中指定id的页面
	 * @param page
	 * @param overPagesId
	 */
	public void newScr(SingleScreen page, int[] overPagesId) {
		// Kept pages are copied to a new array from slot 0 up to the top slot, stopping at the first empty slot.
		// Length and top drop by one per removed page.
		if (overPagesId != null) {
			SingleScreen[] newStack = new SingleScreen[PAGE_STACK_LENGTH];
			int count = 0;
			for (int i = 0; i <= pageStackTop; i++) {
				if (pageStack[i] == null) {
					break;
				}
				int id = pageStack[i].pageId;
				boolean over = false;
				for (int j = 0; j < overPagesId.length; j++) {
					if (id == overPagesId[j]) {
						over = true;
					}
				}
				if (!over) {
					newStack[count] = pageStack[i];
					count++;
				} else {
					pageStackLength--;
					pageStackTop--;
				}
			}
			// Example: pages with ids 1, 2, 3 (top 2, length 3) and overPagesId {2} give [1, 3]
			// with top 1 and length 2, then the push below stores the new page at slot 2.
			pageStack = newStack;
		}
		newScr(page);
	}
	
	//用新页面替换栈顶页面
	public void jumpScr(final SingleScreen page){
		switchScr(page);
		// Length is unchanged, so back from the new page returns to the page below the replaced
		// one.
		pageStack[pageStackTop] = page;
	}
	
	public void closeScr() {
		boolean a = backScr();
		if (!a) {
			finish();
		}
	}
	
	public void restartScr(final SingleScreen page){
		pageStackLength = 0;
		pageStackTop = -1;
		newScr(page);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		currentModule.onResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		showMainPage();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentModule != null) {
				// A module returning false consumes the key: no page is popped and the activity
				// does not finish.
				if (!currentModule.back()) {
					return true;
				}
			}
			boolean b = backScr();
			if (b) {
				return false;
			}
			// Only one page remains here: the hook runs, then the default back handling follows.
			finishActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		currentModule.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
