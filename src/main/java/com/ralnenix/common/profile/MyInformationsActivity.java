/*
 * Profile screen that hosts ProfileFragment and forwards activity results to it. createFragment is
 * left non-final, and FillInforActivity overrides it to host a different fragment.
 */
package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class MyInformationsActivity extends BaseFragmentActivity
{
    public static void start(Activity activity)
    {
        final Intent intent = new Intent(activity, MyInformationsActivity.class);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    /**
     * Public so other code can reach the fragment. It stays null until createFragment runs.
     */
    public ProfileFragment fragment;

    @Override
    protected Fragment createFragment()
    {
        fragment = new ProfileFragment();
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The superclass runs first, then the fragment gets the same request code, result and
        // data.
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null)
        {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
