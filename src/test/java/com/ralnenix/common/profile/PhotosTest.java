package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ralnenix.common.me.photo.AlbumPhotoFragment;
import com.ralnenix.common.me.photo.MyPhotoActivity;
import com.ralnenix.common.me.photo.PhotoDetailsActivity;
import com.ralnenix.common.titlebar.TitleButton;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.list.PullRefreshList;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The photos cell of the home page's stats grid, for the own album (me.photo.MyPhotoActivity,
 * AlbumPhotoFragment): the album shows behind an "add" cell; a tapped photo opens at its index in
 * the photo pager; in edit mode a tapped photo is picked, and "delete", confirmed, posts its id to
 * delUserAlbumPic and drops it from the grid.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    static final String ALBUM = "/tlcysns/maiba/getUserAlbumPicList.action";
    static final String DELETE = "/tlcysns/album/delUserAlbumPic.action";
    ProfileTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport().startWithResource("server/p3");
        AppSettings.login = true;
        AppSettings.settingsModel.fillFrom(new JsonWrapper("{\"userid\":1001,\"nickname\":\"Lin\"}"),
                RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static Object field(Object owner, String name) throws Exception {
        Class<?> type = owner.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
    }

    /** The grid cell of the item at index (three to a row, built as the list shows it). */
    private static View cell(PullRefreshList grid, int index) {
        ListView rows = grid.getListView();
        View row = rows.getAdapter().getView(index / 3, null, rows);
        return row.findViewById((index / 3 + 1) * 100 + index % 3);
    }

    @Test
    public void photoOpensAndAPickedPhotoIsDeleted() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MyPhotoActivity.start(home, 1001);
        Intent open = shadowOf(home).getNextStartedActivity();
        MyPhotoActivity screen = Robolectric.buildActivity(MyPhotoActivity.class, open).setup().get();
        AlbumPhotoFragment album = (AlbumPhotoFragment) ProfileTestSupport.fragmentOf(screen);
        support.awaitRequest(ALBUM);
        assertEquals(1001, new JSONObject(support.server.requests(ALBUM).get(0).request).getInt("userid"));
        PullRefreshList grid = (PullRefreshList) field(album, "photoGrid");
        assertEquals(3, grid.getItems().size());

        cell(grid, 2).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("position", -1));

        // "Edit" (the title button), a tap picks the photo, then "delete" and confirm.
        album.onClick(((TitleButton) field(album, "rightButton")).getView());
        cell(grid, 2).performClick();
        album.onClick(((ImageButton) field(album, "deleteButton")).getView());
        ShadowDialog.getLatestDialog().findViewById(71002).performClick();
        support.awaitRequest(DELETE);
        assertEquals("52", new JSONObject(support.server.requests(DELETE).get(0).request).getString("picId"));
        assertEquals(2, grid.getItems().size());
    }
}
