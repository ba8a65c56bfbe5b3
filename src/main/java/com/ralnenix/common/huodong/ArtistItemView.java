/*
 * Renders one artist row of a search result list, filling the avatar and name views of the base MV
 * row from the row's JSON item and passing a default drawable for the avatar.
 */
package com.ralnenix.common.huodong;

import android.content.Context;

import com.ralnenix.common.mvlib.BaseMvItemView;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

public final class ArtistItemView extends BaseMvItemView {
	public ArtistItemView(Context context, int width) {
		super(context, width);
		nameView.setTextStyle(16, 55, 0xFF010101);
	}

	@Override
	public final void bindData(Object data) {
		JsonWrapper item = (JsonWrapper) data;
		avatarView.setImage(item.getString("picurl"), R.drawable.k30_mxjztx);
		nameView.setText(item.getString("name"));
	}
}
