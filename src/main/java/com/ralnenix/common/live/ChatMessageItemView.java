/*
 * Chat row that shows a sender avatar, an admin badge, an optional right-side image, a name line,
 * a message line and a separator. The constructor builds the fixed layout once, and setData fills
 * it from the fields of a PlaylistEntry. onClick forwards avatar taps to the ChatItemListener
 * given through setListener.
 */
package com.ralnenix.common.live;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;
import com.ralnenix.kroom.model.PlaylistEntry;

public final class ChatMessageItemView extends ItemAdapter implements View.OnClickListener {
	private ArrowIcon adminIcon;
	private ImageBox avatarView;
	private LabelView nameView;
	private LabelView messageView;
	private ChatItemListener listener;

	private Activity activity;
	private ImageBox rightIcon;

	public void setListener(ChatItemListener listener) {
		this.listener = listener;
	}

	/**
	 * ctx must be an Activity, since it is cast without a check.
	 */
	public ChatMessageItemView(Context ctx, int width) {
		super(ctx, width, -2);
		activity = (Activity) ctx;
		this.setBackgroundRes(R.drawable.myfragment_item_click);

		avatarView = new ImageBox(ctx);
		avatarView.setBackgroundRes(R.drawable.k30_zb_tz);
		// 1111 is the id that onClick tests to recognise avatar taps.
		avatarView.setViewId(1111);
		avatarView.setScaledLayout(29, 18, 125, 101);
		this.addChild(avatarView);

		this.adminIcon = new ArrowIcon(ctx);
		this.adminIcon.setVisibility(8);
		this.adminIcon.setImageResource(R.drawable.live_isadmin);
		adminIcon.setScaledLayout(29, 18, 56, 56);
		this.addChild(adminIcon);

        rightIcon = new ImageBox(ctx);
        rightIcon.setBackgroundRes(R.drawable.k30_zb_tz);
        rightIcon.setScaledSize(70,70);
        rightIcon.marginRight = AppUtils.scaleWidth(ctx, 30);
        addChild(rightIcon, 11, 15);
        
		nameView = new LabelView(ctx);
		nameView.setSingleLine();
        nameView.setTextStyle(3, 46, -16777216);
		nameView.setViewId(2);
		nameView.setSingleLine();
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		nameView.setScaledLayout(197, 16, 700, -2);
		this.addChild(nameView);

		messageView = new LabelView(ctx);
		messageView.setViewId(3);
        messageView.setTextStyle(3, 38, -6710887);
		messageView.setScaledLayout(197, 3, 700, -2);
		// messageView and the separator are added with 2 and 3 as arguments, matching the ids set
		// on nameView and messageView, so those ids must stay in step.
		this.addChild(messageView, -1, 3, 2);
		
		LabelView2 labelView2 = new LabelView2(ctx);
		labelView2.setScaledLayout(0, 10, -1, 3);
		labelView2.setBackgroundColor(ctx.getResources().getColor(R.color.separate_line_b2b2b2));
		this.addChild(labelView2, -1, 3, 3);
	}

	@Override
	public void setData(Object data) {
		super.setData(data);
		final PlaylistEntry item = (PlaylistEntry) data;
		// Sort orders 0 and 100 get the plain background and no avatar click. Other entries are
		// clickable only when resolveSongName() gives an image to load. Each branch resets the
		// listener and the image, so nothing carries over when the same view gets new data.
		if (item.getSortOrder() == 0 || item.getSortOrder() == 100) {
			avatarView.setOnClickListener((View.OnClickListener) null);
			avatarView.clearImage();
			avatarView.setBackgroundRes(R.drawable.k30_zb_tz);
		} else {
			if (!TextUtils.isEmpty(item.resolveSongName())) {
				avatarView.setOnClickListener(this);
				// The tag holds getDuration(), which onClick later reads back as the user id.
				avatarView.setTag(Integer.valueOf(item.getDuration()));
				avatarView.loadImage(item.resolveSongName(), R.drawable.k30_yhjztx);
			} else {
				avatarView.clearImage();
				avatarView.setBackgroundRes(R.drawable.k30_zb_tz);
				avatarView.setOnClickListener((View.OnClickListener) null);
			}
		}

		String info = item.getTitle();
		// Only titles that contain both the dui and the shuo strings are split, at the first dui.
		// For a title A+dui+B, the name line shows A and the message line shows dui+B followed by
		// getArtist().
		if (info != null && info.contains(AppUtils.getString2(getContext(), R.string.dui)) && info.contains(AppUtils.getString2(getContext(), R.string.shuo))) {
			String[] parts = info.split(AppUtils.getString2(getContext(), R.string.dui), 2);
			nameView.setText(parts[0]);
			messageView.setText(AppUtils.getString2(getContext(), R.string.dui) + parts[1] + item.getArtist());
		} else {
			nameView.setText(item.getTitle());
			messageView.setText(item.getArtist());
		}
		
		if (item.getFileSize() == 2) {
			adminIcon.setVisibility(0);
		} else {
			adminIcon.setVisibility(8);
		}
		
		if (!TextUtils.isEmpty(item.getLyrics())) {
			rightIcon.loadImage(item.getLyrics(),0);
			rightIcon.setVisibility(0);
		} else {
			rightIcon.setVisibility(8);
		}
	}

	@Override
	public void onClick(View view) {
		// Only the avatar reports taps, and it has this listener only in the branch that also sets
		// its tag, so the cast finds an Integer.
		if (view.getId() == 1111) {
			final Integer userId = (Integer) view.getTag();
			if (listener != null) {
				listener.onMenuItemSelected(userId.intValue());
			}
		}
	}

}
