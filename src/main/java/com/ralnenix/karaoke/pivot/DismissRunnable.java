/*
 * Finishes ChoiceDialog.dismiss after its slide: it clears animating, re-enables backdrop taps and
 * closes the dialog if it is still shown.
 */
package com.ralnenix.karaoke.pivot;

final class DismissRunnable implements Runnable{
	
	final ChoiceDialog dialog;
	
	DismissRunnable(ChoiceDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void run()
	{
		dialog.animating= false;
		dialog.rootLayout.setClickable(true);
		if(dialog.isShowing()){
			dialog.superDismiss();
		}
	}
}
