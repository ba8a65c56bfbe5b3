/*
 * Renders one user row of a room's hot-mic list from a MicHotusersModel and turns taps into
 * user-card, block and kick actions. setData fills the labels and avatar, then chooses between a
 * more button and a role badge from the model's isAdmin code, and finally restyles the row when it
 * belongs to the signed-in user. onClick reads the user id or model back from the tapped view's
 * tag. It then opens the user card or a list menu whose entries depend on whether the signed-in
 * user is the host set through setHostUserId.
 */
package com.ralnenix.common.live;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.ralnenix.common.liveroom.LiveRoomManager;
import com.ralnenix.common.liveroom.RenderManager;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.model.MicHotusersModel;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 * 热麦列表项视图
 */
public final class MicHotUserView extends ItemAdapter implements View.OnClickListener {
	ImageBox avatar;

	LabelView2 roleText;
	LabelView2 nameText;
	LabelView2 levelText;
	LabelView2 cityText;

	ArrowIcon moreButton;
	ArrowIcon roleIcon;
	ContainerView roleLayout;
	/**
	 * It stays 0 until setHostUserId is called, and onClick compares it with the signed-in user's
	 * id to choose the two- or three-entry menu.
	 */
	private int hostUserId;
	public MicHotUserView(Context context, int width, int height) {
		super(context, width, height);
		setBackgroundResource(R.drawable.white);


		avatar = new ImageBox(context);
		// onClick routes avatar taps by this id, 1111.
		avatar.setId(1111);
		avatar.setFrame(15, 24, 203, 152);
		addView(avatar);
		
		moreButton = new ArrowIcon(context);
		moreButton.setImageResource(R.drawable.k30_zb_pm_gd);
		// Drawable ids double as view ids here; onClick handles this id and roleLayout's id in one
		// case that reads a MicHotusersModel from the tag.
		moreButton.setId(R.drawable.k30_zb_pm_gd);
		moreButton.setVisibility(View.GONE);
		
		moreButton.setSize(102, 102);
		// moreButton and roleLayout share the same right margin and rules, so they occupy one
		// spot, and setData leaves at most one of them visible.
		moreButton.marginRight = getIconSize();
		addViewWithRules(moreButton, 11, 15);
		
		roleLayout = new ContainerView(context);
		roleLayout.setId(R.drawable.k30_zb_fz);
		roleLayout.setVisibility(View.GONE);
		roleLayout.setSize(120, 120);
		roleLayout.marginRight = getIconSize();
		addViewWithRules(roleLayout, 11, 15);
		
		roleIcon = new ArrowIcon(context);
		roleIcon.setVisibility(View.VISIBLE);
		roleIcon.setImageResource(R.drawable.k30_zb_fz);
		roleIcon.setSize(72, 72);
		roleLayout.addViewWithRule(roleIcon, 14);
		
		roleText = new LabelView2(context);
		roleText.setSingleLine();
		roleText.setTextSizeAndColor(37,
				AppUtils.getColor2(context, R.color.main_btn_sel));
		roleText.setSize(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		
		roleLayout.addViewWithRules(roleText, 12, 14);
		
		nameText = new LabelView2(context);
		nameText.setSingleLine();
		nameText.setTextSizeAndColor(55, Color.BLACK);
		nameText.setEllipsize(TruncateAt.END);
		nameText.setId(2);
		nameText.setFrame(240,
				20,
				600,
				LayoutParams.WRAP_CONTENT);
		addView(nameText);

		levelText = new LabelView2(context);
		levelText.setSingleLine();
		levelText.setId(3);
		// levelText is placed against nameText's id 2 and cityText against this id 3, so these ids
		// must match the addViewRelativeTo arguments.
		levelText.setTextSizeAndColor(47, 0xff999999);
		levelText.setFrame(0, 120,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addViewRelativeTo(levelText, -1, 5, 2);

		cityText = new LabelView2(context);
		cityText.setSingleLine();
		cityText.setTextSizeAndColor(47, 0xff999999);
		cityText.setFrame(432,
				0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addViewRelativeTo(cityText, -1, 4, 3);

		genderIcon = new ArrowIcon(context);
		genderIcon.setFrame(630,
				132,
				54,
				42);
		addView(genderIcon);

		LabelView2 line = new LabelView2(context);
		line.setSize(LayoutParams.MATCH_PARENT, 3);
		line.setBackgroundColor(context.getResources().getColor(R.color.separate_line_b2b2b2));
		addViewWithRule(line, 12);

	}
	
	
	
	/**
	 * Scales 45 to the current screen width; it is the shared right margin of the two right-side
	 * controls.
	 */
	private int getIconSize(){
		return AppUtils.scaleWidth(getContext(), 45);
	}
	public void setHostUserId(int hostUserId) {
		this.hostUserId = hostUserId;
	}
	ArrowIcon genderIcon;

	@Override
	public void setData(Object object) {
		super.setData(object);

		MicHotusersModel model = (MicHotusersModel) object;

		nameText.setText(model.getNickName());
		cityText.setText(model.getBirthday());

		// Both strings must be non-empty before parsing; otherwise genderIcon keeps whatever image
		// an earlier bind gave it. A non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		if (!TextUtils.isEmpty(model.constellation) && !TextUtils.isEmpty(model.getSex())) {

			AppUtils.setAvatarBackground(Integer.parseInt(model.constellation),
					Integer.parseInt(model.getSex()),
					(ImageView) genderIcon.getView());
		}

		avatar.loadImage(model.getHeadUrl(), R.drawable.k30_yhjztx);
		// The user id is stored as an Integer tag for onClick, so getUserId must hold a number or
		// parseInt throws here.
		avatar.setTag(Integer.parseInt(model.getUserId()));
		avatar.setOnClickListener(this);

		levelText.setText("Lv" + model.getLevel());
		
		
		
		// Codes 0, 1, 4 to 7 and any unlisted value show the more button; 2 and 3 show the owner
		// or admin badge; 10 shows the super-admin badge with no click handling.
		if(model.isAdmin == 0 ||
				model.isAdmin == 1
				){
			moreButton.setVisibility(View.VISIBLE);
			roleLayout.setVisibility(View.GONE);
		}else if(model.isAdmin == 2){
			roleLayout.setVisibility(View.VISIBLE);
			moreButton.setVisibility(View.GONE);
			// An online value of 0 gets main_btn_sel and the first icon; any other value gets
			// main_btn_nor and the second icon.
			if(model.getOnline() == 0){
				roleText.setTextColor(getContext().getResources().getColor(R.color.main_btn_sel));
				roleIcon.setImageResource(R.drawable.k30_zb_fz);
			}else{
				roleText.setTextColor(getContext().getResources().getColor(R.color.main_btn_nor));
				roleIcon.setImageResource(R.drawable.k30_zb_fz2);
			}
			roleText.setText(AppUtils.getString2(getContext(), R.string.audience_room_owner));
			roleLayout.setOnClickListener(this);
			roleLayout.setTag(model);
			// The signed-in user's own badge gets no listener, so the menu never targets oneself
			// through it.
			if(Integer.parseInt(model.getUserId()) == AppSettings.settingsModel.getUserId()){
				roleLayout.setOnClickListener(null);
			}
		}else if(model.isAdmin == 3){
			roleLayout.setVisibility(View.VISIBLE);
			moreButton.setVisibility(View.GONE);
			if(model.getOnline() == 0){
				roleText.setTextColor(getContext().getResources().getColor(R.color.main_btn_sel));
				roleIcon.setImageResource(R.drawable.k30_zb_gly1);
			}else{
				roleText.setTextColor(getContext().getResources().getColor(R.color.main_btn_nor));
				roleIcon.setImageResource(R.drawable.k30_zb_gly2);
			}
			roleText.setText(AppUtils.getString2(getContext(), R.string.audience_room_admin));
			roleLayout.setOnClickListener(this);
			roleLayout.setTag(model);
			if(Integer.parseInt(model.getUserId()) == AppSettings.settingsModel.getUserId()){
				roleLayout.setOnClickListener(null);
			}
		}else if(model.isAdmin == 4
				||
				model.isAdmin == 5
				||
				model.isAdmin == 6
				||
				model.isAdmin == 7
				){
			moreButton.setVisibility(View.VISIBLE);
			roleLayout.setVisibility(View.GONE);
		}else if(model.isAdmin == 10){
			roleLayout.setVisibility(View.VISIBLE);
			moreButton.setVisibility(View.GONE);
			roleText.setText(AppUtils.getString2(getContext(), R.string.audience_room_super_admin));
			roleText.setTextColor(AppUtils.getColor2(getContext(), R.color.main_btn_sel));
			roleIcon.setImageResource(R.drawable.k30_zb_fz);
			// With no listener and a null tag, a super-admin badge never reaches onClick's tag
			// cast.
			roleLayout.setOnClickListener(null);
			roleLayout.setTag(null);
		}else{
			moreButton.setVisibility(View.VISIBLE);
			roleLayout.setVisibility(View.GONE);
		}
		// Runs after the role branch and overrides it for the signed-in user's row: the more
		// button is hidden and loses its listener, and the background and text colours switch.
		if(Integer.parseInt(model.getUserId()) == AppSettings.settingsModel.getUserId()){
			setBackgroundColor(AppUtils.getColor2(getContext(), R.color.oblique_Title_Color));
			nameText.setTextColor(Color.WHITE);
			levelText.setTextColor(Color.WHITE);
			cityText.setTextColor(Color.WHITE);
			moreButton.setOnClickListener(null);
			moreButton.setVisibility(View.GONE);
			
		}else{
			// Every colour and the listener are reset on this path too, because an earlier setData
			// call may have styled this view as the own row.
			setBackgroundColor(Color.WHITE);
			nameText.setTextColor(Color.BLACK);
			levelText.setTextColor(0xff999999);
			cityText.setTextColor(0xff999999);
			moreButton.setOnClickListener(this);
			moreButton.setTag(model);
			moreButton.setImageResource(R.drawable.k30_zb_pm_gd);
		}
	}

	/**
	 * 是否选中
	 */
	private boolean selected;

	/**
	 * 选择
	 * 
	 * @param selected
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	
	/**
	 * Asks RenderManager whether the user is blocked and shows a confirm dialog whose listener
	 * does the opposite: UnblockConfirmListener for a blocked user, BlockConfirmListener
	 * otherwise.
	 */
	protected void toggleBlock(final int userId){
		boolean isBlocked = RenderManager.getInstance(getContext()).isBlocked(userId);
		if(isBlocked){
			AppUtils.showChoiceDialog(getContext(), AppUtils.getString2(getContext(), R.string.audience_room_pingbi_jiechu_tip), 
					new UnblockConfirmListener(this, userId), null);
		}else{
			
			AppUtils.showChoiceDialog(getContext(), AppUtils.getString2(getContext(), R.string.audience_room_pingbi_tip), 
					new BlockConfirmListener(this, userId), null);
		}
	}
	
	public int roleType = 0;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 1111:{
			int userid = (Integer) v.getTag();
			LiveRoomManager.getInstance().showUserCard(userid);
		} break;
		case R.drawable.k30_zb_pm_gd:
		case R.drawable.k30_zb_fz:{
			MicHotusersModel model = (MicHotusersModel) v.getTag();
			final int userId = Integer.parseInt(model.getUserId());
			// The second menu entry follows the block state and uses the unblock string when
			// RenderManager reports the user as blocked.
			String blockName = AppUtils.getString2(getContext(),R.string.audience_room_pingbi);
			if(RenderManager.getInstance(getContext()).isBlocked(userId)){
				blockName = AppUtils.getString2(getContext(),R.string.audience_room_pingbi_jiechu);
			}
			
			// The host gets a third entry and RoomUserMenuListener; everyone else gets two entries
			// and RoomUserMenuBasicListener, both keyed by the tapped user's id.
			if(hostUserId == AppSettings.settingsModel.getUserId()){
				AppUtils.showListDialog(getContext(), new String[]{AppUtils.getString2(getContext(), R.string.cha_kan_zi_liao), blockName,AppUtils.getString2(getContext(), R.string.ti_chu_fang_jian)}, new RoomUserMenuListener(this,userId));
			}else{
				AppUtils.showListDialog(getContext(), new String[]{AppUtils.getString2(getContext(), R.string.cha_kan_zi_liao), blockName}, new RoomUserMenuBasicListener(this,userId));
			}
		} break;
		default:
			break;
		}
	}

	ItemRenderer itemRoot;
	

}
