/*
 * Backs the bottom navigation bar. Each button id switches the application's main manager to the
 * matching screen. For the home, own-songs, accompany and collect screens it also asks that
 * manager to load its data.
 */
package com.ralnenix.manager;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.ralnenix.dc.BelowButtonDC;
import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.pivot.BaseActivity;
import com.ralnenix.pivot.BaseManager;

public class BellowButtonManager extends BaseManager {

	public BelowButtonDC belowButtonDC;
	public BellowButtonManager(BaseActivity c) {
		super(c);
		// Unlike the other managers, this one does not register its view with dcEngine; it exposes
		// the view through getView instead.
		belowButtonDC = new BelowButtonDC(c, R.layout.belowbutton, this);
	}

	public void onClicked(int id) {
		switch(id) {
			case R.id.to_home:
				// loadData runs after setMainManager, so the target is already the main manager
				// when its data loads; the skin and help buttons skip loading.
				RalnenixMainActivity.application.setMainManager(RalnenixMainActivity.application.categoryManager);
				RalnenixMainActivity.application.categoryManager.loadData();
				break;
			case R.id.to_ownSongs:
				RalnenixMainActivity.application.setMainManager(RalnenixMainActivity.application.mySongsManager);
				RalnenixMainActivity.application.mySongsManager.loadData();
				break;
				
			case R.id.to_accompany:
				RalnenixMainActivity.application.setMainManager(RalnenixMainActivity.application.myAccompanyManager);
				RalnenixMainActivity.application.myAccompanyManager.loadData();
				break;
				
			case R.id.to_collect:
				RalnenixMainActivity.application.setMainManager(RalnenixMainActivity.application.myCollectManager);
				RalnenixMainActivity.application.myCollectManager.loadData();
				break;
				
			case R.id.to_skin:
				RalnenixMainActivity.application.setMainManager(RalnenixMainActivity.application.skinManager);
				break;
			case R.id.to_help:
				RalnenixMainActivity.application.setMainManager(RalnenixMainActivity.application.assistManager);
				break;
		}
	}

	public void handleMessage(Message msg) {
		
	}

	public View getView() {
		return belowButtonDC;
	}
	
	/**
	 * Takes a Context rather than a skin id and restyles only the bar's view.
	 */
	public void setSkin(Context context){
		belowButtonDC.setSkin(context);
	}

}
