/*
 * Runs on the page's handler and reads the page's comments, commentViews, carouselIndex and
 * handler fields, so showComments must have set comments and commentViews before the first run.
 * Each run advances the index, binds the next comment into whichever view is hidden, swaps the two
 * views with 800 ms fades, and then re-posts itself.
 */
package com.ralnenix.common.huodong;

import android.view.animation.AlphaAnimation;

import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * Cross-fades the two comment views to show the next comment every five seconds.
 */
final class CommentCarouselTask
  implements Runnable
{
  final ActivityDetailPage page;

  CommentCarouselTask(ActivityDetailPage page)
  {
    this.page = page;
  }

  @Override
  public final void run()
  {
    // With three comments the index runs 1, 2, 0, 1; with one comment it stays 0, so the same
    // comment fades between the two views.
    this.page.carouselIndex += 1;
    if (this.page.carouselIndex >= this.page.comments.size())
      this.page.carouselIndex = 0;
    AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
    fadeOut.setDuration(800L);
    AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
    fadeIn.setDuration(800L);
    // An empty list posts nothing further, so the rotation stops until showComments posts the task
    // again.
    if (this.page.comments.size() != 0)
    {
      if (this.page.commentViews[0].isVisible())
      {
        this.page.commentViews[1].bindReply((JsonWrapper)this.page.comments.get(this.page.carouselIndex));
        this.page.commentViews[0].startAnimation(fadeOut);
        this.page.commentViews[0].setVisible(false);
        this.page.commentViews[1].startAnimation(fadeIn);
        this.page.commentViews[1].setVisible(true);
      }
      else
      {
        this.page.commentViews[0].bindReply((JsonWrapper)this.page.comments.get(this.page.carouselIndex));
        this.page.commentViews[1].startAnimation(fadeOut);
        this.page.commentViews[1].setVisible(false);
        this.page.commentViews[0].startAnimation(fadeIn);
        this.page.commentViews[0].setVisible(true);
      }
      // Re-posts the page's shared task instance, so the page's removeCallbacks calls can cancel
      // the next run.
      this.page.handler.postDelayed(this.page.carouselTask, 5000L);
    }
  }
}
