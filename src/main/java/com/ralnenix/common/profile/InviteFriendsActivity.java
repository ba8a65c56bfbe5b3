/*
 * Hosts ShareFragment and has no start helper. The "platformName" extra is copied into the
 * fragment.
 */
package com.ralnenix.common.profile;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;

public class InviteFriendsActivity extends BaseFragmentActivity
{
    @Override
    protected final Fragment createFragment()
    {
        final ShareFragment fragment = new ShareFragment();
        final Intent intent = getIntent();
        if (intent != null)
        {
            // An absent extra leaves platformName null.
            fragment.platformName = intent.getStringExtra("platformName");
        }
        return fragment;
    }
}
