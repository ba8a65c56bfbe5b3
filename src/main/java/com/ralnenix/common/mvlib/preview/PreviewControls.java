/*
 * Overlay on the preview video: a toolbar with three buttons (stop, play/pause and download), plus
 * a tap handler on the whole area that fades the toolbar in and out. Button clicks call back into
 * the owning PreviewFragment. The fragment's viewHost must already exist when this is built,
 * because the constructor sets its background. The download button either opens a format choice
 * dialog or queues the program directly, depending on the program's playState, isMusic and isMv.
 */
package com.ralnenix.common.mvlib.preview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.utils.ActionCallback;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.ProgramActionHandler;

public final class PreviewControls extends ContainerView implements View.OnClickListener {

	ItemLayout toolbar;
	ImageButton[] buttons;
	final PreviewFragment fragment;

	public PreviewControls(PreviewFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
		setOnClickListener(new FadeToggleListener(this, fragment));
		this.toolbar = new ItemLayout(context);

		fragment.viewHost.setBackgroundResource2(R.drawable.k30_ugc_qc_bj2);
	
		this.toolbar.setBackgroundColor2(1291845632);
		this.toolbar.setOnClickListener(this);
		this.toolbar.setMarginsDp(0, 0, -1, 200);
		int[] drawables = { R.drawable.k30_kg_ugc_bf_tz_wdj, R.drawable.k30_kg_ugc_bf_bf_wdj, R.drawable.k30_kg_ugc_bf_xz_wdj };
		int size = 82;
		// Spreads the buttons evenly across a 1080 base: (1080 - 82*3) / 4 = 208, so the buttons
		// start at x 208, 498 and 788.
		int margin = (1080 - size * drawables.length) / (drawables.length + 1);
		buttons = new ImageButton[drawables.length];
		for (int i = 0; i < drawables.length; i++) {
			// Order matters: onClick treats index 0 as stop, 1 as play/pause and 2 as download,
			// and PreviewFragment.setState swaps the icon of index 1.
			buttons[i] = new ImageButton(context, this);
			
			buttons[i].setMarginsDp(margin + (margin + size) * i, 60, size, size);
			toolbar.addChildWidget(buttons[i]);
			buttons[i].setBackgroundResource2(drawables[i]);
		}
		addChildWithRule(this.toolbar, 12);
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped whenever AppUtils.allowDefaultAction returns false.
		if (!AppUtils.allowDefaultAction()) {
			return;
		}

		if (buttons[0].getView() == v) {
			fragment.stopPlayback();
		} else if (buttons[1].getView() == v) {
			fragment.togglePlayPause();
		} else if (buttons[2].getView() == v) {
			Activity activity = fragment.getActivity();
			ProgramModel program = fragment.program;
			ActionCallback callback = fragment;
			ChoiceDialog dialog = new ChoiceDialog(activity);
			// Statuses 1 and 3 skip the format choice and queue the download directly
			if (program.playState != 1 && program.playState != 3) {
				if (program.isMusic == 1 && program.isMv == 1) {
					// With both music and MV, the dialog shows the pre_down_mv_online list when
					// isWorkAvailable is true; otherwise it shows entries 1 and 2 of
					// down_mv_dig_str2.
					String[] stringArray = activity.getResources().getStringArray(R.array.down_mv_dig_str2);
					String[] options = { stringArray[1], stringArray[2] };
					dialog.setItems(AppUtils.isWorkAvailable() ? activity.getResources().getStringArray(R.array.pre_down_mv_online) : options);
				} else if (program.isMusic == 1 && program.isMv == 0) {
					dialog.setItems(new String[] { activity.getResources().getStringArray(R.array.down_mv_dig_str2)[1] });
				} else {
					// Only isMv 1 with isMusic 0 reaches the last option; any other combination
					// returns without showing a dialog.
					if (program.isMv != 1 || program.isMusic != 0) {
						return;
					}
					dialog.setItems(new String[] { activity.getResources().getStringArray(R.array.down_mv_dig_str2)[2] });
				}
				// The chosen option is handled by ProgramActionHandler, with the fragment as its
				// callback.
				dialog.setItemClickListener(new ProgramActionHandler(activity, program, callback));
				dialog.show();
			} else {
				// mode is 1 only when isMv is 0 and resourcesId is "2".
				// resourcesId must be non-null here.
				if (program.isMv != 1 && program.isMv == 0 && program.resourcesId.equals("2")) {
					program.mode = 1;
				} else {
					program.mode = 0;
				}
				// After queuing, the fragment's onDownloadPause shows a toast naming the program.
				DownloadController.getInstance(activity).download(program);
				if (callback != null) {
					callback.onDownloadPause();
				}
			}
		}
	}

}
