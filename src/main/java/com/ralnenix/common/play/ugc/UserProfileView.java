/*
 * Shows the profile header of a UGC's author: avatar, name, level, age and constellation icon, a
 * follow button, the post text and a bar of play, flower, comment and forward counts. bindUserInfo
 * fills all of these from one JSON object and sets the follow flags from its status. onClick opens
 * the author's home page from the avatar or, after a login check, follows through
 * addAttentionLoader or asks for confirmation through DialogManager. Both loaders are built once
 * in the constructor with FollowCallback and UnfollowCallback and re-executed on each tap.
 */
package com.ralnenix.common.play.ugc;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.TextWidgetListener;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DialogManager;
import com.ralnenix.karaoke.utils.DrawableUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.LoadingDialogManager;
import com.ralnenix.kalaok.R;

public final class UserProfileView extends ContainerView implements View.OnClickListener, TextWidgetListener {

	LoadingDialogManager loadingDialog;
	JsonWrapper userInfo;
	ImageBox avatarView;
	LabelView nameView;
	LabelView levelView;
	LabelView ageView;
	ArrowIcon constellationView;
	FollowHeaderView followButton;
	ArrowIcon followIcon;
	/**
	 * canFollow, isFollowed, canFollowOther and isMutual are set by status 0, 2, 4 and 6 in
	 * bindUserInfo and steer onClick.
	 */
	boolean canFollow;
	boolean isFollowed;
	boolean canFollowOther;
	boolean isMutual;
	LabelView contentView;
	ActionBar followCountView;
	String nickname;
	int status;
	String fromUrl;
	String fromText;
	LabelView followLabel;
	NetworkListLoader addAttentionLoader;
	NetworkListLoader deleteAttentionLoader;

	@Override
	public final void onValueChanged(LabelView labelView, int paddingW) {
		// Places the count bar below the label: its top margin plus paddingW plus a 30-unit gap
		// scaled to the screen; e.g. marginTop 0, paddingW 120 and a scale returning 30 give 150.
		int position = labelView.marginTop + paddingW+AppUtils.scaleWidth(getContext(), 30);
		// Only the top changes; left stays 16 and the bar keeps its size.
		followCountView.updateLayout(16,position ,followCountView.width , followCountView.height);
	}

	public UserProfileView(Context context) {
		super(context);
		loadingDialog = new LoadingDialogManager(getContext());
		RowLayout row = new RowLayout(context);
		row.setVertical(true);
		row.updateLayout(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int color = AppUtils.getColor2(context, R.color.old_title_bg_color);
		row.setBackgroundColor(color);
		// A vertical row stacks the header, the post text and the count bar in that order.
		this.addChild((ListBindable) row);

		ItemLayout head = new ItemLayout(context);
		head.setLayout(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, 230);
		row.addChild((ListBindable) head);
		//用户头像
		avatarView = new ImageBox(context);
		avatarView.setLayout(10, 30, 205, 155);
		avatarView.setBackgroundColor(0xFFFFFFFF);
		avatarView.setImageResource(R.drawable.k30_yhjztx);
		head.addChild(avatarView);
		avatarView.setOnClickListener(this);

		nameView = new LabelView(context);
		nameView.setSingleLine();
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		nameView.setLayout(230, 40, 460, ViewGroup.LayoutParams.WRAP_CONTENT);
		nameView.setTextSize(57);
		nameView.setTextColor(getResources().getColor(R.drawable.nameColor));
		head.addChild(nameView);

		levelView = new LabelView(context);
		levelView.setLayout(230, 125, 195, ViewGroup.LayoutParams.WRAP_CONTENT);
		levelView.setSingleLine();
		levelView.setTextSize(47);
		levelView.setTextColor(getResources().getColor(R.drawable.tv_activity_low));
		head.addChild(levelView);

		ageView = new LabelView(context);
		ageView.setLayout(425, 125, 198, ViewGroup.LayoutParams.WRAP_CONTENT);
		ageView.setSingleLine();
		ageView.setTextSize(47);
		ageView.setTextColor(getResources().getColor(R.drawable.tv_activity_low));
		head.addChild(ageView);

		constellationView = new ArrowIcon(context);
		constellationView.setLayout(623, 125, 70, 70);
		constellationView.setImageResource(R.drawable.k30_xz_nv5);
		head.addChild(constellationView);
		//+关注按钮
		followButton = new FollowHeaderView(this, context);
		// 8 is View.GONE: the button stays hidden until bindUserInfo sees a status that shows it.
		followButton.setVisibility(8);
		followButton.setLayout(810, 70, 254, 100);
		int squareWidth = AppUtils.scaleWidth(context, 10);
		followButton.setBackgroundDrawable(DrawableUtils.createRoundRect(0xFFFA5858, squareWidth));
		head.addChild((ListBindable) followButton);
		followButton.setOnClickListener(this);
		//动态内容
		contentView = new LabelView(context);
		contentView.setLayout(16, 0, 1050, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The post text is capped at 137 scaled units high and ellipsized beyond that.
		contentView.setMaxHeight(AppUtils.scaleWidth(context, 137));
		contentView.setTextColor(getResources().getColor(R.drawable.tv_activity_low));
		contentView.setTextSize(45);
		contentView.setEllipsize(TextUtils.TruncateAt.END);
		contentView.setBackgroundResource(R.drawable.k30_kg_ugc_bf_qp);
		contentView.setPadding(20,20,0,0);
		row.addChild(contentView);

		followCountView = new ActionBar(this, getContext());
		followCountView.setLayout(16, 16, 1050, 50);
		followCountView.spacing = AppUtils.scaleWidth(getContext(), 16);
		row.addChild((ListBindable) followCountView);

		addAttentionLoader = new NetworkListLoader(getContext(),
				"/tlcysns/maiba/addattention.action", "");
		addAttentionLoader.setActionListener(new FollowCallback(this));
		deleteAttentionLoader = new NetworkListLoader(getContext(),
				"/tlcysns/maiba/deleteattention.action", "");
		deleteAttentionLoader.setActionListener(new UnfollowCallback(this));
	}

	public final void bindUserInfo(JsonWrapper object) {
		userInfo = object;
		// A null object only clears userInfo; every view keeps what it showed before.
		if (object != null) {
			fromUrl = object.getString("fromUrl");
			fromText = object.getString("fromText");
			nickname = object.getString("nickname");
			nameView.setText(nickname);
			status = object.getInt("status");
			// Statuses 0 and 4 show the add-follow look, 2 the followed look and 6 the mutual
			// look, while 1 and 8 hide the button; any other code leaves visibility and flags as
			// they were.
			switch (status) {
			case 0:
				followButton.setVisibility(0);
				// followIcon and followLabel must already be non-null when a status of 0, 2, 4 or
				// 6 is bound.
				followIcon.setBackgroundResource(R.drawable.k30_sq_tjgq);
				followLabel.setText(AppUtils.getString2(getContext(),R.string.live_jiaguanzhu));
				canFollow = true;
				break;
			case 1:
				followButton.setVisibility(8);
				break;
			case 2:
				followButton.setVisibility(0);
				followLabel.setText(AppUtils.getString2(getContext(),R.string.wo_yiguanzhu));
				followIcon.setBackgroundResource(R.drawable.k30_sq_ygz);
				isFollowed = true;
				break;
			case 4:
				followButton.setVisibility(0);
				followIcon.setBackgroundResource(R.drawable.k30_sq_tjgq);
				followLabel.setText(AppUtils.getString2(getContext(),R.string.live_jiaguanzhu));
				canFollowOther = true;
				break;
			case 6:
				followButton.setVisibility(0);
				followLabel.setText(AppUtils.getString2(getContext(),R.string.wo_xhgz));
				followIcon.setBackgroundResource(R.drawable.k30_sq_hxgz);
				isMutual = true;
				break;
			case 8:
				followButton.setVisibility(8);
				break;
			}

			// Avatar, level, constellation and birthday come from the nested userinfo object.
			JsonWrapper userObject = object.getObject("userinfo");
			avatarView.loadImage(userObject.getString("headimage"),R.drawable.k30_yhjztx);
			// e.g. level 12 shows as Lv12.
			levelView.setText("Lv" + userObject.getInt("level"));
			// Constellation and sex together choose the icon resource.
			int contellationId = AppUtils.getAvatarResId(userObject.getInt("constellations"), userObject.getInt("sex"));
			constellationView.setImageResource(contellationId);
			// Without a birthday key the age label keeps its previous text.
			if (userObject.hasKey("birthday")) {
				String birthday = userObject.getString("birthday");
				// Characters 2 and 3 give two digits of the year: "1990-05-01" yields "90"
				// followed by the ugc_hou string, while "60" gets its own string. Birthdays
				// shorter than 4 characters are shown unchanged.
				if (birthday.length() >= 4) {
					String age = birthday.substring(2, 4);
					if ("60".equals(age)) {
						ageView.setText(AppUtils.getString2(getContext(),R.string.wo_age_70q));
					} else {
						ageView.setText(age+AppUtils.getString2(getContext(),R.string.ugc_hou));
					}
				}else{
					ageView.setText(birthday);
				}
			}

			int playNum = object.getInt("play_num");
			int flowerNum = object.getInt("flower_num");
			int commentNum = object.getInt("comment_num");
			int forwardNum = object.getInt("forward_num");
			// Counts become text by concatenation with an empty string; e.g. 0 shows as "0".
			followCountView.collectButton.setText("" + playNum);
			followCountView.likeButton.setText("" + flowerNum);
			followCountView.commentButton.setText("" + commentNum);
			followCountView.forwardButton.setText("" + forwardNum);
			String values = object.getString("content");
			// Null or empty content shows a fallback string instead of a blank box.
			if(values==null||values.equals("")){
				contentView.setText(AppUtils.getString2(getContext(),R.string.ugc_tmylxxq));
			}else{
				contentView.setText(values);
			}
		}
	}

	@Override
	public final void onClick(View view) {
		if (view == avatarView.getView()) {
			// Ignored until bindUserInfo has stored a non-null object.
			if (userInfo != null) {
				int targetUid = userInfo.getObject("userinfo").getInt("userid");
				// The context must be an Activity for this cast and the ones below to succeed.
				ChatOpener.openHomePage((Activity) getContext(), targetUid,userInfo.getString("nickname"));
			}
		} else if (view == followButton.getView()) {
			// When startIfLoggedOut returns true the tap ends here.
			if (!LoginActivity.startIfLoggedOut((Activity) getContext())) {
				// Flags are tested in this order, so the first one set decides: isFollowed and
				// isMutual ask for confirmation with different callbacks, and canFollowOther and
				// canFollow both run addAttentionLoader.
				if (isFollowed) {
					DialogManager d = new DialogManager((Activity) getContext());
					d.showConfirmDialog(AppUtils.getString2(getContext(),R.string.ugc_nqdqxd) + nickname+ AppUtils.getString2(getContext(),R.string.ugc_dgzm),
							new ReloadOnConfirmCallback(this),
							new NoOpConfirmCallback(this));
				} else if (canFollowOther) {
					addAttentionLoader.execute();
				} else if (canFollow) {
					addAttentionLoader.execute();
				} else if (isMutual) {
					DialogManager d = new DialogManager((Activity) getContext());
					d.showConfirmDialog(AppUtils.getString2(getContext(),R.string.ugc_nqdqxd) + nickname+ AppUtils.getString2(getContext(),R.string.ugc_dgzm),
							new ReloadOnCancelCallback(this),
							new NoOpCancelCallback(this));
				}
			}
		}
	}

}
