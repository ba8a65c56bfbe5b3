/*
 * Paged ranking list on GiftListFragment with listType 0, built like FlowerTopListPage: rangeType
 * picks the Now or Zong action path, getCurrentItem requests the first 30 rows of roomId and
 * findItem the next 30.
 */
package com.ralnenix.common.liveroom;

import android.os.Bundle;
import android.view.View;

import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class MeiliTopListPage extends GiftListFragment implements View.OnClickListener {
    public int rangeType = 0;
    public int roomId = 0;

    @Override
    public final void onClick(View v) {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.listType = 0;
        // Starts the first fetch during creation, after listType has been set.
        this.list.reload();
    }

    @Override
    public final JsonWrapper findItem(ArrayList array) {
        JsonWrapper rlt = new JsonWrapper();
        rlt.putInt("roomId", this.roomId);
        // The offset is the count already loaded: after two pages of 30, start is 60.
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
        return this.rangeType == 0 ? "/tlcysns/room/meiliTopListNow.action" : "/tlcysns/room/meiliTopListZong.action";
    }
}
