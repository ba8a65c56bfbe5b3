package com.ralnenix.common.me.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnenix.common.CommunityStandInBase;
import com.ralnenix.common.profile.OtherPersonHomePageActivity;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.list.GridRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's ranks (home page slot 3: UserRankActivity -> UserRankFragment): grow.action fills the
 * score, charm and wealth cards for that user; the wealth card opens the wealth board
 * (WealthRankActivity -> WealthTopListFragment), which lists topCaiFu.action's users, and a row
 * opens that user's home page.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRankTest extends CommunityStandInBase {
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void ranksShowAndTheWealthBoardListsUsers() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UserRankActivity.start(home, 60);
        UserRankActivity host = Robolectric.buildActivity(UserRankActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        await("/tlcysns/home/grow.action");
        assertTrue(server.requests("/tlcysns/home/grow.action").get(0).request.contains("\"userid\":60"));
        UserRankFragment ranks = (UserRankFragment) host.getSupportFragmentManager().getFragments().get(0);
        List<String> shown = new ArrayList<>();
        texts(ranks.rankPresenter.getView(), shown);
        assertTrue(shown.toString(), shown.contains("Ann") && shown.contains("Lv7") && shown.contains("40/100")
                && shown.contains("1240") && shown.contains("12") && shown.contains("15000")
                && shown.contains("3") && shown.contains("880") && shown.contains("45"));

        Field card = ranks.rankPresenter.getClass().getDeclaredField("cfRankCard");
        card.setAccessible(true);
        ((ContainerView) card.get(ranks.rankPresenter)).getView().performClick();
        Intent board = shadowOf(host).getNextStartedActivity();
        assertEquals(WealthRankActivity.class.getName(), board.getComponent().getClassName());
        WealthRankActivity boardHost = Robolectric.buildActivity(WealthRankActivity.class, board).setup().get();
        await("/tlcysns/topList/topCaiFu.action");
        String sent = server.requests("/tlcysns/topList/topCaiFu.action").get(0).request;
        assertTrue(sent, sent.contains("\"userid\":60") && sent.contains("\"start\":0") && sent.contains("\"length\":51"));
        WealthTopListFragment list = (WealthTopListFragment) boardHost.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, list.listView.getItems().size());

        GridRow row = (GridRow) list.listView.adapter.getView(0, null, new FrameLayout(boardHost)).getTag();
        shown.clear();
        texts(row.getView(), shown);
        assertTrue(shown.toString(), shown.contains("2.Bo") && shown.contains("12.5" + boardHost.getString(com.ralnenix.kalaok.R.string.wo_wan)));
        row.cells[1].getView().performClick();
        Intent page = shadowOf(boardHost).getNextStartedActivity();
        assertEquals(OtherPersonHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(61, page.getIntExtra("other_user_id", -1));
    }
}
