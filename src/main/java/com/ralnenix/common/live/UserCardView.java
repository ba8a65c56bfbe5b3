/*
 * Builds and drives a popup card for one room user: a centered white panel with avatar, nickname,
 * level, gender icon and age above a two-row grid of six buttons. UserCardDialog constructs it,
 * calls initViews, and on each show calls loadUser, which starts the user-info request.
 * UserInfoCallback then fills the views and writes userInfo, userNick and attentionState back into
 * this object, which onClick later reads. onClick dispatches on view ids to close the dialog,
 * follow or unfollow, leave for the user's home page, open the photo details screen, open
 * MaiDialog, show the gift panel, or toggle a block kept in RenderManager.
 */
package com.ralnenix.common.live;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.ralnenix.common.liveroom.GiftPanel;
import com.ralnenix.common.liveroom.RenderManager;
import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.me.photo.PhotoDetailsActivity;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DialogManager;
import com.ralnenix.karaoke.utils.DrawableUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;
import com.ralnenix.views.EmojiTextView;

public final class UserCardView extends BasePanel {
	/**
	 * Parsed user-info response, set only by UserInfoCallback; null until the first response, and
	 * passed unchanged to MaiDialog by the id 21 button.
	 */
	JsonWrapper userInfo;
	/**
	 * Id of the shown user; loadUser sets it, UserInfoCallback.createParams sends it, and the
	 * photo, gift and block actions use it.
	 */
	int userId;
	/**
	 * Nickname from the response, null until it arrives; used in the home-page prompt, by
	 * LeaveRoomListener and for the gift panel.
	 */
	String userNick;
	EmojiTextView nickName;
	TextView levelText, birthdayText;
	/**
	 * onClick matches the literal 40000 rather than this field, so the two must be changed
	 * together.
	 */
	public final int closeButtonId = 40000;
	ImageView genderIcon;
	NetworkImageView avatar;
	/**
	 * Kept as fields because showFollowed, showMutualFollowed and showNotFollowed swap the icon
	 * and text after the response.
	 */
	private TextView followIcon, followText;
	/**
	 * Updated both by UserInfoCallback and by the block toggle in onClick.
	 */
	TextView blockText;
	/**
	 * Raw 'attented' value from the response; before any response it is 0, so tapping follow then
	 * sends a follow request.
	 */
	int attentionState;
	public int value = 0;
	/**
	 * Applied to the title bar in initTitleBar; empty unless set before that runs.
	 */
	public String title = "";
	/**
	 * Reused for the home-page confirmation prompt.
	 */
	private DialogManager confirmDialog;

	/**
	 * Pull handling is switched off here and onPull below is empty; the byte argument is passed to
	 * BasePanel as given.
	 */
	public UserCardView(Activity activity, BaseDialog dialog) {
		super(activity, dialog, (byte) 0);
		pullEnabled = false;
		confirmDialog = new DialogManager(activity);
	}

	@Override
	public final void initViews() {
		super.initViews();
	}

	@Override
	public final void onPull(int pullType) {
	}

	/**
	 * Adds a close button at the left of the title bar; its clicks reach onClick with id 40000.
	 */
	@Override
	protected final void initTitleBar() {
		super.initTitleBar();
		titleView.setTitle(title);
		titleView.setTitleColor(Color.BLACK);
		// -2 is WRAP_CONTENT for both sides.
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				-2, -2);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		closeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		closeParams.leftMargin = 10;
		TextView closeButton = new TextView(activity);
		closeButton.setId(closeButtonId);
		closeButton.setBackgroundResource(R.drawable.k30_tetle_fh);
		closeButton.setOnClickListener(this);
		titleBar.addChild(closeButton, closeParams);
	}

	/**
	 * Called on every show, so each opening refetches the user; nothing is cached here.
	 */
	public final void loadUser(int id) {
		userId = id;
		requestUserInfo();
	}

	/**
	 * The listener supplies the request parameters from userId and fills the card when the
	 * response arrives.
	 */
	final void requestUserInfo() {
		NetworkListLoader loader = new NetworkListLoader(activity,
				"/tlcysns/room/getRoomUserInfo.action", "");
		loader.setListener(new UserInfoCallback(this));
		loader.start();
	}

	/**
	 * The content layer is a translucent black backdrop whose tap closes the dialog; the panel is
	 * made clickable so taps on it are consumed and do not reach the backdrop.
	 */
	@Override
	protected final void initContent() {
		contentLayout.setBackgroundColor(0x88000000);
		contentLayout.setOnClickListener(this);
		LinearLayout mainLayout = new LinearLayout(activity);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setClickable(true);
		mainLayout.setBackgroundColor(Color.WHITE);
		// Both sides go through scaleWidth, not scaleHeight, so they scale by the same rule.
		RelativeLayout.LayoutParams mainLayoutLayoutParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleWidth(activity, 815),
				AppUtils.scaleWidth(activity, 1132));
		mainLayoutLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainLayout.setLayoutParams(mainLayoutLayoutParams);
		contentLayout.addView(mainLayout);
		avatar = new NetworkImageView(activity);
		LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, scaleSize(610));
		// Placeholder shown until the response sets the avatar URL.
		avatar.setImageResource(R.drawable.k30_yhjztx);
		avatar.setScaleType(ScaleType.FIT_XY);
		// Id 1 has no case in onClick and no click listener is set, so the avatar does nothing
		// when tapped.
		avatar.setId(1);
		avatar.setLayoutParams(avatarParams);
		mainLayout.addView(avatar);

		{
			 // Info strip: nickname centered at the top, and a centered row of level, gender icon
			 // and age along the bottom; all texts start empty until the response fills them.
			 RelativeLayout container=new RelativeLayout(activity);
		        mainLayout.addView(container,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, scaleSize(164)));
		        nickName=new EmojiTextView(activity);
		        nickName.setSingleLine();
		        nickName.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(54));
		        nickName.setTextColor(0xff303030);
		        nickName.setText("");
		        RelativeLayout.LayoutParams zzparams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				zzparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		        container.addView(nickName, zzparams);
		        
		        LinearLayout sex_con=new LinearLayout(activity);
		        sex_con.setOrientation(LinearLayout.HORIZONTAL);
		        RelativeLayout.LayoutParams block = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
		        block.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		        block.addRule(RelativeLayout.CENTER_HORIZONTAL);
		        container.addView(sex_con, block);
		        levelText=new TextView(activity);
		        levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(56));
		        levelText.setTextColor(0xff303030);
		        levelText.setText("");
		        sex_con.addView(levelText);
		        genderIcon=new ImageView(activity);
		        LinearLayout.LayoutParams icon = new LinearLayout.LayoutParams(
						scaleSize(54),
						scaleSize(42));
		        icon.gravity=Gravity.CENTER;
		        icon.leftMargin=scaleSize(30);
		        icon.rightMargin=scaleSize(30);
		        sex_con.addView(genderIcon,icon);
		        birthdayText=new TextView(activity);
		        birthdayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(56));
		        birthdayText.setTextColor(0xff303030);
		        birthdayText.setText("");
		        sex_con.addView(birthdayText);
		}
		
		{
			TextView line = new TextView(activity);
			// Thickness is screen width times 3 over 1080 with integer division, e.g. 1080 px
			// gives 3 px and 720 px gives 2 px.
			RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, AppUtils.getScreenWidth(activity)*3/1080);
			lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			line.setBackgroundColor(AppUtils
					.getColor2(activity, R.color.separate_line_b2b2b2));
			line.setLayoutParams(lineParams);
			mainLayout.addView(line);
		}
		
		{
			LinearLayout menuView=new LinearLayout(activity);
			menuView.setOrientation(LinearLayout.VERTICAL);
			// Button grid: row one holds follow (11), home page (12) and photos (13); row two
			// holds MaiDialog (21), gift (22) and block (23).
			mainLayout.addView(menuView,new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LinearLayout m1=new LinearLayout(activity);
			m1.setOrientation(LinearLayout.HORIZONTAL);
			menuView.addView(m1,new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
			
			String follow = AppUtils.getString2(activity, R.string.live_jiaguanzhu);
			// Built inline rather than with createMenuItem because its icon and text are kept in
			// fields and changed later.
			LinearLayout focus_con = new LinearLayout(activity);
			focus_con.setOnClickListener(this);
			focus_con.setId(11);
			focus_con.setOrientation(LinearLayout.HORIZONTAL);
			focus_con.setBackgroundDrawable(DrawableUtils
					.createResourceStateDrawable(activity,R.drawable.k30_w_sx_srk2,
							R.drawable.k30_w_sx_srk4));
			// Button size scales by height while margins scale by width, matching createMenuItem.
			LinearLayout.LayoutParams btnParams_focus = new android.widget.LinearLayout.LayoutParams(
					AppUtils.scaleHeight(activity, 228),
					AppUtils.scaleHeight(activity, 100));
			btnParams_focus.topMargin =AppUtils.scaleWidth(activity, 50);
			btnParams_focus.leftMargin=AppUtils.scaleWidth(activity,32);
			focus_con.setLayoutParams(btnParams_focus);
			followIcon = new TextView(activity);
			followIcon.setBackgroundResource(R.drawable.k30_zb_pm_jgz);
			LinearLayout.LayoutParams imgParams_focus = new android.widget.LinearLayout.LayoutParams(
					AppUtils.scaleHeight(activity, 57),
					AppUtils.scaleHeight(activity, 54));
			imgParams_focus.gravity=Gravity.CENTER_VERTICAL;	
			imgParams_focus.leftMargin = AppUtils.scaleWidth(activity,0);
			followIcon.setLayoutParams(imgParams_focus);
			focus_con.addView(followIcon);
			
			followText = new TextView(activity);
			followText.setGravity(Gravity.CENTER);
			followText.setText(follow);
			applyTextSize(followText, 37);
			followText.setSingleLine();
			followText.setTextColor(activity.getResources().getColor(
					R.color.main_btn_sel));
			LinearLayout.LayoutParams textParams_focus = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			followText.setLayoutParams(textParams_focus);
			focus_con.addView(followText);
			m1.addView(focus_con);
			
			m1.addView(createMenuItem(12,R.drawable.k30_zb_pm_zy,AppUtils.getString2(activity, R.string.live_zhuye)));
			m1.addView(createMenuItem(13,R.drawable.k30_zb_pm_xc,AppUtils.getString2(activity, R.string.live_xiangce)));
			
			LinearLayout m2=new LinearLayout(activity);
			m2.setOrientation(LinearLayout.HORIZONTAL);
			menuView.addView(m2,new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
			m2.addView(createMenuItem(21,R.drawable.k30_zb_pm_qqh,AppUtils.getString2(activity, R.string.live_qiaoqiao)));
			m2.addView(createMenuItem(22,R.drawable.k30_zb_pm_lw,AppUtils.getString2(activity, R.string.live_liwu)));
			
			// The block button is also built inline so blockText can be relabelled; it starts with
			// the block label until the response checks RenderManager.
			String report = AppUtils.getString2(activity, R.string.live_pingbita);
			LinearLayout report_con = new LinearLayout(activity);
			report_con.setOnClickListener(this);
			report_con.setId(23);
			report_con.setOrientation(LinearLayout.HORIZONTAL);
			report_con.setBackgroundDrawable(DrawableUtils
					.createResourceStateDrawable(activity,R.drawable.k30_w_sx_srk2,
							R.drawable.k30_w_sx_srk4));
			LinearLayout.LayoutParams btnParams = new android.widget.LinearLayout.LayoutParams(
					AppUtils.scaleHeight(activity, 228),
					AppUtils.scaleHeight(activity, 100));
			btnParams.topMargin =AppUtils.scaleWidth(activity, 50);
			btnParams.leftMargin=AppUtils.scaleWidth(activity,32);
			report_con.setLayoutParams(btnParams);
			TextView report_img = new TextView(activity);
			report_img.setBackgroundResource(R.drawable.k30_zb_pm_pbt);
			LinearLayout.LayoutParams imgParams = new android.widget.LinearLayout.LayoutParams(
					AppUtils.scaleHeight(activity, 57),
					AppUtils.scaleHeight(activity, 54));
			imgParams.gravity=Gravity.CENTER_VERTICAL;	
			report_img.setLayoutParams(imgParams);
			report_con.addView(report_img);
			
			blockText = new TextView(activity);
			blockText.setGravity(Gravity.CENTER);
			blockText.setText(report);
			applyTextSize(blockText, 32);
			blockText.setTextColor(activity.getResources().getColor(
					R.color.main_btn_sel));
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			blockText.setLayoutParams(textParams);
			report_con.addView(blockText);
			m2.addView(report_con);
		}
	}

	/**
	 * Used by UserInfoCallback for 'attented' values 2 and 3; mutual following differs only in the
	 * text.
	 */
	protected final void showFollowed() {
		followIcon.setBackgroundResource(R.drawable.k30_zb_pm_ygz);
		followText.setText(AppUtils.getString2(activity, R.string.wo_yiguanzhu));
	}

	protected final void showMutualFollowed() {
		followIcon.setBackgroundResource(R.drawable.k30_zb_pm_ygz);
		followText.setText(AppUtils.getString2(activity, R.string.wo_xhgz));
	}

	/**
	 * Shown for 0, 4 and any unlisted value.
	 */
	protected final void showNotFollowed() {
		followIcon.setBackgroundResource(R.drawable.k30_zb_pm_jgz);
		followText.setText(AppUtils.getString2(activity, R.string.live_jiaguanzhu));
	}

	/**
	 * Only starts the request; attentionState and the button are not changed here.
	 */
	private void requestFollow() {
		NetworkListLoader loader = new NetworkListLoader(activity,
				"/tlcysns/maiba/addattention.action");
		loader.setListener(new FollowCallback(this));
		loader.start();
	}
	
	/**
	 * Builds one grid button the same way as the inline follow and block buttons, except the icon
	 * gets a 10-unit left margin; clicks reach onClick with btnIdi as the view id.
	 */
	private LinearLayout createMenuItem(int btnIdi,int iconId,String text) {
		LinearLayout report_con = new LinearLayout(activity);
		report_con.setOnClickListener(this);
		report_con.setId(btnIdi);
		report_con.setOrientation(LinearLayout.HORIZONTAL);
		report_con.setBackgroundDrawable(DrawableUtils
				.createResourceStateDrawable(activity,R.drawable.k30_w_sx_srk2,
						R.drawable.k30_w_sx_srk4));
		LinearLayout.LayoutParams btnParams = new android.widget.LinearLayout.LayoutParams(
				AppUtils.scaleHeight(activity, 228),
				AppUtils.scaleHeight(activity, 100));
		btnParams.topMargin =AppUtils.scaleWidth(activity, 50);
		btnParams.leftMargin=AppUtils.scaleWidth(activity,32);
		report_con.setLayoutParams(btnParams);
		TextView report_img = new TextView(activity);
		report_img.setBackgroundResource(iconId);
		LinearLayout.LayoutParams imgParams = new android.widget.LinearLayout.LayoutParams(
				AppUtils.scaleHeight(activity, 57),
				AppUtils.scaleHeight(activity, 54));
		imgParams.gravity=Gravity.CENTER_VERTICAL;	
		imgParams.leftMargin = AppUtils.scaleWidth(activity,10);
		report_img.setLayoutParams(imgParams);
		report_con.addView(report_img);
		
		TextView report_text = new TextView(activity);
		report_text.setGravity(Gravity.CENTER);
		report_text.setText(text);
		applyTextSize(report_text, 37);
		report_text.setTextColor(activity.getResources().getColor(
				R.color.main_btn_sel));
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		report_text.setLayoutParams(textParams);
		report_con.addView(report_text);
		return report_con;
	}

	@Override
	public final void onClick(View v) {
		// A backdrop tap dismisses and then still runs the switch below with the backdrop's id.
		if (v == contentLayout) { // Close dialog
			dialog.dismiss();
		}
		switch (v.getId()) {
		case 40000:
			dialog.dismiss();
			break;
		case 11:
			// Follow and MaiDialog do nothing when needLogin returns true.
			if (!LoginActivity.needLogin(activity)) {
				// attentionState 1, 2, 3 and 6 send an unfollow; 0 and every other value, e.g. 4,
				// send a follow.
				if (attentionState == 0) { // Unfollowed -> follow
					requestFollow();
				} else if (attentionState == 2 || attentionState == 6
						|| attentionState == 1 || attentionState == 3) {
					NetworkListLoader loader = new NetworkListLoader(activity,
							"/tlcysns/maiba/deleteattention.action");
					loader.setListener(new UnfollowCallback(this));
					loader.start();
				} else {
					requestFollow();
				}
			}
			break;
		case 12:
			// Prompt text is two strings around the nickname; LeaveRoomListener runs on confirm
			// and no action is given for the stay button.
			confirmDialog.showDialogWithButtons(
					AppUtils.getString2(activity, R.string.live_sflkfj_q)
							+ userNick
							+ AppUtils.getString2(activity, R.string.live_zhuye),
							AppUtils.getString2(activity, R.string.live_qutazhuye), AppUtils.getString2(activity, R.string.live_liuzaifangjian),
					new LeaveRoomListener(this), null);
			break;
		case 13:
			PhotoDetailsActivity.start(activity, userId, 0);
			break;
		case 21:
			 if(!LoginActivity.needLogin(activity)){
				 // The card closes first, then MaiDialog opens with the last loaded userInfo.
				 dialog.dismiss();
				 new MaiDialog(activity, userInfo).show();
			 }
			break;
		case 22:
			// Closes the card, then asks the shared GiftPanel to show for this user.
			dialog.dismiss();
			GiftPanel.getInstance().showFor(userId, userNick);
			break;
		case 23:
			// Block state is kept in RenderManager, not in this view, so it outlives the card; the
			// label is flipped to offer the opposite action.
			if(RenderManager.getInstance(activity).isBlocked(userId)){
				RenderManager.getInstance(activity).removeBlockedId(Integer.valueOf(userId));
				blockText.setText(AppUtils.getString2(activity, R.string.live_pingbita));
			}else{
				RenderManager.getInstance(activity).addBlockedId(userId);
				blockText.setText(AppUtils.getString2(activity, R.string.live_jiechupingbi));
			}
			break;
		}

	}

}
