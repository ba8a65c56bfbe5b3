/*
 * Hosts the store tab with two pages: page 0 is an emoji list in store mode, and every other index
 * is the device list. getTitles returns the two tab titles in the same order that createPage
 * builds the pages, so the two must change together.
 */
package com.ralnenix.common.me.store;

import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragment;
import com.ralnenix.common.activity.base.PagedFragment;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 * 商店tab主页面
 */
public final class StoreTabFragment extends PagedFragment {
    @Override
    protected void initMainView() {
        super.initMainView();
        mainView.setTitle(AppUtils.getString2(getActivity(), R.string.wo_shangdian));
    }

    @Override
    protected Fragment createPage(int page) {
        BaseFragment baseFragment;
        //page等于0表示第一个tab切换的是表情
        if (page == 0) {
            StoreEmojiFragment storeEmojiFragment = new StoreEmojiFragment();
            //表示是商店表情
            storeEmojiFragment.emojiMode = false;
            baseFragment = storeEmojiFragment;
        } else baseFragment = new StoreDeviceFragment();
        return baseFragment;
    }

    @Override
    protected int getPageCount() {
        return 2;
    }

    @Override
    protected String[] getTitles() {
        return new String[]{AppUtils.getString2(getActivity(), R.string.wo_ttbq), AppUtils.getString2(getActivity(), R.string.wo_kgzb)};
    }

}
