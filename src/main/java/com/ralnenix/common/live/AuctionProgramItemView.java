/*
 * Program list row that shows the entry whose id is "1" as a fixed auction header, and every other
 * entry as a normal ProgramItemView row. bindData picks the branch on each call. Each branch sets
 * margins, listeners and visibility itself, so a row that is bound again keeps nothing from its
 * previous item.
 */
package com.ralnenix.common.live;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.mvlib.MvLibraryListener;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.kalaok.R;

public final class AuctionProgramItemView extends ProgramItemView implements View.OnLongClickListener {
	MvLibraryListener programCallback;

	public AuctionProgramItemView(Context context, int viewWidth, int viewHeight, MvLibraryListener programCallback) {
		super(context, viewWidth, viewHeight);
		this.programCallback = programCallback;
	}

	@Override
	public void bindData(Object item) {
		ProgramModel model = (ProgramModel) item;
		// 竞拍中
		if (model.id.equals("1")) {
			data = model;
			nameView.setText(model.name);
			infoView.setVisible(false);
			actionButton.setIcon(R.drawable.k30_zb_pm_zzzb2);
			actionButton.setText(getString(R.string.live_paimai));
			dividerLine.setVisibility(View.GONE);
			
			actionView.setVisible(false);
			
			avatarView.loadImage("", R.drawable.k30_kg_qc);
			avatarView.setOnClickListener((View.OnClickListener) null);
			clickArea.setOnClickListener((View.OnClickListener) null);
			clickArea.setOnLongClickListener((View.OnLongClickListener) null);
			// Offsets scale a 1080-wide layout: at viewWidth 720, 16*720/1080 gives 10 and
			// 55*720/1080 gives 36 after integer division.
			int leftPadding = viewWidth * 16 / 1080;
			int topPadding = viewWidth * 55 / 1080;
			nameView.setMargins(leftPadding + avatarView.getLayoutWidth(), topPadding, viewWidth, -2);
		} else {
			int leftPadding = viewWidth * 16 / 1080;
			int topPadding = viewWidth * 22 / 1080;
			int rightPadding = viewWidth * 156 / 1080;
			nameView.setMargins(leftPadding + avatarView.getLayoutWidth(), topPadding, viewWidth - leftPadding - rightPadding - avatarView.getLayoutWidth(), -2);
			avatarView.setOnClickListener(this);
			clickArea.setOnClickListener(this);
			clickArea.setOnLongClickListener(this);
			infoView.setVisible(true);
			super.bindData(model);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}
}
