/*
 * Feeds a ViewPager from a list whose elements are themselves the page views. instantiateItem adds
 * the view at the position and returns it as the page key, so isViewFromObject is an identity
 * check. Saving and restoring state do nothing. The list is read without a null check, so it must
 * be set before the pager asks for the count.
 */
package com.ralnenix.common.mvlib;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final class MvPagerAdapter extends PagerAdapter {

   final MvBannerView owner;

   private List       items = null;

   public MvPagerAdapter(MvBannerView owner, List _items) {
      this.owner = owner;
      this.items = _items;
   }

   public final void setItems(List _items) {
      this.items = _items;
   }

   public final void destroyItem(View container, int position, Object object) {
      ((ViewPager) container).removeView((View) items.get(position));
   }

   public final void finishUpdate(View container) {
   }

   public final int getCount() {
      return items.size();
   }

   /**
    * The page view is inserted as child 0 of the pager.
    */
   public final Object instantiateItem(View container, int position) {
      ((ViewPager) container).addView((View) items.get(position), 0);

      return items.get(position);
   }

   public final boolean isViewFromObject(View view, Object object) {
      return view == object;
   }

   public final void restoreState(Parcelable state, ClassLoader loader) {
   }

   public final Parcelable saveState() {
	   
      return null;
   }

   public final void startUpdate(View container) {
   }

}
