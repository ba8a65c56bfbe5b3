/*
 * Matches the gathered platform friends against the server off the UI thread, then hands the
 * results back to SharePlatformFriendsFragment. The fragment starts one per onComplete. The thread
 * posts the list update to the main looper and signals the fragment through UIHandler messages
 * that reach its handleMessage: 0 refreshes the list and 3 reports no matches.
 */
package com.ralnenix.common.profile;

import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.utils.UIHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;

import com.ralnenix.karaoke.utils.HttpUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * Sends the platform friend list to the server from a background thread and puts the matched users
 * into the fragment's list on the UI thread.
 */
public final class FriendFetchThread extends Thread {
    final SharePlatformFriendsFragment owner;
    JsonWrapper params;
    int type;
    JSONArray friendArray;

    FriendFetchThread(SharePlatformFriendsFragment f, int type2, JSONArray info) {
        owner = f;
        this.type = type2;
        this.friendArray = info;
        // The "type" value, 2 or 7 as chosen in onComplete, is the only parameter kept here and is
        // serialized onto the action address in run.
        params = new JsonWrapper();
        params.putInt("type", this.type);
    }

    @Override
    public final void run() {
        super.run();

        // A null friend array is sent as an empty JSON array, so the "friend" form field is always
        // present.
        if (friendArray == null) {
            friendArray = new JSONArray();
        }
        String response = HttpUtils
                .postForm("https://sns.service.example/tlcysns/friend/findBlogFriend.action"
                        + params.toString(), "friend", friendArray.toString());
        JsonWrapper result = new JsonWrapper(response);
        JsonWrapper[] items = result.getArray("content");
        // A reply with no "content" array sends no message at all; an empty one sends message 3
        // and leaves the current list items in place.
        if (items != null) {
            if (items.length == 0) {
                UIHandler.sendEmptyMessage(3, owner);
            } else {
                // The list items are changed on the UI thread, which also reads them; the UI is
                // refreshed through message 0.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        owner.friendList.getItems().clear();
                        for (int i = 0; i < items.length; i++) {
                            try {
                                String name = items[i].getString("blog_name");
                                // Names are URL-decoded back, e.g. "a+b" becomes "a b"; if the
                                // charset were unsupported, the name would be added unchanged.
                                name = URLDecoder.decode(name, "utf-8");
                                items[i].putObject("blog_name", name);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            owner.friendList.getItems().add(items[i]);
                        }
                        UIHandler.sendEmptyMessage(0, owner);
                    }
                });
            }
        }
    }
}
