/*
 * Parses a tab-list response into two parallel lists: names[i] is the title of tab i and lists[i]
 * holds that tab's LiveRoomInfo entries.
 */
package com.ralnenix.common.liveroom2;

import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class GiftTabData {
    private ArrayList lists;
    private ArrayList names;

    /**
     * name is the array key read inside response, and key is the title recorded for it.
     */
    private void parseList(String key, String name, JsonWrapper response) {
        JsonWrapper[] list = response.getArray(name);
        ArrayList d = new ArrayList();
        for (int i = 0; i < list.length; i++) {
            LiveRoomInfo r = new LiveRoomInfo();
            r.parse(list[i]);
            d.add(r);
        }
        names.add(key);
        lists.add(d);
    }

    public final ArrayList getLists() {
        return lists;
    }

    public final void parse(JsonWrapper response) {
        // Both lists are replaced on every parse, and they stay empty when there is no "list" key.
        // Before the first parse both getters return null.
        names = new ArrayList();
        lists = new ArrayList();
        if (response.hasKey("list")) {
            JsonWrapper[] list = response.getArray("list");
            for (int i = 0; i < list.length; i++) {
                // Each tab object carries its own nested "list" array.
                parseList(list[i].getString("name"), "list", list[i]);
            }
        }
    }

    public final ArrayList getNames() {
        return names;
    }
}
