/*
 * A list row that shows a user's avatar, a blog name line, a nickname line and, on the right, a
 * follow-state button. The constructor lays out the fixed views. setData binds one JSON record and
 * keeps it. onClick reads that record, so clicks only work as meant after the row has been bound.
 * A tap on the avatar opens the user's home page with tl_id and tl_nick. A tap on the button hands
 * the record to listener.
 */
package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final public class UserFollowItem extends ItemAdapter implements
		OnClickListener {

	ImageBox avatarView;

	LabelView blogNameView;

	LabelView nickView;

	ContainerView attentionButton;

	ArrowIcon attentionIcon;

	LabelView2 attentionText;

	/**
	 * Set by the owner; while it is null, taps on the follow button do nothing.
	 */
	public OnUserItemClickListener listener;

	/**
	 * Fills the row from the keys headimg_url, blog_name and tl_nick. The button is shown only
	 * when is_tl equals 1. is_atten 0 picks the first icon and text pair, and any other value, for
	 * example 2, picks the second pair. Any is_tl other than 1 hides the button.
	 */
	@Override
	final
	public void setData(Object _data) {
		super.setData(_data);
		// Kept so that onClick can read the id and name of the row that was last bound.
		data = (JsonWrapper) _data;
		avatarView.loadImage(data.getString("headimg_url"), R.drawable.k30_yhjztx);
		blogNameView.setText(data.getString("blog_name"));
		nickView.setText(data.getString("tl_nick"));

		int isAttention = data.getInt("is_atten");
		int isTl = data.getInt("is_tl");
		if (isTl == 1) {
			attentionButton.setVisible(true);
			if (isAttention == 0) {
				attentionIcon.setBackgroundResource(R.drawable.k30_w_gzt);
				attentionText.setText(AppUtils.getString2(getContext(),
						R.string.wo_guanzhuta));
			} else {
				attentionIcon.setBackgroundResource(R.drawable.k30_w_ygz);
				attentionText.setText(AppUtils.getString2(getContext(),
						R.string.wo_yiguanzhu));
			}
		} else {
			attentionButton.setVisible(false);
		}
	}

	/**
	 * Record bound by the last setData call; it stays null until the first one.
	 */
	JsonWrapper data;

	public UserFollowItem(Context context) {
		super(context, -1);

		// Row height uses the same scaleWidth 202 that FindUserFragment passes for its rows, so
		// the two kinds of list match.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AppUtils
				.scaleWidth(getContext(), 202));
		getView().setLayoutParams(params);
		setBackgroundResource(R.drawable.myfragment_item_click);
		
		avatarView = new ImageBox(getContext());
		avatarView.setBounds(15, 0, 205, 155);
		// Registering the row as the avatar's click listener routes avatar taps into onClick.
		avatarView.setOnClickListener(this);
		avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
		addChildWithRule(avatarView, RelativeLayout.CENTER_VERTICAL);

		blogNameView = new LabelView(getContext());
		// The text width is two-thirds of the screen width with integer math, for example 1080 * 2
		// / 3 = 720 on a 1080-wide screen. Long names are cut with an ellipsis at the end.
		blogNameView.setBounds(240, 46, AppUtils.getScreenWidth(getContext()) * 2 / 3,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		blogNameView.setSingleLine();
		blogNameView.setEllipsize(TextUtils.TruncateAt.END);
		blogNameView.setTextSize(57);
		blogNameView.setTextColor(Color.BLACK);
		addChild(blogNameView);

		nickView = new LabelView(getContext());
		nickView.setBounds(240, 120, AppUtils.getScreenWidth(getContext()) * 2 / 3,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		nickView.setSingleLine();
		nickView.setEllipsize(TextUtils.TruncateAt.END);
		nickView.setTextSize(47);
		int nickColor = getResources().getColor(R.color.font_color_757575);

		nickView.setTextColor(nickColor);
		addChild(nickView);

		attentionButton = new ContainerView(getContext());
		// Shares the same onClick; it is told apart from the avatar by comparing views.
		attentionButton.setOnClickListener(this);
		attentionButton.setBackgroundColor(Color.WHITE);
		attentionButton.setBounds(0, 0, 150, ViewGroup.LayoutParams.MATCH_PARENT);
		addChildWithRule(attentionButton, RelativeLayout.ALIGN_PARENT_RIGHT);

		attentionIcon = new ArrowIcon(getContext());
		attentionIcon.setBounds(0, 44, 65, 55);
		attentionButton.addChildWithRule(attentionIcon, RelativeLayout.CENTER_HORIZONTAL);

		attentionText = new LabelView2(getContext());
		attentionText.setBounds(0, 132, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		attentionText.setTextSize(30);
		attentionText.setTextColor(getResources().getColor(R.color.general_blue));
		attentionButton.addChildWithRule(attentionText, RelativeLayout.CENTER_HORIZONTAL);

		// A 2-high strip at the bottom of the row that acts as the divider between list items.
		LabelView2 label2 = new LabelView2(getContext());
		label2.setBounds(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, 2);
		label2.setBackgroundColor(getResources().getColor(R.color.listViewItem_line_color));
		addChildWithRule(label2, RelativeLayout.ALIGN_PARENT_BOTTOM);
	}

	@Override
	public void onClick(View v) {
		// The wrappers are not Views themselves, so the clicked View is compared with each
		// wrapper's getView().
		if (v == avatarView.getView()) {
			ChatOpener.openHomePage((Activity) getContext(), data.getInt("tl_id"),
					data.getString("tl_nick"));
		} else if (v == attentionButton.getView()) {
			if (listener != null) {
				listener.onItemClick(data);
			}
		}
	}

}
