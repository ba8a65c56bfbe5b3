/*
 * Builds an editable settings screen for a live room as a vertical stack of rows: name, id, cover
 * image, announcement, entry permission, song-pick permission, ticket price, and a last row with
 * its own click listener. When the network is available, setupViews requests the room's data, and
 * the result is meant to be fed to fillRoomInfo, which fills the rows and the matching fields.
 * Taps on rows reach onClick by view id and open choice dialogs or editor screens; their listener
 * classes and onActivityResult write the choices back into the fields. The infoChanged flag marks
 * unsaved edits: edits set it, loading and saving clear it, and the back handling checks it to ask
 * for confirmation. The header action with id 12 checks the name and announcement and then sends
 * the update request.
 */
package com.ralnenix.common.live;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralnenix.common.activity.SelectCoverActivity;
import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.liveroom.FragmentStack;
import com.ralnenix.common.liveroom.LiveRoomFragment;
import com.ralnenix.common.titlebar.SubtitleView;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.EmojiEditTextView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.InputField;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.ScrollContainer;
import com.ralnenix.crop.CropHelper;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.kalaok.R;

public final class RoomInfoFragment2 extends BaseListFragment {
	private LabelView2 roomIdView;
	LabelView2 ticketPriceView;
	private NetworkListLoader updateRoomRequest;
	private ScrollContainer contentPanel;
	/**
	 * 0 while the room is free and 1 once a positive ticket price is loaded; it is the preselected
	 * item of the ticket dialog, whose first item is the free option.
	 */
	int hasTicket;
	private ArrowIcon nameArrowView;
	/**
	 * Set by selectCoverSource to true for the picker launched with mode 3 and to false for mode
	 * 0; it decides which branch of onActivityResult reads the picked path.
	 */
	boolean cropMode;
	LabelView2 passwordView;
	private String report;
	/**
	 * Song-pick mode from the server: 0, 1 and 2 each map to a label in fillRoomInfo, and the
	 * value preselects the item in the song dialog.
	 */
	int selectSong;
	/**
	 * Entry mode: 0 and 1 have their own labels and any other value shows the password label;
	 * onClick forces it to 2 when a password is set.
	 */
	int entryLimit;
	InputField roomNameInput;
	ImageBox coverImageView;
	LabelView announcementView;
	/**
	 * Starts empty; a non-empty value overrides both the entry label and the entry dialog's
	 * preselection.
	 */
	String roomPassword;
	LabelView selectSongView;
	/**
	 * Read from the arguments in onCreate, so the fragment has to be created through newInstance.
	 */
	int roomId;
	/**
	 * URL of the cover being shown, taken from the server data or from the cover picker's result
	 * extra; refreshCover reloads the image from it.
	 */
	String coverUrl;
	StringCallback listener;
	/**
	 * True while there are unsaved edits, so that handleBackPressed asks for confirmation instead
	 * of leaving.
	 */
	boolean infoChanged;
	int ticketPrice;
	/**
	 * Kept so that resetRoomTime can cancel the previous request before it starts a new one.
	 */
	NetworkListLoader resetTimeRequest;

	/**
	 * With these defaults, every dialog preselects its first item and back is not guarded until
	 * room info arrives.
	 */
	public RoomInfoFragment2() {
		this.roomPassword = "";
		this.selectSong = 0;
		this.entryLimit = 0;
		this.hasTicket = 0;
		this.infoChanged = false;
	}

	/**
	 * The room id travels in the arguments bundle under "roomId", which onCreate reads back, so it
	 * survives re-creation of the fragment.
	 */
	public static RoomInfoFragment2 newInstance(final int param) {
		RoomInfoFragment2 createRoomFragment2;
		createRoomFragment2 = new RoomInfoFragment2();
		Bundle bundle = new Bundle();
		bundle.putInt("roomId", param);
		createRoomFragment2.setArguments(bundle);
		return createRoomFragment2;
	}

	/**
	 * Cancels any reset request still held, shows the loading state and starts a fresh loader, so
	 * the field always refers to the latest request.
	 */
	static void resetRoomTime(final RoomInfoFragment2 fragment) {
		if (fragment.resetTimeRequest != null) {
			fragment.resetTimeRequest.cancelRequest();
		}
		fragment.showLoading();
		fragment.resetTimeRequest = new NetworkListLoader(fragment.getActivity(), "/tlcysns/room/resetRoomTime.action");
		fragment.resetTimeRequest.setCallback(new ResetTimeCallback(fragment));
		fragment.resetTimeRequest.load();
	}

	/**
	 * The info is marked changed before branching, so a value of which outside 0–2 still counts as
	 * an edit. Choice 0 opens SelectCoverActivity with request code 10000, which onActivityResult
	 * answers on result code 20000. Choices 1 and 2 call CropHelper.pickImage with modes 3 and 0
	 * and record cropMode for the result handler.
	 */
	static void selectCoverSource(final RoomInfoFragment2 fragment, final int which) {
		fragment.infoChanged = true;
		if (which == 0) {
			SelectCoverActivity.start(fragment, AppSettings.settingsModel.getUserId(), 10000);
		} else if (which == 1) {
			CropHelper.pickImage(fragment, 3);
			fragment.cropMode = true;
		} else if (which == 2) {
			CropHelper.pickImage(fragment, 0);
			fragment.cropMode = false;
		}
	}

	@Override
	protected final void setupViews() {
		super.setupViews();
		this.contentPanel = new ScrollContainer(this.getActivity());
		// Offsets the scroll area by titleBarHeight so the rows begin below the title bar.
		this.contentPanel.setMargins(0, this.titleBarHeight, -1, -1);
		this.contentView.addChild(this.contentPanel);
		// Rows stack vertically here; each panel below is a white frame 1048 wide with a narrow
		// blue strip 15 wide, a label and a value view; panels are 130 high, the cover panel 282,
		// and the announcement panel wraps its content.
		final RowLayout rowLayout = new RowLayout(this.getActivity());
		rowLayout.setVertical(true);
		rowLayout.setSize(-1, -2);
		this.contentPanel.addChild(rowLayout);

		final ContainerView roomNamePanel;
		roomNamePanel = new ContainerView(this.getActivity());
		// Panel ids are the cases that onClick switches on: 5 cover, 4 announcement, 7 entry, 6
		// song pick, 3 ticket; this name panel gets 8, has no click listener and is edited through
		// its input field.
		roomNamePanel.setId(8);
		roomNamePanel.setBackgroundColor(this.getResources().getColor(R.drawable.white));
		roomNamePanel.setFrame(16, 16, 1048, 130);
		rowLayout.addChild(roomNamePanel);
		LabelView2 roomNameTeLabel = new LabelView2(this.getActivity());
		roomNameTeLabel.setFocusable(true);
		roomNameTeLabel.setFocusableInTouchMode(true);
		roomNameTeLabel.setBackgroundColor(this.getResources().getColor(R.drawable.blue));
		roomNameTeLabel.setSize(15, 130);
		roomNamePanel.addChild(roomNameTeLabel);
		LabelView2 roomNameLabel = new LabelView2(this.getActivity());
		roomNameLabel.setText(this.getResources().getString(R.string.roomName) + ":");
		roomNameLabel.setTextStyle(57, AppUtils.getColor2(this.getActivity(), R.drawable.tv_activity_low));
		roomNameLabel.setFrame(28, 0, -2, -2);
		roomNamePanel.addChildWithRule(roomNameLabel, 15);
		this.roomNameInput = new InputField(this.getActivity());
		this.roomNameInput.setHint(AppUtils.getString2(this.getActivity(), R.string.live_qsrfjmc));
		this.roomNameInput.setEllipsize(TextUtils.TruncateAt.END);
		AppUtils.hideKeyboard(this.getActivity(), this.roomNameInput.getView());
		this.roomNameInput.setBackgroundColor(this.getResources().getColor(R.drawable.white));
		this.roomNameInput.setAlignedTextStyle(5, 47, this.getResources().getColor(R.drawable.tv_gray));
		this.roomNameInput.setSingleLine();
		// The edit view behind this field caps the name at 20 and calls RoomInfoTipListener when
		// that limit is reached, and RoomNameWatcher sees each change.
		this.roomNameInput.setEllipsize(TextUtils.TruncateAt.END);
		((EmojiEditTextView) this.roomNameInput.getView()).setMaxWidth(AppUtils.scaleWidth(this.getActivity(), 760));
		((EmojiEditTextView) this.roomNameInput.getView()).setLengthLimit(20, new RoomInfoTipListener(this));
		((EmojiEditTextView) this.roomNameInput.getView()).addTextChangedListener(new RoomNameWatcher(this));
		this.roomNameInput.setSize(-2, -2);
		this.roomNameInput.marginRight = AppUtils.scaleWidth(this.getActivity(), 20);
		roomNamePanel.addChildWithRules(this.roomNameInput, 11, 15);
		this.nameArrowView = new ArrowIcon(this.getActivity());
		this.nameArrowView.setImageResource(R.drawable.k30_jt);
		this.nameArrowView.setSize(30, 45);
		this.nameArrowView.marginRight = AppUtils.scaleWidth(this.getActivity(), 18);
		roomNamePanel.addChildWithRules(this.nameArrowView, 11, 15);

		final ContainerView roomIdPanel;
		roomIdPanel = new ContainerView(this.getActivity());
		roomIdPanel.setOnClickListener(this);

		roomIdPanel.setBackgroundColor(this.getResources().getColor(R.drawable.white));
		roomIdPanel.setFrame(16, 16, 1048, 130);
		rowLayout.addChild(roomIdPanel);
		LabelView2 roomIdTeLabel = new LabelView2(this.getActivity());
		roomIdTeLabel.setBackgroundColor(this.getResources().getColor(R.drawable.blue));
		roomIdTeLabel.setSize(15, 130);
		roomIdPanel.addChildWithRule(roomIdTeLabel, 9);
		LabelView2 roomIdLabel = new LabelView2(this.getActivity());
		roomIdLabel.setText(AppUtils.getString2(this.getActivity(), R.string.live_fjid) + ":");
		roomIdLabel.setTextStyle(57, AppUtils.getColor2(this.getActivity(), R.drawable.tv_activity_low));
		roomIdLabel.setFrame(28, 0, -2, -2);
		roomIdPanel.addChildWithRule(roomIdLabel, 15);
		this.roomIdView = new LabelView2(this.getActivity());
		this.roomIdView.setText("");
		this.roomIdView.setFocusable(false);
		this.roomIdView.setBackgroundColor(this.getResources().getColor(R.drawable.white));
		this.roomIdView.setTextStyle(47, AppUtils.getColor2(this.getActivity(), R.drawable.tv_gray));
		this.roomIdView.setSingleLine();
		this.roomIdView.setSize(-2, -2);
		this.roomIdView.marginRight = AppUtils.scaleWidth(this.getActivity(), 65);
		roomIdPanel.addChildWithRules(this.roomIdView, 11, 15);

		final ContainerView coverPanel;
		coverPanel = new ContainerView(this.getActivity());
		coverPanel.setId(5);
		coverPanel.setOnClickListener(this);
		coverPanel.setBackgroundColor(this.getResources().getColor(R.drawable.white));
		coverPanel.setFrame(16, 16, 1048, 282);
		rowLayout.addChild(coverPanel);
		LabelView2 coverLabel2 = new LabelView2(this.getActivity());
		coverLabel2.setBackgroundColor(this.getResources().getColor(R.drawable.blue));
		coverLabel2.setSize(15, 282);
		coverPanel.addChildWithRule(coverLabel2, 9);
		LabelView2 coverLabel = new LabelView2(this.getActivity());
		coverLabel.setText(AppUtils.getString2(this.getActivity(), R.string.live_fjtp) + ":");
		coverLabel.setTextStyle(57, AppUtils.getColor2(this.getActivity(), R.drawable.tv_activity_low));
		coverLabel.setFrame(28, 0, -2, -2);
		coverPanel.addChildWithRules(coverLabel, 9, 15);
		// The picture sits in a fixed 340 by 255 frame and shows the default image until
		// fillRoomInfo or a pick supplies one; FIT_XY stretches it to fill the frame.
		final ContainerView coverImageFrame = new ContainerView(this.getActivity());
		coverImageFrame.setSize(340, 255);
		coverImageFrame.marginRight = AppUtils.scaleWidth(this.getActivity(), 15);
		coverPanel.addChildWithRules(coverImageFrame, 11, 15);
		this.coverImageView = new ImageBox(this.getActivity());
		this.coverImageView.setSize(-1, -1);
		this.coverImageView.setDefaultImage(R.drawable.k30_yhjztx);
		this.coverImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		coverImageFrame.addChild(this.coverImageView);

		final ContainerView announcementPanel;
		announcementPanel = new ContainerView(this.getActivity());
		announcementPanel.setId(4);
		announcementPanel.setOnClickListener(this);
		announcementPanel.setBackgroundColor(this.getResources().getColor(R.drawable.white));
		announcementPanel.setFrame(16, 16, 1048, -2);
		rowLayout.addChild(announcementPanel);
		LabelView2 announcementLabel2 = new LabelView2(this.getActivity());
		// Id 32789 is the anchor that places the announcement text below this label and positions
		// the strip against it.
		announcementLabel2.setId(32789);
		announcementLabel2.setText(this.getResources().getString(R.string.roomGonggao) + ":");
		announcementLabel2.setTextStyle(57, AppUtils.getColor2(this.getActivity(), R.drawable.tv_activity_low));
		announcementLabel2.setFrame(28, 0, -2, -2);
		announcementPanel.addChild(announcementLabel2);
		this.announcementView = new LabelView(this.getActivity());
		this.announcementView.setOnClickListener(this);
		// Id 10000 is handled in onClick together with the panel's id 4, so a tap on the text
		// itself also opens the announcement editing.
		this.announcementView.setId(10000);
		this.announcementView.setFrame(28, 0, 1000, -2);
		this.announcementView.setAlignedTextStyle(3, 47, this.getResources().getColor(R.drawable.tv_gray));
		this.announcementView.marginRight = AppUtils.scaleWidth(this.getActivity(), 65);

		announcementPanel.addChildWithAnchor(this.announcementView, -1, 3, 32789);
		ArrowIcon announcementNameArrowView = new ArrowIcon(this.getActivity());
		announcementNameArrowView.setImageResource(R.drawable.k30_jt);
		announcementNameArrowView.setSize(30, 45);
		announcementNameArrowView.marginRight = AppUtils.scaleWidth(this.getActivity(), 18);
		announcementPanel.addChildWithRules(announcementNameArrowView, 11, 15);
		LabelView2 announcementLabel = new LabelView2(this.getActivity());
		announcementLabel.setBackgroundColor(this.getResources().getColor(R.drawable.blue));
		// The strip's height wraps (-2) just like the panel's, so its extent comes from its
		// anchors to the label id and the text id rather than from a fixed 130.
		announcementLabel.setSize(15, -2);
		announcementPanel.addChildWithAnchors(announcementLabel, 6, 32789, 8, 10000);

		final ContainerView passwordPanel;
		passwordPanel = new ContainerView(this.getActivity());
		passwordPanel.setId(7);
		passwordPanel.setOnClickListener(this);
		passwordPanel.setBackgroundColor(this.getResources().getColor(R.drawable.white));
		passwordPanel.setFrame(16, 16, 1048, 130);
		rowLayout.addChild(passwordPanel);
		LabelView2 passwordLabel2 = new LabelView2(this.getActivity());
		passwordLabel2.setBackgroundColor(this.getResources().getColor(R.drawable.blue));
		passwordLabel2.setSize(15, 130);
		passwordPanel.addChild(passwordLabel2);
		LabelView2 passwordLabel = new LabelView2(this.getActivity());
		passwordLabel.setText(AppUtils.getString2(this.getActivity(), R.string.live_jrqx) + ":");
		passwordLabel.setTextStyle(57, AppUtils.getColor2(this.getActivity(), R.drawable.tv_activity_low));
		passwordLabel.setFrame(28, 0, -2, -2);
		passwordPanel.addChildWithRule(passwordLabel, 15);
		this.passwordView = new LabelView2(this.getActivity());
		this.passwordView.setText("");
		this.passwordView.setTextStyle(47, AppUtils.getColor2(this.getActivity(), R.drawable.tv_gray));
		this.passwordView.setSingleLine();
		this.passwordView.setFrame(65, 0, -2, -2);
		this.passwordView.marginRight = AppUtils.scaleWidth(this.getActivity(), 65);
		passwordPanel.addChildWithRules(this.passwordView, 11, 15);
		ArrowIcon passwordNameArrowView = new ArrowIcon(this.getActivity());
		passwordNameArrowView.setImageResource(R.drawable.k30_jt);
		passwordNameArrowView.setSize(20, 45);
		passwordNameArrowView.marginRight = AppUtils.scaleWidth(this.getActivity(), 18);
		passwordPanel.addChildWithRules(passwordNameArrowView, 11, 15);

		final ContainerView selectSongPanel;
		selectSongPanel = new ContainerView(this.getActivity());
		selectSongPanel.setId(6);
		selectSongPanel.setOnClickListener(this);
		selectSongPanel.setBackgroundColor(this.getResources().getColor(R.drawable.white));
		selectSongPanel.setFrame(16, 16, 1048, 130);
		rowLayout.addChild(selectSongPanel);
		LabelView2 selectSongLabel2 = new LabelView2(this.getActivity());
		selectSongLabel2.setBackgroundColor(this.getResources().getColor(R.drawable.blue));
		selectSongLabel2.setSize(15, 130);
		selectSongPanel.addChild(selectSongLabel2);
		LabelView2 selectSongLabel = new LabelView2(this.getActivity());
		selectSongLabel.setText(AppUtils.getString2(this.getActivity(), R.string.live_pmqx) + ":");
		selectSongLabel.setTextStyle(57, AppUtils.getColor2(this.getActivity(), R.drawable.tv_activity_low));
		selectSongLabel.setFrame(28, 0, -2, -2);
		selectSongPanel.addChildWithRule(selectSongLabel, 15);
		this.selectSongView = new LabelView(this.getActivity());
		this.selectSongView.setText("");
		this.selectSongView.setAlignedTextStyle(3, 47, this.getResources().getColor(R.drawable.tv_gray));
		this.selectSongView.setSingleLine();
		this.selectSongView.setSize(-2, -2);
		this.selectSongView.marginRight = AppUtils.scaleWidth(this.getActivity(), 65);
		selectSongPanel.addChildWithRules(this.selectSongView, 11, 15);
		ArrowIcon selectNameArrowView = new ArrowIcon(this.getActivity());
		selectNameArrowView.setImageResource(R.drawable.k30_jt);
		selectNameArrowView.setSize(30, 45);
		selectNameArrowView.marginRight = AppUtils.scaleWidth(this.getActivity(), 18);
		selectSongPanel.addChildWithRules(selectNameArrowView, 11, 15);

		final ContainerView ticketPanel;
		ticketPanel = new ContainerView(this.getActivity());
		ticketPanel.setId(3);
		ticketPanel.setOnClickListener(this);
		ticketPanel.setBackgroundColor(this.getResources().getColor(R.drawable.white));
		ticketPanel.setFrame(16, 16, 1048, 130);
		rowLayout.addChild(ticketPanel);
		LabelView2 ticketLabel2 = new LabelView2(this.getActivity());
		ticketLabel2.setBackgroundColor(this.getResources().getColor(R.drawable.blue));
		ticketLabel2.setSize(15, 130);
		ticketPanel.addChild(ticketLabel2);
		LabelView2 ticketLabel = new LabelView2(this.getActivity());
		ticketLabel.setText(AppUtils.getString2(this.getActivity(), R.string.live_fjmp) + ":");
		ticketLabel.setAlignedTextStyle(3, 57, AppUtils.getColor2(this.getActivity(), R.drawable.tv_activity_low));
		ticketLabel.setFrame(28, 0, -2, -2);
		ticketPanel.addChildWithRule(ticketLabel, 15);
		this.ticketPriceView = new LabelView2(this.getActivity());
		this.ticketPriceView.setBackgroundColor(this.getResources().getColor(R.drawable.white));
		this.ticketPriceView.setFocusable(false);
		// Starts with the free label, matching hasTicket 0; fillRoomInfo replaces it only for a
		// positive price.
		this.ticketPriceView.setText(AppUtils.getString2(this.getActivity(), R.string.live_mianfei));
		this.ticketPriceView.setAlignedTextStyle(3, 47, AppUtils.getColor2(this.getActivity(), R.drawable.tv_gray));
		this.ticketPriceView.setSingleLine();
		this.ticketPriceView.setSize(-2, -2);
		this.ticketPriceView.marginRight = AppUtils.scaleWidth(this.getActivity(), 65);
		ticketPanel.addChildWithRules(this.ticketPriceView, 11, 15);
		final ArrowIcon ticketArrowView = new ArrowIcon(this.getActivity());
		ticketArrowView.setImageResource(R.drawable.k30_jt);
		ticketArrowView.setSize(30, 45);
		ticketArrowView.marginRight = AppUtils.scaleWidth(this.getActivity(), 18);
		ticketPanel.addChildWithRules(ticketArrowView, 11, 15);

		final ContainerView micPanel;
		micPanel = new ContainerView(this.getActivity());
		// This row gets no id and uses its own LastRowClickListener, so onClick never handles it.
		micPanel.setOnClickListener(new LastRowClickListener(this));
		micPanel.setBackgroundColor(this.getResources().getColor(R.drawable.white));
		micPanel.setFrame(16, 16, 1048, 130);
		rowLayout.addChild(micPanel);
		LabelView2 micLabel2 = new LabelView2(this.getActivity());
		micLabel2.setBackgroundColor(this.getResources().getColor(R.drawable.blue));
		micLabel2.setSize(15, 130);
		micPanel.addChild(micLabel2);
		LabelView2 micLabel = new LabelView2(this.getActivity());
		micLabel.setText(AppUtils.getString2(this.getActivity(), R.string.live_czssbd) + ":");
		micLabel.setAlignedTextStyle(3, 57, AppUtils.getColor2(this.getActivity(), R.drawable.tv_activity_low));
		micLabel.setFrame(28, 0, -2, -2);
		micPanel.addChildWithRule(micLabel, 15);
		final ArrowIcon micArrowView = new ArrowIcon(this.getActivity());
		micArrowView.setImageResource(R.drawable.k30_jt);
		micArrowView.setSize(30, 45);
		micArrowView.marginRight = AppUtils.scaleWidth(this.getActivity(), 18);
		micPanel.addChildWithRules(micArrowView, 11, 15);

		// When offline only a toast is shown and no request is made, so the value views keep their
		// initial text and the fields keep the constructor defaults.
		if (!AppUtils.isNetworkAvailable(this.getActivity())) {
			AppUtils.showToast(this.getActivity(), AppUtils.getString2(this.getActivity(), R.string.network_eror));
		} else {
			// The dialog cannot be dismissed by a tap outside it; cancelling it goes to
			// LoadCancelListener, and the dialog is handed to RoomInfoCallback together with the
			// fragment.
			LoadingDialog loadingDialog = new LoadingDialog(this.getActivity());
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setMessage(AppUtils.getString2(this.getActivity(), R.string.live_zzhqfjxx));
			loadingDialog.setOnCancelListener(new LoadCancelListener(this));
			loadingDialog.show();
			NetworkListLoader roomInfoRequest = new NetworkListLoader(this.getActivity(), "/tlcysns/room/getRoomInfo.action","");
			roomInfoRequest.setCallback(new RoomInfoCallback(this, loadingDialog));
			roomInfoRequest.load();
		}
	}

	
	/**
	 * Fills each row from its key in the room info and keeps the raw values that later preselect
	 * the dialog items and supply the cover URL.
	 */
	protected final void fillRoomInfo(final JsonWrapper info) {
		this.coverUrl = info.getString("imgUrl");
		this.roomNameInput.setText(info.getString("roomName"));
		this.roomIdView.setText(info.getString("roomId"));
		this.coverImageView.loadImage(this.coverUrl, R.drawable.k30_yhjztx);
		this.announcementView.setText(info.getString("roomDesc"));
		this.entryLimit = info.getInt("entryLimit");
		// entryLimit 0 and 1 have their own labels; every other value shows the password label.
		if (this.entryLimit == 0) {
			this.passwordView.setText(AppUtils.getString2(this.getActivity(), R.string.live_yxsyrjr));
		} else if (this.entryLimit == 1) {
			this.passwordView.setText(AppUtils.getString2(this.getActivity(), R.string.live_zyxwgzdkyjr));
		} else {
			this.passwordView.setText(AppUtils.getString2(this.getActivity(), R.string.live_xymmjr));
		}

		this.roomPassword = info.getString("roomPwd");
		// A non-empty password wins over entryLimit: for example, entryLimit 0 with roomPwd set
		// still ends on the password label.
		if (!TextUtils.isEmpty(this.roomPassword)) {
			this.passwordView.setText(AppUtils.getString2(this.getActivity(), R.string.live_xymmjr));
		}
		this.selectSong = info.getInt("selectSong");
		// A value other than 0, 1 or 2 leaves the song label at its earlier text.
		if (this.selectSong == 0) {
			this.selectSongView.setText(AppUtils.getString2(this.getActivity(), R.string.live_yxsyrpm));
		} else if (this.selectSong == 1) {
			this.selectSongView.setText(AppUtils.getString2(this.getActivity(), R.string.live_zyxwpm));
		} else if (this.selectSong == 2) {
			this.selectSongView.setText(AppUtils.getString2(this.getActivity(), R.string.live_zyxwgzdrpm));

		}
		this.ticketPrice = info.getInt("ticketPrice");
		// Only a positive price changes anything: 50 shows live_kb formatted with 50 and sets
		// hasTicket to 1, so the ticket dialog preselects its second item; 0 or less keeps the
		// free label and leaves hasTicket as it was.
		if (this.ticketPrice > 0) {
			this.ticketPriceView.setText(AppUtils.formatString(this.getActivity(), R.string.live_kb, new Object[] { Integer.valueOf(this.ticketPrice) }));
			this.hasTicket = 1;
		}

		// Cleared last, so filling the views, including the name text, does not leave the screen
		// marked as edited.
		this.infoChanged = false;
	}

	public final boolean isInfoChanged() {
		return this.infoChanged;
	}

	/**
	 * Returns true when it has taken over the back press by showing the discard confirmation with
	 * ExitRoomListener. Otherwise it clears FragmentStack when the host is not
	 * LiveRoomInfoActivity, and returns false so the caller goes back normally.
	 */
	public final boolean handleBackPressed() {
		if (this.infoChanged) {
			AppUtils.showChoiceDialog(this.getActivity(), AppUtils
					.getString2(this.getActivity(), R.string.hdcj_back), new ExitRoomListener(this), null);
			return true;
		} else {
			if (!(this.getActivity() instanceof LiveRoomInfoActivity)) {
				this.getActivity();
				FragmentStack.getInstance().clear();
			}

			return false;
		}
	}

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// In crop mode the cropped path is read for any request; otherwise request 11111 from
		// openReport and result code 30000 are skipped so that they are not read as an image.
		if (this.cropMode) {
			String path = CropHelper.getResultPath(this, requestCode, resultCode, data);
			if (path != null) {
				// The decoded file is shown at once, and SmallImageLoadTask is then started with
				// the same path.
				this.coverImageView.setImageBitmap(BitmapFactory.decodeFile(path));
				SmallImageLoadTask smallImageLoadTask = new SmallImageLoadTask(this);
				smallImageLoadTask.execute(new String[]{path});
			}
		} else if ((!this.cropMode) && (requestCode != 11111) && (resultCode != 30000)) {
			String path = CropHelper.getResultPath(this, requestCode, resultCode, data);
			if (path != null) {
				this.coverImageView.setImageBitmap(BitmapFactory.decodeFile(path));
				SmallImageLoadTask smallImageLoadTask = new SmallImageLoadTask(this);
				smallImageLoadTask.execute(new String[]{path});
			}
		}

		// Checked apart from the picker branches: request 10000 with result 20000 brings a new
		// cover URL in back_header_url, and any result 30000 brings edited announcement text in
		// report.
		if ((requestCode == 10000) && (resultCode == 20000) && (data != null)) {
			this.coverUrl = data.getStringExtra("back_header_url");
			this.coverImageView.loadImage(this.coverUrl, R.drawable.k30_yhjztx);
		} else if ((resultCode == 30000) && (data != null)) {
			this.report = data.getStringExtra("report");
			this.announcementView.setText(this.report);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onClick(final View view) {
		// The back button goes through handleBackPressed and reaches the default handling only
		// when no confirmation was shown.
		if (view == this.backButton.getView()) {
			if (!this.handleBackPressed()) {
				super.onClick(view);
			}
		} else {
			// Other clicks reach super first and then the switch on the view id.
			super.onClick(view);

			switch (view.getId()) {

			// Ticket: offers the free or set-price choice, preselects hasTicket, and hands the
			// pick to TicketPriceDialogListener.
			case 3: {
				ChoiceDialog callback = new ChoiceDialog(this
						.getActivity());
				callback.setItems(new String[] {
						AppUtils.getString2(this.getActivity(), R.string.live_mianfei),
						AppUtils.getString2(this.getActivity(), R.string.live_szmpjg) }, this.hasTicket);
				callback.setItemClickListener((new TicketPriceDialogListener(this)));
				callback.show();
				break;
			}
			// The announcement panel (4) and its text (10000) both arrive here; while
			// LiveRoomFragment.isSinger is set, a confirm dialog with RefreshAction comes first,
			// otherwise the editor opens at once.
			case 4:
			case 10000: {
				if (LiveRoomFragment.isSinger) {
					RefreshAction callback = new RefreshAction(this);
					AppUtils.showCustomDialog(this.getActivity(), "您正在直播，如果修改房间公告将结束直播，是否继续？", "继续", "取消", callback);
				} else {
					this.openReport();
				}
				break;
			}
			// Cover: offers the create_Logo items and hands the pick to RoomChangeListener.
			case 5: {
				ChoiceDialog callback = new ChoiceDialog(this
						.getActivity());
				callback.setItems(this.getResources().getStringArray(R.array.create_Logo));
				callback.setItemClickListener((new RoomChangeListener(this)));
				callback.show();
				break;
			}
			case 6: {
				ChoiceDialog callback = new ChoiceDialog(this
						.getActivity());
				callback.setItems(this.getResources().getStringArray(R.array.select_song), this.selectSong);
				callback.setItemClickListener((new ModeSelectListener(this)));
				callback.show();
				break;
			}
			case 7: {
				ChoiceDialog callback = new ChoiceDialog(this
						.getActivity());
				// A set password forces entryLimit to 2 so the dialog preselects its third item,
				// which matches the password label that fillRoomInfo shows.
				if(!TextUtils.isEmpty(this.roomPassword)) {
					entryLimit = 2;
				}
				callback.setItems(this.getResources().getStringArray(R.array.enter_room_limit), this.entryLimit);
				callback.setItemClickListener((new JoinOptionListener(this)));
				callback.show();
				break;
			}
			// Save: a blank or whitespace-only name or announcement shows an error and sends
			// nothing. Otherwise infoChanged is cleared before sending, so back is no longer
			// guarded, and updateRoomRequest is replaced by a new loader on each save.
			case 12: {
				if(!TextUtils.isEmpty(this.roomNameInput.getText().toString().trim())) {
					if(TextUtils.isEmpty(this.announcementView.getText().toString().trim())) {
						AppUtils.showOkDialog(this.getActivity(), AppUtils.getString2(this.getActivity(), R.string.live_fjggbnwk));
						return;
					}
					this.infoChanged = false;
					updateRoomRequest = new NetworkListLoader(this.getActivity(), "/tlcysns/room/updateRoom.action","");
					updateRoomRequest.setCallback(new UpdateRoomCallback(this));
					if(!TextUtils.isEmpty(this.roomNameInput.getText().toString())) updateRoomRequest.load();
				} else {
					AppUtils.showOkDialog(this.getActivity(), AppUtils.getString2(this.getActivity(), R.string.live_fjmzbnwk));
				}
			}
			}
		}
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		// getArguments() is dereferenced here, so the fragment has to come from newInstance.
		this.roomId = this.getArguments().getInt("roomId");
		super.onCreate(savedInstanceState);
		// Outside LiveRoomInfoActivity the fragment registers itself in the shared FragmentStack;
		// onDestroy removes it under the same test.
		if (!(this.getActivity() instanceof LiveRoomInfoActivity)) {
			this.getActivity();
			FragmentStack.getInstance().addFragment(this);
			// Over the room, back pops this screen instead of finishing the room's activity.
			this.popBackStackOnBack = true;
		}

		AppUtils.checkVersionUpgrade(this.getActivity());
	}

	@Override
	public final void onDestroy() {
		// Mirrors the registration in onCreate, using the same host test.
		if (!(this.getActivity() instanceof LiveRoomInfoActivity)) {
			this.getActivity();
			FragmentStack.getInstance().removeFragment(this);
		}

		super.onDestroy();
	}

	/**
	 * Redraws the cover from coverUrl, the uploaded one or, after a failed upload, the old one.
	 */
	final void refreshCover() {
		this.coverImageView.loadImage(this.coverUrl, R.drawable.k30_yhjztx);
	}

	/**
	 * Marks the info changed and opens LiveRoomReportActivity under request 11111 with the current
	 * announcement as content; onActivityResult reads edited text from any result with code 30000.
	 */
	final void openReport() {
		this.infoChanged = true;
		Intent intent = new Intent(this.getActivity(), LiveRoomReportActivity.class);
		intent.putExtra("content", this.announcementView.getText().toString());
		ActivityTransition.startFragmentForResult(this, intent, 11111);
	}

	@Override
	protected final void initMainView() {
		super.initMainView();
		this.mainView.setTitle(this.getResources().getString(R.string.createRoom));
		SubtitleView headerAction = new SubtitleView(this.getActivity());
		// Id 12 routes this header action to the save case in onClick.
		headerAction.setId(12);
		headerAction.setOnClickListener(this);
		headerAction.setText(this.getResources().getString(R.string.wancheng));
		this.listView.addChildWithRule(headerAction, 11);
	}

	
	/**
	 * Stores the callback in listener and replaces any earlier one.
	 */
	public final void setListener(final StringCallback listener) {
		this.listener = listener;
	}
}
