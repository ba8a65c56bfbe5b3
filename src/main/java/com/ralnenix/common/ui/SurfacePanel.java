/*
 * Wraps a plain SurfaceView in ListBindable, so it is sized and positioned through the base's
 * layout fields.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

public final class SurfacePanel extends ListBindable {
   public SurfacePanel(Context context) {
      super(context);
   }

   @Override
   protected final View createView(Context context) {
      return new SurfaceView(context);
   }
}
