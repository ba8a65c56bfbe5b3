/*
 * Pager adapter over the page views that EquipmentDetailCallback builds in advance. Each page view
 * is itself the key object: instantiateItem adds the view and returns it, and isViewFromObject
 * compares by identity. A null list gives zero pages.
 */
package com.ralnenix.common.me.store;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ImagePagerAdapter extends PagerAdapter {
    final StoreEquipmentDetailFragment parent;
    ArrayList pageList;



    public ImagePagerAdapter(StoreEquipmentDetailFragment parent, ArrayList pages) {
        this.parent = parent;
        this.pageList = pages;
    }

    @Override
    public int getCount() {
        return pageList != null ? pageList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * Removes the stored view for the position; it is the same object instantiateItem returned for
     * that position.
     */
    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        ((ViewPager) view).removeView((View) pageList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        ((ViewPager) view).addView((View) pageList.get(position), 0);
        return pageList.get(position);
    }
}
