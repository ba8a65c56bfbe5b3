/*
 * Account screen that hosts RechargeListFragment and takes payment results. onActivityResult does
 * not call super and handles only request code 199, so results under any other code are dropped
 * here.
 */
package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.common.liveroom2.RechargeListFragment;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.payment.YeePayManager;

public class MyAccountActivity extends BaseFragmentActivity
{
    public static void start(Activity activity)
    {
        ActivityTransition.startWithAnimation(activity, new Intent(activity, MyAccountActivity.class));
    }

    @Override
    protected final Fragment createFragment()
    {
        final RechargeListFragment fragment = new RechargeListFragment();
        // Turned off for this host. How the flag affects back handling is decided inside the
        // fragment.
        fragment.popOnBack = false;
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Result of the payment screen
        if (requestCode == 199)
        {
            // Android may deliver a null data intent, and it is passed on unchanged.
            YeePayManager.getInstance(this).handleResult(data);
        }
    }
}
