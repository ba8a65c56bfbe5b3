/*
 * Shows one room user on a card. For another user it reveals avatar, admin badge, nickname, level,
 * an age text from the birthday and a badge from constellation and sex; for the app's own user it
 * reveals a clickable panel and, in some cases, a camera-switch icon. Every child starts hidden
 * and bindUser shows the relevant ones. Clicks on avatar, panel and switch icon reach the
 * CardActionListener through separate listener classes that read userId and listener from this
 * card.
 */
package com.ralnenix.common.liveroom;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kroom.model.RoomUser;

import java.io.File;

public final class LiveUserCard extends ContainerView {

    /**
     * Zero until bindUser runs; AvatarClickListener passes it on click.
     */
    int userId;
    /**
     * Avatar and panel clicks check it for null; the camera-switch click calls it directly.
     */
    CardActionListener listener;

    private ImageBox avatar = new ImageBox(getContext());
    private ArrowIcon adminIcon;
    private LabelView nameLabel;
    private LabelView levelLabel;
    private ArrowIcon coverIcon;
    ArrowIcon cameraSwitch;
    private LabelView2 wealthLabel;
    ContainerView bottomPanel;

    public LiveUserCard(Context context) {
        super(context, -1, 180);

        avatar.setVisible(false);
        avatar.setMarginsDp(20, 20, 186, 140);
        avatar.setOnClickListener2(new AvatarClickListener(this));
        addChildWidget(avatar);

        adminIcon = new ArrowIcon(getContext());
        adminIcon.setMarginsDp(20, 20, 62, 62);
        adminIcon.setImageResource2(R.drawable.live_isadmin);
        adminIcon.setVisible(false);
        addChildWidget(adminIcon);

        nameLabel = new LabelView(getContext());
        nameLabel.setVisible(false);
        nameLabel.setMarginsDp(226, 15, -1, -2);
        nameLabel.setTextSizeAndColor(50, -1);
        addChildWidget(nameLabel);

        levelLabel = new LabelView(getContext());
        levelLabel.setVisible(false);
        levelLabel.setMarginsDp(226, 85, 150, -2);
        levelLabel.setTextSizeAndColor(50, -1);
        addChildWidget(levelLabel);

        coverIcon = new ArrowIcon(getContext());
        coverIcon.setMarginsDp(396, 100, 54, 42);
        coverIcon.setVisible(false);
        addChildWidget(coverIcon);

        wealthLabel = new LabelView2(getContext());
        wealthLabel.setVisible(false);
        wealthLabel.setMarginsDp(510, 85, -2, -2);
        wealthLabel.setTextSizeAndColor(50, -1);
        addChildWidget(wealthLabel);


        bottomPanel = new ContainerView(getContext());
        bottomPanel.setVisible(false);
        bottomPanel.setBackgroundResource2(R.drawable.k30_zb_wdfj_bj);
        bottomPanel.setId(10);
        bottomPanel.setOnClickListener2(new PanelClickListener(this));
        // Same margins as the avatar, so the panel takes the avatar's place for the own user.
        bottomPanel.setMarginsDp(20, 20, 186, 140);
        addChildWidget((ListBindable) bottomPanel);

        LabelView2 qiemaiMark = new LabelView2(getContext());
        qiemaiMark.setBackgroundResource2(R.drawable.k30_zb_wdfj_qm);
        qiemaiMark.setMarginsDp(0, 10, 105, 76);
        bottomPanel.addChildWithRule(qiemaiMark, 14);

        LabelView2 qiemaiText = new LabelView2(getContext());
        qiemaiText.setText4(AppUtils.getString2(getContext(), R.string.live_qiemai));
        qiemaiText.setTextStyle(17, 37, AppUtils.getColor2(getContext(), R.color.main_btn_sel));
        qiemaiText.setSizeDp(-2, -2);
        bottomPanel.addChildWithRules(qiemaiText, 12, 14);

        cameraSwitch = new ArrowIcon(context);
        cameraSwitch.setVisible(false);
        cameraSwitch.setSizeDp(118, 90);
        cameraSwitch.marginRight = AppUtils.scaleWidth(getContext(), 20);
        cameraSwitch.setOnClickListener2(new CameraSwitchClickListener(this));
        cameraSwitch.setImageResource2(R.drawable.k30_kg_sxt_qh);
        cameraSwitch.setVisible(false);
        addChildWithRules(cameraSwitch, 11, 15);
    }

    public final void hideWithAnimation() {
        // The card is marked gone before the animation is attached, and the duration is forced to
        // 500 ms whatever the resource says.
        setVisibility2(View.GONE);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
        anim.setDuration(500);
        setAnimation2(anim);
    }

    public final void setListener(CardActionListener listener) {
        this.listener = listener;
    }


    /**
     * Views are only ever shown here, apart from the admin badge, so rebinding a card to a
     * different user keeps whatever an earlier bind revealed.
     */
    public final void bindUser(RoomUser user) {
        this.userId = user.getUserId();

        if (user.getUserId() == AppSettings.settingsModel.getUserId()) {
            // The file name is songId plus "_3.mp4" in the video directory, e.g. song 42 checks
            // videoDir + "42_3.mp4"; the switch icon appears only when upType is 0 and that file
            // is absent.
            File videoFile = new File(AppSettings.videoDir + user.getSongId() + "_3.mp4");
            if (user.getUpType() == 0 && !videoFile.exists()) {
                cameraSwitch.setVisible(true);
            }
            bottomPanel.setVisible(true);
        } else {
            adminIcon.setVisible(user.getIsAdmin() == 1);

            avatar.setImageUrlWithDefault(user.getHeadUrl(), R.drawable.k30_yhjztx);
            avatar.setVisible(true);

            nameLabel.setText2(user.getNickName());
            nameLabel.setVisible(true);

            // E.g. level 7 is shown as Lv7.
            levelLabel.setText2(String.format("Lv%1$d", user.getLevel()));
            levelLabel.setVisible(true);

            wealthLabel.setText4(AppUtils.formatAge(getContext(), user.getBirthday()));
            wealthLabel.setVisible(true);

            AppUtils.setAvatarBackground(user.getConstellation(), user.getSex(), (ImageView) coverIcon.getView());
            coverIcon.setVisible(true);
        }
    }
}
