/*
 * Keeps a banner's page indicator and image loading in step with a ViewPager. When a page is
 * selected, it records the index in the owner's shared pageIndex, repaints the dots and starts
 * loading that page's image. It reads the owner's dots, pages and categories at the same position,
 * so all three need an entry for every page index.
 */
package com.ralnenix.common.mvlib;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class IndicatorPageListener implements ViewPager.OnPageChangeListener {

   final MvBannerView owner;

   private IndicatorPageListener(MvBannerView owner2) {
      owner = owner2;
   }

   /**
    * The byte argument is ignored; this constructor only forwards to the private one.
    */
   IndicatorPageListener(MvBannerView owner2, byte marker) {
      this(owner2);
   }

   public final void onPageScrollStateChanged(int position) {
   }

   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   public final void onPageSelected(int position) {
	int i = 0;
   	owner.pageIndex.getAndSet(position);
        for(;i<owner.dots.length;i++)
        {
        	
        	// The selected dot ends opaque white and every other dot translucent black; with three
        	// dots and position 1, dots 0 and 2 end dark.
        	owner.dots[position].setBackgroundColor(0xFFffffff);
        	if(position!=i)
        		owner.dots[i].setBackgroundColor(0x44000000);
        }
  	View c = (View) owner.pages.get(position);
		if (c != null) {
			ViewGroup cc = (ViewGroup) c;

			if (null != cc) {
				// The page's image view is its first child, and its URL comes from the category at
				// the same index.
				NetworkImageView imageview = (NetworkImageView) cc.getChildAt(0);
				if (null != imageview) {
					imageview.setImageUrl(((JsonWrapper) owner.categories.get(position)).getString("category_img"),AppUtils.getImageLoader(owner.getContext()));
				}
			}
		}


   }
}
