/*
 * Feeds WorkDialog's grid with a fixed 12 cells: 8 preset modes, 3 saved user slots and one custom
 * cell. getView reuses WorkItemView instances through the view tag, sets each cell's icon and
 * label by position, and highlights the cell whose mapped effect index matches
 * AudioEffectManager's current one.
 */
package com.ralnenix.common.work.effect;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralnenix.common.play.karaoke.HeadsetMonitor;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

final class WorkGridAdapter extends BaseAdapter {

	final WorkDialog dialog;
	
	public WorkGridAdapter(WorkDialog dia) {
		dialog = dia;
	}

	@Override
	public final int getCount() {
		// The count is fixed at 12, which matches the positions 0 to 11 handled in getView and in
		// WorkDialog.onItemClick.
		return 12;
	}

	@Override
	public final Object getItem(int position) {
		// Items carry no data, and click handling uses only the position.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		WorkItemView itemView;
		if(view==null) {
			// A new cell is 172 px wide at screenWidth 1080, and the width scales with the screen.
			itemView = new WorkItemView(dialog,dialog.activity,dialog.screenWidth*172/1080,dialog.screenWidth);
			view = itemView.getView();
		}
		else itemView = (WorkItemView)view.getTag();
		
		// The WorkItemView is stored on its root view so the recycled branch above can get it
		// back.
		view.setTag(itemView);
		
		switch(position) {
		case 0:
			itemView.icon.setImageResource(R.drawable.k30_zb_lyp_horiz);
			itemView.label.setText(AppUtils.getString2(itemView.getContext(),R.string.work_lyp));
			break;
		case 1:
			itemView.icon.setImageResource(R.drawable.k30_zb_ktv_horiz);
			itemView.label.setText("KTV");
			break;
		case 2:
			itemView.icon.setImageResource(R.drawable.k30_zb_jdns_horiz);
			itemView.label.setText(AppUtils.getString2(itemView.getContext(),R.string.work_jdnans));
			break;
		case 3:
			itemView.icon.setImageResource(R.drawable.k30_zb_jdvs_horiz);
			itemView.label.setText(AppUtils.getString2(itemView.getContext(),R.string.work_jdns));
			break;
		case 4:
			itemView.icon.setImageResource(R.drawable.k30_zb_ych_horiz);
			itemView.label.setText(AppUtils.getString2(itemView.getContext(),R.string.work_ych));
			break;
		case 5:
			itemView.icon.setImageResource(R.drawable.k30_zb_yyt_horiz);
			itemView.label.setText(AppUtils.getString2(itemView.getContext(),R.string.work_yyt));
			break;
		case 6:
			itemView.icon.setImageResource(R.drawable.k30_zb_kg_horiz);
			itemView.label.setText(AppUtils.getString2(itemView.getContext(),R.string.work_kg));
			break;
		case 7:
			itemView.icon.setImageResource(R.drawable.k30_zb_lsj_horiz);
			itemView.label.setText(AppUtils.getString2(itemView.getContext(),R.string.work_lsj));
			break;
		case 8:
			itemView.icon.setImageResource(R.drawable.k30_zb_wdyx1_wdj_horiz);
			itemView.label.setText(AppUtils.getString2(itemView.getContext(),R.string.work_wdyx)+"1");
			break;
		case 9:
			itemView.icon.setImageResource(R.drawable.k30_zb_wdyx2_wdj_horiz);
			itemView.label.setText(AppUtils.getString2(itemView.getContext(),R.string.work_wdyx)+"2");
			break;
		case 10:
			itemView.icon.setImageResource(R.drawable.k30_zb_wdyx3_wdj_horiz);
			itemView.label.setText(AppUtils.getString2(itemView.getContext(),R.string.work_wdyx)+"3");
			break;
		case 11:
			itemView.icon.setImageResource(R.drawable.k30_zb_zdy_wdj_horiz);
			itemView.label.setText(AppUtils.getString2(itemView.getContext(),R.string.work_zdy));
			break;
		}
		
		// A cell is highlighted only when its mapped index equals the current effect, effects are
		// on and a headset is plugged in. For example, effect index 3 with both conditions met
		// highlights position 1, KTV.
		if(AudioEffectManager.getEffectIndex() == WorkDialog.mapModeIndex(position) && AudioEffectManager.effectOpen==1&&HeadsetMonitor.headsetPlugged) {
			itemView.background.setBackgroundResource(R.drawable.k30_yxms_dj);
		}
		else {
			itemView.background.setBackgroundResource(R.drawable.k30_yxms_wdj);
		}
		
		return view;
	}
}
