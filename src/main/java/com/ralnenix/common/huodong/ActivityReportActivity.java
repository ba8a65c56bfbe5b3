package com.ralnenix.common.huodong;

import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;

/**
 * Hosts the announcement editor of an activity (ReportFragment); it is started for a result with
 * the current text in the "content" extra and answers the edited text in "report".
 */
public class ActivityReportActivity extends BaseFragmentActivity {

	@Override
	protected final Fragment createFragment() {
		return new ReportFragment();
	}
}
