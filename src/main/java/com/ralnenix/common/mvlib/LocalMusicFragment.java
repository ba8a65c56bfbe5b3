/*
 * Lists the music files found on the device's shared storage through the Android media store and
 * shows them in a paged list. setupViews builds the list view. onViewCreated then runs the scan
 * once, shows a toast when nothing was found and hands the scanned list to the view. The scan
 * builds one ProgramModel per audio row, skips some entries, and links each kept entry to a
 * matching .lrc lyric file when one exists.
 */
package com.ralnenix.common.mvlib;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.common.ui.list.ViewHolderFactory;
import com.ralnenix.karaoke.utils.AppLogger;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

import java.io.File;
import java.util.ArrayList;

public final class LocalMusicFragment extends BaseListFragment implements ViewHolderFactory {
    PagedListView listView;
    /**
     * Replaced by a new list on every scan. Rows are added as they pass the filters, so a scan
     * that an exception cuts short keeps the rows added before it.
     */
    public ArrayList musicList;


    private ArrayList loadLocalMusic() {
        musicList = new ArrayList();
        Cursor cursor = null;
        // Projection for the query; each field read below is looked up by its column name rather
        // than by its position here.
        String[] mSongColumn = new String[]{"_id", "title", "_data", "album", "artist", "artist_id", "duration"};
        try {
            // Only rows flagged IS_MUSIC=1 are returned, and no sort order is given, so rows come
            // in the provider's default order.
            cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    mSongColumn, MediaStore.Audio.Media.IS_MUSIC + "=1", null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ProgramModel p = new ProgramModel();
                    p.id = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                    p.name = (cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
                    p.path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));

                    // Skips titles containing "tmp" and files under an Ralnenix path. A null path
                    // throws here and ends the whole scan.
                    if ((p.name != null && p.name.contains("tmp")) || p.path.contains("Ralnenix")) continue;

                    AppLogger.debug("%s--------------------------", p.path);

                    p.singer = (cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                    p.singerId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID));
                    p.mode = 1;
                    p.playState = 1;

                    getActivity();
                    // a non-numeric id ends the scan
                    Long.parseLong(p.id);

                    // find the lyric path
                    String lyricMap = AppUtils.getSdcardPath() + "/i音乐/lyric/" + p.name + "-" + p.singer + ".lrc";
                    // The lyric path just built is <sdcard>/i音乐/lyric/<title>-<artist>.lrc; for
                    // title Song and artist Ann it ends in Song-Ann.lrc. A null title or artist
                    // appears in the path as the text null.
                    File file = null;
                    if (lyricMap != null)
                        file = new File(lyricMap);

                    // drop the path when no lyric file exists there
                    if (file != null && !file.exists()) lyricMap = null;

                    // add to model
                    p.lrcPath = lyricMap;

                    musicList.add(p);
                }
            }
        } catch (Exception e) {
        } finally {
            // The cursor is closed on both normal and exceptional exits from the scan.
            if (cursor != null) cursor.close();
        }
        // Returns the same list stored in musicList, which onViewCreated reads through the field.
        return musicList;
    }


    @Override
    protected final void initMainView() {
        super.initMainView();
        mainView.setTitle(AppUtils.getString2(getActivity(), R.string.mv_sjbz));
    }

    @Override
    public final ItemAdapter createViewHolder() {
        // Rows are 196/1920 of the screen height tall, which is 196 px on a 1920 px screen.
        return new SongItemView(getActivity(), screenWidth, screenHeight, screenHeight * 196 / 1920);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The scan runs synchronously during view creation, on the main thread, before the list
        // receives its items.
        loadLocalMusic();
        // The toast only informs the user; the list is still given the list, even when it is
        // empty.
        if (musicList == null || musicList.size() == 0) {
            AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.mv_sjlzshmygqo));
        }

        listView.setItems(musicList);
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        // onViewCreated calls setItems on this view, so it relies on this method having run first.
        listView = new PagedListView(getActivity(), 1, this);
        listView.setMargins(0, titleBarHeight, -1, -1);
        contentView.addChildWidget((ListBindable) listView);
    }
}
