/*
 * Cell for the gift library list. The constructor stacks a fixed-height container, an image and a
 * label placed below it. bind fills the image and a count text from one JSON record.
 */
package com.ralnenix.common.me.gift;

import android.content.Context;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.ItemViewBase;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class GiftLibraryItemView extends ItemViewBase {
	final GiftLibraryFragment owner;
	ImageBox avatarView;
	LabelView2 textView;

	public GiftLibraryItemView(GiftLibraryFragment owner, Context context) {
		super(context);
		this.owner = owner;
		ContainerView container = new ContainerView(context);
		container.setFrame(0, 0, RelativeLayout.LayoutParams.MATCH_PARENT, 389);
		addChild((ListBindable) container);
		avatarView = new ImageBox(context);
		avatarView.setFrame(0, 0, 338, 237);
		// The label is placed below the image by this id, so the id must be set before that
		// addChild.
		avatarView.setViewId(23423);
		addChild(avatarView);
		textView = new LabelView2(context);
		textView.setFrame(0, 0, -1, -1);
		textView.setTextStyle(17, 47, AppUtils.getColor2(context, R.color.font_color_4b4b4b));
		addChild(textView, -1, RelativeLayout.BELOW, avatarView.getViewId());
	}


	@Override
	public final void bind(Object obj, boolean isSelected, int position) {
		super.bind(obj, isSelected, position);
		if (obj != null) {
			JsonWrapper w = (JsonWrapper) obj;
			String url;
			url = w.getString("img_url");

			// When img_url is missing nothing is updated, so the image and text keep whatever they
			// showed before.
			if (url != null) {
				avatarView.loadImage(url, R.drawable.k30_load);
				// The text is the num field followed by a suffix string, so num "3" gives "3" and
				// then the suffix.
				textView.setText(w.getString("num") + AppUtils.getString2(owner.getActivity(), R.string.wo_ge));
			}
		}
	}
}
