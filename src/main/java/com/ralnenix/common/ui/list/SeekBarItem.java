/*
 * List item whose view is a PlaySeekBar created in createView, so each cast of getView to
 * PlaySeekBar holds. Listener and progress calls pass straight through to that bar.
 */
package com.ralnenix.common.ui.list;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.widget.PlaySeekBar;
import com.ralnenix.common.widget.SeekFinishListener;

public final class SeekBarItem extends ListBindable {

	public final void setSeekListener(SeekFinishListener seekListener) {
		PlaySeekBar bar = (PlaySeekBar) this.getView();
		bar.setOnSeekListener(seekListener);
	}

	@Override
	protected final View createView(Context context) {
		return new PlaySeekBar(context);
	}


	public final PlaySeekBar getSeekBar() {
		return (PlaySeekBar) this.getView();
	}

	/** Moves the seek bar to the given position. */
	public final void setProgress(int position) {
		PlaySeekBar bar = (PlaySeekBar) this.getView();
		bar.setProgress(position);
	}

	public SeekBarItem(Context context) {
		super(context);
	}
}
