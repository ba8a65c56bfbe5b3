/*
 * Paged ranking list on GiftListFragment with listType 1: rangeType picks the action path,
 * getCurrentItem builds the first-page request and findItem the next-page request, both for roomId
 * in pages of 30.
 */
package com.ralnenix.common.liveroom;

import android.os.Bundle;
import android.view.View;

import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class FlowerTopListPage extends GiftListFragment implements View.OnClickListener {
    public int rangeType = 0;
    public int roomId = 0;

    @Override
    public final void onClick(View v) {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.listType = 1;
    }

    @Override
    public final JsonWrapper findItem(ArrayList array) {
        JsonWrapper rlt = new JsonWrapper();
        rlt.putInt("roomId", this.roomId);
        // The offset is the number of items already loaded, so with 30 rows shown the next request
        // asks for rows 30 to 59.
        rlt.putInt("start", this.list.getItems().size());
        rlt.putInt("length", 30);
        return rlt;
    }

    @Override
    public final JsonWrapper getCurrentItem() {
        JsonWrapper rlt = new JsonWrapper();
        rlt.putInt("roomId", this.roomId);
        rlt.putInt("start", 0);
        rlt.putInt("length", 30);
        return rlt;
    }

    @Override
    public final String getListType() {
        return "user";
    }

    @Override
    public final String getSearchKeyword() {
        // rangeType 0 selects the path ending in Now; any other value selects the one ending in
        // Zong.
        return this.rangeType == 0 ? "/tlcysns/room/freeFlowerTopListNow.action" : "/tlcysns/room/freeFlowerTopListZong.action";
    }
}
