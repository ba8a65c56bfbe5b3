/*
 * Shows a horizontal row of tappable profile statistic tiles, each with an icon, a title and a
 * value label. A subclass supplies titles, icon ids and icon backgrounds through the protected
 * setters, then calls buildItems, which creates one tile per title and keeps each value label by
 * its index. bindInfo later fills those labels from a JSON payload, and onClick reads each tile's
 * index tag to open the matching screen. setTitles must run before buildItems because it allocates
 * valueViews, and bindInfo writes fixed indices 0 to 7.
 */
package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralnenix.common.live.LiveRoomActivity;
import com.ralnenix.common.me.gift.GiftActivity;
import com.ralnenix.common.me.photo.MyPhotoActivity;
import com.ralnenix.common.me.rank.UserRankActivity;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.liveroom2.YYLiveTabFragment;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DrawableUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

public class ProfileStatsPanel extends ContainerView implements View.OnClickListener {
	public int roomId;
	protected Activity activity;
	protected RowLayout contentPanel;
	protected ContainerView itemLayout;
	protected ArrowIcon iconView;
	protected LabelView2 titleView;
	protected LabelView2 valueView;
	protected int padding;
	protected int userId;

	protected String[] titles = null;
	protected int[] iconIds = null;
	protected int[] iconBgIds = null;
	protected int backgroundColor = 0xffefeff4;
	protected LabelView2[] valueViews;

	public ProfileStatsPanel(Context context) {
		super(context);
		// The cast means a context that is not an Activity throws ClassCastException here.
		activity = (Activity) context;

		setBgColor(backgroundColor);
		// computePadding also stores the 16dp value in the padding field; this local only shadows
		// it.
		int padding = computePadding();
		setPadding(padding, padding, padding, padding);
		contentPanel = new RowLayout(activity);
		contentPanel.setVertical(false);
		contentPanel.setLayout(0, 0, -1, -1);
		contentPanel.setBgColor(backgroundColor);
		addChild((ListBindable) contentPanel);
	}

	private int computePadding() {
		padding = AppUtils.dpToPx(activity, 16);
		return padding;
	}

	/**
	 * Titles use wide=true, which gives text size 33 at y 130; values use wide=false, which gives
	 * size 50 at y 175. Both are single-line with an end ellipsis, so long text is cut off.
	 */
	private LabelView2 createValueView(boolean wide) {
		LabelView2 label = new LabelView2(activity);
		label.setEllipsize(TextUtils.TruncateAt.END);
		label.setTextColor(getResources2().getColor(R.color.general_blue));
		label.setSingleLine();
		label.setMaxLines(1);
		if (wide) {
			label.setTextSize(33);
			label.setLayout(0, 130, -2, -2);
		} else {
			label.setLayout(0, 175, -2, -2);
			label.setTextSize(50);
		}
		return label;
	}

	public final void buildItems() {
		if (titles == null || titles.length == 0) {
			return;
		}

		// iconIds and iconBgIds need at least titles.length entries.
		for (int i = 0; i < titles.length; i++) {
			boolean first = (i == 0);

			// The first tile is placed at x 0 and every later tile at x 16.
			addRow(first);
			// onClick casts this Integer index back and uses it as its switch case.
			itemLayout.setTagValue(Integer.valueOf(i));
			itemLayout.setOnClickHandler(this);

			// iconView, titleView and valueView are reassigned on each pass, so after the loop
			// they hold only the last tile's views; valueViews keeps every value label.
			iconView = new ArrowIcon(activity);

			iconView.setLayout(0, 35 - 14, 70 + 35, 70 + 15);
			iconView.setImage(DrawableUtils.createIcon(activity, iconBgIds[i], iconIds[i]));
			itemLayout.addWithRule(iconView, 14);

			titleView = this.createValueView(true);
			titleView.setText(titles[i]);
			itemLayout.addWithRule(titleView, 14);

			valueView = createValueView(false);
			valueViews[i] = valueView;
			itemLayout.addWithRule(valueView, 14);
		}
	}

	private void addRow(boolean wide) {
		itemLayout = new ContainerView(activity);
		itemLayout.setBackgroundRes(R.drawable.myfragment_item_click);
		if (!wide) {
			// Each tile is (722 / 3) - 2 = 238 wide and 234 high.
			itemLayout.setLayout(16, 0, (722 / 3) - 2, 234);
		} else {

			itemLayout.setLayout(0, 0, (722 / 3) - 2, 234);
		}
		contentPanel.addChild((ListBindable) itemLayout);
	}

	/**
	 * Kept so that onClick case 5 can open this user's room.
	 */
	JsonWrapper roomInfo;

	public void bindInfo(JsonWrapper b) {
		roomInfo = b.getObject("roomInfo");
		int value = b.getInt("follow");
		try {
			// Negative counts display as "0". Each key writes a fixed slot that matches the
			// onClick cases: follow 0, fans_num 1, picnum 2, level 3, gift_num 4, room 5,
			// activitynum 6, blacknum 7.
			if (value < 0) {
				valueViews[0].setText("0");
			} else {
				valueViews[0].setText(String.valueOf(value));
			}

			value = b.getInt("fans_num");
			if (value < 0) {
				valueViews[1].setText("0");
			} else {
				valueViews[1].setText(String.valueOf(value));
			}

			value = b.getInt("picnum");
			if (value < 0) {
				valueViews[2].setText("0");
			} else {
				valueViews[2].setText(String.valueOf(value));
			}

			value = b.getInt("activitynum");
			if (value < 0) {
				valueViews[6].setText("0");
			} else {
				valueViews[6].setText(String.valueOf(value));
			}

			value = b.getInt("gift_num");
			if (value < 0) {
				valueViews[4].setText("0");
			} else {
				valueViews[4].setText(String.valueOf(value));
			}

			value = b.getInt("blacknum");
			if (value < 0) {
				valueViews[7].setText("0");
			} else {
				valueViews[7].setText(String.valueOf(value));
			}

			value = b.getInt("level");
			if (value < 0) {
				valueViews[3].setText("0");
			} else {
				// A level of 5 displays as "Lv5". On the signed-in user's own profile, the level
				// is also cached in the settings.
				valueViews[3].setText("Lv" + value);
				if (userId == AppSettings.settingsModel.getUserId()) {
					AppSettings.settingsModel.setLevel(value);
				}
			}

			// The check is on roomId, but the label shows roomNumber as a string.
			if (!roomInfo.has("roomId")) {
				valueViews[5].setText("0");
			} else {
				valueViews[5].setText(roomInfo.getString("roomNumber"));
				roomId = roomInfo.getInt("roomId");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected final void setIconIds(int[] icIds) {
		iconIds = icIds;
	}

	protected final void setTitles(String[] ts) {
		titles = ts;
		// Calling this again replaces the array, so value labels from an earlier buildItems are no
		// longer reachable through valueViews.
		valueViews = new LabelView2[titles.length];
	}

	public final void setUserId(int userId) {
		this.userId = userId;
	}

	protected final void setIconBgIds(int[] bgIds) {
		iconBgIds = bgIds;
	}

	@Override
	public void onClick(View v) {
		// The network check comes before every navigation case.
		if (!AppUtils.isNetworkAvailable(getContext())) {
			AppUtils.showToast(getContext(),
					AppUtils.getResString(getContext(), R.string.network_eror));
			return;
		}
		switch ((Integer) v.getTag()) {
		case 0:// 我关注
			MyAttentionActivity.start(activity, userId);
			break;
		case 1:// 我的粉丝
			MyFansActivity.start(activity, userId);
			break;
		case 2:// 我的相册
			MyPhotoActivity.start(activity, userId);
			break;
		case 3:// 我歌龄
			UserRankActivity.start(activity, userId);
			break;
		case 4:// 我的礼物
			GiftActivity.startGiftActivity(activity, userId);
			break;
		case 5:// 我的直播间
			if (AppUtils.isLiveBlocked(activity)) {
				AppUtils.showToast(activity, AppUtils.getResString(getContext(),
						R.string.wo_thzbnjrzb));
				return;
			}
			// On your own profile this creates a room. On another user's profile it opens their
			// room, but only if roomInfo gives a positive roomId.
			if (userId == AppSettings.settingsModel.getUserId()) {
				YYLiveTabFragment.createRoom(activity);
			} else {
				if (roomInfo == null) {
					AppUtils.showToast(activity, AppUtils.getResString(getContext(),
							R.string.wo_gyhzwktzbfj));
					return;
				}
				int activityRoomId = 0;
				String roomName = "";
				int roomNum = 0;
				if (roomInfo.has("roomId")) {
					activityRoomId = roomInfo.getInt("roomId");
				}
				if (roomInfo.has("roomName")) {
					roomName = roomInfo.getString("roomName");
				}
				if (roomInfo.has("roomNumber")) {
					roomNum = roomInfo.getInt("roomNumber");
				}
				// A missing roomId stays 0, which leads to the same toast as a missing roomInfo.
				if (activityRoomId <= 0) {
					AppUtils.showToast(activity, AppUtils.getResString(getContext(),
							R.string.wo_gyhzwktzbfj));
					return;
				}
				LiveRoomActivity.start(activity, roomName, activityRoomId, roomNum);
			}
			break;
		case 6:// 我的活动
			MyEventsActivity.start(activity, userId);
			break;
		case 7:// 我的黑名单
			BlackListActivity.start(activity);
			break;
		default:
			break;
		}

	}
}
