package com.ralnenix.common.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.views.EmojiEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The room announcement editor of the room settings (LiveRoomReportActivity, started with the
 * current announcement as "content"): "done" hands the edited text back as the result 30000 with
 * "report"; back after an edit asks first, back without one just closes.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomReportTest {
    private LiveRoomReportActivity activity;
    private RoomReportFragment fragment;

    @Before
    public void setUp() {
        ShadowKaraoke.setCheck(1);
        open();
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomReportActivity.class);
        intent.putExtra("content", "Old notice");
        activity = Robolectric.buildActivity(LiveRoomReportActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        fragment = (RoomReportFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
    }

    private EditText input() {
        return RoomSearchTest.find(fragment.getView(), EmojiEditText.class).get(0);
    }

    @Test
    public void doneReturnsTheEditedAnnouncement() {
        assertEquals("Old notice", input().getText().toString());
        input().setText("New notice");
        fragment.getView().findViewById(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(30000, shadowOf(activity).getResultCode());
        assertEquals("New notice", shadowOf(activity).getResultIntent().getStringExtra("report"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksAfterAnEditAndClosesWithoutOne() {
        fragment.goBack();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

        open();
        input().setText("Changed");
        fragment.goBack();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
