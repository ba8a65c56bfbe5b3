/*
 * Builds a scrollable group page entirely in code: a cover area with logo, labels and a framed
 * head image, a row with a room entry and a messages entry, a notice block, and two menu rows. The
 * constructor creates every child once; bind later only writes texts and images from a GroupInfo.
 * onClick routes each tap by comparing it with the stored views, or by the Integer tag on the menu
 * rows. It then forwards the tap to the GroupActionListener given to setListener, when one is set.
 * Pixel sizes go through dp, which scales design values by screen width.
 */
package com.ralnenix.common.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.ScrollContainer;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 * 群信息view
 *
 */
public final class GroupInfoView extends ScrollContainer implements View.OnClickListener {

	/**
	 * Icons for the menu rows; index i pairs with menuTitles[i], so both arrays must have the same
	 * length.
	 */
	private static final int[] menuIcons = { R.drawable.k30_sq_ewm, R.drawable.k30_sq_bq };
    
	/**
	 * Filled in the constructor because the strings need a Context; being static, it is rewritten
	 * by every new view.
	 */
	private static String[] menuTitles;
    
    /**
     * Tapping it opens the group room; its view id 3 is what privacyEntry is placed against.
     */
    private ContainerView roomEntry;
    
    // 行布局
    private RowLayout rootLayout;
    
    // 屏幕宽度
    private int screenWidth;
    
    /**
     * 群 logo
     */
    private ImageBox avatarView;

    /**
     * bind writes GroupInfo.location into this label.
     */
    private LabelView nicknameText;
    
    /**
     * bind writes GroupInfo.nickname here; its view id 1 is what levelText is placed against.
     */
    private LabelView locationText;
    /**
     * Shows "Lv" plus the level; its view id 2 is what sexIcon is placed against.
     */
    private LabelView2 levelText;
    
    /**
     * 【群组昵称】
     */
    private LabelView groupNameText;

    /**
     * Shows headingUrl; tapping it calls shareGroup.
     */
    private ImageBox headView;
    /**
     * Its background is chosen in bind from constellations and sex.
     */
    private ArrowIcon sexIcon;
    /**
     * Shows the member count followed by a localized unit.
     */
    private LabelView2 memberCountText;
    /**
     * 【群消息入口】
     */
    private ContainerView privacyEntry;
    
    /**
     * Shows the group bulletin in a fixed-height white block.
     */
    private LabelView bulletinText;

    /**
     * 【关键】事件监听
     */
    public GroupActionListener listener;

    public GroupInfoView(Context context) {
        super(context);
        
        // Measured once; the cover height and the entry widths below are all derived from this
        // value.
        screenWidth = AppUtils.getScreenWidth(getContext());
        rootLayout = new RowLayout(getContext());
        rootLayout.setVertical(true);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.content_bg));
        rootLayout.setLayoutPx(0, 0, -1, -2);
        addView((ListBindable) rootLayout);
        
        ContainerView topView = new ContainerView(getContext());
        // Cover height is three quarters of the width; for example, 1080 px wide gives 810 px.
        topView.setLayoutPx(0, 0, -1, screenWidth * 3 / 4);
        rootLayout.addView((ListBindable) topView);
        
        avatarView = new ImageBox(getContext());
        avatarView.setLayoutPx(0, 0, -1, -1);
        avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        topView.addView(avatarView);
        
        LabelView2 emptyCoverView = new LabelView2(getContext());
        // Black at alpha 0x30, about 19% opacity, laid over the bottom of the cover so the white
        // labels stay readable.
        emptyCoverView.setBackgroundColor(0x30000000);
        emptyCoverView.setLayout(0, 0, -1, 254);
        // 灰色半透明遮罩层
        topView.addView(emptyCoverView, 12);
        ArrowIcon locationIcon = new ArrowIcon(getContext());
        locationIcon.marginBottom = dp(35);
        locationIcon.setLayout(16, 0, 31, 45);
        locationIcon.setBackgroundResource(R.drawable.k30_sq_dlwz);
        // 实心方位图标
        topView.addView(locationIcon, 12);
        
        nicknameText = new LabelView(getContext());
        nicknameText.setSingleLine();
        nicknameText.setEllipsize(TextUtils.TruncateAt.END);
        nicknameText.setLayout(64, 0, -2, -2);
        nicknameText.marginBottom = dp(30);
        nicknameText.setTextSize(47);
        nicknameText.setTextColor(0xffffffff);
        topView.addView(nicknameText, 12);
        
        locationText = new LabelView(getContext());
        locationText.setSingleLine();
        // Id 1 lets levelText be positioned relative to this label.
        locationText.setViewId(1);
        locationText.marginBottom = dp(96);
        locationText.setLayoutPx(dp(16), 0, -2, -2);
        locationText.setTextColor(0xffffffff);
        locationText.setTextSize(47);
        topView.addView(locationText, 12);
        
        levelText = new LabelView2(getContext());
        // Id 2 lets sexIcon be positioned relative to this label.
        levelText.setViewId(2);
        levelText.marginBottom = dp(96);
        levelText.setLayout(30, 0, -2, -2);
        
        levelText.setTextSize(47);
        levelText.setTextColor(0xFFFFFFFF);
        //群员等级
        topView.addView(levelText, 12, 1, locationText.getViewId());
        
        sexIcon = new ArrowIcon(getContext());
        sexIcon.marginBottom = dp(105);
        sexIcon.setLayoutPx(30, 0, -2, -2);
        topView.addView(sexIcon, 12, 1, levelText.getViewId());
        
        groupNameText = new LabelView(getContext());
        groupNameText.setSingleLine();
        groupNameText.setEllipsize(TextUtils.TruncateAt.END);
        groupNameText.setTextSizePx(dp(55));
        groupNameText.setTextColor(0xFFFFFFFF);
        groupNameText.setLayout(16, 0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        groupNameText.marginBottom = dp(165);
        topView.addView(groupNameText, 12);
        
        // White frame with a dp(5) padding on every side around the head image.
        ContainerView headViewContainer = new ContainerView(getContext());
        headViewContainer.setLayout(0, 395, 337, 253);
        headViewContainer.marginRight = dp(21);
        headViewContainer.setBackgroundColor(0xFFFFFFFF);
        headViewContainer.setPadding(dp(5), dp(5), dp(5), dp(5));
        topView.addView(headViewContainer, 11);
        
        headView = new ImageBox(getContext());
        headView.setScaleType(ImageView.ScaleType.FIT_XY);
        headView.setLayout(0, 0, -1, -1);
        headView.setOnClickListener(this);
        headViewContainer.addView(headView);
        
        ArrowIcon rightArrowIcon = new ArrowIcon(getContext());
        rightArrowIcon.setLayout(0, 0, 48, 43);
        rightArrowIcon.marginBottom = dp(35);
        rightArrowIcon.marginRight = dp(310);
        rightArrowIcon.setBackgroundResource(R.drawable.k30_zb_rs);
        topView.addView(rightArrowIcon, 12, 11);
        
        memberCountText = new LabelView2(getContext());
        memberCountText.setLayout(0, 0, -2, -2);
        memberCountText.marginBottom = dp(25);
        memberCountText.marginRight = dp(173);
        memberCountText.setTextSize(47);
        memberCountText.setTextColor(0xFFFFFFFF);
        topView.addView(memberCountText, 12, 11);
        
        // Half of the width left after two dp(24) side margins and a dp(16) gap; for example, 1080
        // px with scaling leaving values unchanged gives (1080 - 48 - 16) / 2 = 508.
        final int width = (screenWidth - dp(24) * 2 - dp(16)) / 2;
        
        ContainerView groupContainer = new ContainerView(getContext());
        groupContainer.marginRight = dp(24);
        groupContainer.setLayout(24, 18, -1, 135);
        rootLayout.addView((ListBindable) groupContainer);
        
        roomEntry = new ContainerView(getContext());
        roomEntry.setViewId(3);
        roomEntry.setOnClickListener(this);
        // roomEntry takes the computed half width; privacyEntry fills whatever space is left.
        roomEntry.setLayoutPx(0, 0, width, -1);
        roomEntry.setBackgroundResource(R.drawable.myfragment_item_click);
        groupContainer.addView((ListBindable) roomEntry);
        
        ArrowIcon roomIcon = new ArrowIcon(getContext());
        roomIcon.setLayout(100, 0, 79, 78);
        roomIcon.setBackgroundResource(R.drawable.k30_sq_qfj);
        groupContainer.addView(roomIcon, 15);
        
        LabelView2 roomTitle = new LabelView2(getContext());
        roomTitle.setLayout(214, 0, -2, -2);
        roomTitle.setSingleLine();
        roomTitle.setText(getResources().getString(R.string.mygroup_roomName));
        roomTitle.setTextColor(getResources().getColor(R.color.general_blue));
        roomTitle.setTextSize(57);
        groupContainer.addView(roomTitle, 15);

        privacyEntry = new ContainerView(getContext());
        privacyEntry.setLayout(16, 0, -1, -1);
        privacyEntry.setOnClickListener(this);
        privacyEntry.setBackgroundResource(R.drawable.myfragment_item_click);
        // privacyEntry is placed using roomEntry's view id. Its right margin is set just after
        // adding, because that is when the RelativeLayout params from the parent are available to
        // cast.
        groupContainer.addView(privacyEntry, -1, 1, roomEntry.getViewId());
        ((RelativeLayout.LayoutParams)privacyEntry.getView().getLayoutParams()).rightMargin = dp(24);
        
        ArrowIcon privacyIcon = new ArrowIcon(getContext());
        privacyIcon.setLayout(100, 0, 79, 78);
        privacyIcon.setBackgroundResource(R.drawable.k30_sq_qsx);
        privacyEntry.addView(privacyIcon, 15);
        
        LabelView2 privacyTitle = new LabelView2(getContext());
        privacyTitle.setLayout(214, 0, -2, -2);
        privacyTitle.setSingleLine();
        privacyTitle.setText(getResources().getString(R.string.mygroup_privacySms));
        privacyTitle.setTextColor(getResources().getColor(R.color.general_blue));
        privacyTitle.setTextSize(57);
        privacyEntry.addView(privacyTitle, 15);
        
        LabelView2 noticeTitle = new LabelView2(getContext());
        noticeTitle.setLayout(0, 18, 286, 85);
        noticeTitle.setTextSize(57);
        noticeTitle.setBackgroundResource(R.drawable.k30_sq_bt);
        noticeTitle.setPadding(dp(10), 0, 0, 0);
        noticeTitle.setText(getResources().getString(R.string.groups_notice));
        noticeTitle.setTextColor(0xFFFFFFFF);
        // Heading above the bulletin, followed by a separator line and the bulletin text.
        rootLayout.addView(noticeTitle);
        
        LabelView2 separator = new LabelView2(getContext());
        separator.setLayout(0, 0, -1, 3);
        separator.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
        rootLayout.addView(separator);
        
        bulletinText = new LabelView(getContext());
        bulletinText.setLayout(0, 0, -1, 478);
        bulletinText.setPadding(dp(70), dp(10), dp(70), dp(10));
        bulletinText.setBackgroundColor(0xFFFFFFFF);
        bulletinText.setTextSize(47);
        bulletinText.setTextColor(getResources().getColor(R.color.font_color_4b4b4b));
        rootLayout.addView(bulletinText);
        
        // Built here because getString2 needs the view's Context.
        menuTitles = new String[] { AppUtils.getString2(getContext(), R.string.wo_qewm), 
        		        AppUtils.getString2(getContext(), R.string.wo_qunbiaoqian)};
        
        // One tappable row per title; the index stored as the tag is what onClick uses to pick the
        // QR code (0) or labels (1).
        for (int index = 0; index < menuTitles.length; index++) {
            ContainerView itemContainer;
            // Only the first row gets a top gap.
            if (index == 0) {
                itemContainer = createMenuItem(true);
            } else {
                itemContainer = createMenuItem(false);
            }
            
            itemContainer.setTag(Integer.valueOf(index));
            itemContainer.setOnClickListener(this);
            itemContainer.addView(AppUtils.createTipDialog(getContext()));
            
            int menuIcon = menuIcons[index];
            ArrowIcon itemIcon = new ArrowIcon(getContext());
            itemIcon.setBackgroundResource(menuIcon);
            itemIcon.setLayout(32, 0, 78, 78);
            itemContainer.addView(itemIcon, 15);
            
            String title = menuTitles[index];
            LabelView2 itemTitle = new LabelView2(getContext());
            itemTitle.setText(title);
            itemTitle.setTextSize(57);
            itemTitle.setTextColor(0xff000000);
            itemTitle.setLayout(152, 0, -2, -2);
            itemContainer.addView(itemTitle, 15);
            itemContainer.addView(AppUtils.createArrowIcon(getContext()), 15, 11);
            
            // createMenuItem has already appended the row, so each divider lands right after it;
            // with two titles, a single divider ends up between the rows.
            if (index != menuTitles.length - 1) {
            	//除最后一个item外，底部分隔线
                LabelView2 divider = new LabelView2(getContext());
                divider.setLayout(16, 0, -1, 2);
                divider.setBackgroundColor(getResources().getColor(R.color.listViewItem_line_color));
                rootLayout.addView(divider);
                ((LinearLayout.LayoutParams)divider.getView().getLayoutParams()).rightMargin = dp(16);
            }
        }
    }

    /**
     * Scales a design value by screen width through AppUtils.scaleWidth, for sizes set in pixels.
     */
    private int dp(int i) {
        return AppUtils.scaleWidth(getContext(), i);
    }

    private ContainerView createMenuItem(boolean first_item) {
        ContainerView container = new ContainerView(getContext());
        // The first row gets a top offset of 30 to separate it from the bulletin; later rows sit
        // directly under the divider.
        if (first_item) {
            container.setLayout(16, 30, -1, 130);
        } else {
            container.setLayout(16, 0, -1, 130);
        }
        container.setBackgroundResource(R.drawable.myfragment_item_click);
        // Appended here so a caller's divider follows it; the right margin is set after adding
        // because the LinearLayout params come from rootLayout.
        rootLayout.addView((ListBindable) container);
        
        ((LinearLayout.LayoutParams)container.getView().getLayoutParams()).rightMargin = dp(16);
        return container;
    }

    /**
     * 【Controller】绑定群
     * @param groupinfo
     */
    public final void bind(GroupInfo groupinfo) {
        // Called on each info reply, so a refresh overwrites every label and image.
        locationText.setText(groupinfo.nickname);
        avatarView.loadImage(groupinfo.logoUrl, R.drawable.k30_yhjztx);
        nicknameText.setText(groupinfo.location);
        // For example, level 5 shows as Lv5.
        levelText.setText("Lv" + groupinfo.level);
        // constellations must be present and hold a decimal integer string, because
        // Integer.valueOf parses it.
        AppUtils.setAvatarBackground(Integer.valueOf(groupinfo.constellations).intValue(), groupinfo.sex, (ImageView) sexIcon.getView());
        // For example, 12 members shows 12 followed by the localized unit.
        memberCountText.setText(groupinfo.memberNum + AppUtils.getString2(getContext(), R.string.live_ren));
        headView.loadImage(groupinfo.headingUrl, R.drawable.k30_yhjztx);
        groupNameText.setText(groupinfo.groupName);
        bulletinText.setText(groupinfo.bulletin);
    }

    /**
     * 【事件监听】设置群监听
     * @param listener
     */
    public final void setListener(GroupActionListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void onClick(View view) {
        // The three fixed entries are checked first. Only menu rows reach the tag checks, since
        // they are the only other views given this listener, and their tags are Integer indices.
        if (view == roomEntry.getView()) {
        	//进入群组房间
            if (listener != null) {
                listener.openGroupRoom();
            }
        } else if (view == privacyEntry.getView()) {
        	// 进入群聊
            if (listener != null) {
                listener.openGroupMessages();
            }
        } else if (view == headView.getView()) {
        	// 点击群头像
            if (listener != null) {
                listener.shareGroup();
            }
        } else if (((Integer)view.getTag()).intValue() == 0) {
        	// 群信息二维码
            if (listener != null) {
                listener.showQrCode();
            }
        } else if (((Integer)view.getTag()).intValue() == 1) {
        	// 群标签编辑
            if (listener != null) {
                listener.editLabels();
            }
        }
    }
    
}
