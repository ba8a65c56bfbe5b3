/*
 * Runs after ChoiceDialog's closing slide: it re-enables backdrop taps, closes the dialog without
 * animation, then reports the row index. The cancel row (tag equal to items.length) and the
 * untagged backdrop report nothing.
 */
package com.ralnenix.karaoke.pivot;

import android.view.View;

public final class ItemClickRunnable implements Runnable{
	
	final ChoiceDialog dialog;
	View clickedView;
	
	public ItemClickRunnable(ChoiceDialog dialog, View clickedView)
	{
		this.dialog = dialog;
		this.clickedView = clickedView;
	}
	
	@Override
	public final void run()
	{
		dialog.rootLayout.setClickable(true);
		dialog.superDismiss();
		if(clickedView.getTag()!=null)
		{
			int tag = (Integer)clickedView.getTag();
			if(dialog.itemClickListener!=null && tag<dialog.items.length)
				dialog.itemClickListener.onItemClick(tag);
		}
	}
}
