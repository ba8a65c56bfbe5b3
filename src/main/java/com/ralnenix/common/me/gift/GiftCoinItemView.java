/*
 * Row view for the coin list. The constructor lays out an avatar, a nickname, a coin line and a
 * bottom divider. setData fills them from one JSON record, and a tap on the avatar opens the
 * sender's home page.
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

public final class GiftCoinItemView extends ItemAdapter implements View.OnClickListener {
	final GiftCoinFragment owner;
	private ImageBox headView;
	private LabelView nickView;
	private LabelView2 coinView;

	public GiftCoinItemView(GiftCoinFragment owner, Context context) {
		super(context, -1, -2);
		this.owner = owner;
		this.setBackgroundResource2(R.drawable.myfragment_item_click);
		headView = new ImageBox(context);
		headView.setFrame(16, 25, 204, 153);
		// The id is set before the divider is added, because the divider is placed below the
		// avatar by this id.
		headView.setViewId(230492);
		headView.setClickListener(this);
		addChild(headView);

		nickView = new LabelView(context);
		nickView.setSingleLine();
		nickView.setTextStyle(47, AppUtils.getColor2(owner.getActivity(), R.color.listViewItem_FontColor_010101));
		nickView.setFrame(240, 25, -2, -2);
		addChild(nickView);
		coinView = new LabelView2(context);
		coinView.setTextStyle(40, AppUtils.getColor2(owner.getActivity(), R.color.listViewItem_FontColor_878787));
		coinView.setFrame(240, 115, -2, -2);
		addChild(coinView);
		LabelView2 line = new LabelView2(context);
		line.setFrame(0, 25, -1, 2);
		line.setBgColor(context.getResources().getColor(R.color.listViewItem_line_color));
		addChild(line, -1, RelativeLayout.BELOW, headView.getViewId());
	}

	@Override
	public final void setData(Object data) {
		// The base class stores the record first, and the lines below read it back through
		// this.data.
		super.setData(data);
		JsonWrapper w = (JsonWrapper) this.data;
		String url = w.getString("sender_headurl");
		headView.loadImage(url, R.drawable.k30_yhjztx);

		nickView.setText(w.getString("sender_nick_name"));
		// Joins a prefix string, the allcoin integer and a suffix string, so allcoin 50 gives the
		// prefix, then "50", then the suffix.
		coinView.setText(AppUtils.getString2(owner.getActivity(), R.string.wo_xiaofeile) + w.getInt("allcoin") + AppUtils.getString2(owner.getActivity(), R.string.live_k_bi));
	}

	@Override
	public final void onClick(View v) {
		// Only the avatar view is handled, and clicks on any other view are ignored.
		if (v == headView.getView()) {
			// Uses the row's current record, so the id and nickname match what setData last
			// showed.
			JsonWrapper w = (JsonWrapper) data;
			int id = w.getInt("sender_userid");
			ChatOpener.openHomePage(owner.getActivity(), id, w.getString("sender_nick_name"));
		}
	}
}
