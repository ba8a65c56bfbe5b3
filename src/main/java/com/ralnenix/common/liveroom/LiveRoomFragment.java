/*
 * Runs the screen for one live karaoke room. onCreate wires this fragment as the callback for
 * RoomProxyCallBack, the RenderManager singleton and the headset, network and audio-focus
 * monitors, then asks for room info; setupViews builds the view tree that onCreate already relies
 * on. Room info flows through onRoomInfoLoaded (password and ticket prompts), then joinRoom,
 * onRoomJoined and setRoom, after which onRoomEvent rebuilds the singer card whenever the mic
 * holder changes. Engine callbacks are turned into Messages for the handler built in onCreate, and
 * the static helpers take the fragment as an argument so other classes can drive it. pageIndex and
 * the input box's tag together decide whether typed text goes out as public chat or as a whisper.
 */
package com.ralnenix.common.liveroom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralnenix.common.activity.base.BaseFragment;
import com.ralnenix.common.live.ChatItemListener;
import com.ralnenix.common.live.ItemRenderer;
import com.ralnenix.common.live.RoomInfoFragment2;
import com.ralnenix.common.live.SingerQueueFragment;
import com.ralnenix.common.live.TabBar;
import com.ralnenix.common.live.UserCardDialog;
import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.profile.MyAccountActivity;
import com.ralnenix.common.group.GroupModifyActivity;
import com.ralnenix.common.particle.ParticleView;
import com.ralnenix.common.play.karaoke.HeadsetListener;
import com.ralnenix.common.play.karaoke.HeadsetMonitor;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ParticleWidget;
import com.ralnenix.common.ui.InputField;
import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.ViewPagerWidget;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.common.widget.InputDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.manager.AudioFocusManager;
import com.ralnenix.karaoke.manager.ManagerListener;
import com.ralnenix.karaoke.manager.NetworkMonitor;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.pivot.ConfirmDialog2;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DialogManager;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kroom.engine.RoomProxyCallBack;
import com.ralnenix.kroom.engine.RoomUICallBack;
import com.ralnenix.kroom.model.IndexedText;
import com.ralnenix.kroom.model.PlaylistEntry;
import com.ralnenix.kroom.model.RoomConnectInfo;
import com.ralnenix.kroom.model.RoomInfo;
import com.ralnenix.kroom.model.RoomUser;

import java.io.File;
import java.util.ArrayList;

/**
 * One instance acts as the listener for the room manager, gift panel, bottom tabs, header, song
 * card, headset and network monitors and the proxy UI callback, so every path below reaches the
 * same fields.
 */
public final class LiveRoomFragment extends BaseFragment implements OnPageChangeListener, RoomMenuListener,
		RoomListener, GiftPanelListener, SceneCallback, CardActionListener, ViewActionListener, BottomTabActions,
		ChatItemListener, HeadsetListener, ManagerListener, RoomUICallBack {
	/**
	 * Static, so it is shared by every instance: true only while the latest room event names the
	 * logged-in user as the mic holder, and reset in onCreate and onSingerIdle.
	 */
	public static boolean isSinger;

	/**
	 * Height of the room header (micQueuePanel) set in setupViews.
	 */
	private final int queueHeight = 145;
	private RowLayout tabsPanel, contentPanel;
	private ContainerView bottomPanel;
	ViewPagerWidget viewPager;
	InputField inputBox;

	LiveFragmentPagerAdapter pagerAdapter;

	TabBar tabBar;
	private RowLayout inputPanel;
	private RowLayout giftPanel;
	private LabelView2 sendButton;
	RenderManager roomManager;
	LoadingDialog loadingDialog;

	private DialogManager dialogHelper;
	Handler handler;
	ParticleWidget effectView;

	ItemRenderer exitRequest;
	SingerQueueFragment singerQueue;
	
	RoomUser currentRoom;
	private com.ralnenix.common.widget.ChoiceDialog sharePanel;
	private GiftPanel msgPanel;

	/**
	 * Grows by 100 through addElapsedTime, matching the 100 ms delay used when pollRunnable is
	 * first posted; onRoomEvent resets it to 0 before that post.
	 */
	int elapsedTime;

	private ItemLayout micPanel;
	LiveRoomView micManager;
	GiftHeader micQueuePanel;
	/**
	 * 0 means not decided yet; onMicRequest fills it once with 1 when a front camera exists,
	 * otherwise 2, and reuses the cached value afterwards.
	 */
	private int loginType = 0;

	protected int timeoutMillis = 300 * 1000;

	RoomInfoFragment2 playerView;

	ContainerView rootPanel;
	Bitmap background;
	KeyboardWatcher imageLoader;
	LiveUserCard songPanel;
	ConfirmDialog2 progressDialog;
	/**
	 * Codes sent to the RoomMessageHandler: onSingerStart posts this one with the room id in arg1
	 * and the singer id in arg2.
	 */
	public final int msgSeatChanged = 0x07;
	public final int msgDefault = 0x08;
	/**
	 * Sent by onSingerIdle and onPanelClick right after pollRunnable is cancelled.
	 */
	public final int msgStop = 0x0a;

	/**
	 * Unread whisper count shown as the tab badge: handleChatMessage raises it for type 2 messages
	 * that arrive while page 1 is not showing, and onPageSelected(1) sets it back to 0.
	 */
	int giftIndex = 0;

	/**
	 * Current pager page. Page 1 is treated as the whisper page for hints and the badge, and in
	 * sendInput every page other than 0 and 2 sends whispers.
	 */
	int pageIndex = 0;

	int[] location = new int[2];

	/**
	 * Posted 100 ms after a room event in which the user holds the mic with song id 0; removed
	 * again by onSingerIdle and onPanelClick.
	 */
	Runnable pollRunnable = new CountdownTask(this);

	/**
	 * onRoomEvent removes and re-posts this task 5000 ms out, so at most one is pending and each
	 * event restarts the delay.
	 */
	Runnable autoHideRunnable = new ToolbarShowTask(this);

	int selectedCount = 0;

	/**
	 * Asks the current user to confirm singing when the given user is the current user.
	 */
	static void showSingConfirm(LiveRoomFragment fragment, int userId) {
		// Nothing is shown once the activity is gone or finishing, because the dialog needs a live
		// activity window.
		if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
			// Any earlier dialog is dismissed first, so only one confirm dialog is ever held in
			// progressDialog.
			if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
				fragment.progressDialog.dismiss();
			}
			if (userId == AppSettings.settingsModel.getUserId()) {
				fragment.progressDialog = new ConfirmDialog2(fragment.getActivity())
						.setMessage(AppUtils.getString2(fragment.getActivity(), R.string.live_zhiboqueren));
				fragment.progressDialog.setOnCancelListener(new StopOnCancelListener(fragment));
				fragment.progressDialog.showConfirmDialog(
						AppUtils.getString2(fragment.getActivity(), R.string.live_kaishiyanchang),
						AppUtils.getString2(fragment.getActivity(), R.string.live_fangqiyanchang),
						new ToggleStreamAction(fragment), new StopStreamAction(fragment));
				fragment.progressDialog.show();
				// This call runs after show(), so the dialog ends up displaying this second string
				// instead of the one passed to the constructor call.
				fragment.progressDialog.setMessage(AppUtils.getString2(fragment.getActivity(), R.string.live_sw_mhzdfq));
			} else {
				// For any other user no confirmation is asked and the manager is told to play
				// straight away.
				fragment.roomManager.startPlaying();
			}
		}
	}

	/**
	 * arg1 0 means success: the content becomes visible (0 is View.VISIBLE) and the loading dialog
	 * closes. arg1 2 closes the loader and toasts a failure. Any other value is ignored.
	 */
	static void handleEnterResult(LiveRoomFragment fragment, Message message) {
		if (message.arg1 == 0) {
			fragment.contentView.setVisibility(0);
			if (fragment.loadingDialog != null) {
				fragment.loadingDialog.dismiss();
			}
		} else if (message.arg1 == 2) {
			if (fragment.loadingDialog != null) {
				fragment.loadingDialog.dismiss();
			}
			AppUtils.showToast(fragment.getActivity(),
					AppUtils.getString2(fragment.getActivity(), R.string.live_jrfjsb));
		}
	}

	/**
	 * Adds a chat message; whispers received outside the whisper tab raise its badge count.
	 */
	static void handleChatMessage(LiveRoomFragment fragment, PlaylistEntry entry, int type) {
		// pagerAdapter only exists after setupViews. Type 1 entries are dropped when their sender
		// id (read through getDuration) is blocked; other types always pass.
		if (fragment.pagerAdapter != null && (type != 1 || !fragment.roomManager.isBlocked(entry.getDuration()))) {
			// Example: with giftIndex 3 and page 0 showing, a type 2 entry raises the badge to 4.
			if (type == 2 && fragment.pageIndex != 1) {
				fragment.giftIndex++;
				fragment.tabBar.setBadgeCount(fragment.giftIndex);
			}
			fragment.pagerAdapter.updateFragment(entry, type);
		}
	}

	/**
	 * Builds a toast from an action prefix chosen by type (1 to 4 and 10; any other type gets no
	 * prefix) plus a success or failure word. Example: type 2 with count 0 and text "busy" yields
	 * prefix, failure word, ":" and "busy".
	 */
	static void handleActionResult(LiveRoomFragment fragment, IndexedText result) {
		StringBuffer buffer = new StringBuffer();
		int type = result.getIndex();
		if (type == 1) {
			buffer.append(AppUtils.getString2(fragment.getActivity(), R.string.live_paimai));
		} else if (type == 2) {
			buffer.append(AppUtils.getString2(fragment.getActivity(), R.string.live_qiemai));
		} else if (type == 3) {
			buffer.append(AppUtils.getString2(fragment.getActivity(), R.string.live_shanmai));
		} else if (type == 4) {
			buffer.append(AppUtils.getString2(fragment.getActivity(), R.string.live_youxianmaixu));
		} else if (type == 10) {
			buffer.append(AppUtils.getString2(fragment.getActivity(), R.string.live_songliwu));
		}
		if (result.getCount() == 1) {
			buffer.append(AppUtils.getString2(fragment.getActivity(), R.string.live_chenggong));
			// A successful gift (type 10) only reloads the balance and returns, so no toast is
			// shown and the queue is not refreshed.
			if (type == 10) {
				fragment.roomManager.loadAmount();
				return;
			}
		} else {
			buffer.append(AppUtils.getString2(fragment.getActivity(), R.string.live_shibai));
			buffer.append(":");
			buffer.append(result.getText());
		}
		// Types 1 to 4 change the mic queue, so a visible queue fragment reloads its list for both
		// success and failure.
		if (type > 0 && type < 5 && fragment.singerQueue != null && fragment.singerQueue.isVisible()) {
			fragment.singerQueue.refreshMaiList();
		}
		AppUtils.showToast(fragment.getActivity(), buffer.toString());
	}

	/**
	 * Parses the JSON into a RoomUser and sends it down the same path as engine room events.
	 */
	static void handleCurrentRoomJson(LiveRoomFragment fragment, String json) {
		RoomUser room = new RoomUser();
		room.fillFrom(fragment.getActivity(), new JsonWrapper(json));
		fragment.onRoomEvent(room);
	}

	/**
	 * Sends public chat. The device label is appended after a space, and when neither model check
	 * matches the name ends with a trailing space. Afterwards the reply target tag is cleared and
	 * the box is reset to the public hint.
	 */
	private void sendChatMessage(String text, String replyTo) {
		String device = "";
		if (AppUtils.isOtherModel()) {
			device = AppUtils.getString2(getActivity(), R.string.live_from_x5max);
		} else if (AppUtils.isVivoX5()) {
			device = AppUtils.getString2(getActivity(), R.string.live_from_x5l);
		}
		roomManager.sendRequest(AppSettings.settingsModel.getNickName() + " " + device,
				AppSettings.settingsModel.getAvatarUrl(), replyTo, text);
		inputBox.setTag(null);
		inputBox.setHint(AppUtils.getString2(getActivity(), R.string.live_duidajiashuo));
		inputBox.setText("");
	}

	/**
	 * Sends a whisper to targetId. The short cast keeps only the low 16 bits of replyPostId, so
	 * 70000 would go out as 4464.
	 */
	final void sendWhisper(String text, String replyTo, int targetId, String image, int replyPostId) {
		String device = "";
		if (AppUtils.isOtherModel()) {
			device = AppUtils.getString2(getActivity(), R.string.live_from_x5max);
		} else if (AppUtils.isVivoX5()) {
			device = AppUtils.getString2(getActivity(), R.string.live_from_x5l);
		}
		roomManager.sendRoomRequest(AppSettings.settingsModel.getNickName() + " " + device,
				AppSettings.settingsModel.getAvatarUrl(), targetId, text, (short) replyPostId, replyTo, image);
		inputBox.setTag(null);
		inputBox.setHint(AppUtils.getString2(getActivity(), R.string.live_qiaoqiaos));
		inputBox.setText("");
	}
	
	/**
	 * Input mode and normal mode swap the same bottom space: the input row shows while the mic
	 * panel and gift tabs hide, and the reverse. onMenuClicked reads micPanel's visibility to tell
	 * which mode is active.
	 */
	private void setInputVisible(boolean show) {
		micPanel.setVisible(!show);
		inputPanel.setVisible(show);
		giftPanel.setVisible(!show);
		if (show) {
			// Focus goes to the edit text before the keyboard is toggled, so the keyboard opens
			// for that field.
			inputBox.getEditText().requestFocus();
			FragmentActivity activity = getActivity();
			inputBox.getEditText();
			AppUtils.toggleKeyboard(activity);
		} else {
			AppUtils.hideKeyboard(getActivity(), inputBox.getEditText());
		}
	}

	static void sendInput(LiveRoomFragment fragment) {
		// startIfLoggedOut returns true when it has sent the user to log in, and in that case
		// nothing is sent.
		if (!LoginActivity.startIfLoggedOut(fragment.getActivity())) {
			String text = fragment.inputBox.getText().toString();
			if (!TextUtils.isEmpty(text)) {
				// A tag means a message was picked as a reply target (set in onMessageSelected).
				// The "@name" prefix is removed from the text, then pages 0 and 2 reply publicly
				// while other pages whisper to the target. Example: target "Ann" and text "@Ann
				// hi" send " hi".
				if (fragment.inputBox.getTag() != null) {
					PlaylistEntry target = (PlaylistEntry) fragment.inputBox.getTag();
					String targetName = target.getPath();
					if (text.contains(targetName)) {
						text = text.replace("@" + targetName, "");
					}
					if (fragment.pageIndex != 0 && fragment.pageIndex != 2) {
						fragment.sendWhisper(text, targetName, target.getDuration(), target.getLyrics(), 0);
					} else {
						fragment.sendChatMessage(text, targetName);
					}
				} else if (fragment.pageIndex != 0 && fragment.pageIndex != 2) {
					if (fragment.roomManager.getMicStatus() == 0) {
						AppUtils.showToast(fragment.getActivity(),
								AppUtils.getString2(fragment.getActivity(), R.string.live_dqmyrzzb));
					} else if (fragment.roomManager.getMicStatus() == AppSettings.settingsModel.getUserId()) {
						AppUtils.showToast(fragment.getActivity(),
								AppUtils.getString2(fragment.getActivity(), R.string.live_bndzjfqqs));
					} else {
						if (TextUtils.isEmpty(null)) {
							fragment.currentRoom.getNickName();
						}
						fragment.sendWhisper(text, fragment.currentRoom.getNickName(), fragment.currentRoom.getUserId(),
								fragment.currentRoom.getHeadUrl(), fragment.currentRoom.getMaiId());
					}
				} else {
					fragment.sendChatMessage(text, null);
				}
			} else {
				// Empty input only shows a toast and sends nothing.
				AppUtils.showToast(fragment.getActivity(), AppUtils.getString2(fragment.getActivity(), R.string.sdsmb));
			}
		}
	}

	static void hideInput(LiveRoomFragment fragment) {
		fragment.setInputVisible(false);
	}

	static int addElapsedTime(LiveRoomFragment fragment) {
		// Adds 100 and returns the new total, so three calls from 0 return 100, 200 and 300.
		return fragment.elapsedTime += 100;
	}

	static LiveUserCard clearSongPanel(LiveRoomFragment fragment) {
		// Only the field is cleared; the view stays in rootPanel until onRoomEvent removes it.
		// Always returns null.
		fragment.songPanel = null;
		return null;
	}

	static void stopSingIfPlaying(LiveRoomFragment fragment) {
		// Acts only when the mic view has started and the logged-in user holds the mic.
		if (fragment.micManager.started
				&& fragment.roomManager.getMicStatus() == AppSettings.settingsModel.getUserId()) {
			fragment.roomManager.startPlaying();
		}
	}

	/**
	 * The dialog cannot be cancelled, so its only button (which finishes the activity) is the way
	 * out. The engine is already stopped and the singer state idled before the user answers.
	 */
	static void showLeaveDialog(LiveRoomFragment fragment) {
		String message = AppUtils.getString2(fragment.getActivity(), R.string.live_nybtcdqfj);
		String confirm = AppUtils.getString2(fragment.getActivity(), R.string.queding);
		FinishActivityAction listener = new FinishActivityAction(fragment);
		ConfirmDialog2 dialog = new ConfirmDialog2(fragment.getActivity());
		dialog.setMessage(message);
		dialog.setPositiveButton(confirm, listener);
		dialog.show();
		dialog.setCancelable(false);
		fragment.onSingerIdle();
		fragment.roomManager.stopEngine();
	}

	@Override
	public void onRefresh() {
		// With no current room or song id 0, the password check runs with a null path.
		if (currentRoom == null || currentRoom.getSongId() == 0) {
			roomManager.checkPassword(null);
			return;
		}
		// The local file name is the song id plus "_1.mp4", for example song 42 gives mediaDir +
		// "42_1.mp4". If that file is missing the user is told, the manager is told to play, and
		// the check is skipped.
		String lrcPath = AppSettings.mediaDir + currentRoom.getSongId() + "_1.mp4";
		if (!new File(lrcPath).exists()) {
			AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.live_bzbcz));
			roomManager.startPlaying();
			return;
		}
		roomManager.checkPassword(lrcPath);
	}

	@Override
	public void onMenuItemSelected(int userId) {
		// Taps on the user's own entry open no card.
		if (userId != AppSettings.settingsModel.getUserId())
			new UserCardDialog(getActivity(), userId).show();
	}

	@Override
	public void onUserSelected(int userId) {
		onMenuItemSelected(userId);
	}

	@Override
	public void onCameraSwitch() {
		micManager.toggleCamera();
	}

	@Override
	public void sendGift(int seatIndex, int userId) {
		roomManager.sendGift(seatIndex, userId);
	}

	@Override
	public void showPage(int st, final String str) {
		getActivity();
		// All stacked fragments are popped first so the gift panel is not covered.
		FragmentStack.getInstance().popAllFragments();
		msgPanel.showFor(st, str);
	}

	@Override
	public void onOpen(View v) {
		// The overlay fills rootPanel and stays until onClose removes the same view.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rootPanel.addOverlayView(v, params);
	}

	@Override
	public void onGroupInfoLoaded(JsonWrapper json) {
		RoomInfo info = roomManager.getRoomInfo();
		// Membership values 2 and 3 start the group screen for a result with request code 1000, so
		// a new name can come back through onActivityResult; other values start it without a
		// result.
		if (info.getIsInGroup() == 2 || info.getIsInGroup() == 3) {
			GroupModifyActivity.startForResult(this, info.getGroupId(), json, 1000);
		} else {
			GroupModifyActivity.start(getActivity(), info.getGroupId(), json);
		}
	}

	@Override
	public void onRoomInfoLoaded(final RoomInfo info, final String errorMessage) {
		// A load error toasts and closes the activity, so none of the join steps below run.
		if (errorMessage != null) {
			AppUtils.showToast(getActivity(), errorMessage);
			ActivityTransition.finishWithAnimation(getActivity());
			return;
		}
		loadingDialog.setMessage(AppUtils.getString2(getActivity(), R.string.live_zzjrfj));
		micQueuePanel.setInfo(info.getRoomName(), info.getRoomId(), info.getRoomNumber());
		// The room creator joins directly with the stored password and skips both the password and
		// ticket prompts.
		if (info.creatorId == AppSettings.settingsModel.getUserId()) {
			roomManager.joinRoom(info.getRoomPwd(), info.getIsNew() != 0);
			return;
		}
		// A password room drops the loader and asks for the password. The title mentions the
		// ticket price only when a price is set and not yet paid (haveCost 0).
		if (!TextUtils.isEmpty(info.getRoomPwd())) {
			loadingDialog.dismiss();
			final InputDialog dialog = new InputDialog(getActivity());
			if (info.getTicketPrice() > 0 && info.getHaveCost() == 0) {
				dialog.setTitle(String
						.format(AppUtils.getString2(getActivity(), R.string.live_xyff_kbgmmp_mm), info.getTicketPrice()));
				dialog.setMultiLine();
			} else {
				dialog.setTitle(AppUtils.getString2(getActivity(), R.string.live_cfjxymmcnjro));
			}
			dialog.setInputText(AppUtils.getString2(getActivity(), R.string.live_qsrmm));
			// OK does not close the dialog by itself; closing is left to the OK action. Both the
			// negative button and cancel lead out of the room.
			dialog.disableDismissOnOk();
			dialog.setButtonListeners(new SendMessageAction(this, dialog, info), new FinishOnConfirmAction(this));
			dialog.setOnCancelListener(new FinishOnCancelListener(this));
			dialog.show();
		} else {
			// Without a password, an unpaid ticket asks for confirmation first; otherwise the room
			// is joined with an empty password, with a non-zero isNew passed as true.
			if (info.getTicketPrice() > 0 && info.getHaveCost() == 0) {
				dialogHelper.showConfirmDialog(
						String.format(AppUtils.getString2(getActivity(), R.string.live_xyff_kbgmmp), info.getTicketPrice()),
						new SendTextAction(this, info), new DismissDialogAction(this));
			} else {
				roomManager.joinRoom("", info.getIsNew() != 0);
			}
			dialogHelper.dismissDialog();
		}
	}

	@Override
	public void onRoomJoined(RoomConnectInfo connectInfo, String errorMessage) {
		// A join error toasts and finishes the activity, like a load error.
		if (errorMessage != null) {
			AppUtils.showToast(getActivity(), errorMessage);
			ActivityTransition.finishWithAnimation(getActivity());
			return;
		}
		// When logged in, the user's own id is written into the connection info before the room is
		// set.
		if (AppSettings.login) {
			connectInfo.setUserid(AppSettings.settingsModel.getUserId());
		}
		roomManager.setRoom(connectInfo);
	}

	@Override
	public void onMessageSelected(PlaylistEntry target) {
		// A null target or sort order 0 returns the box to plain public chat.
		if (target == null || target.getSortOrder() == 0) {
			inputBox.setTag(null);
			inputBox.setHint(AppUtils.getString2(getActivity(), R.string.live_duidajiashuo));
			inputBox.setText("");
		} else {
			// Another named user becomes the reply target: the tag holds the entry, the hint shows
			// "@name" (with the whisper suffix on page 1) and the input opens. An entry carrying
			// the user's own id is not kept as a target.
			if (target.getPath() != null && !target.getPath().equals(AppSettings.settingsModel.getNickName())) {
				if (target.getDuration() == AppSettings.settingsModel.getUserId()) {
					inputBox.setTag(null);
					inputBox.setHint(AppUtils.getString2(getActivity(), R.string.live_qiaoqiaos));
					inputBox.setText("");
				} else {
					inputBox.setTag(target);
					if (pageIndex == 1) {
						inputBox.setHint("@" + target.getPath() + AppUtils.getString2(getActivity(), R.string.live_qiaoqiaos));
					} else {
						inputBox.setHint("@" + target.getPath());
					}

					setInputVisible(true);
				}
			} else {
				// A null name or the user's own nickname clears the target. The whisper hint
				// appears only on page 1 when the name matches the user's own nickname.
				inputBox.setTag(null);
				if (pageIndex == 1 && target.getPath() != null && target.getPath().equals(AppSettings.settingsModel.getNickName())) {
					inputBox.setHint(AppUtils.getString2(getActivity(), R.string.live_qiaoqiaos));
				} else {
					inputBox.setHint(AppUtils.getString2(getActivity(), R.string.live_duidajiashuo));
				}
				inputBox.setText("");
			}
		}
	}

	@Override
	public void onRoomEvent(RoomUser room) {
		if (room == null) {
			return;
		}
		// Visibility 0 is View.VISIBLE, so the header slides in only when it is hidden.
		if (micQueuePanel.getVisibility() != 0) {
			micQueuePanel.slideIn();
		}
		// The room is stored even for user id 0, which then returns early, leaving the previous
		// card and mic setup untouched.
		currentRoom = room;
		if (room.getUserId() == 0) {
			return;
		}
		String mp4Path = null;
		String trcPath = null;
		// Only when the logged-in user (with a non-zero id) holds the mic are local files looked
		// for: song id plus "_3.mp4" and "_2.trc". Each missing file is passed on as null.
		if (AppSettings.login && room != null && room.getUserId() == AppSettings.settingsModel.getUserId()
				&& AppSettings.settingsModel.getUserId() != 0) {
			mp4Path = AppSettings.mediaDir + room.getSongId() + "_3.mp4";
			if (!new File(mp4Path).exists()) {
				mp4Path = null;
			}
			trcPath = AppSettings.mediaDir + room.getSongId() + "_2.trc";
			if (!new File(trcPath).exists()) {
				trcPath = null;
			}
			// Song id 0 starts the countdown polling from elapsedTime 0.
			if (room.getSongId() == 0) {
				elapsedTime = 0;
				handler.postDelayed(pollRunnable, 100);
			}
			// Outside AB mode the start is announced in chat: the nickname, the start text plus
			// song name (or another text for song id 0) and a bracketed tag, where upType 0 picks
			// the live_sp_zb string and other values live_yp_zb.
			if (!RenderManager.isAbMode) {
				// Despite its name this holds the avatar URL, which sendRequest takes in second
				// position, as in sendChatMessage.
				String nickName = AppSettings.settingsModel.getAvatarUrl();
				String typeTag = "[" + AppUtils.getString2(getActivity(), R.string.live_yp_zb) + "]";
				if (room.getUpType() == 0) {
					typeTag = "[" + AppUtils.getString2(getActivity(), R.string.live_sp_zb) + "]";
				}
				String timeNews = AppUtils.getString2(getActivity(), R.string.live_kaishiyanchang)
						+ room.getSongName();
				if (room.getSongId() == 0) {
					timeNews = AppUtils.getString2(getActivity(), R.string.live_ksqcwfz);
				}
				String retweetContext = room.getNickName() + timeNews + typeTag;
				String singerName = room.getNickName();
				roomManager.sendRequest(singerName, nickName, null, retweetContext);
			}
		}
		micManager.setupRoom(room.getUserId(), room.getUpType(), mp4Path, trcPath, room.getHeadUrl());
		// A new song card replaces the old one on every event, at frame (0, 630, full width, 180)
		// with a half-transparent black background.
		rootPanel.removeChild(songPanel);
		songPanel = new LiveUserCard(getActivity());
		songPanel.setFrame(0, 630, -1, 180);
		songPanel.setBackgroundColor(0x88000000);
		songPanel.setListener(this);
		rootPanel.addChild(songPanel);
		if (currentRoom.getUserId() == AppSettings.settingsModel.getUserId()) {
			isSinger = true;
		} else {
			isSinger = false;
		}
		songPanel.bindUser(currentRoom);
		handler.removeCallbacks(autoHideRunnable);
		handler.postDelayed(autoHideRunnable, 5000);
	}

	@Override
	public void onGiftsLoaded(ArrayList msg) {
		msgPanel.setGifts(msg);
	}

	@Override
	public void onHeadsetChanged(boolean connected) {
		// Headset changes are not passed on for TV devices.
		if (!AppUtils.isTvDevice()) {
			roomManager.setHeadset(connected);
		}
	}

	@Override
	public void onNetworkChanged(boolean isConnected, boolean managerNetwork) {
		// Only a regained connection triggers a reconnect; a lost connection is ignored.
		if (isConnected) {
			roomManager.reconnect();
		}
	}

	@Override
	public void showLoading(String text) {
		// A dialog that is already showing just gets new text. Otherwise a fresh dialog replaces
		// the field, and it cannot be closed by tapping outside.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.setMessage(text);
		} else {
			loadingDialog = new LoadingDialog(getActivity());
			loadingDialog.setOnCancelListener(new DismissOnCancelListener(this));
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setMessage(text);
			loadingDialog.show();
		}
	}

	@Override
	public void onVolumeChanged(int micVolume) {
		roomManager.setMicVolume(micVolume);
	}

	@Override
	public void onSingerStart(final int roomId, final int singerId) {
		// The event is handed to the handler as a message instead of touching views here.
		Message message = new Message();
		message.what = msgSeatChanged;
		message.arg1 = roomId;
		message.arg2 = singerId;
		handler.sendMessage(message);
	}

	@Override
	public void onSingerChange(int userId, String path) {
		// Code 504 carries the user id in arg1 and the path as the message object.
		handler.sendMessage(handler.obtainMessage(504, userId, 0, path));
	}

	@Override
	public void onClose(View v) {
		rootPanel.removeOverlayView(v);
	}

	@Override
	public void onGroupApplied(JsonWrapper object) {
		if (object != null) {
			// Only a result of 1 gives a toast; other results and a null object are silent.
			boolean success = object.getInt("result") == 1;
			if (success) {
				AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.wo_sqyfc));
			}
		}
	}

	@Override
	public void onError(String error) {
		// A null error falls back to the same two strings handleActionResult uses for a successful
		// type 1 action.
		if (error == null)
			error = AppUtils.getString2(getActivity(), R.string.live_paimai)
					+ AppUtils.getString2(getActivity(), R.string.live_chenggong);
		AppUtils.showToast(getActivity(), error);
	}

	@Override
	public void showTabOne() {
		setInputVisible(true);
	}

	@Override
	public void onMicRequest(int nIndex) {
		// Example: on a device with a front camera the first call stores 1, and this and every
		// later request then show the on/off confirm dialog.
		if (loginType == 0) {
			loginType = LiveRoomView.hasFrontCamera() ? 1 : 2;
		}
		if (loginType == 1) {
			AppUtils.showConfirmDialog(getActivity(), new MicOnAction(this, nIndex),
					new MicOffAction(this, nIndex));
		} else {
			// Without a front camera the volume for this index is set to 1 directly and any
			// stacked fragments are popped.
			roomManager.setVolume(nIndex, 1);
			getActivity();
			FragmentStack.getInstance().popAllFragments();
		}
	}

	@Override
	public void onAmountChanged(int press, int care) {
		GiftPanel panel = msgPanel;
		// Note the order: care goes to the diamond count and press to the coin count.
		panel.diamondCountView.setText("" + care);
		panel.kCoinCountView.setText("" + press);
	}

	public void showRelogin(String text) {
		dialogHelper.showDialogWithButtons(text, AppUtils.getString2(getActivity(), R.string.live_chongxindenglu), 
				AppUtils.getString2(getActivity(), R.string.live_tuichu), new RetryConnectAction(this),
				new ExitOnConfirmAction(this));
		// The singer state is idled as soon as the relogin prompt appears, before the user picks
		// an option.
		onSingerIdle();
	}

	@Override
	public void showTabTwo() {
		if (LoginActivity.startIfLoggedOut(getActivity())) {
			return;
		}
		// A new queue fragment is built on each call and kept in singerQueue so handleActionResult
		// can refresh it. Room info and the room session must already be loaded.
		singerQueue = new SingerQueueFragment();
		singerQueue.setEngineMode(RenderManager.isAbMode);
		singerQueue.setListener(this);
		singerQueue.setRoomId(roomManager.getRoomInfo().getRoomId());
		singerQueue.setSessionId(roomManager.getRoom().getSessionId());
		singerQueue.setUserRole(roomManager.getRoomInfo().creatorId);
		AppUtils.addFragmentWithAnim(getActivity(), false, singerQueue);
	}

	@Override
	public void onRoomNumberLoaded(int size_) {
		micQueuePanel.setPeopleCount(size_);
	}

	@Override
	public void onToast(String msg) {
		// Empty messages are dropped; others get a dialog whose confirm button is the recharge
		// option.
		if (!TextUtils.isEmpty(msg)) {
			AppUtils.showCustomDialog(getActivity(), msg, AppUtils.getString2(getActivity(), R.string.live_chongzhi), 
					AppUtils.getString2(getActivity(), R.string.quxiao), new ShowMenuAction(this));
		}
	}

	@Override
	public void showTabThree() {
		// Kept in exitRequest so that onLeave can close it.
		exitRequest = new ItemRenderer();
		exitRequest.setEngineMode(RenderManager.isAbMode);
		exitRequest.setRoomId(roomManager.getRoomInfo().getRoomId());
		exitRequest.setCreatorId(roomManager.getRoomInfo().creatorId);
		AppUtils.addFragmentWithAnim(getActivity(), false, exitRequest);
	}

	@Override
	public void onLoginResult(int nResultCode) {
		// Code 6 carries the login result. When a room user exists, code 1 follows with arg1 2 and
		// the entry as the message object.
		handler.sendMessage(handler.obtainMessage(6, nResultCode, 0));
		PlaylistEntry currPlayLog = roomManager.getRoomUser();
		if (currPlayLog != null) {
			handler.sendMessage(handler.obtainMessage(1, 2, 0, currPlayLog));
		}
	}

	@Override
	public void showTabFour() {
		if (LoginActivity.startIfLoggedOut(getActivity())) {
			return;
		}
		// Sharing needs a logged-in user and room info that has already loaded.
		sharePanel.markAsRoom();
		sharePanel.setRoomInfo(roomManager.getRoomInfo().getRoomId(), roomManager.getRoomInfo().getRoomName());
		sharePanel.show();
	}

	@Override
	public void onDismiss() {
		onMenuClicked();
	}

	/**
	 * Works like a back key, in order: slide away the gift panel, else leave input mode and reset
	 * the box, else let the visible player handle back or pop the top stacked fragment, else ask
	 * whether to leave the room.
	 */
	@Override
	public void onMenuClicked() {
		if (msgPanel.getVisibility() == View.VISIBLE) {
			msgPanel.slideOut();
		} else if (micPanel.getVisibility() == View.GONE) {
			setInputVisible(false);
			inputBox.setTag(null);
			inputBox.setText("");
			if (pageIndex == 1) {
				inputBox.setHint(AppUtils.getString2(getActivity(), R.string.live_qiaoqiaos));
			} else {
				inputBox.setHint(AppUtils.getString2(getActivity(), R.string.live_duidajiashuo));
			}
		} else {
			getActivity();
			if (FragmentStack.getInstance().getFragmentCount() > 0) {
				if (playerView != null && playerView.isVisible()) {
					if (!playerView.handleBackPressed()) {
						playerView.goBack();
					}
				} else {
					getActivity();
					FragmentStack.getInstance().popTopFragment();
				}
			} else {
				AppUtils.showMessageDialog(getActivity(), 
						AppUtils.getString2(getActivity(), R.string.live_qrylkdqzbjm), new ReturnToWebAction(this));
			}
		}
	}

	@Override
	public void showSeatMenu() {
		ChoiceDialog menuDialog = null;
		// Group rooms pick menu items by membership value (0, 1, or 2 and 3); other rooms offer
		// three items, with the first one differing for the creator.
		if (roomManager.getRoomInfo().getIsGroupRoom() == 1) {
			if (roomManager.getRoomInfo().getIsInGroup() == 0) {
				menuDialog = AppUtils.showListDialog(
						getActivity(),
						new String[] { AppUtils.getString2(getActivity(), R.string.live_jrqz),
								AppUtils.getString2(getActivity(), R.string.live_qzxx) }, null);
			} else if (roomManager.getRoomInfo().getIsInGroup() == 1) {
				menuDialog = AppUtils.showListDialog(
						getActivity(),
						new String[] { AppUtils.getString2(getActivity(), R.string.live_jubao),
								AppUtils.getString2(getActivity(), R.string.live_qzxx) }, null);
			} else if (roomManager.getRoomInfo().getIsInGroup() == 3 || roomManager.getRoomInfo().getIsInGroup() == 2) {
				menuDialog = AppUtils.showListDialog(
						getActivity(),
						new String[] { AppUtils.getString2(getActivity(), R.string.live_jubao),
								AppUtils.getString2(getActivity(), R.string.live_qzsz) }, null);
			}
		} else {
			if (roomManager.getRoomInfo().creatorId == AppSettings.settingsModel.getUserId()) {
				menuDialog = AppUtils.showListDialog(
						getActivity(),
						new String[] { AppUtils.getString2(getActivity(), R.string.live_fjsz), AppUtils.getString2(getActivity(), R.string.live_menu_ssbd),
								AppUtils.getString2(getActivity(), R.string.live_menu_lszb) }, null);
			} else {
				menuDialog = AppUtils.showListDialog(
						getActivity(),
						new String[] { AppUtils.getString2(getActivity(), R.string.live_fjxx), AppUtils.getString2(getActivity(), R.string.live_menu_ssbd),
								AppUtils.getString2(getActivity(), R.string.live_menu_lszb) }, null);
			}
		}
		// All menu choices go to the same handler, which tells them apart by position.
		menuDialog.setItemClickListener(new MessageActionHandler(this));
	}

	@Override
	public void onPanelClick() {
		// Pauses the engine, cancels the countdown, posts the stop message and then tells the
		// manager to play. onPause also reaches this path.
		roomManager.pauseEngine();
		handler.removeCallbacks(pollRunnable);
		handler.sendEmptyMessage(msgStop);
		roomManager.startPlaying();
	}

	@Override
	public void onNoGifts() {
		roomManager.loadGiftList();
	}

	@Override
	public void onSingerIdle() {
		isSinger = false;
		handler.removeCallbacks(pollRunnable);
		handler.sendEmptyMessage(msgStop);
	}

	@Override
	public RoomUser getUser() {
		return currentRoom;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10001 with a "name" extra comes back from the group screen and renames the header.
		if (resultCode == 10001 && data != null) {
			String name = data.getStringExtra("name");
			micQueuePanel.setTitle(name);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler has to exist before it is stored in the static RoomProxyCallBack field.
		handler = new RoomMessageHandler(this);
		isSinger = false;
		RoomProxyCallBack.context = getActivity().getApplicationContext();
		RoomProxyCallBack.hander = handler;
		RoomProxyCallBack.addUICallBack(this);
		// Missing extras default to room id 0 and 1 person.
		int roomId = getActivity().getIntent().getIntExtra("roomId", 0);
		int roomPerson = getActivity().getIntent().getIntExtra("roomPerson", 1);
		String roomName = getActivity().getIntent().getStringExtra("roomName");
		roomManager = RenderManager.getInstance(getActivity());
		// The listener is set before the fetch, so the result reaches onRoomInfoLoaded on this
		// fragment.
		roomManager.setListener(this);
		roomManager.loadGiftList();
		roomManager.fetchRoomInfo(roomId, 0);
		msgPanel = new GiftPanel(getActivity());
		msgPanel.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		msgPanel.setVisible(false);
		msgPanel.setListener(this);
		contentView.addChildWithRule(msgPanel, 12);
		getActivity();
		if (AppSettings.isTestMode()) {
			RenderManager.getInstance(null).loadAmount();
		}
		imageLoader = KeyboardWatcher.create(
				getActivity());
		// inputBox and micQueuePanel are used here and in the lines below, so setupViews must
		// already have run.
		imageLoader.setInputView(inputBox.getEditText()).setHiddenListener(new RoomStateAction(this));
		dialogHelper = new DialogManager(getActivity());
		sharePanel = new com.ralnenix.common.widget.ChoiceDialog(getActivity(), false, true);
		micManager = new LiveRoomView(getActivity());
		micManager.setActionListener(this);
		micQueuePanel.setInfo(roomName, roomId, roomPerson);
		showLoading(AppUtils.getString2(getActivity(), R.string.live_zzhqfjxx));
		LiveRoomManager.getInstance().register(this);
		AudioFocusManager.getInstance(getActivity().getApplicationContext()).setCallback(new RoomLifecycleListener(this));
		HeadsetMonitor.getInstance(getActivity()).setListener(this);
		NetworkMonitor.getInstance(getActivity()).addListener(this);
		LiveRoomManager.getInstance().register(this);
	}

	@Override
	public void onDestroy() {
		// Undoes the registrations made in onCreate so the singletons stop calling back into this
		// fragment.
		HeadsetMonitor.getInstance(getActivity()).setListener(null);
		LiveRoomManager.getInstance().unregister(this);
		LiveRoomManager.getInstance().unregister(this);
		AudioFocusManager.getInstance(getActivity().getApplicationContext()).abandonFocus();
		RoomProxyCallBack.removeUICallBack(this);
		NetworkMonitor.getInstance(getActivity()).removeListener(this);
		AudioFocusManager.getInstance(getActivity().getApplicationContext()).setCallback(null);
		if (imageLoader != null) {
			imageLoader.detach();
		}
		// The engine is paused before it is stopped, and the listener is cleared after both calls.
		roomManager.pauseEngine();
		roomManager.stopEngine();
		roomManager.setListener(null);
		micManager.setActionListener(null);
		// The background bitmap decoded in setupViews is recycled unless it already was, and the
		// field is cleared.
		if (background != null && !background.isRecycled()) {
			background.recycle();
		}
		background = null;
		// Clears the static handler reference set in onCreate.
		RoomProxyCallBack.hander = null;
		super.onDestroy();
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		android.view.Window myWindow = getActivity().getWindow();
		// The window uses a translucent pixel format.
		myWindow.setFormat(PixelFormat.TRANSLUCENT);
		// 构建root view
		rootPanel = new ContainerView(getActivity());
		rootPanel.setOnClickListener(new ToolbarToggleListener(this));
		//设置背景图
		int viewWidth = AppUtils.scaleWidth(getActivity(), 1080);
		int viewHeight = AppUtils.scaleWidth(getActivity(), 810);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the bounds, so no bitmap memory is used until the sample
		// size is known.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.k30_ugc_qc_bj, options);

		options.inJustDecodeBounds = false;
		int inSampleSize = 1;
		// The sample size is the floored ratio of the larger side to its target. For example, a
		// 3000-wide landscape image with a 1080 target gives 2. A square image matches neither
		// branch and keeps 1.
		if (options.outWidth > options.outHeight && options.outWidth > viewWidth) {
			inSampleSize = options.outWidth / viewWidth;
		} else if (options.outWidth < options.outHeight && options.outHeight > viewHeight) {
			inSampleSize = options.outHeight / viewHeight;
		}
		// Keeps the sample size at least 1.
		if (inSampleSize <= 0) {
			inSampleSize = 1;
		}
		options.inSampleSize = inSampleSize;
		background = BitmapFactory.decodeResource(getResources(), R.drawable.k30_ugc_qc_bj, options);
		rootPanel.setBackgroundDrawable(new BitmapDrawable(getResources(), background));
		// rootPanel is added first, so the header, column and effect layer added later draw over
		// it.
		rootPanel.setSize(1080, 810);
		contentView.addChild(rootPanel);
		micQueuePanel = new GiftHeader(getActivity());
		micQueuePanel.bringToFront();
		micQueuePanel.setSize(-1, queueHeight);
		micQueuePanel.listener = this;
		contentView.addChild(micQueuePanel);

		// A vertical column: a 1080x810 mic area, a 120-high tab row, the pager taking the
		// remaining weight, and a 150-high bottom bar.
		contentPanel = new RowLayout(getActivity());
		contentPanel.setSize(-1, -1);
		contentPanel.setVertical(true);
		contentView.addChild(contentPanel);
		micPanel = new ItemLayout(getActivity());
		micPanel.setSize(1080, 810);
		contentPanel.addChild(micPanel);

		/** tab key **/
		tabsPanel = new RowLayout(getActivity());
		tabsPanel.setSize(-1, 120);
		tabsPanel.setBackgroundColor(getResources().getColor(R.color.general_blue));
		contentPanel.addChild(tabsPanel);

		tabBar = new TabBar(getActivity(), screenWidth, getActivity().getResources()
				.getStringArray(R.array.live_tabs_txt));
		tabBar.initBadge();
		tabBar.setListener(new SpeakPermissionListener(this));
		tabsPanel.addNativeView(tabBar);

		viewPager = new ViewPagerWidget(getActivity());
		// A pager that holds fragments needs a view id; this fixed value is that id.
		viewPager.setViewId(94832);
		viewPager.setSize(-1, -1);
		contentPanel.addChildWeighted(viewPager, 1, 0);
		viewPager.setOnPageChangeListener(this);
		// The child fragment manager keeps the page fragments tied to this fragment's lifecycle.
		pagerAdapter = new LiveFragmentPagerAdapter(getChildFragmentManager(), this);
		viewPager.setAdapter(pagerAdapter);

		bottomPanel = new ContainerView(getActivity());
		bottomPanel.setSize(ViewGroup.LayoutParams.MATCH_PARENT, 150);
		bottomPanel.setBackgroundColor(-1);
		contentPanel.addChild(bottomPanel);

		/** 聊天输入框区域 **/
		inputPanel = new RowLayout(getActivity());
		inputPanel.setSize(-1, -1);
		inputPanel.setVisible(false);
		bottomPanel.addChild(inputPanel);

		inputBox = new InputField(getActivity());
		inputBox.setFrame(15, 0, ViewGroup.LayoutParams.MATCH_PARENT, 100);
		inputBox.setBackgroundResource(R.drawable.k30_w_sx_srk1);

		inputBox.setTextColor(0xff999999);
		inputBox.setHintColor(0xff999999);
		inputBox.setHint(AppUtils.getString2(getActivity(), R.string.live_duidajiashuo));
		inputPanel.addChildWeighted(inputBox, 1, 16);

		sendButton = new LabelView2(getActivity());
		sendButton.setSize(150, -1);
		sendButton.setTextStyle(Gravity.CENTER, 0x37, getResources().getColor(R.color.main_btn_sel));
		sendButton.setText(AppUtils.getString2(getActivity(), R.string.live_fasong));
		sendButton.setOnClickListener(new SendClickListener(this));
		inputPanel.addChild(sendButton);
		/** 礼物UI区域 **/
		giftPanel = new BottomTabsView(getActivity());
		giftPanel.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		bottomPanel.addChild(giftPanel);
		
		// Normal and selected icons are paired by index, so both arrays must keep the same order
		// and length (five here).
		int[] giftIdsNormal = {
				R.drawable.k30_zb_fy_wdj,
				R.drawable.k30_zb_slw_wdj,
				R.drawable.k30_zb_pm_wdj,
				R.drawable.k30_zb_gzlb_wdj,
				R.drawable.k30_zb_yqhy_wdj
		};
		
		int[] giftIdsSelected = {
				R.drawable.k30_zb_fy_dj,
				R.drawable.k30_zb_slw_dj,
				R.drawable.k30_zb_pm_dj,
				R.drawable.k30_zb_gzlb_dj,
				R.drawable.k30_zb_yqhy_dj
		};
		((BottomTabsView) giftPanel).buildTabs(giftIdsNormal, giftIdsSelected);
		((BottomTabsView) giftPanel).setListener(this);

		// The full-screen effect layer starts hidden and is added last, so it sits above the other
		// content.
		effectView = new ParticleWidget(getActivity());
		effectView.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		effectView.setVisible(false);
		new EffectListener(this);
		effectView.bringToFront();
		ParticleView.release();
		contentView.addChild(effectView);
	}

	/**
	 * 打开我的账号
	 */
	@Override
	public void onRecharge() {
		// An account screen is opened only for logged-in users; otherwise the login screen is
		// started.
		if (LoginActivity.startIfLoggedOut(getActivity())){
			return;
		}
		 MyAccountActivity.start(getActivity());
	}

	@Override
	public void onStopMic() {
		micManager.release();
	}

	@Override
	public void reconnectRoom() {
		roomManager.reconnect();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Page 1 clears the whisper badge and uses the whisper hint; other pages use the public
		// hint.
		pageIndex = position;
		if (position == 1) {
			giftIndex = 0;
			tabBar.setBadgeCount(giftIndex);
			inputBox.setHint(AppUtils.getString2(getActivity(), R.string.live_qiaoqiaos));
		} else {
			inputBox.setHint(AppUtils.getString2(getActivity(), R.string.live_duidajiashuo));
		}
		tabBar.selectTab(position);
	}

	@Override
	public void onPause() {
		super.onPause();
		// When the logged-in user (non-zero id) holds the mic and audio info is not empty, singing
		// is stopped through onPanelClick on pause.
		if (currentRoom != null && currentRoom.getUserId() == AppSettings.settingsModel.getUserId()
				&& AppSettings.settingsModel.getUserId() != 0) {
			if (roomManager.getAudioInfo().length != 0) {
				onPanelClick();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onLeave() {
		// Shows a toast, then closes the ItemRenderer fragment from showTabThree if one was
		// opened.
		AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.ti_chu_fang_jian_ok));
		if (exitRequest != null) {
			exitRequest.close();
		}
	}
}
