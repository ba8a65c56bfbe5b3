/*
 * Feeds the effect dialog's grid with exactly twelve cells, each an EffectItemView2 given an icon
 * and a label chosen by position. A cell's badge is shown only when its position, run through
 * EffectDialog.mapSlotIndex, equals AudioEffectManager's current effect index while effectOpen is
 * 1 and a headset is plugged in. The dialog calls notifyDataSetChanged after changing any of that
 * shared state so the badges are redrawn.
 */
package com.ralnenix.common.work.effect;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralnenix.common.play.karaoke.HeadsetMonitor;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

final class EffectAdapter extends BaseAdapter {

	public EffectAdapter(EffectDialog dialog) {
		this.dialog = dialog;
	}

	final EffectDialog dialog;

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		// The count is fixed rather than coming from data: getView has one case for each of
		// positions 0 to 11, and the dialog's click handling treats positions 8 to 11 as custom
		// slots.
		return 12;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		EffectItemView2 itemView;
		if (view == null) {
			// Cell width scales a 195-pixel design size against a 1080-pixel-wide screen, so a
			// 720-pixel-wide screen gives 195*720/1080 = 130.
			itemView = new EffectItemView2(dialog, dialog.activity,
					195 * dialog.screenWidth / 1080, dialog.screenWidth);
			view = itemView.getView();
		} else {
			// A recycled cell carries its EffectItemView2 as the view tag, so the same widgets are
			// reused and only their contents are rewritten below.
			itemView = (EffectItemView2) view.getTag();
		}
		view.setTag(itemView);

		switch (position) {
		case 0:
			itemView.icon.setBackgroundResource2(R.drawable.k30_zb_lyp);
			itemView.label.setText4(AppUtils.getString2(itemView.getContext(), R.string.work_lyp));
			break;
		case 1:
			itemView.icon.setBackgroundResource2(R.drawable.k30_zb_ktv);
			itemView.label.setText4("KTV");
			break;
		case 2:
			itemView.icon.setBackgroundResource2(R.drawable.k30_zb_jdns);
			itemView.label.setText4(AppUtils.getString2(itemView.getContext(), R.string.work_jdnans));
			break;
		case 3:
			itemView.icon.setBackgroundResource2(R.drawable.k30_zb_jdvs);
			itemView.label.setText4(AppUtils.getString2(itemView.getContext(), R.string.work_jdns));
			break;
		case 4:
			itemView.icon.setBackgroundResource2(R.drawable.k30_zb_ych);
			itemView.label.setText4(AppUtils.getString2(itemView.getContext(), R.string.work_ych));
			break;
		case 5:
			itemView.icon.setBackgroundResource2(R.drawable.k30_zb_yyt);
			itemView.label.setText4(AppUtils.getString2(itemView.getContext(), R.string.work_yyt));
			break;
		case 6:
			itemView.icon.setBackgroundResource2(R.drawable.k30_zb_kg);
			itemView.label.setText4(AppUtils.getString2(itemView.getContext(), R.string.work_kg));
			break;
		case 7:
			itemView.icon.setBackgroundResource2(R.drawable.k30_zb_lsj);
			itemView.label.setText4(AppUtils.getString2(itemView.getContext(), R.string.work_lsj));
			break;
		case 8:
			itemView.icon.setBackgroundResource2(R.drawable.k30_zb_wdyx1_wdj);
			// The three custom slots share one string and differ only by the appended digit 1, 2
			// or 3.
			itemView.label.setText4(AppUtils.getString2(itemView.getContext(), R.string.work_wdyx) + "1");
			break;
		case 9:
			itemView.icon.setBackgroundResource2(R.drawable.k30_zb_wdyx2_wdj);
			itemView.label.setText4(AppUtils.getString2(itemView.getContext(), R.string.work_wdyx) + "2");
			break;
		case 10:
			itemView.icon.setBackgroundResource2(R.drawable.k30_zb_wdyx3_wdj);
			itemView.label.setText4(AppUtils.getString2(itemView.getContext(), R.string.work_wdyx) + "3");
			break;
		case 11:
			itemView.icon.setBackgroundResource2(R.drawable.k30_zb_zdy_wdj);
			itemView.label.setText4(AppUtils.getString2(itemView.getContext(), R.string.work_zdy));
			break;
		}

		int curEffect = AudioEffectManager.getEffectIndex();
		if (curEffect == EffectDialog.mapSlotIndex(position)
				&& AudioEffectManager.effectOpen == 1
				&& HeadsetMonitor.headsetPlugged) {
			itemView.badge.setVisibility2(View.VISIBLE);
		} else {
			itemView.badge.setVisibility2(View.GONE);
		}

		return view;

	}

}
