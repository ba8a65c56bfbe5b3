/*
 * An ImageView that can run an AnimationDrawable and keeps a small per-key cache of frame lists.
 * Every image set through setImageBitmap or setImageDrawable goes through setDrawable. setDrawable
 * cancels any pending cleanup task, shows the drawable, trims recentKeys to its newest five and
 * recycles the bitmaps of each cached entry whose key is not among them. startAnimation restarts
 * the stored animation and marks the view ready.
 */
package com.ralnenix.emoji.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class GifView extends ImageView {
   FrameSource frameSource;
   CacheTask cleanupTask;
   GifProgressListener progressListener;
   String sourceUrl;
   /**
    * Maps a key to a Vector of CachedFrame; an entry survives setDrawable only while its key is in
    * recentKeys.
    */
   public HashMap cache = new HashMap();
   /**
    * Oldest key first; setDrawable keeps only the last five.
    */
   public ArrayList recentKeys = new ArrayList();
   AnimationDrawable animation;
   private boolean ready = false;

   public GifView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public final void startAnimation() {
      if(this.animation != null) {
         this.ready = true;
         // setVisible with restart true rewinds the animation to its first frame before it starts.
         this.animation.setVisible(true, true);
         this.animation.start();
      }

   }

   public final void setDrawable(Drawable drawable, boolean start) {
      if(this.frameSource != null) {
         FrameSource source = this.frameSource;
      }

      // Each image change cancels the pending cleanup task and forgets it.
      if(this.cleanupTask != null) {
         CacheTask l = this.cleanupTask;
         CacheTask.cancelTask(l);
         this.cleanupTask = null;
      }

      super.setImageDrawable(drawable);

      // The superclass constructor may call this before the fields are initialized
      if(this.recentKeys == null || this.cache == null) {
         return;
      }

      while(this.recentKeys.size() > 5) {
         this.recentKeys.remove(0);
      }

      // Recycle and drop every cached entry that is not among the recent keys
      ArrayList l1 = new ArrayList();
      Iterator iter = this.cache.entrySet().iterator();

      while(iter.hasNext()) {
         Map.Entry entry = (Map.Entry)iter.next();
         String key = (String)entry.getKey();
         if(!this.recentKeys.contains(key)) {
            Vector cachedFrames = (Vector)this.cache.get(key);
            l1.add(key);

            // A null frame list is skipped, and a bitmap that is already recycled is not recycled
            // again.
            for(int j = 0; cachedFrames != null && j < cachedFrames.size(); ++j) {
               if(!((CachedFrame)cachedFrames.get(j)).image.isRecycled()) {
                  ((CachedFrame)cachedFrames.get(j)).image.recycle();
               }
            }
         }
      }

      // Keys are removed after the loop, because removing from a HashMap while walking its entry
      // iterator throws ConcurrentModificationException.
      Iterator iter1 = l1.iterator();

      while(iter1.hasNext()) {
         String key1 = (String)iter1.next();
         this.cache.remove(key1);
      }

      // Once a sourceUrl is known, a plain image set (start false) drops the animation, so
      // startAnimation then does nothing.
      if(!start && this.sourceUrl != null) {
         this.animation = null;
      }

      this.ready = false;
   }

   public final void setProgressListener(GifProgressListener listener) {
      this.progressListener = listener;
   }

   @Override
   public void setImageBitmap(Bitmap bm) {
      this.setImageDrawable(new BitmapDrawable(this.getResources(), bm));
   }

   @Override
   public void setImageDrawable(Drawable drawable) {
      this.setDrawable(drawable, false);
   }
}
