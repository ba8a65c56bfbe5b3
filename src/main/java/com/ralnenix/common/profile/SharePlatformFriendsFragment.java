/*
 * Lists the user's friends from a sharing platform who also have accounts on the service, and lets
 * each one be followed or unfollowed with a tap. onResume asks ShareHelper for the platform friend
 * list, with this fragment as the platform listener. onComplete packs the friends into a JSON
 * array and starts a FriendFetchThread. Its results, like the cancel and error callbacks, come
 * back as messages to handleMessage. Taps go through onItemClick to requestFollow, whose
 * AttentionCallback updates the tapped entry. platformName must be set before the view is built,
 * since initMainView calls equals on it.
 */
package com.ralnenix.common.profile;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.share.ShareHelper;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.ListSelectionListener;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SharePlatformFriendsFragment extends BaseListFragment
        implements Handler.Callback, PlatformActionListener, OnUserItemClickListener, ListSelectionListener, ListDataSource {
    /**
     * Created in setupViews; FriendFetchThread fills its items and AttentionCallback refreshes it.
     */
    PagedListView friendList;
    public String platformName;
    /**
     * Set when a fetch starts in onResume and cleared only by message 2 (platform error), so after
     * a load, a cancel or an empty result, returning to the screen does not fetch again.
     */
    boolean loading = false;

    public SharePlatformFriendsFragment() {
    }

    private void requestFollow(int direction, int targetId, String name, JsonWrapper entry) {
        NetworkListLoader requestTask = null;
        // Direction 1 posts to the add-attention action and 2 to the delete-attention action; the
        // same direction tells AttentionCallback which flag value and toast to use.
        if (direction == 1) {
            requestTask = new NetworkListLoader(getActivity(),
                    "/tlcysns/maiba/addattention.action");
        } else if (direction == 2) {
            requestTask = new NetworkListLoader(getActivity(),
                    "/tlcysns/maiba/deleteattention.action");
        }
        requestTask.setCallback(new AttentionCallback(this, direction, entry, targetId, name));
        showLoadingDialog(AppUtils.getString2(getActivity(), R.string.loading));
        requestTask.execute();
    }

    @Override
    public final JsonWrapper findItem(ArrayList list) {
        return null;
    }

    @Override
    public final ArrayList getSongs(boolean pull, JsonWrapper[] items) {
        // Copies the page array into a new list in the same order; the pull flag is not used.
        ArrayList result = new ArrayList();
        for (int i = 0; i < items.length; i++) {
            result.add(items[i]);
        }
        return result;
    }

    @Override
    protected final void initMainView() {
        super.initMainView();
        if (platformName.equals(SinaWeibo.NAME)) {
            mainView.setText(AppUtils.getString2(getActivity(),
                    R.string.wo_xlwbsdhy));
        } else if (platformName.equals(TencentWeibo.NAME)) {
            mainView.setText(AppUtils.getString2(getActivity(),
                    R.string.wo_txwbsdhy));
        }
    }

    @Override
    public final void onItemClick(JsonWrapper entry) {
        // An "is_atten" of 0 sends a follow request; any other value sends an unfollow.
        int attentionState = entry.getInt("is_atten");
        int blogId = entry.getInt("tl_id");
        String blogName = entry.getString("tl_nick");

        if (attentionState == 0) {
            requestFollow(1, blogId, blogName, entry);
        } else {
            requestFollow(2, blogId, blogName, entry);
        }
    }

    @Override
    public final JsonWrapper getCurrentItem() {
        return null;
    }

    @Override
    public final String getSearchKeyword() {
        return null;
    }

    @Override
    public final String getListType() {
        return null;
    }

    // 0: friends loaded, 2: platform request failed, 3: no matching friends found
    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                friendList.refresh4();
                break;
            case 2:
                loading = false;
                AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(),
                        R.string.zhy_hqhysb));
                break;
            case 3:
                AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(),
                        R.string.wo_ndsjptzwytlhy));
                break;
            default:
                break;
        }
        // Every message dismisses the loading view, including 1 from onCancel, which has no case
        // of its own; returning false leaves the message unconsumed.
        dismissLoading();
        return false;
    }

    @Override
    public final ItemAdapter createViewHolder() {
        // Each row gets this fragment as its listener, so row taps can reach onItemClick.
        UserFollowItem item = new UserFollowItem(getActivity());
        item.listener = this;
        return item;
    }


    @Override
    public final void onCancel(Platform platform, int action) {
        UIHandler.sendEmptyMessage(1, this);
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap res) {
        // friend source type sent to the server: 7 for Tencent Weibo, otherwise 2
        int type = 2;
        JSONArray platformFriendsInfo = new JSONArray();
        // When AppUtils.isWorkAvailable() returns true, the platform's raw "data" entry is
        // forwarded as is; otherwise a new array of nick_name/id objects is built from the
        // platform's own user fields.
        if (AppUtils.isWorkAvailable()) {
            platformFriendsInfo = (JSONArray) res.get("data");
            if (platform.getName().equals(TencentWeibo.NAME)) {
                type = 7;
            }
        } else {
            try {
                // Example: a Sina user with screen_name "a b" and idstr "123" becomes
                // {"nick_name":"a+b","id":"123"}; Tencent entries also URL-encode the openid.
                if (platform.getName().equals(SinaWeibo.NAME)) {
                    ArrayList lnk = (ArrayList) res.get("users");
                    if (lnk != null) {
                        for (int i = 0; i < lnk.size(); i++) {
                            JSONObject friend = new JSONObject();
                            HashMap obj = (HashMap) lnk.get(i);
                            friend.put("nick_name", URLEncoder.encode(
                                    (String) obj.get("screen_name"), "UTF-8"));
                            friend.put("id", obj.get("idstr"));
                            platformFriendsInfo.put(friend);
                        }
                    }
                } else if (platform.getName().equals(TencentWeibo.NAME)) {
                    type = 7;
                    ArrayList lnk = (ArrayList) res.get("info");
                    if (lnk != null) {
                        for (int i = 0; i < lnk.size(); i++) {
                            JSONObject friend = new JSONObject();
                            HashMap obj = (HashMap) lnk.get(i);
                            friend.put("nick_name", URLEncoder.encode(
                                    (String) obj.get("nick"), "UTF-8"));
                            friend.put("id", URLEncoder.encode(
                                    (String) obj.get("openid"), "UTF-8"));
                            platformFriendsInfo.put(friend);
                        }
                    }
                } else {
                    type = 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new FriendFetchThread(this, type, platformFriendsInfo).start();
    }

    @Override
    public final void onError(Platform platform, int action, Throwable e) {
        UIHandler.sendEmptyMessage(2, this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag keeps a later resume from starting a second fetch once one has begun.
        if (!loading) {
            loading = true;
            showLoading();
            ShareHelper.listFriends(getActivity(), platformName, this);
        }
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        friendList = new PagedListView(getActivity(), 0, this);
        friendList.setSelectionListener(this);
        // Offsets the list by the title bar's height so it starts below it.
        friendList.setMargins(0, titleBarHeight, -1, -1);
        contentView.addView((ListBindable) friendList);
    }
}
