/*
 * Opens a screen that hosts a LocalMusicFragment. It starts with a plain startActivity followed by
 * a slide-in-right, slide-out-left animation instead of the shared transition helper.
 */
package com.ralnenix.common.mvlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.kalaok.R;

public class PhoneAccompanyActivity extends BaseFragmentActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, PhoneAccompanyActivity.class));
        // This must come right after startActivity to apply to that transition.
        activity.overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);

    }

    @Override
    protected Fragment createFragment() {
        return new LocalMusicFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
