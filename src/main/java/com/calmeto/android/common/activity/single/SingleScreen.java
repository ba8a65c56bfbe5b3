/*
 * One page stack entry: an id matched by newScr's removal list, the arguments for its module, and
 * its last built view.
 */
package com.calmeto.android.common.activity.single;

import android.os.Bundle;
import android.view.View;

public final class SingleScreen {

	public int pageId;
	
	public View view;
	
	public Bundle args;
	
	public SingleScreen(int pageId, Bundle args){
		this.pageId = pageId;
		this.args = args;
	}
}
