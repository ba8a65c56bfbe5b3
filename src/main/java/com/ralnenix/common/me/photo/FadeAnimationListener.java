/*
 * Ties the save overlay's visibility to the fade animation: it is made visible (0, View.VISIBLE)
 * when the animation starts and removed from layout (8, View.GONE) when it ends, so the overlay
 * shows only while the two-second fade runs.
 */
package com.ralnenix.common.me.photo;

import android.view.animation.Animation;

final class FadeAnimationListener implements Animation.AnimationListener
{
    final PhotoPagerActivity owner;

    FadeAnimationListener(final PhotoPagerActivity photoPagerActivity)
    {
        this.owner = photoPagerActivity;
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        this.owner.saveOverlay.setVisibility(8);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(final Animation animation)
    {
        this.owner.saveOverlay.setVisibility(0);
    }
}
