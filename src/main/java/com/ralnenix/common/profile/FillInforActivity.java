/*
 * Profile-filling screen that reuses MyInformationsActivity but hosts ProfileFragment2 instead. It
 * passes activity results to that fragment and blocks the back key, so this step cannot be left
 * with it.
 */
package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.ralnenix.karaoke.utils.ActivityTransition;

public class FillInforActivity extends MyInformationsActivity
{
    public static void start(Activity activity)
    {
        final Intent intent = new Intent(activity, FillInforActivity.class);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    /**
     * Set only by createFragment; onActivityResult reads it.
     */
    ProfileFragment2 fragment2;

    @Override
    protected final Fragment createFragment()
    {
        // Overriding createFragment means the inherited fragment field is never assigned here, so
        // the parent's forwarding in super.onActivityResult skips it on its null check.
        fragment2 = new ProfileFragment2();
        return fragment2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment2 != null)
        {
            // Without this call, ProfileFragment2 would never see activity results.
            fragment2.onActivityResult(requestCode, resultCode, data);
        }
    }

    // The back key is ignored on this screen.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Every other key keeps the superclass handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return false;
        else
            return super.onKeyDown(keyCode, event);
    }
}
