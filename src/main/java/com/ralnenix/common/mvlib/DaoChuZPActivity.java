/*
 * Opens a screen that hosts one MvLibraryFragment and starts it with the shared transition
 * animation. createFragment also keeps the fragment in exportFragment.
 */
package com.ralnenix.common.mvlib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class DaoChuZPActivity extends BaseFragmentActivity {

    MvLibraryFragment exportFragment;

    public static void launch(Activity activity) {
        final Intent i = new Intent(activity, DaoChuZPActivity.class);
        ActivityTransition.startWithAnimation(activity, i);
    }

    @Override
    protected Fragment createFragment() {
        // exportFragment stays null until createFragment runs.
        exportFragment = new MvLibraryFragment();
        return exportFragment;
    }

}
