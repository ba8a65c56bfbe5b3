package com.ralnenix.common.huodong.limitsong;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;

/**
 * A song row of the limit-song picker: "name - singer" with a check mark when it is picked.
 */
public final class LimitSongItemView extends ItemAdapter {
	final LimitSongFragment fragment;
	LabelView2 nameView;
	ImageBox checkView;

	public LimitSongItemView(LimitSongFragment fragment, Context context, int width, int height) {
		super(context, width, height);
		this.fragment = fragment;
		setBackgroundResource(R.drawable.myfragment_item_click);
		nameView = new LabelView2(context);
		nameView.setPosition(40, 0, 900, -2);
		nameView.setSingleLine();
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		nameView.setTextSize2(50);
		addChild(nameView, RelativeLayout.CENTER_VERTICAL);
		checkView = new ImageBox(context);
		checkView.setImageResource(R.drawable.k30_kg_xz);
		checkView.setPosition(0, 0, 74, 74);
		checkView.marginRight = 40;
		addChild(checkView, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);
	}

	@Override
	public final void setData(Object data) {
		super.setData(data);
		ProgramModel program = (ProgramModel) data;
		nameView.setText(program.name + " - " + program.singer);
		checkView.setVisible(fragment.isSelected(program));
	}
}
