/*
 * Host activity for the emoji store list, launched through the shared transition helper.
 * createFragment returns a StoreEmojiFragment with emojiMode set to true, which keeps that
 * fragment's base listView visible.
 */
package com.ralnenix.common.me.store;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class StoreEmojiActivity extends BaseFragmentActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, StoreEmojiActivity.class);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected final Fragment createFragment() {
        final StoreEmojiFragment fragment = new StoreEmojiFragment();
        fragment.emojiMode = true;
        return fragment;
    }
}
