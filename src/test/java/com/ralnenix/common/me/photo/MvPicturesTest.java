package com.ralnenix.common.me.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ralnenix.common.CommunityStandInBase;
import com.ralnenix.common.ui.list.GridRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Pictures of an MV (a work's photo menu: UgcPhotoOrderActivity -> MvPicPickerFragment):
 * EditorMvPic.action lists the album with the MV's present pictures picked; fewer than three
 * pictures are refused, and "done" saves the picks for the MV with SaveEditorMvPic.action.
 */
@RunWith(RobolectricTestRunner.class)
public class MvPicturesTest extends CommunityStandInBase {
    private static final String SAVE = "/tlcysns/maiba/SaveEditorMvPic.action";

    @Test
    public void threePicturesAreSavedForTheMv() throws Exception {
        Activity work = Robolectric.buildActivity(Activity.class).setup().get();
        UgcPhotoOrderActivity.startUgcOrder(work, 70, 501);
        UgcPhotoOrderActivity host = Robolectric.buildActivity(UgcPhotoOrderActivity.class,
                shadowOf(work).getNextStartedActivity()).setup().get();
        await("/tlcysns/maiba/EditorMvPic.action");
        assertTrue(server.requests("/tlcysns/maiba/EditorMvPic.action").get(0).request.contains("\"mvid\":501"));
        MvPicPickerFragment picker = (MvPicPickerFragment) host.photoFragment;
        assertEquals(4, picker.photoGrid.getItems().size());
        assertEquals("[5]", picker.selectedPicIds.toString());

        GridRow row = (GridRow) picker.photoGrid.adapter.getView(0, null, new FrameLayout(host)).getTag();
        row.cells[2].getView().performClick();
        picker.rightButton.getView().performClick();
        assertTrue(server.requests(SAVE).isEmpty());

        row = (GridRow) picker.photoGrid.adapter.getView(1, null, new FrameLayout(host)).getTag();
        row.cells[0].getView().performClick();
        assertEquals("[5, 6, 7]", picker.selectedPicIds.toString());
        picker.rightButton.getView().performClick();
        await(SAVE);
        String sent = server.requests(SAVE).get(0).request;
        assertTrue(sent, sent.contains("\"mvid\":501") && sent.contains("\"mvpicid\":\"[5,6,7]\""));
        assertTrue(host.isFinishing());
    }
}
