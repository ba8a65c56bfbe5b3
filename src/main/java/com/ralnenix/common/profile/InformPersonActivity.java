/*
 * Hosts ComplaintFragment and has no start helper. Callers must supply "other_user_id" themselves.
 */
package com.ralnenix.common.profile;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;

public class InformPersonActivity extends BaseFragmentActivity
{
    @Override
    protected final Fragment createFragment()
    {
        final ComplaintFragment fragment = new ComplaintFragment();
        final Intent intent = getIntent();
        if (intent != null)
        {
            // An absent extra gives 0.
            fragment.otherId = intent.getIntExtra("other_user_id", 0);
        }
        return fragment;
    }
}
