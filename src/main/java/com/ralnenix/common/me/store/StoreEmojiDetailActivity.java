/*
 * Host activity for one emoji pack's detail screen. start puts the pack id in the "id" extra and
 * launches for result with request code 1000; PurchaseCallback answers with 1001 after a purchase.
 * createFragment hands the id to the fragment, or 0 when the extra is absent.
 */
package com.ralnenix.common.me.store;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

public class StoreEmojiDetailActivity extends BaseFragmentActivity {

    public static void start(Activity activity, int id) {
        Intent intent = new Intent(activity, StoreEmojiDetailActivity.class);
        intent.putExtra("id", id);
        ActivityTransition.startForResultWithAnimation(activity, intent, 1000);
    }

    @Override
    protected final Fragment createFragment() {
        final StoreEmojiDetailFragment fragment = new StoreEmojiDetailFragment();
        fragment.setEmojiId(getIntent().getIntExtra("id", 0));
        return fragment;
    }
}
