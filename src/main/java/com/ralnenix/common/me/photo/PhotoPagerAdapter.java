/*
 * Pages are the ImageBoxes already built in owner.pageViews. instantiateItem attaches the pooled
 * view to the container and loads the URL from photoItems at the same position, and destroyItem
 * detaches it. The view itself is returned as the key, so isViewFromObject compares by identity.
 * The count is pageViews.size().
 */
package com.ralnenix.common.me.photo;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.kalaok.R;

public final class PhotoPagerAdapter extends PagerAdapter
{
    final PhotoPagerActivity owner;

    public PhotoPagerAdapter(final PhotoPagerActivity photoPagerActivity)
    {
        this.owner = photoPagerActivity;
    }

    @Override
    public final void destroyItem(final View container, final int position,
                                  final Object object)
    {
        // Guarded because after the last photo is deleted the list is empty, and position % 0
        // would throw ArithmeticException.
        if (this.owner.pageViews.size() > 0)
        {
            ((ViewGroup) container).removeView(this.owner.pageViews.get(position % this.owner.pageViews.size()).getView());
        }
    }

    @Override
    public final int getCount()
    {
        return this.owner.pageViews.size();
    }

    @Override
    public final Object instantiateItem(final View container, final int position)
    {
        final ImageBox imageBox = this.owner.pageViews.get(position % this.owner.pageViews.size());
        final ViewGroup parent = (ViewGroup) container;
        parent.addView(imageBox.getView(), imageBox.createLayoutParams(parent));
        final String url = this.owner.photoItems.get(position).getString("imageUrl");
        imageBox.setImageUrl(url);

        // Shows the placeholder while the network image has no bitmap yet; the cast requires the
        // ImageBox view to be a NetworkImageView.
        if (((NetworkImageView) imageBox.getView()).getBitmap() == null)
        {
            imageBox.setImageResource(R.drawable.k30_yhjztx);
        }

        return imageBox.getView();
    }

    @Override
    public final boolean isViewFromObject(final View view,
                                          final Object object)
    {
        return view == object;
    }
}
