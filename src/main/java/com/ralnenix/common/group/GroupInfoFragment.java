/*
 * Shows one group's page. On create it requests the group info, and the reply fills a GroupInfo
 * that sets the title, the GroupInfoView and which title button appears. All four network calls go
 * through sendRequest, which records the call in requestType; createParams and onResponse both
 * branch on that field, so it must still hold the same type when that request's params are built
 * and its reply arrives. Taps in GroupInfoView come back through the GroupActionListener methods,
 * and menu and confirm dialogs route back through small listener classes that call sendRequest or
 * the show methods here. Leaving, a direct join and a changed result from editing each set the
 * static groupChanged flag.
 */
package com.ralnenix.common.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.common.live.LiveRoomActivity;
import com.ralnenix.common.notification.MsgDetailActivity;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.titlebar.AsyncImageView;
import com.ralnenix.common.titlebar.TitleButton;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.pivot.ConfirmDialog2;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * 群组信息
 *
 * 展示群信息，群房间入口
 */
public final class GroupInfoFragment extends BaseListFragment implements GroupActionListener, ActionListener {
	
	// 菜单选项
    static String[] normalMenuItems;  // 普通成员菜单
    /**
     * Each menu array is reloaded from resources in onClick just before showMenu, so the owner
     * relabeling of item 0 is applied to a freshly loaded array each time.
     */
    static String[] adminMenuItems;   // 管理员菜单 
    static String[] inviteMenuItems;  // 邀请成员菜单
    
    
    String groupName;
    
    /**
     * Starts hidden; setJoinVisible keeps exactly one of this and joinButton visible once the role
     * is known.
     */
    com.ralnenix.common.ui.ContainerView moreButton; // 标题栏 更多按钮
    
    /**
     * 【加入群组】
     */
    TitleButton joinButton; // 标题栏 加入群图标
    AsyncImageView titleIcon;
    
    /**
     * 【群信息 view】
     */
    GroupInfoView groupView;
    
    /**
     * 【群信息】
     */
    GroupInfo groupInfo;

    /**
     * 【请求类型】
     * 1- 获取当前群信息
     * 2- 退出群
     * 3- 申请加入群
     * 4- 通过留言邀请好友
     */
    int requestType;
    
    /**
     * 【群(id)】
     */
    public int groupId;
    
    boolean initialized = false;
    
    /**
     * 【群组变更】
     */
    public static boolean groupChanged;

    public GroupInfoFragment() {
        showMore = true;
    }

    @Override
    protected final void initMainView() {
        super.initMainView();
    }

    /**
     * 【处理 发起网络请求】
     * @param requestType
     */
    public final void sendRequest(int requestType) {
        // Stored first because createParams and onResponse read it later to choose the params and
        // the reply handling.
        this.requestType = requestType;
        NetworkListLoader request = null;
        // Only types 1 to 4 are defined, and the callers in this package pass only these: 1 from
        // onCreate and onResume, 2, 3 and 4 from the listener classes.
        switch(requestType) {
            case 1:
                request = new NetworkListLoader(getActivity(), "/tlcysns/group/getGroupInfo.action");
                break;

            case 2:
                request = new NetworkListLoader(getActivity(), "/tlcysns/group/deleteGroupMember.action");
                break;
                
            case 3:
                request = new NetworkListLoader(getActivity(), "/tlcysns/group/applyGroup.action");
                break;
                
            case 4:
                request = new NetworkListLoader(getActivity(), "/tlcysns/group/inviteGroupByLeaveword.action");
                break;
        }
        request.setListener(this);
        // The loading indicator is dismissed again in onResponse or onError2.
        showLoading();
        request.onOpen();
    }

    @Override
    public final void onResponse(Object response, String rawResponse) {
        dismissLoading();
        JsonWrapper jsonResponse = (JsonWrapper)response;
        switch(requestType) {
            case 1: // 获取 群组信息
                // Rebuilt from each reply, so a refresh after editing replaces every field,
                // including isManager.
                groupInfo = new GroupInfo(this, jsonResponse);
                // isManager 0 shows the join button; any other role shows the more button.
                setJoinVisible(groupInfo.isManager);
                GroupInfoFragment fragment = this;
                fragment.mainView.setTitle(groupInfo.groupName);
                groupView.bind(groupInfo);
                // The view starts hidden in setupViews and stays hidden until the first info reply
                // has been bound.
                groupView.setVisible(true);
                return;

            case 2: // 退出群
                // Nothing in this file clears groupChanged once set.
                groupChanged = true;
                ActivityTransition.finishWithAnimation(getActivity());
                break;

            case 3: // 申请 加入群
                // authority 0 makes the join immediate: the local role becomes 3, the more button
                // replaces join and groupChanged is set, with no re-fetch; otherwise only a dialog
                // appears and the role stays 0.
                if (groupInfo.authority == 0) {
                    AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.wo_nyjrgqz));
                    groupInfo.isManager = 3;
                    setJoinVisible(groupInfo.isManager);
                    groupChanged = true;
                    break;
                }
                AppUtils.showOkDialog(getActivity(), AppUtils.getString2(getActivity(), R.string.wo_sqyfc));
                break;
				
            case 4:// 发送好友邀请
                AppUtils.showOkDialog(getActivity(), AppUtils.getString2(getActivity(), R.string.wo_ycgfsyq));
                break;
        }
    }

    @Override
    public final void onError2(String s) {
        // Hides the loader and shows the error text as a toast; requestType and groupInfo are left
        // as they were.
        dismissLoading();
        AppUtils.showToast(getActivity(), s);
    }

    /**
     * 【待确认】退出或解散群组
     * @param s
     */
    public final void showDeleteConfirm(String s) {
        // Confirm runs DeleteMemberListener, which sends request 2; cancel runs DismissListener,
        // which does nothing.
        com.ralnenix.karaoke.pivot.ConfirmDialog2 dialog = new com.ralnenix.karaoke.pivot.ConfirmDialog2(getActivity());
        dialog.setMessage(s);
        dialog.showConfirmDialog(
        		AppUtils.getString2(getActivity(), R.string.queding),
        		AppUtils.getString2(getActivity(), R.string.quxiao),
                new DeleteMemberListener(this), // 执行退出
                new DismissListener(this));  // 【取消】
        dialog.show();
    }
    
    /**
     * 【Presenter】显示菜单
     * @param menuItems
     */
    private void showMenu(String[] menuItems) {
        final ChoiceDialog choiceDialog = new ChoiceDialog(getActivity());
        // Only the owner role (1) gets item 0 relabeled; plain members (3) keep the normal
        // wording.
        if (groupInfo.isManager == 1) {
        	// 群主：替换第一项菜单文字
            menuItems[0] = AppUtils.getString2(getActivity(), R.string.wo_jsqz);
        }
        choiceDialog.setItems(menuItems);
        // GroupMenuListener reads groupInfo.isManager again at click time to choose the action for
        // each position.
        choiceDialog.setItemClickListener(new GroupMenuListener(this));
        choiceDialog.show();
    }

    /**
     * 【关键】设置【加入群聊】按钮可见性
     * Controller
     * isManager == 0 时(非群成员)：显示“加入”图标，隐藏“更多”
     * 
     * @param isManager
     */
    private void setJoinVisible(int isManager) {
        // Example: after a direct join the role turns 3, so more becomes visible and join becomes
        // gone (8 is View.GONE).
        if (isManager == 0) {
        	// 不能同时显示两个！
            moreButton.setVisibility(8);
            joinButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
            joinButton.setVisibility(8);
        }
    }
    
    /**
     * 【待确认】申请加入群
     * @param s
     */
    private void showApplyConfirm(String s) {
        // Confirm sends request 3 through ApplyGroupListener; cancel does nothing.
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity());
        dialog.setMessage(s);
        dialog.showConfirmDialog(
        		AppUtils.getString2(getActivity(), R.string.queding),
        		AppUtils.getString2(getActivity(), R.string.quxiao),
                new ApplyGroupListener(this), // 请求 申请群
                new CancelListener2(this)); // 取消， 不需要处理
        dialog.show();
    }

    @Override
    public final void onFinish() {}

    @Override
    public final JsonWrapper createParams() {
        // groupid goes into every request; the switch adds fields per type, and type 1 needs
        // nothing more.
        JsonWrapper params = new JsonWrapper();
        params.putInt("groupid", groupId);
        switch(requestType) {
			case 2: // 退出 当前群
				// 获取当前用户 id
                params.putObject("userid", AppSettings.settingsModel.getUserId());
                break;
				
            case 3:// 申请加入 某某群
            	// 获取当前用户id
                params.putObject("userid", AppSettings.settingsModel.getUserId());
                params.putObject("content", AppUtils.getString2(getActivity(), R.string.wo_nh_qyxwjrqz));
                break;

			case 4: // 邀请好友
                params.putObject("userids", new int[0]);
                break;
        }
        return params;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
    
    /**
     * Uses roomId from the last info reply.
     */
    @Override
    public final void openGroupRoom() {
    	// 打开直播房间
        LiveRoomActivity.start(getActivity(), "", groupInfo.roomId, 0);
    }

    /**
     *  【Controller】打开群消息
     */
    @Override
    public final void openGroupMessages() {
    	
    	// 判断身份
        if(groupInfo.isManager == 0) { 
        	// 非群成员，申请进入群组
            showApplyConfirm(AppUtils.getString2(getActivity(), R.string.wo_nhmyjrgqz_sqjrm));
        } else {
        	// 群成员，打开群消息
            MsgDetailActivity.start(getActivity(), groupInfo.groupId, groupInfo.groupId, groupInfo.groupName);
        }
    }

    /**
     * 【打开 群二维码】
     */
    @Override
    public final void showQrCode() {
        // The QR screen gets the group URL, logo and name plus two localized strings.
        GroupQRActivity.start(getActivity(), 
        				AppUtils.getString2(getActivity(), 
				                R.string.wo_qewm), 
				        groupInfo.groupUrl, 
				        groupInfo.logoUrl, 
				        groupInfo.groupName, 
				        AppUtils.getString2(getActivity(), R.string.wo_sysewm_jrgq));
    }

    /**
     * Passes the user's role along, so the label screen receives the current isManager value.
     */
    @Override
    /**
     *【进入 标签管理】
     */
    public final void editLabels() {
        GroupLabelModifyActivity.start(getActivity(), 
        		groupInfo.groupId, 
        		groupInfo.isManager);
    }
    
    /**
     * 以群主 id 与昵称打开
     */
    @Override
    public final void shareGroup() {
        // Opens the creator's home page using creatorId and nickname from the info reply;
        // GroupInfoView calls this when the head image is tapped.
        ChatOpener.openHomePage(
        		getActivity(),
        		groupInfo.creatorId, 
                groupInfo.nickname);
    }

    @Override
    protected final void initMoreButton() {
        // Both title buttons are built hidden, so neither appears before the role is known;
        // setJoinVisible later shows one of them.
        moreButton = new ContainerView(getActivity());
        moreButton.setSize(160, -1);
        titleIcon = new AsyncImageView(getActivity(), 102, 102);
        moreButton.setOnClickListener(this);
        titleIcon.setImageResource(R.drawable.k30_zb_pm_gd);
        moreButton.addView(titleIcon, 13);
        listView.addView(moreButton, 11, 15);
        moreButton.setVisible(false);
        
        joinButton = new TitleButton(getActivity());
        joinButton.setText(AppUtils.getString2(getActivity(), R.string.wo_sqjr));
        joinButton.setIconResource(R.drawable.k30_title_zb_zxgy);
        joinButton.setOnClickListener(this);
        joinButton.setVisibility(8);
        listView.addView(joinButton, 11);
    }

    /**
     * 【邀请好友】显示邀请菜单
     */
    public final void showInviteMenu() {
        // Reloaded on each call; positions 0 to 2 are handled by InviteOptionListener.
        inviteMenuItems = getResources().getStringArray(R.array.wo_group_home_page_invateFriendsArr);
        ChoiceDialog choiceDialog = new ChoiceDialog(getActivity());
        choiceDialog.setItems(inviteMenuItems);
        choiceDialog.setItemClickListener(new InviteOptionListener(this));
        choiceDialog.show();
    }

    /**
     * 【结果返回】群组信息修改
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1024 is the request code GroupMenuListener uses when a non-plain member opens
        // GroupModifyActivity, and a result of 10001 marks the group as changed.
        if(requestCode == 1024 && resultCode == 10001) {
            groupChanged = true;
        }
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // groupInfo is read here; setJoinVisible, the only call in this file that shows
        // moreButton, runs only after groupInfo is assigned.
        if (view == moreButton.getView()) {
        	// 显示“更多”菜单
            if(groupInfo.isManager == 3) { // 群成员，非 群管理员
            	// 显示 “普通群成员菜单”
                normalMenuItems = getResources().getStringArray(R.array.wo_group_home_page_normalArr);
                showMenu(normalMenuItems);
                
            } else { // 管理员
            	// 显示 管理员菜单
				adminMenuItems = getResources().getStringArray(R.array.wo_group_home_page_adminArr);
				showMenu(adminMenuItems);
            }
        
        } else if (view == joinButton.getView()) {
        	// 申请加组
            showApplyConfirm(AppUtils.getString2(getActivity(), R.string.wo_sfxzsqjrgqz));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // groupId must already be set at this point, because createParams puts it into the
        // request.
        sendRequest(1);   // 载入 群组信息
    }

    @Override
    public final void onResume() {
        super.onResume();
        // modified is a static flag; it is cleared after the refresh starts, so later resumes do
        // not fetch again.
        if (GroupEditFragment.modified == true) { // 修改群信息，重新刷新
            sendRequest(1);
            GroupEditFragment.modified = false;
        }
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        groupView = new GroupInfoView(getActivity());
        // Placed below the title bar at full width and height, and hidden until the first info
        // reply binds data.
        groupView.setLayoutPx(0, titleBarHeight, -1, -1);
        groupView.setVisible(false);
        // Taps inside the view call back into this fragment's GroupActionListener methods.
        groupView.setListener(this);
        contentView.addView((ListBindable) groupView);
    }
}
