/*
 * Activity with no layout that starts analytics in onCreate, reports resume and pause, and closes
 * itself without animation as soon as it resumes; back also closes it.
 */
package com.ralnenix.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralnenix.karaoke.b.Analytics;

public class WelcomeKaraoke extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Analytics.init(this);
		this.overridePendingTransition(0, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// keyCode 4 is KeyEvent.KEYCODE_BACK; every other key gets the default handling.
		if (keyCode != 4) {
			return super.onKeyDown(keyCode, event);
		} else {
			this.finish();
			this.overridePendingTransition(0, 0);
			handled = true;
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this);
		this.finish();
		this.overridePendingTransition(0, 0);
	}
}
