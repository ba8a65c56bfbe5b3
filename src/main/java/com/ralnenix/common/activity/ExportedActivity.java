/*
 * Forwards the intent that launched it to another screen, reusing that same intent object. It goes
 * to MainActivity while AppSettings.enableFlag is false, and otherwise to WelcomActivity as a
 * launcher MAIN intent. This activity then finishes with no transition animation.
 */
package com.ralnenix.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralnenix.karaoke.utils.AppSettings;

public class ExportedActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!AppSettings.enableFlag) {
			Intent intent = getIntent();
			intent.setClass(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("_action", getIntent().getAction());
			startActivity(intent);
			finish();
			overridePendingTransition(0, 0);
		} else {
			Intent it = getIntent();
			it.setClass(this, WelcomActivity.class);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			it.addCategory(Intent.CATEGORY_LAUNCHER);
			// The caller's action is saved in "_action" before setAction replaces it, so
			// MainActivity.handleIntent can still read it.
			it.putExtra("_action", getIntent().getAction());
			it.setAction(Intent.ACTION_MAIN);

			startActivity(it);
			finish();
			overridePendingTransition(0, 0);

		}

	}
}
