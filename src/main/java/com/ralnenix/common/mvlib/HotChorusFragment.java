/*
 * The hot ranking of chorus entries, loaded from the maibaChorus path in pages of 30 with key
 * "hot", sex 0 and type 1. getCurrentItem gives the first page, starting at 0. findItem gives a
 * following page whose start is the number of rows already loaded. Loading begins in onCreate.
 */
package com.ralnenix.common.mvlib;

import android.os.Bundle;
import android.view.View;

import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class HotChorusFragment extends MaibaChorusFragment implements View.OnClickListener {
    @Override public final JsonWrapper findItem(ArrayList items) {
        JsonWrapper json = new JsonWrapper();
        json.putObject("key", "hot");
        json.putInt("sex", 0);
        // Example: after two full pages contentList holds 60 rows, so this request asks for start
        // 60 and length 30.
        json.putInt("start", contentList.getItems().size());
        json.putInt("length", 30);
        json.putInt("type", 1);
        return json;
    }

    @Override public final String getSearchKeyword() {
        return "/tlcysns/maiba/maibaChorus.action";
    }

    @Override public final JsonWrapper getCurrentItem() {
        JsonWrapper json = new JsonWrapper();
        json.putObject("key", "hot");
        json.putInt("sex", 0);
        json.putInt("start", 0);
        json.putInt("length", 30);
        json.putInt("type", 1);
        return json;
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentList.startLoad();
    }
}
