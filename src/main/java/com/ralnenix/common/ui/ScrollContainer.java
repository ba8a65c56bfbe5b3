/*
 * Wraps a ScrollView in the ItemLayout hierarchy. Each added widget's view goes straight into the
 * ScrollView, and the first widget is remembered. On the first touch, that child is asked to lay
 * out again, and only once. The touch is never consumed, so scrolling proceeds as usual. A
 * ScrollView takes only one direct child, so adding a second one throws.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollContainer extends ItemLayout implements View.OnTouchListener {
   public ScrollContainer(Context context) {
      super(context);
   }

   @Override
   protected final View createView(Context context) {
      ScrollView scrollView = new ScrollView(context);
      scrollView.setOnTouchListener(this);
      return scrollView;
   }

   @Override
   public final void addChildWidget(ListBindable widget) {
      if(this.child == null) {
         this.child = widget;
      }

      ((ScrollView)this.getView()).addView(widget.getView());
   }

   /**
    * Fill-viewport stretches the child to at least the ScrollView's height.
    */
   public final void enableFillViewport() {
      ((ScrollView)this.getView()).setFillViewport(true);
   }

   ListBindable child;
   boolean layoutRequested = false;
   @Override
   public boolean onTouch(View view, MotionEvent event) {
      if(!this.layoutRequested && this.child != null) {
         this.layoutRequested = true;
         this.child.getView().requestLayout();
      }

      return false;
   }

   public final void initScroll() { enableFillViewport(); }
}
