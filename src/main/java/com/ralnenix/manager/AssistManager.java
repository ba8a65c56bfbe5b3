/*
 * Drives the help screen: it builds an AssistDC from the assist layout, registers it as the main
 * view with the inherited dcEngine, and passes skin changes on to it.
 */
package com.ralnenix.manager;

import android.os.Message;

import com.ralnenix.dc.AssistDC;
import com.ralnenix.kalaok.R;
import com.ralnenix.pivot.BaseActivity;
import com.ralnenix.pivot.BaseManager;

public class AssistManager extends BaseManager {

	private AssistDC assistDC;

	public AssistManager(BaseActivity c) {
		super(c);

		assistDC = new AssistDC(context, R.layout.assist, this);
		this.dcEngine.setMainDC(assistDC);
	} 

	public void onClicked(int id) {

	}

	public void handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {

		}
	}

	public void setSkin(int id) {
		super.setSkin(id);

		assistDC.setSkin(id);
	}

}
