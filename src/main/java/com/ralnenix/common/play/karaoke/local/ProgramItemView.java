/*
 * Renders one song row with title, singer, a status icon and an action label, and highlights the
 * row whose id matches the one currently playing. setData asks the listener for that id on every
 * bind, switches background, icon and label between the playing and idle looks, and asks the
 * download controller to retry this program's download. Clicks forward the model to the listener
 * only when its isMusic is -1.
 */
package com.ralnenix.common.play.karaoke.local;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;

public final class ProgramItemView extends ItemAdapter implements View.OnClickListener {

	protected LabelView titleView;
	protected LabelView contentView;
	protected LabelView actionButton;
	protected ArrowIcon coverView;
	ProgramItemListener listener;
	/**
	 * Refreshed from the listener on each setData; keeps its last value when no listener is set.
	 */
	private String playingId;

	public ProgramItemView(Context context, int width, int height,
			ProgramItemListener programItemListener) {
		super(context, width, height);
		setBackgroundResource(R.drawable.k30_kg_ugc_bj);
		listener = programItemListener;

		titleView = new LabelView(context);
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextColor(0xFFFFFFFF);
		titleView.setTextSize(55);
		titleView.setLayout(20, 0, 350, ViewGroup.LayoutParams.WRAP_CONTENT);
		addChild(titleView, 15);

		contentView = new LabelView(context);
		contentView.setSingleLine();
		contentView.setEllipsize(TextUtils.TruncateAt.END);
		contentView.setTextStyle(17,47,0xFFFFFFFF);
		contentView.setLayout(350, 0, 200, ViewGroup.LayoutParams.WRAP_CONTENT);
		addChild(contentView, 15);

		coverView = new ArrowIcon(context);
		coverView.setLayout(640, 0, 63, 70);
		coverView.setBackgroundResource(R.drawable.k30_kg_lb_yc_hp);
		addChild(coverView, 15);
		//状态
		actionButton = new LabelView(context);
		actionButton.setLayout(710, 0, 200, ViewGroup.LayoutParams.WRAP_CONTENT);
		actionButton.setTextStyle(17,40,0xFFFFFFFF);
		actionButton.setSingleLine();
		actionButton.setText("演唱");
		addChild(actionButton, 15);

		LabelView2 lineView = new LabelView2(getContext());
		lineView.setBackgroundColor(0xFF3C3C3D);
		lineView.setLayout(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, 3);
		addChild(lineView, 12);
	}

	@Override
	public final void setData(Object object) {
		super.setData(object);
		// Binding null leaves the row's previous text and look untouched.
		if (data != null) {
			if (listener != null) {
				playingId = listener.getPlayingId();
			}
			ProgramModel programModel = (ProgramModel) object;
			// A null playing id highlights nothing; when the model's id equals the playing id, the
			// row gets a half-transparent tint, the playing label and the playing icon.
			if (playingId != null && playingId.equals(programModel.id)) {
				setBackgroundColor(0x800D7AFF);
				actionButton.setText("正在播放");
				coverView.setBackgroundResource(R.drawable.k30_kg_lb_zzbf_hp);
			} else {
				// The idle branch restores background, label and icon together, because a row that
				// was highlighted may be bound again to a different program.
				setBackgroundResource(R.drawable.k30_kg_ugc_bj);
				actionButton.setText("演唱");
				coverView.setBackgroundResource(R.drawable.k30_kg_lb_yc_hp);
			}
			DownloadController Downloader = DownloadController.getInstance(getContext());
			// Asked on every bind, so rebinding the same program repeats the request.
			Downloader.retryDownload(programModel);
			titleView.setText(programModel.name);
			contentView.setText(programModel.singer);
			setOnClickListener(this);
		}
	}

	@Override
	public final void onClick(View v) {
		final ProgramModel p = (ProgramModel) data;
		// Only isMusic == -1 reaches the listener; every other value ignores the tap.
		switch (p.isMusic) {
		case -1:
			if (listener != null) listener.onItemClick(p);
			break;
		default:
			break;
		}
	}

}
