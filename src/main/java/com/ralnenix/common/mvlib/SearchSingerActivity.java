package com.ralnenix.common.mvlib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.ActivityTransition;

import java.util.ArrayList;

/**
 * Hosts the in-memory search over the singers a category page has loaded.
 */
public class SearchSingerActivity extends BaseFragmentActivity {

    public static void launch(Activity activity, ArrayList categories) {
        Intent i = new Intent(activity, SearchSingerActivity.class);
        i.putParcelableArrayListExtra("categories", categories);
        ActivityTransition.startWithAnimation(activity, i);
    }

    @Override
    protected Fragment createFragment() {
        CategoryListFragment fragment = new CategoryListFragment();
        fragment.setCategories(getIntent().getParcelableArrayListExtra("categories"));
        return fragment;
    }
}
