/*
 * Opens a screen that hosts one TabbedMvLibraryFragment and starts it through the shared
 * transition animation. The fragment is kept in historyFragment when createFragment builds it.
 */
package com.ralnenix.common.mvlib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class DownloadHistoryActivity extends BaseFragmentActivity {

    TabbedMvLibraryFragment historyFragment;

    public static void launch(Activity context) {
        final Intent i = new Intent(context, DownloadHistoryActivity.class);
        ActivityTransition.startWithAnimation(context, i);
    }


    @Override
    protected Fragment createFragment() {
        // historyFragment stays null until createFragment runs.
        historyFragment = new TabbedMvLibraryFragment();
        return historyFragment;
    }
}
