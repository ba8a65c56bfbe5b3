/*
 * Base program list row that drives downloads and auctions from its action button. onClick sends
 * only action-button taps to onActionClick, which picks the step from the bound model's playState:
 * start, stop, a download-choice dialog, or opening an auction. bindData lets MvItemBase fill the
 * row, then shows a disabled auction button for state -1.
 */
package com.ralnenix.common.live;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.liveroom.LiveRoomManager;
import com.ralnenix.common.mvlib.MvItemBase;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DialogManager;
import com.ralnenix.kalaok.R;

/**
 * 节目单的项渲染
 * 
 */
public class ProgramItemView extends MvItemBase implements View.OnClickListener {
	private DialogManager toaster;
	protected int viewWidth;

	public ProgramItemView(Context context, int viewWidth, int viewHeight) {
		super(context, viewWidth, viewHeight);
		this.viewWidth = viewWidth;
		toaster = new DialogManager(context);
	}

	/**
	 * 点击事件的处理
	 */
	@Override
	protected void onActionClick() {
		final ProgramModel model = (ProgramModel) data;

		// States 0 and 4 start a download, and 1, 2 and 3 stop it. Values other than these and -2
		// or -1 do nothing.
		switch (model.playState) {
		case 0:
		case 4:
			DownloadController.getInstance(getContext()).download(model);
			break;

		case 1:
		case 2:
		case 3:
			DownloadController.getInstance(getContext()).stopDownload(model);
			break;

		// For an MV, the dialog offers entries 1 and 2 of down_mv_dig_str2, so dialog index 0 maps
		// to arrays[1]. A non-MV in mode 1 gets all of down_mv_dig_str22, and other models get no
		// dialog.
		case -2:
			ProgramModel curModel = ((ProgramModel) data);
			if (curModel.isMv == 1) {
				final String[] arrays = getResources().getStringArray(R.array.down_mv_dig_str2);
				final String[] fixArray = new String[] { arrays[1], arrays[2] };
				ChoiceDialog dialog = new ChoiceDialog((Activity) getContext());
				dialog.setItems(fixArray);
				dialog.setItemClickListener(new ProgramDownloadOptionListener(this));
				dialog.show();
				
			} else if (curModel.mode == 1 && curModel.isMv == 0) {
				final String[] arrays = getResources().getStringArray(R.array.down_mv_dig_str22);
				ChoiceDialog dialog = new ChoiceDialog((Activity) getContext());
				dialog.setItems(arrays);
				dialog.setItemClickListener(new ProgramDownloadOptionListener(this));
				dialog.show();
			}

			break;

		case -1:
			ProgramModel flowModel = (ProgramModel) data;
			if (flowModel.playState == 1 || flowModel.playState == 3) {
				toaster.showMessage(AppUtils.getString2(getContext(), R.string.hcbzbzcpm));
				break;
			}
			
			switch (flowModel.playState) {
			case -1:
				// id must parse as an int, or Integer.parseInt throws NumberFormatException.
				LiveRoomManager.getInstance().openAuction(Integer.parseInt(flowModel.id));
				break;
			case 5:
				LiveRoomManager.getInstance().openAuction(Integer.parseInt(flowModel.id));
				break;
			default:
				break;
			}
		default:
			break;
		}
	}

	/**
	 * 节目对象信息赋值到现图对象
	 * 
	 * @param item
	 */
	@Override
	public void bindData(Object item) {
		super.bindData(item);
		ProgramModel model = (ProgramModel) item;

		// 竞拍中（竞拍）
		if (model.playState == -1) {
			actionButton.setIcon(R.drawable.k30_zb_pm_zzzb2);
			actionButton.setText(getString(R.string.live_paimai));
            actionButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == actionButton.getView())
			onActionClick();
	}
}
