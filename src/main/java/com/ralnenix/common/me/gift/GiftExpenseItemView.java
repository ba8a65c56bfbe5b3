/*
 * Row view for the list built by GiftExpenseFragment. The constructor lays out an avatar, a
 * nickname, a date line, a right-hand image and a divider. setData fills them from one JSON
 * record, and tapping the avatar opens the sender's home page.
 */
package com.ralnenix.common.me.gift;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class GiftExpenseItemView extends ItemAdapter implements View.OnClickListener {
	final GiftExpenseFragment owner;
	private ImageBox headView;
	private ImageBox imageView;
	private LabelView nickView;
	private LabelView2 dateView;

	public GiftExpenseItemView(GiftExpenseFragment owner, Context context) {
		super(context, -1, -2);
		this.owner = owner;
		setBackgroundResource2(R.drawable.myfragment_item_click);
		headView = new ImageBox(context);
		headView.setFrame(16, 25, 204, 153);
		// Set before the divider is added, since the divider is placed below the avatar by this
		// id.
		headView.setViewId(230492);
		headView.setClickListener(this);
		addChild(headView);
		imageView = new ImageBox(context);
		imageView.setFrame(0, 0, 130, 130);
		// The right margin comes from scaling 16 against the context.
		imageView.marginRight = AppUtils.scaleWidth(context, 16);
		// Pinned to the parent's right edge and centred vertically rather than placed at fixed
		// coordinates.
		addChild(imageView, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);
		nickView = new LabelView(context);
		nickView.setSingleLine();
		nickView.setTextStyle(47, AppUtils.getColor2(owner.getActivity(), R.color.listViewItem_FontColor_010101));
		nickView.setFrame(240, 25, -2, -2);
		addChild(nickView);
		dateView = new LabelView2(context);
		dateView.setTextStyle(40, AppUtils.getColor2(owner.getActivity(), R.color.listViewItem_FontColor_878787));
		dateView.setFrame(240, 115, -2, -2);
		addChild(dateView);
		LabelView2 line = new LabelView2(context);
		line.setFrame(0, 25, -1, 2);
		line.setBgColor(context.getResources().getColor(R.color.listViewItem_line_color));
		addChild(line, -1, RelativeLayout.BELOW, headView.getViewId());
	}

	@Override
	public final void setData(Object data) {
		// The base class stores the record first, and this.data is read back right after.
		super.setData(data);
		JsonWrapper w = (JsonWrapper) this.data;
		String url = w.getString("sender_headurl");
		headView.loadImage(url, R.drawable.k30_yhjztx);

		nickView.setText(w.getString("sender_nick_name"));
		dateView.setText(w.getString("date"));
		// The url variable is reused for the right-hand image, which gets its own placeholder
		// drawable, different from the avatar's.
		url = w.getString("img_url");

		imageView.loadImage(url, R.drawable.k30_load2);

	}

	@Override
	public final void onClick(View v) {
		// Only the avatar view opens the home page, and other views are ignored.
		if (v == headView.getView()) {
			JsonWrapper w = (JsonWrapper) data;
			int id = w.getInt("sender_userid");
			ChatOpener.openHomePage(owner.getActivity(), id, w.getString("sender_nick_name"));
		}
	}
}
