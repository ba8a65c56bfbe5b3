/*
 * Opens the signature editor for a result with request code 2. The current text is passed under
 * the "signature" extra, and createFragment copies it into the hosted fragment.
 */
package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class EditSignatureActivity extends BaseFragmentActivity
{
    public static void start(Activity activity, String data)
    {
        final Intent intent = new Intent(activity, EditSignatureActivity.class);
        intent.putExtra("signature", data);
        ActivityTransition.startForResultWithAnimation(activity, intent, 2);
    }

    @Override
    protected final Fragment createFragment()
    {
        SignatureEditActivity activity = new SignatureEditActivity();
        final Intent intent = getIntent();
        // Without an intent, the fragment keeps its default signature value.
        if (intent != null)
        {
            activity.signature = intent.getStringExtra("signature");
        }
        return activity;
    }
}
