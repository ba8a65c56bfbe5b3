/*
 * Shows a read-only summary of one live room. A header holds the room background, the owner's
 * avatar, password status, ticket price, nickname, level and age, and a scrolling list of white
 * sections below shows room name, room ID, announcement, entry rule and song-pick rule.
 * newInstance puts the room id in the arguments, onCreate copies it to roomId and registers with
 * LiveRoomManager, and onDestroy unregisters. setupViews builds every view, then opens a loading
 * dialog and starts the getRoomInfo request, and RoomInfoRequestCallback later fills the
 * package-private views from the reply.
 */
package com.ralnenix.common.live;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.liveroom.LiveRoomManager;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.ScrollContainer;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class RoomInfoFragment extends BaseListFragment implements View.OnClickListener {

    /**
     * These fields are package-private so RoomInfoRequestCallback can write the server reply into
     * them; each stays null until setupViews builds it.
     */
    ImageBox headingImage;
    ImageBox backgroundImage;
    ArrowIcon avatarView;
    private ContainerView rootLayout;
    /**
     * Assigned from getActivity() at the start of setupViews; toPixels and every view constructor
     * here read it, so it is null before that.
     */
    Context context;
    RowLayout infoLayout;
    ArrowIcon lockIcon;
    LabelView2 passwordStatusText;
    LabelView2 ticketPriceText;
    LabelView2 levelText;
    private RowLayout roomStatusLayout;
    private ScrollContainer scrollView;
    LabelView nickNameText;
    LabelView2 birthdayText;
    LabelView roomNameText;
    LabelView roomIdText;
    LabelView entryLimitText;
    LabelView selectSongText;
    LabelView roomDescText;
    /**
     * Copied from the "roomId" argument in onCreate; RoomInfoRequestCallback sends it as the
     * request parameter and also prints it in the room ID row.
     */
    public int roomId = 0;
    public final int kbLimit = 40000;
    /** Set once the layout is being built. */
    boolean buildStarted;

    /**
     * onCreate reads the "roomId" key back through getArguments(), so a fragment created without
     * this bundle has no arguments and fails in onCreate.
     */
    public static RoomInfoFragment newInstance(int roomId) {
        RoomInfoFragment roomInfoFragment = new RoomInfoFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("roomId", roomId);
        roomInfoFragment.setArguments(arguments);
        return roomInfoFragment;
    }

    /**
     * Scales a layout value to the screen through AppUtils.scaleWidth; it needs context, so it
     * only works once setupViews has assigned it.
     */
    private int toPixels(int dp) {
        return AppUtils.scaleWidth(context, dp);
    }

    public String title;

    @Override
    protected final void initMainView() {
        super.initMainView();
        // Resolved through the context field, which in this class only setupViews assigns.
        title = AppUtils.getString2(context,R.string.live_fjxx);
        mainView.setTitle(title);
    }

    /**
     * Only the back button is handled; section2, section3 and section5 also register this listener
     * in setupViews, but their clicks match no branch and do nothing.
     */
    @Override
    public final void onClick(final View v) {
        if (v == backButton.getView()) {
            goBack();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        roomId = getArguments().getInt("roomId");
        super.onCreate(bundle);
        getActivity();
        // This registration is paired with the unregister in onDestroy, so move or change the two
        // together.
        LiveRoomManager.getInstance().register(this);
    }

    @Override
    public final void onDestroy() {
        getActivity();
        // Unregisters before super.onDestroy, the mirror of onCreate, which registers after
        // super.onCreate.
        LiveRoomManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    protected final void setupViews() {
        // The flag and context are set before super.setupViews and before any view is created,
        // because every constructor and toPixels call below uses context.
        buildStarted = true;
        context = getActivity();
        super.setupViews();
        rootLayout = new ContainerView(context);
        rootLayout.setId(11);
        // The header is 800 high, the same as backgroundImage below, so the image covers the whole
        // header; change both together.
        rootLayout.setLayout(0, titleBarHeight, -1, 800);
        contentView.addView((ListBindable) rootLayout);
        backgroundImage = new ImageBox(context);
        backgroundImage.setSize(-1, 800);
        backgroundImage.setImageResource(R.drawable.k30_ugc_qc_bj);
        rootLayout.addView(backgroundImage);
        infoLayout = new RowLayout(context);
        infoLayout.setVertical(true);
        infoLayout.setCentered(true);
        infoLayout.setSize(-1, 246);
        // ARGB with alpha 0x88, giving a half-transparent black band behind the owner's details.
        infoLayout.setBackgroundColor(0x88000000);
        rootLayout.addView(infoLayout, 12);
        headingImage = new ImageBox(context);
        headingImage.setSize(338, 254);
        headingImage.marginLeft = toPixels(23);
        headingImage.marginTop = toPixels(165);
        rootLayout.addView(headingImage, 12, 11);
        ContainerView infoRow = new ContainerView(context);
        infoRow.setLayout(10, 0, -1, -2);
        infoLayout.addView(infoRow, 1, 17);
        roomStatusLayout = new RowLayout(context);
        roomStatusLayout.setId(1);
        roomStatusLayout.setLayout(30, 10, 273, -2);
        infoRow.addView((ListBindable) roomStatusLayout);
        lockIcon = new ArrowIcon(context);
        lockIcon.setSize(33, 42);
        lockIcon.setImageResource(R.drawable.k30_zb_br_fjjm);
        roomStatusLayout.addView(lockIcon);
        passwordStatusText = new LabelView2(context);
        passwordStatusText.setTextSizeAndColor(37, 0xffffffff);
        // Stays empty until the reply arrives, when the callback writes the public or password
        // text here.
        passwordStatusText.setText("");
        passwordStatusText.setLayout(10, 0, -2, -2);
        roomStatusLayout.addView(passwordStatusText);
        RowLayout ticketRow = new RowLayout(context);
        ticketRow.setLayout(46, 10, -1, -2);
        infoRow.addView(ticketRow, -1, 1, 1);
        ArrowIcon ticketIcon = new ArrowIcon(context);
        ticketIcon.setImageResource(R.drawable.k30_zb_kb);
        ticketIcon.setSize(43, 42);
        ticketRow.addView(ticketIcon);
        // The callback fills this with either the free label or the price followed by the
        // live_k_bi string.
        ticketPriceText = new LabelView2(context);
        ticketPriceText.setTextSizeAndColor(37, 0xffffffff);
        ticketPriceText.setLayout(20, 0, -2, -2);
        ticketRow.addView(ticketPriceText);
        nickNameText = new LabelView(context);
        nickNameText.setBold();
        nickNameText.setMarginLeft(toPixels(47));
        nickNameText.setGravity(-1);
        // A placeholder until the callback sets the nickname.
        nickNameText.setText(" ");
        nickNameText.setLayout(32, 0, -1, -2);
        infoLayout.addView(nickNameText, 1, 3);
        RowLayout levelRow = new RowLayout(context);
        levelRow.setLayout(32, 0, -1, -2);
        infoLayout.addView(levelRow, 1, 3);
        levelText = new LabelView2(context);
        levelText.setSize(-2, -2);
        levelText.setTextSizeAndColor(56, 0xffffffff);
        levelText.setText("");
        levelRow.addView(levelText);
        // The callback passes this view's ImageView to AppUtils.setAvatarBackground together with
        // the reply's constellation and sex.
        avatarView = new ArrowIcon(context);
        avatarView.setLayout(30, 0, 54, 42);
        avatarView.marginLeft = toPixels(30);
        levelRow.addView(avatarView, 0, 17);
        birthdayText = new LabelView2(context);
        birthdayText.setLayout(30, 0, -2, -2);
        birthdayText.setTextSizeAndColor(56, 0xffffffff);
        // If the reply has no birthday key, this space stays as the shown text.
        birthdayText.setText(" ");
        levelRow.addView(birthdayText);
        scrollView = new ScrollContainer(context);
        scrollView.setSize(-1, -1);
        contentView.addView(scrollView, -1, 3, 11);
        RowLayout scrollContent = new RowLayout(context);
        scrollContent.setVertical(true);
        // The content has a fixed height of 1646 rather than wrapping, so sections added below
        // must fit inside it.
        scrollContent.setSize(-1, 1646);
        scrollView.addView((ListBindable) scrollContent);
        ContainerView section1 = new ContainerView(context);
        section1.setBackgroundColor(getResources().getColor(R.drawable.white));
        section1.setLayout(16, 16, 1048, 130);
        scrollContent.addView((ListBindable) section1);
        LabelView2 accent1 = new LabelView2(context);
        // Each section begins with a 15-wide blue strip of the section's height, 130 here.
        accent1.setBackgroundColor(getResources().getColor(R.drawable.blue));
        accent1.setSize(15, 130);
        section1.addView(accent1);
        LabelView2 roomNameLabel = new LabelView2(context);
        roomNameLabel.setText(AppUtils.getString2(getActivity(), R.string.live_fjmc));
        roomNameLabel.setTextSizeAndColor(57, AppUtils.getColor2(context, R.drawable.tv_activity_low));
        roomNameLabel.setLayout(28, 0, -2, -2);
        section1.addView(roomNameLabel, 15);
        roomNameText = new LabelView(context);
        roomNameText.setTextSizeAndColor(47, getResources().getColor(R.drawable.tv_gray));
        roomNameText.setBold();
        roomNameText.setLayout(65, 0, -2, -2);
        section1.addView(roomNameText, 11, 15);
        ContainerView section2 = new ContainerView(context);
        section2.setId(6);
        section2.setOnClickListener(this);
        section2.setBackgroundColor(getResources().getColor(R.drawable.white));
        section2.setLayout(16, 2, 1048, 130);
        scrollContent.addView((ListBindable) section2);
        LabelView2 accent2 = new LabelView2(context);
        accent2.setBackgroundColor(getResources().getColor(R.drawable.blue));
        accent2.setSize(15, 130);
        section2.addView(accent2, 9);
        LabelView2 roomIdLabel = new LabelView2(context);
        roomIdLabel.setText(AppUtils.getString2(getActivity(), R.string.live_fjid));
        roomIdLabel.setTextSizeAndColor(57, AppUtils.getColor2(context, R.drawable.tv_activity_low));
        roomIdLabel.setLayout(28, 0, -2, -2);
        section2.addView(roomIdLabel, 15);
        roomIdText = new LabelView(context);
        roomIdText.setTextSizeAndColor(47, getResources().getColor(R.drawable.tv_gray));
        roomIdText.setBold();
        roomIdText.setSize(-2, -2);
        roomIdText.marginLeft = AppUtils.scaleWidth(context, 65);
        section2.addView(roomIdText, 11, 15);
        ContainerView section3 = new ContainerView(context);
        section3.setId(5);
        section3.setOnClickListener(this);
        section3.setBackgroundColor(getResources().getColor(R.drawable.white));
        // This is the only section without the fixed height 130; it is sized from the announcement
        // text it holds.
        section3.setLayout(16, 15, 1048, -2);
        scrollContent.addView((ListBindable) section3);
        LabelView2 roomDescLabel = new LabelView2(context);
        roomDescLabel.setText(AppUtils.getString2(getActivity(), R.string.other_fjgg));
        // Id 1000 here and 1001 on liveAnnouncementRow are passed again when accent3 is added, so
        // they must stay in step with that call.
        roomDescLabel.setId(1000);
        roomDescLabel.setTextSizeAndColor(57, AppUtils.getColor2(context, R.drawable.tv_activity_low));
        roomDescLabel.setLayout(28, 0, -2, -2);
        section3.addView(roomDescLabel);
        ContainerView liveAnnouncementRow = new ContainerView(context);
        liveAnnouncementRow.setLayout(28, 60, -1, -2);
        liveAnnouncementRow.setId(1001);
        liveAnnouncementRow.marginLeft = AppUtils.scaleWidth(context, 15);
        section3.addView((ListBindable) liveAnnouncementRow);
        roomDescText = new LabelView(context);
        roomDescText.setTextSizeAndColor(45, getResources().getColor(R.drawable.tv_gray));
        roomDescText.setSize(-1, -2);
        liveAnnouncementRow.addView(roomDescText);
        LabelView2 accent3 = new LabelView2(context);
        accent3.setBackgroundColor(getResources().getColor(R.drawable.blue));
        accent3.setSize(15, -2);
        // accent3 has no fixed height and is added with ids 1000 and 1001, so its placement
        // depends on the label and the announcement row.
        section3.addView(accent3, 6, 1000, 8, 1001);
        ContainerView section4 = new ContainerView(context);
        section4.setId(8);
        section4.setBackgroundColor(getResources().getColor(R.drawable.white));
        section4.setLayout(16, 16, 1048, 130);
        scrollContent.addView((ListBindable) section4);
        LabelView2 accent4 = new LabelView2(context);
        accent4.setFocusable(true);
        accent4.setSelectable(true);
        accent4.setBackgroundColor(getResources().getColor(R.drawable.blue));
        accent4.setSize(15, 130);
        section4.addView(accent4);
        LabelView2 entryRestrictionLabel = new LabelView2(context);
        entryRestrictionLabel.setText(AppUtils.getString2(getActivity(), R.string.live_jrqx));
        entryRestrictionLabel.setTextSizeAndColor(57, AppUtils.getColor2(context, R.drawable.tv_activity_low));
        entryRestrictionLabel.setLayout(28, 0, -2, -2);
        section4.addView(entryRestrictionLabel, 15);
        entryLimitText = new LabelView(context);
        entryLimitText.setBackgroundColor(getResources().getColor(R.drawable.white));
        entryLimitText.setTextStyle(5, 47, getResources().getColor(R.drawable.tv_gray));
        entryLimitText.setSize(690, -2);
        entryLimitText.marginLeft = AppUtils.scaleWidth(context, 65);
        // The callback fills this from entryLimit, then overwrites it with the password text when
        // roomPwd is 1.
        section4.addView(entryLimitText, 11, 15);
        ContainerView section5 = new ContainerView(context);
        section5.setId(4);
        section5.setOnClickListener(this);
        section5.setBackgroundColor(getResources().getColor(R.drawable.white));
        section5.setLayout(16, 2, 1048, 130);
        scrollContent.addView((ListBindable) section5);
        LabelView2 accent5 = new LabelView2(context);
        accent5.setBackgroundColor(getResources().getColor(R.drawable.blue));
        accent5.setSize(15, 130);
        section5.addView(accent5);
        LabelView2 pickSettingLabel = new LabelView2(context);
        pickSettingLabel.setText(AppUtils.getString2(getActivity(), R.string.live_pmsz));
        pickSettingLabel.setTextSizeAndColor(57, AppUtils.getColor2(context, R.drawable.tv_activity_low));
        pickSettingLabel.setLayout(28, 0, -2, -2);
        section5.addView(pickSettingLabel, 15);
        selectSongText = new LabelView(context);
        // Ellipsized at the end, so a long song-pick label is cut to the fixed width 690.
        selectSongText.setEllipsize(TextUtils.TruncateAt.END);
        selectSongText.setTextStyle(5, 47, getResources().getColor(R.drawable.tv_gray));
        selectSongText.setSize(690, -2);
        selectSongText.setBold();
        selectSongText.marginLeft = AppUtils.scaleWidth(context, 65);
        section5.addView(selectSongText, 11, 15);
        final com.ralnenix.common.widget.LoadingDialog progressDialog = new LoadingDialog(context);
        // Touching outside cannot close the dialog; RoomInfoRequestCallback dismisses it in both
        // onResponse and onError2.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(AppUtils.getString2(getActivity(), R.string.live_zzhqfjxx));
        progressDialog.show();
        // The request starts only after every view above exists, because the callback writes into
        // those fields. Its parameter, roomId, comes from the callback's createParams.
        NetworkListLoader loader = new NetworkListLoader(context, "/tlcysns/room/getRoomInfo.action", "");
        loader.setListener(new RoomInfoRequestCallback(this, progressDialog));
        loader.execute();
    }
}
