package com.ralnenix.karaoke.pivot;

import android.app.Activity;

import com.ralnenix.common.community.FriendCircleActivty;
import com.ralnenix.common.me.store.StoreActivity;
import com.ralnenix.common.play.ugc.UgcPlayActivity;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

/**
 * Opens the screen that a "toview" object names (ads, deep links, banners, chat links). Its
 * "type" picks the screen; types it does not know open nothing.
 */
public final class DeepLinkRouter {

    public static void route(Activity activity, JsonWrapper toview) {
        if (activity == null || toview == null) {
            return;
        }
        String type = toview.getString("type");
        if ("M_ZDY_PLAY_UGC".equals(type)) {
            playUgc(activity, toview.getString("content"));
        } else if ("M_ZDY_GYQ".equals(type)) {
            FriendCircleActivty.start(activity);
        } else if ("M_SD_NEW".equals(type)) {
            StoreActivity.start(activity);
        }
    }

    /** The work to play travels as JSON text in "content", shown under its "name". */
    public static void playUgc(Activity activity, String content) {
        ArrayList<JsonWrapper> list = new ArrayList<JsonWrapper>();
        JsonWrapper json = new JsonWrapper(content);
        json.putObject("mvname", json.getString("name"));
        list.add(json);
        UgcPlayActivity.start(activity, list, 0);
    }
}
