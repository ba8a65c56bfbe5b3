package com.ralnenix.common.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralnenix.common.CommunityStandInBase;
import com.ralnenix.common.huodong.ActivityRankItemView;
import com.ralnenix.common.play.ugc.UgcPlayActivity;
import com.ralnenix.common.ui.list.GridRow;
import com.ralnenix.karaoke.utils.JsonWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A ranking board (community tab, a row of the boards list: ActivityRankItemView ->
 * RankListActivity -> TopProgramFragment): the board's works come from topinfo.action for the
 * tapped board, and a tapped work opens the player on that work of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class RankBoardTest extends CommunityStandInBase {
    private static final String TOP = "/tlcysns/maiba/topinfo.action";

    @Test
    public void aBoardListsItsWorksAndOpensThePlayer() throws Exception {
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        // The second board of getTopStartsList.action: an MV board paged by offset.
        ActivityRankItemView row = new ActivityRankItemView(tab, 1080, 240);
        row.setData(new JsonWrapper("{\"id\":2,\"toptype\":1,\"type\":2,\"name\":\"New singers\",\"topimg\":\"\",\"topusername\":\"Bo\"}"));
        row.getView().performClick();
        RankListActivity host = Robolectric.buildActivity(RankListActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        await(TOP);

        String sent = server.requests(TOP).get(0).request.replace(" ", "");
        assertTrue(sent, sent.contains("\"topid\":2") && sent.contains("\"type\":2") && sent.contains("\"start\":0"));
        TopProgramFragment board = (TopProgramFragment) host.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, board.programList.getItems().size());
        assertEquals("Moon song", ((JsonWrapper) board.programList.getItems().get(1)).getString("mvname"));

        View rowView = board.programList.adapter.getView(1, null, new FrameLayout(host));
        GridRow cells = (GridRow) rowView.getTag();
        cells.cells[0].getView().performClick();
        Intent player = shadowOf(host).getNextStartedActivity();
        assertEquals(UgcPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1, player.getIntExtra("index", -1));
    }
}
