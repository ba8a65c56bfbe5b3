/*
 * Toggles the preview toolbar on each tap of the controls area. It flips the toolbar's visibility
 * flag and plays a 500 ms alpha fade: out when the toolbar was visible, in when it was hidden.
 */
package com.ralnenix.common.mvlib.preview;

import android.view.View;
import android.view.animation.AlphaAnimation;

final class FadeToggleListener implements View.OnClickListener {
    final PreviewControls controls;
    final PreviewFragment fragment;

    FadeToggleListener(final PreviewControls controls, final PreviewFragment fragment) {
        this.controls = controls;
        this.fragment = fragment;
    }

    public final void onClick(final View v) {
        if(controls.toolbar.isVisible())
        {
        	AlphaAnimation disappearAnim = new AlphaAnimation(1, 0);  
        	disappearAnim.setDuration(500);  
        	// The flag is set before the fade starts, so a second tap during the fade is judged
        	// from the new state and reverses direction.
        	controls.toolbar.setVisible(false);
        	controls.toolbar.startAnimation(disappearAnim);
        }else{
        	AlphaAnimation disappearAnim = new AlphaAnimation(0, 1);  
        	disappearAnim.setDuration(500);  
        	controls.toolbar.setVisible(true);
        	controls.toolbar.startAnimation(disappearAnim);
        }
        
        

    }
    
}
