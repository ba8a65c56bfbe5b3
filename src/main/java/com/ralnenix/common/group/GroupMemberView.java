/*
 * Renders one member row of GroupMemberListFragment and chooses that member's action menu. setData
 * copies "userid", "isManager" (as role) and "isOnline" from the JsonWrapper and styles the role
 * badge. Roles 1 and 2 show an icon and a label, using grey text and a separate icon pair when
 * offline. Other roles hide both and show the plus icon, unless the row is the signed-in user.
 * onClick compares the parent's memberRole with this row's role to pick a menu and listener, and
 * those listeners call back into the parent with memberData and userId, so setData must run before
 * any click.
 */
package com.ralnenix.common.group;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.common.profile.UserInfoItemView;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

public final class GroupMemberView extends UserInfoItemView implements View.OnClickListener {
	/**
	 * Owning fragment: it supplies the viewer's memberRole, the shared label arrays, and the
	 * member actions the listeners call.
	 */
	final GroupMemberListFragment parent;
	public int userId;
	public String nickName;
	/**
	 * Copied from "isManager". Values 1 and 2 get a badge, and onClick also distinguishes 3.
	 */
	public int role;
	public int isOnline;
	public JsonWrapper memberData;
	/**
	 * Field initializers run after the superclass constructor, so getContext() already returns the
	 * context here.
	 */
	public ContainerView operateButton = new ContainerView(getContext());
	public ArrowIcon roleIcon;
	public LabelView2 roleText;
	public LabelView2 plusIcon;

	public GroupMemberView(GroupMemberListFragment parent, Context context, int itemWidth) {
		super(context, itemWidth);
		this.parent = parent;
		operateButton.setLayout(0, 0, 160, -1);
		operateButton.setOnClickListener(this);
		addView(operateButton, 11);

		roleIcon = new ArrowIcon(getContext());
		roleIcon.setLayout(0, 40, 72, 72);
		this.operateButton.addView(roleIcon, 14);

		roleText = new LabelView2(getContext());
		roleText.setSingleLine();
		roleText.setLayout(0, 132, -2, -2);
		roleText.setTextSize(37);
		roleText.setTextColor(getResources().getColor(R.color.general_blue));
		this.operateButton.addView(roleText, 14);

		this.plusIcon = new LabelView2(getContext());
		this.plusIcon.setImageResource(R.drawable.k30_zb_pm_gd);
		plusIcon.setLayout(0, 0, 102, 102);
		this.plusIcon.setGravity(16);
		this.operateButton.addView(this.plusIcon, 13);
		
	}

	@Override
	public final void setData(Object object) {
		this.memberData = (JsonWrapper) object;
		this.nickName = this.memberData.getString("nick_name");
		this.avatar.loadImage(this.memberData.getString("head_url"), R.drawable.k30_yhjztx);
		this.nicknameView.setText(this.nickName);
		this.levelView.setText(new StringBuilder("Lv").append(this.memberData.getInt("level")).toString());
		this.birthdayView.setText(AppUtils.formatAge(getContext(), this.memberData.getString("birthday")));
		int sex = this.memberData.getInt("sex");
		int constellations = this.memberData.getInt("constellations");
		AppUtils.setAvatarBackground(constellations, sex, (ImageView) this.constellationView.getView());
		this.userId = this.memberData.getInt("userid");
		this.role = this.memberData.getInt("isManager");
		this.isOnline = this.memberData.getInt("isOnline");
		this.avatar.setOnClickListener(this);

		// An isOnline of 0 selects grey text and the offline icon pair; any other value uses blue
		// text.
		if (this.isOnline == 0) {
			this.roleText.setTextColor(getResources().getColor(R.color.listViewItem_FontColor_878787));
			if (this.role == 1) {
				this.roleIcon.setImageResource(R.drawable.k30_zb_fz2);
				this.roleText.setText(AppUtils.getString2(this.parent.getActivity(), R.string.wo_qunzhu));
				this.roleIcon.setVisible(true);
				this.roleText.setVisible(true);
				this.plusIcon.setVisible(false);
			} else if (this.role == 2) {
				this.roleIcon.setImageResource(R.drawable.k30_zb_gly2);
				this.roleText.setText(AppUtils.getString2(this.parent.getActivity(), R.string.wo_guanliyuan));
				this.roleIcon.setVisible(true);
				this.roleText.setVisible(true);
				this.plusIcon.setVisible(false);
			} else {
				this.roleIcon.setVisible(false);
				this.roleText.setVisible(false);
				// The signed-in user's own row hides the whole operate button, so no menu opens on
				// oneself. For roles 1 and 2, setData leaves operateButton's visibility as it was
				// before this call.
				if (this.userId == AppSettings.settingsModel.getUserId()) {
					this.operateButton.setVisible(false);
				} else {
					this.operateButton.setVisible(true);
					this.plusIcon.setVisible(true);
				}
			}
		} else {
			this.roleText.setTextColor(getResources().getColor(R.color.general_blue));
			if (this.role == 1) {
				this.roleIcon.setImageResource(R.drawable.k30_zb_fz);
				this.roleText.setText(AppUtils.getString2(this.parent.getActivity(), R.string.wo_qunzhu));
				this.roleIcon.setVisible(true);
				this.roleText.setVisible(true);
				this.plusIcon.setVisible(false);
			} else if (this.role == 2) {
				this.roleIcon.setImageResource(R.drawable.k30_zb_gly1);
				this.roleText.setText(AppUtils.getString2(this.parent.getActivity(), R.string.wo_guanliyuan));
				this.roleIcon.setVisible(true);
				this.roleText.setVisible(true);
				this.plusIcon.setVisible(false);
			} else {
				this.roleIcon.setVisible(false);
				this.roleText.setVisible(false);
				if (this.userId == AppSettings.settingsModel.getUserId()) {
					this.operateButton.setVisible(false);
				} else {
					this.operateButton.setVisible(true);
					this.plusIcon.setVisible(true);
				}
			}
		}
	}

	/**
	 * Fallback menu built from normalLabels. ProfileMenuListener opens the member's home page
	 * whichever item is chosen.
	 */
	private void showOperationMenu() {
		ChoiceDialog normalMenu = new ChoiceDialog(this.parent.getActivity());
		String[] commonLabels = GroupMemberListFragment.normalLabels;
		normalMenu.setItems(commonLabels);
		normalMenu.setItemClickListener(new ProfileMenuListener(this));
		normalMenu.show();
	}

	public final void openChat() {
		ChatOpener.openHomePage(this.parent.getActivity(), this.userId, this.nickName);
	}

	@Override
	public final void onClick(View view) {
		if (view == this.avatar.getView()) {
			openChat();
			return;
		}

		if (view == this.operateButton.getView()) {
			ChoiceDialog dialog = new ChoiceDialog(this.parent.getActivity());
			// A viewer of role 1 gets no menu on a role-1 row, the deleteManagerLabels menu on
			// role 2, and the setManagerLabels menu on role 3.
			if (this.parent.memberRole == 1) {
				if (this.role == 1) {
					return;
				} else if (this.role == 2) {
					dialog.setItems(GroupMemberListFragment.deleteManagerLabels);
					dialog.setItemClickListener(new ManagerRoleListener(this));
				} else if (this.role == 3) {
					dialog.setItems(GroupMemberListFragment.setManagerLabels);
					dialog.setItemClickListener(new AdminRoleListener(this));
				}
			} else if (this.parent.memberRole == 2) {
				if (this.role == 1) {
					showOperationMenu();
					return;
				}
				if (this.role == 2) {
					return;
				}
				if (this.role == 3) {
					// otherLabels is a static array on the fragment. It is rebuilt on each such
					// click and shared with anything else reading that field.
					GroupMemberListFragment.otherLabels = new String[] { AppUtils.getString2(this.parent.getActivity(), R.string.wo_tcqz) };
					dialog.setItems(GroupMemberListFragment.otherLabels);
					dialog.setItemClickListener(new DisbandGroupListener(this));
				}
			} else if (this.parent.memberRole == 3) {
				if (this.role == 1) {
					showOperationMenu();
					return;
				}
				if (this.role == 2) {
					showOperationMenu();
					return;
				}
				if (this.role == 3) {
					showOperationMenu();
					return;
				}
			}
			// Only configured menus reach here; branches that show the fallback menu or need no
			// menu return earlier.
			dialog.show();
			return;
		}
	}
}
