/*
 * Builds the scrollable "me" page inside a vertical RowLayout: a login banner for logged-out
 * users, a profile card (avatar, nickname, level, age and level icon) for logged-in users, an
 * extra gift row, menu groups built from a string array, and an exit button. The profile fields
 * are read from AppSettings.settingsModel once in the constructor and again in refreshUserInfo.
 * setLoggedIn switches which of these parts are visible. Every clickable part routes to onClick,
 * which reports either to OnExitLoginListener or to MeActionListener, with menu rows identified by
 * their Integer tag.
 */
package com.ralnenix.common.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.ScrollContainer;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DrawableUtils;

/**
 * 我的页面视图
 */
public final class MePageView extends ScrollContainer implements View.OnClickListener {
	/**
	 * 各项标题
	 */
    private static String[] menuTitles = null;
    
	/**
	 * 标题图标
	 */
    private static final int[] menuIcons = { R.drawable.k30_w_sx, R.drawable.k30_w_zh, 
    		R.drawable.k30_w_hdyq, R.drawable.k30_w_gyq, R.drawable.k30_w_zhy, R.drawable.k30_w_sd,
    		R.drawable.k30_w_sys, R.drawable.k30_w_sz
    };
    
	
    /**
     * 首个选项右侧的标签
     */
    protected LabelView2 headerTag;

    /**
     * 选项内容视图
     */
    protected RowLayout contentLayout;

    /**
     * 登陆布局
     */
    protected ContainerView loginLayout;

    /**
     * 用户头像View
     */
    protected ImageBox avatarView;

    /**
     * 用户昵称TextView
     */
    protected LabelView nicknameText;

    /**
     * 用户级别TextView
     */
    protected LabelView2 levelText;

    /**
     * 用户级别图标
     */
    protected ArrowIcon levelIcon;

    /**
     * 年龄文字
     */
    protected LabelView2 locationText;

    /**
     * 第四个选项的提示标记
     */
    protected ArrowIcon firstBadge;

    /**
     * 第六个选项的提示标记
     */
    protected ArrowIcon secondBadge;
    
    /**
     * 独立选项
     */
    ContainerView moreLayout;


    /**
     * 退出登录按钮
     */
    protected LabelView2 exitButton;

    /**
     * 登陆后的整体布局
     */
    protected ContainerView loggedInLayout;

    /**
     * 第一组选项的上边距
     */
    int itemGap = 79;

    /**
     * 构造
     * @param context 应用上下文
     */
    public MePageView(Context context) {
        super(context);
        // Applies the same padding of 15 design units on all sides, scaled to the screen width.
        int offset = AppUtils.scaleWidth(context, 15);
        setBackgroundColor(getResources().getColor(R.color.content_bg));
        setPadding(offset, offset, offset, offset);

        // RowLayout存放选项内容
        contentLayout = new RowLayout(getContext());
        contentLayout.setVertical(true);
        contentLayout.setLayout(0, 0, -1, -2);
        contentLayout.setBackgroundColor(getResources().getColor(R.color.content_bg));
        // contentLayout stacks its children in the order they are added. The login banner and the
        // profile card both go first, and setLoggedIn keeps only one of them visible.
        addChild(contentLayout);

        // 登陆按钮
        LabelView2 loginButton = new LabelView2(getContext());
        loginButton.setBackgroundResource(R.drawable.myfragment_login_button);
        loginButton.marginRight = AppUtils.scaleWidth(getContext(), 28);
        loginButton.setLayout(0, 0, 305, 103);

        // 登陆界面，未登陆状态下显示
        loginLayout = new ContainerView(getContext());
        loginLayout.setOnClickListener(this);
        loginLayout.setBackgroundResource(R.drawable.k30_w_dl_bj);
        loginLayout.setLayout(0, 0, -1, 285);
        contentLayout.addChild(loginLayout);
        // Only the banner has a click listener, so onClick reports onLoginClick for the banner's
        // view rather than for the button.
        loginLayout.addChildWithRules(loginButton, 15, 11);

        // 用户头像
        avatarView = new ImageBox(getContext());
        // The avatar occupies the left of the card, and every text field starts at x 370 to its
        // right.
        avatarView.setLayout(15, 15, 338, 254);
        avatarView.setScaleType(ImageView.ScaleType.FIT_XY);

        // "我的主页"标题
        LabelView2 homePageLabel = new LabelView2(getContext());
        homePageLabel.setText(getResources().getString(R.string.myfragment_myHomePage));
        homePageLabel.setTextColor(getResources().getColor(R.color.black));
        homePageLabel.setTextSize(55);
        homePageLabel.setLayout(370, 42, -2, -2);

        // 用户昵称
        nicknameText = new LabelView(getContext());
        nicknameText.setLayout(370, 133, 630, -2);
        nicknameText.setSingleLine();
        nicknameText.setEllipsize(TextUtils.TruncateAt.END);
        nicknameText.setTextColor(getResources().getColor(R.color.listViewItem_FontColor_878787));
        nicknameText.setTextSize(55);

        // 级别文字
        levelText = new LabelView2(getContext());
        levelText.setTextSize(44);
        levelText.setTextColor(getResources().getColor(R.color.listViewItem_FontColor_878787));
        levelText.setLayout(370, 205, -2, -2);
        // 年龄文字
        locationText = new LabelView2(getContext());
        locationText.setTextColor(getResources().getColor(R.color.listViewItem_FontColor_878787));
        locationText.setTextSize(44);
        locationText.setLayout(566, 205, -2, -2);
        // 等级图标
        levelIcon = new ArrowIcon(getContext());
        levelIcon.setLayout(784, 225, -2, -2);

        // 登陆状态下的界面
        loggedInLayout = new ContainerView(getContext());
        loggedInLayout.setBackgroundResource(R.drawable.myfragment_item_click);
        loggedInLayout.setLayout(0, 0, -1, 285);
        loggedInLayout.setOnClickListener(this);
        contentLayout.addChild(loggedInLayout);
        loggedInLayout.addChild(avatarView);
        loggedInLayout.addChild(homePageLabel);
        loggedInLayout.addChild(nicknameText);
        loggedInLayout.addChild(levelText);
        loggedInLayout.addChild(locationText);
        loggedInLayout.addChild(levelIcon);

        // for icon decoration
        ContainerView v = this.loggedInLayout;
        ArrowIcon arrowIcon = new ArrowIcon(getContext());
        arrowIcon.setBackgroundResource(R.drawable.k30_jt);
        arrowIcon.setLayout(0, 0, -2, -2);
        // 向右箭头图标定位
        arrowIcon.marginRight = AppUtils.scaleWidth(getContext(), 16);
        if (v != null) {
            v.addChildWithRules(arrowIcon, 15, 11);
        }

        
        // decorate data fields
        String avatarUrl = AppSettings.settingsModel.getAvatarUrl();
        String userName = AppSettings.settingsModel.getNickname();
        int level = AppSettings.settingsModel.getLevel();
        String birthday = AppSettings.settingsModel.getBirthday();
        this.avatarView.loadImage(avatarUrl, R.drawable.k30_yhjztx);
        this.nicknameText.setText(userName);
        // For example, level 5 is shown as "Lv5".
        this.levelText.setText("Lv"+ level);
        this.locationText.setText(AppUtils.formatAge(getContext(), birthday));
        try {
        	// The constellation value must parse as an integer. A null or non-numeric string
        	// throws here and is caught, so this call sets no background and construction
        	// continues.
        	int badgeType = Integer.valueOf(AppSettings.settingsModel.getConstellations());
            AppUtils.setAvatarBackground(badgeType, AppSettings.settingsModel.getSex(), (ImageView) levelIcon.getView());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // 独立选项
        itemGap = 66;
        moreLayout = createItemLayout(1);
        moreLayout.setOnClickListener(this);
        // Tag 11 is outside the menu indexes 0–7, so onMoreItemClick can tell this row apart from
        // the menu rows.
        moreLayout.setTag(11);
        moreLayout.setLayout(14, 0, -1, 130);
        // 独立选项item
        ArrowIcon icon = createIcon(R.drawable.k30_w_dlb);
        icon.setLayout(31, 0, 97, 84);
        moreLayout.addChildWithRule(icon, 15);
        //独立选项item的文字信息
        LabelView2 label = createMenuText();
        label.setText("星声歌房大礼包");
        moreLayout.addChildWithRule(label, 15);
        // 重新定位并添加左侧竖条
        moreLayout.setLayout(0, 79, -1, 130);
        addSeparator(moreLayout);
        
        contentLayout.addChild(moreLayout);
        // Stays hidden until setLoggedIn(true) is called while AppSettings.getFlagValue() is true.
        moreLayout.setVisibility(View.GONE);
        // 循环创建每个选项的布局，包括文字信息
        buildMenu();
        
        // 退出登录的按钮
        exitButton = new LabelView2(getContext());
        exitButton.setLayout(0, 0, 860, 120);
        exitButton.marginTop = AppUtils.scaleWidth(getContext(), 20);
        exitButton.marginLeft = AppUtils.scaleWidth(getContext(), 42);
        exitButton.setText(getResources().getString(R.string.myfragment_exitLogin));
        exitButton.setTextSize(57);
        exitButton.setSingleLine();
        // A color of -1 is 0xFFFFFFFF, opaque white, and gravity 17 centers the text both
        // horizontally and vertically.
        exitButton.setTextColor(-1);
        // 监听
        exitButton.setOnClickListener(this);
        exitButton.setGravity(17);
        exitButton.setBackgroundDrawable(DrawableUtils.createResourceStateDrawable(getContext(), R.drawable.k30_an_sk1_wdj,R.drawable.k30_an_sk1_dj));
        if (contentLayout != null) {
            // The button is inserted through addChildAt instead of being appended after the menu
            // groups.
            contentLayout.addChildAt(exitButton, 0, 1);
        }
    }

    
    /**
     * 添加条目左侧的蓝色竖条
     * @param container 条目布局容器
     */
    private void addSeparator(ContainerView container) {
        LabelView2 v = new LabelView2(getContext());
        v.setBackgroundColor(getResources().getColor(R.color.general_blue));
        // A bar 14 wide along the full height. This is why rows inside a group start at x 14.
        v.setLayout(0, 0, 14, -1);
        if (container != null) {
            container.addChild(v);
        }
    }
    
    /**
     * 创建条目
     * @param type 条目类型，1为可点击的单行条目，2为容纳两个条目的分组容器，3为容纳三个条目的分组容器
     * @return 条目布局容器ContainerView
     */
    private ContainerView createItemLayout(int type) {
        // A single row is 130 high. Group containers fit rows stacked 132 apart: two rows need 132
        // + 130 = 264 and three need 2 × 132 + 130 = 394. Any other type keeps the container's
        // defaults.
        ContainerView v = new ContainerView(getContext());
        switch (type) {
        case 1:
            v.setBackgroundResource(R.drawable.myfragment_item_click);
            v.setLayout(0, 0, -1, 130);
            break;

        case 2:
            v.setBackgroundColor(getResources().getColor(R.color.content_bg));
            v.setLayout(0, 0, -1, 264);
            break;

        case 3:
            v.setBackgroundColor(getResources().getColor(R.color.content_bg));
            v.setLayout(0, 0, -1, 394);
            break;
        }
        return v;
    }

    /**
     * 创建条目图标
     * @param res 图标id
     * @return 有背景的图标视图
     */
    private ArrowIcon createIcon(int res) {
        ArrowIcon icon = new ArrowIcon(getContext());
        icon.setBackgroundResource(res);
        return icon;
    }

    /**
     * 创建条目
     */
    private void buildMenu() {
    	// Titles are re-read from resources on each call, and an empty array builds no groups at
    	// all.
    	menuTitles = getResources().getStringArray(R.array.wo_my_more);
        if (menuTitles == null || menuTitles.length == 0) {
            return;
        }

        // 第一组选项
        ContainerView vTop = createItemLayout(3);
        vTop.marginTop = AppUtils.scaleWidth(getContext(), itemGap);
        contentLayout.addChild(vTop);
        addSeparator(vTop);
        // 第二组选项
        ContainerView v = createItemLayout(2);
        v.marginTop = AppUtils.scaleWidth(getContext(), 66);
        contentLayout.addChild(v);
        addSeparator(v);
        // more 选项
        ContainerView more = null;
        // bind menu
        LabelView2 label;
        ArrowIcon icon;
        // Title index i is paired with menuIcons[i] and becomes the row's tag, which onClick
        // passes to onMoreItemClick.
        for (int i = 0; i < menuTitles.length; i++) {
            // item
            ContainerView item = createItemLayout(1);
            item.setOnClickListener(this);
            item.setTag(i);
            item.setLayout(14, 0, -1, 130);
            // icon
            icon = createIcon(menuIcons[i]);
            // Row 5 sits directly in contentLayout with its own bar at x 0, so its icon and label
            // move 20 to the right, from 17 to 37 and from 137 to 157.
            if (i == 5) {
                icon.setLayout(37, 0, 97, 84);
            } else {
                icon.setLayout(17, 0, 97, 84);
            }
            item.addChildWithRule(icon, 15);
            // label
            label = createMenuText();
            if (i == 5) {
                label.setLayout(157, 0, -2, -2);
            } else {
                label.setLayout(137, 0, -2, -2);
            }
            label.setText(menuTitles[i]);
            item.addChildWithRule(label, 15);
            // Row 0 stays at y 0 and gets headerTag on its right. Rows 1 and 2 are placed 132
            // apart, so row 2 sits at y 264, filling the 394-high group.
            if (i <= 2) {
                if (i == 0) {
                    headerTag = new LabelView2(getContext());
                    headerTag.setTextColor(-1);
                    headerTag.setGravity(17);
                    headerTag.setBackgroundResource(R.drawable.k30_sx);
                    headerTag.setLayout(412, 0, 78, 68);
                    item.addChildWithRule(headerTag, 15);
                } else {
                    item.setLayout(14, i * 132, -1, 130);
                }
                vTop.addChild(item);
            } else if (i <= 4) {
                // Row 3's badge starts hidden. Row 4 is placed at y 132 as the second row of its
                // group.
                if (i == 3) {
                    firstBadge = createBadge();
                    firstBadge.setVisible(false);
                    firstBadge.setLayout(309, 16, 15, 15);
                    item.addChild(firstBadge);
                } else if (i == 4) {
                    item.setLayout(14, 132, -1, 130);
                }
                v.addChild(item);
            } else if (i == 6 || i == 7) {
                // The third group is created for the first of rows 6 or 7 and reused for the
                // other. (i − 6) × 132 puts row 6 at y 0 and row 7 at y 132.
                if (more == null) {
                    more = createItemLayout(2);
                    more.marginTop = AppUtils.scaleWidth(getContext(), 66);
                    contentLayout.addChild(more);
                    addSeparator(more);
                }
                item.setLayout(14, (i - 6) * 132, -1, 130);
                more.addChild(item);
            } else {
                // Among indexes 0–7, only row 5 reaches this branch. Its top offset of 66 matches
                // the 66 margin used between the groups.
                item.setLayout(0, 66, -1, 130);
                addSeparator(item);
                if (i == 5) {
                    secondBadge = createBadge();
                    secondBadge.setLayout(267, 16, 15, 15);
                    item.addChild(secondBadge);
                }
                contentLayout.addChild(item);
            }
        }
    }

    /** 
     * 创建选项文字视图
     * @return 文字视图
     */
    private LabelView2 createMenuText() {
        LabelView2 label = new LabelView2(getContext());
        label.setTextColor(0xff000000);
        label.setTextSize(57);
        label.setLayout(137, 0, -2, -2);
        return label;
    }

    /**
     * 创建提示标记图标
     * @return 提示标记图标
     */
    private ArrowIcon createBadge() {
        ArrowIcon icon = new ArrowIcon(getContext());
        icon.setBackgroundResource(R.drawable.k30_sx2);
        return icon;
    }

    /**
     * 刷新用户信息
     */
    protected final void refreshUserInfo() {
        // Repeats the constructor's data binding with the current settingsModel values, including
        // the same fallback when the constellation value fails to parse.
        this.avatarView.loadImage(AppSettings.settingsModel.getAvatarUrl(), R.drawable.k30_yhjztx);
        this.nicknameText.setText(AppSettings.settingsModel.getNickname());
        this.levelText.setText("Lv" + AppSettings.settingsModel.getLevel());
        this.locationText.setText(AppUtils.formatAge(getContext(), AppSettings.settingsModel.getBirthday()));
        try {
        	int badgeType = Integer.valueOf(AppSettings.settingsModel.getConstellations());
            AppUtils.setAvatarBackground(badgeType, AppSettings.settingsModel.getSex(), (ImageView) levelIcon.getView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 我的退出登录监听器
     */
    public OnExitLoginListener exitLoginListener;
    
	public final void setExitLoginListener(OnExitLoginListener exitLoginListener) {
		this.exitLoginListener = exitLoginListener;
	}
    
	/**
	 * 登录信息监听器
	 */
	public MeActionListener listener;
	/**
	 * 设置登录信息监听器
	 * @param listener 登录信息监听器
	 */
	public final void setListener(MeActionListener listener) {
		this.listener = listener;
	}

    /**
     * 设置是否登陆
     * @param value 登陆时true，登出时false
     */
    public final void setLoggedIn(boolean value) {
        // When logged in, the profile card and exit button are shown and the banner is hidden. The
        // gift row is shown only when AppSettings.getFlagValue() is true. When logged out, the
        // card, headerTag, exit button and gift row are hidden.
        if (value) {
            this.loggedInLayout.setVisible(true);
            this.loginLayout.setVisible(false);
            this.exitButton.setVisible(true);
            
            if (AppSettings.getFlagValue()) {
                this.moreLayout.setVisibility(View.VISIBLE);
            } else {
                this.moreLayout.setVisibility(View.GONE);
            }
            
        } else {
            this.loggedInLayout.setVisible(false);
            this.loginLayout.setVisible(true);
            this.headerTag.setVisible(false);
            this.exitButton.setVisible(false);
            this.moreLayout.setVisibility(View.GONE);

        }
    }

    
    @Override
    public final void onClick(View v) {
        // Views are compared by identity with each part's getView(). The other listened views are
        // the gift row (tag 11) and the menu rows (tags 0–7), whose tag is reported. Nothing is
        // reported when no listener is set.
        if (v == exitButton.getView()) {
        	if(exitLoginListener != null){
        		exitLoginListener.onExitLogin();
        	}
        } else if (v == loginLayout.getView()) {
            if (listener != null) {
                listener.onLoginClick();
            }
        }else if(v == loggedInLayout.getView()){
        	 if (listener != null) {
                 listener.onHomeClick();
             }
        }
        else {
            if (listener != null) {
                listener.onMoreItemClick((Integer) v.getTag());
            }
        }
    }
}
