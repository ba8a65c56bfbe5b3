/*
 * Builds the scrolling profile form: a top block with avatar, nickname and QR-code rows, a bottom
 * block of labelled value rows, and a password button at the end. Clickable rows are stored in
 * rows by position and their value labels in the static valueViews array, so a row's place in the
 * two label arrays decides which profile value it holds. onClick matches the tapped view against
 * rows and forwards to the ProfileActionListener, passing the row's value label. The static
 * getters and setters act on whichever panel was constructed last, since each new panel replaces
 * valueViews and the label arrays.
 */
package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.kalaok.R;

public final class ProfileInfoPanel extends ScrollContainer implements View.OnClickListener {

    /**
     * Height of each ordinary row in layout units; the avatar row uses 272 + 12 = 284 instead.
     */
    private static final int ROW_HEIGHT = 130;
    ProfileActionListener listener;
    /**
     * Index 0 is the nickname, then bottom row i sits at index i + 1: email 1, phone 2, gender 3,
     * birthday 4, constellation 5, signature 6, the order used by onClick and the static
     * accessors.
     */
    static LabelView[] valueViews;
    LabelView2 logoutButton;
    ImageBox avatarView;
    ArrowIcon iconFirst;
    ArrowIcon iconSecond;

    static String[] labelsTop;
    static String[] labelsBottom;
    /**
     * Top rows sit at indexes 0 to 2 and bottom row i at i + 3; onClick relies on this order for
     * indexes up to 9.
     */
    ContainerView[] rows;
    RowLayout container;
    ContainerView bottomRow;

    public ProfileInfoPanel(Context context) {
        super(context);

        labelsTop = getResources().getStringArray(R.array.wo_my_info_arr1);
        labelsBottom = getResources().getStringArray(R.array.wo_my_info_arr2);
        rows = new ContainerView[labelsTop.length + labelsBottom.length];
        valueViews = new LabelView[labelsTop.length + labelsBottom.length];

        setBackgroundColor(getResources().getColor(R.color.content_bg));
        int padding = AppUtils.scaleWidth(getContext(), 16);
        setPadding(padding, padding, padding, 0);

        container = new RowLayout(getContext());
        container.setBackgroundColor(getResources().getColor(R.color.content_bg));
        container.setVertical(true);
        container.setLayout(0, 0, -1, -2);
        addChild((ListBindable) container);

        ContainerView topRow = new ContainerView(getContext());
        topRow.setBackgroundColor(getResources().getColor(R.color.content_bg));
        // The height of 548 fits the three top rows: the avatar row takes 0 to 284, row 1 starts
        // at 286 and row 2 at 418, and 418 + 130 = 548.
        topRow.setLayout(0, 0, -1, 548);
        container.addChild((ListBindable) topRow);

        topRow.addChild(AppUtils.createTipDialog(getContext()));

        for (int i = 0; i < labelsTop.length; i++) {
            ContainerView row = new ContainerView(getContext());
            row.setBackgroundResource(R.drawable.myfragment_item_click);
            row.setOnClickListener(this);
            row.setTag(Integer.valueOf(i));
            rows[i] = row;

            if (i == 0) {
                int itemHeight = 272;
                // The avatar row is 284 tall; the 338 by 254 image is added with CENTER_VERTICAL
                // (15) and ALIGN_PARENT_RIGHT, with a scaled right margin of 15.
                row.setLayout(14, 0, -1, itemHeight + 12);
                avatarView = new ImageBox(getContext());
                avatarView.setBackgroundResource(R.drawable.k30_logo);
                int imageH = 254;
                avatarView.setLayout(0, 0, 338, imageH);

                avatarView.marginRight = AppUtils.scaleWidth(getContext(), 15);
                row.addChild(avatarView, 15, RelativeLayout.ALIGN_PARENT_RIGHT);
            } else if (i == 1) {
                // Row 1 starts 2 below the 284-tall avatar row, and row 2 starts at 286 + 132 =
                // 418, the same gap of 2 after a 130 row.
                row.setLayout(14, 286, -1, ROW_HEIGHT);
            } else {
                row.setLayout(14, 286 + 132, -1, ROW_HEIGHT);
            }

            LabelView2 labelView = createTitleView(labelsTop[i]);
            // Title id i + 1 and arrow id i + 5 never clash, and both are anchors for the value
            // label's RIGHT_OF and LEFT_OF rules.
            labelView.setId(i + 1);
            row.addChild(labelView, RelativeLayout.CENTER_VERTICAL);

            // The avatar row gets no arrow; row 1 also gets a value label and row 2 a QR-code
            // image.
            if (i != 0) {
                final ArrowIcon rowArrowIcon = AppUtils.createArrowIcon(getContext());
                rowArrowIcon.setId(i + 5);
                row.addChild(rowArrowIcon, RelativeLayout.ALIGN_PARENT_RIGHT,
                        RelativeLayout.CENTER_VERTICAL);

                if (i == 1) {
                    final LabelView valueLabel = createValueView();
                    // A MATCH_PARENT width bounded by RIGHT_OF the title and LEFT_OF the arrow
                    // makes the label fill the space between them, where right gravity and the end
                    // ellipsis keep long text on one line.
                    valueLabel.setLayout(0, 0, RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    row.addChild(valueLabel, RelativeLayout.CENTER_VERTICAL);
                    ((RelativeLayout.LayoutParams) valueLabel.getView()
                            .getLayoutParams()).addRule(
                            RelativeLayout.RIGHT_OF, labelView.getId());
                    ((RelativeLayout.LayoutParams) valueLabel.getView()
                            .getLayoutParams()).addRule(
                            RelativeLayout.LEFT_OF, rowArrowIcon.getId());
                    ((RelativeLayout.LayoutParams) valueLabel.getView()
                            .getLayoutParams()).rightMargin = AppUtils
                            .scaleWidth(getContext(), 16);
                    valueViews[0] = valueLabel;
                } else if (i == 2) {
                	final ArrowIcon codeView = new ArrowIcon(getContext());
                    int imageW = 85;
                    int imageH = 85;
                    codeView.setMargins(0, 0, imageW, imageH);
                    codeView.setBackgroundResource(R.drawable.k30_w_grxx_ewm);
                    // The 85 by 85 image is right-aligned like the arrow, and a scaled right
                    // margin of 80 moves it to the arrow's left.
                    row.addChild(codeView, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);
                    ((RelativeLayout.LayoutParams) codeView.getView().getLayoutParams()).rightMargin = AppUtils.scaleWidth(getContext(), 80);
				}
            }

            topRow.addChild((ListBindable) row);
        }

        bottomRow = new ContainerView(getContext());
        bottomRow.setBackgroundColor(getResources().getColor(R.color.content_bg));
        // The bottom block starts 68 below the top block; setLoggedIn sets this same layout in
        // both of its branches.
        bottomRow.setLayout(0, 68, -1, 922);
        container.addChild((ListBindable) bottomRow);

        LabelView2 bottomTitle = AppUtils.createTipDialog(getContext());
        bottomRow.addChild(bottomTitle);

        RowLayout rowLayout = new RowLayout(getContext());
        rowLayout.setLayout(14, 0, -1, -1);
        rowLayout.setVertical(true);
        bottomRow.addChild((ListBindable) rowLayout);

        for (int i = 0; i < labelsBottom.length; i++) {
            ContainerView row = new ContainerView(getContext());
            row.setBackgroundResource(R.drawable.myfragment_item_click);
            row.setOnClickListener(this);
            row.setTag(Integer.valueOf(i + 3));
            // Each bottom row is 130 tall with 2 above it inside the vertical RowLayout, so
            // positions follow from order rather than fixed offsets.
            row.setLayout(0, 2, -1, ROW_HEIGHT);
            rows[i + 3] = row;

            LabelView2 labelView = createTitleView(labelsBottom[i]);
            labelView.setId(i + 1);
            row.addChild(labelView, RelativeLayout.CENTER_VERTICAL);

            ArrowIcon icon = AppUtils.createArrowIcon(getContext());
            // Icon id (i + 1) * 5 exceeds the title id i + 1 by 4 * (i + 1), at least 4, so the
            // two rules below always point at different views.
            icon.setId((i + 1) * 5);
            row.addChild(icon, RelativeLayout.ALIGN_PARENT_RIGHT,
                    RelativeLayout.CENTER_VERTICAL);

            LabelView valueLabel = createValueView();
            valueLabel.setLayout(0, 0, RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            row.addChild(valueLabel, RelativeLayout.CENTER_VERTICAL);
            ((RelativeLayout.LayoutParams) valueLabel.getView().getLayoutParams())
                    .addRule(RelativeLayout.RIGHT_OF, labelView.getId());
            ((RelativeLayout.LayoutParams) valueLabel.getView().getLayoutParams())
                    .addRule(RelativeLayout.LEFT_OF, icon.getId());
            ((RelativeLayout.LayoutParams) valueLabel.getView().getLayoutParams()).rightMargin = AppUtils
                    .scaleWidth(getContext(), 16);
            // For example, i = 0 fills valueViews[1], which onClick treats as the email row
            // rows[3].
            valueViews[i + 1] = valueLabel;
            // the last row also shows the icons of up to two bound social accounts
            if (i == labelsBottom.length - 1) {
                // Two 100 by 100 slots use ALIGN_PARENT_RIGHT (11) and CENTER_VERTICAL (15);
                // scaled right margins of 52 and 168 put them side by side to the arrow's left,
                // and ProfileFragment.onResume sets or clears their images.
                iconFirst = new ArrowIcon(getContext());
                int imageW = 100;
                int imageH = 100;
                iconFirst.setMargins(0, 0, imageW, imageH);
                iconFirst.marginRight = AppUtils.scaleWidth(getContext(), 52);
                iconFirst.setBackgroundResource(R.drawable.icon);
                row.addChild(iconFirst, 11, 15);

                iconSecond = new ArrowIcon(getContext());
                iconSecond.setMargins(0, 0, imageW, imageH);
                iconSecond.marginRight = AppUtils.scaleWidth(getContext(), 168);
                iconSecond.setBackgroundResource(R.drawable.icon);
                row.addChild(iconSecond, 11, 15);
            }
            rowLayout.addChild((ListBindable) row);
        }

        // The text and click target lead to the password-change screen; gravity 17 centers the
        // text, layout gravity 1 centers the button horizontally, -1 makes the text white, and a
        // scaled bottom margin of 138 ends the form.
        logoutButton = new LabelView2(getContext());
        logoutButton.setLayout(0, 60, 760, 118);
        logoutButton.setText(getResources().getString(R.string.my_page_modify_login_passWord));
        logoutButton.setOnClickListener(this);
        logoutButton.setBackgroundResource(R.drawable.my_frament_exitlogin);
        logoutButton.setGravity(17);
        logoutButton.setTextSize(57);
        logoutButton.setTextColor(-1);
        container.addChild(logoutButton);
        ((LinearLayout.LayoutParams) logoutButton.getView().getLayoutParams()).gravity = 1;
        ((LinearLayout.LayoutParams) logoutButton.getView().getLayoutParams()).bottomMargin = AppUtils
                .scaleWidth(getContext(), 138);
    }

    /**
     * Value labels are right-aligned and single-line, with an ellipsis at the end, so long text
     * stays on one line.
     */
    private LabelView createValueView() {
        LabelView valueLable = new LabelView(getContext());
        valueLable.setSingleLine();
        valueLable.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        valueLable.setEllipsize(TextUtils.TruncateAt.END);
        valueLable.setTextSize(47);
        valueLable.setTextColor(getResources().getColor(R.color.font_color_888888));
        return valueLable;
    }

    private LabelView2 createTitleView(String text) {
        LabelView2 lableView = new LabelView2(getContext());
        lableView.setLayout(15, 0, -2, -2);
        lableView.setTextSize(57);
        lableView.setTextColor(getResources().getColor(R.color.font_color_4b4b4b));
        lableView.setText(text);
        return lableView;
    }

    public void setListener(ProfileActionListener listener) {
        this.listener = listener;
    }

    /**
     * Index-based and static: it writes to the panel built last and needs some panel to have been
     * constructed, since valueViews is null before that.
     */
    public static void setSignature(String value) {
        valueViews[6].setText(value);
    }

    public void setAvatar(String avatarUrl) {
        avatarView.loadImage(avatarUrl, R.drawable.k30_yhjztx);
    }
    public static String getSignature() {
        return valueViews[6].getText().toString();
    }
	static public String getNickname() {
		return valueViews[0].getText().toString();
	}
	static public String getEmail() {
		return valueViews[1].getText().toString();
	}
	static public String getSexLabel() {
		return valueViews[3].getText().toString();
	}
	/**
	 * Reads the same label as getSexLabel; ProfileFragment uses this one for the constellation
	 * dialog and getSexLabel when saving.
	 */
	static public String getGender() {
		return valueViews[3].getText().toString();
	}
    static public String getBirthday() {
        return valueViews[4].getText().toString();
    }

    static public void setPhone(String phone) {
        valueViews[2].setText(phone);
    }

    public static void setEmail(String email) {
        valueViews[1].setText(email);
    }

    public static String getConstellation() {
        return valueViews[5].getText().toString();
    }
    /**
     * Fills every value label from loaded data; gender 1 or 2 picks the male or female string and
     * any other code leaves the label as it was, while birthday and constellation get their
     * display text through AppUtils.
     */
    public void setProfile(String avatarUrl, String nickname, String email,
                           String phone, int gender, String birthday, int constellation,
                           String sing) {
        avatarView.loadImage(avatarUrl, R.drawable.k30_yhjztx);
        valueViews[0].setText(nickname);
        valueViews[1].setText(email);
        valueViews[2].setText(phone);
        if (gender == 1) {
            valueViews[3].setText(AppUtils.getString2(getContext(),
                    R.string.wo_nan));
        } else if (gender == 2) {
            valueViews[3].setText(AppUtils.getString2(getContext(),
                    R.string.wo_nv));
        }
        valueViews[4].setText(AppUtils.formatAge(getContext(), birthday));
        AppUtils.setConstellation(getContext(), constellation,
                valueViews[5]);
        valueViews[6].setText(sing);
    }

    /**
     * Visibility is always !isLogin: true hides the password button; false shows it and rows[3],
     * the email row. ProfileFragment passes !isRalneNixLogin, so when that returns true the value
     * here is false.
     */
    public void setLoggedIn(boolean isLogin) {
        if (isLogin) {
            logoutButton.setVisible(!isLogin);
            bottomRow.setLayout(0, 68, -1, 922);
        } else {
            logoutButton.setVisible(!isLogin);
            rows[3].setVisible(!isLogin);
            bottomRow.setLayout(0, 68, -1, 922);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps are matched by view identity against rows; rows[2] opens the QR-code screen from
        // settings data and the password button opens its activity, and neither path needs the
        // listener.
        if (view == rows[0].getView()) {
            if (listener != null) {
                listener.onAvatarClick();
            }
        } else if (view == rows[1].getView()) {
            if (listener != null) {
                listener.onNicknameClick(valueViews[0]);
            }
        } else if (view == rows[2].getView()) {
            MyQRActivity.start((Activity) getContext(), AppUtils.getString2(getContext(), R.string.wo_wdewm),
                    String.valueOf(AppSettings.settingsModel.getUserId()),
                    AppSettings.settingsModel.getHeadImage(),
                    AppSettings.settingsModel.getNickname(),
                    "扫描二维码就可以到我的主页");
        } else if (view == rows[3].getView()) {
            // The email row calls the listener only while its label is blank; ProfileLoadCallback
            // fills the email only when the server marks it verified, so a shown address gives a
            // toast instead, and the phone row below works the same way.
            if (listener != null
                    && valueViews[1].getText().toString().trim().isEmpty()) {
                listener.onEmailClick();
            } else if (!valueViews[1].getText().toString().trim().isEmpty()) {
                AppUtils.showToast(getContext(), "邮箱验证后，不可以更改！");
            }

        } else if (view == rows[4].getView()) {
            if (listener != null
                    && valueViews[2].getText().toString().trim().isEmpty()) {
                listener.onPhoneClick();
            } else if (!valueViews[2].getText().toString().trim().isEmpty()) {
                AppUtils.showToast(getContext(), "手机号验证后，不可以更改！");
            }
        } else if (view == rows[5].getView()) {
            if (listener != null) {
                listener.onGenderClick(valueViews[3]);
            }
        } else if (view == rows[6].getView()) {
            if (listener != null) {
                listener.onBirthdayClick(valueViews[4]);
            }
        } else if (view == rows[7].getView()) {
            if (listener != null) {
                listener.onConstellationClick(valueViews[5]);
            }
        } else if (view == rows[8].getView()) {
            if (listener != null) {
                listener.onSignatureClick(valueViews[6]);
            }
        } else if (view == rows[9].getView()) {
            if (listener != null) {
                listener.onSocialBindClick();
            }
        } else if (view == logoutButton.getView()) {
            RalnenixModifyPasswordActivity.start((Activity) getContext());
        }
    }
}
