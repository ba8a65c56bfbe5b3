/*
 * Nearly invisible activity: it shows a plain text view, calls Analytics.init, reports pause and
 * resume to Analytics, then finishes itself on resume, with all transitions suppressed.
 */
package com.ralnenix.common.notification;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

public class WelcomeActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TextView tv = new TextView(this);
		tv.setText("hello"); 
		setContentView(tv);
		com.ralnenix.karaoke.b.Analytics.init(this);
		// Zero for both animations removes the opening transition; the same call after each
		// finish() removes the closing one.
		overridePendingTransition(0, 0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, 0);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.ralnenix.karaoke.b.Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.ralnenix.karaoke.b.Analytics.onResume(this);
		
		// Finishing here closes the activity on its first resume, after Analytics.onResume has
		// run.
		finish();
		overridePendingTransition(0, 0);
	}


	
	
}
