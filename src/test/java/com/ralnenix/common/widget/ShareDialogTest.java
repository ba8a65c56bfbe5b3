package com.ralnenix.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.share.ShareToFriendActivity;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.JsonWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Sharing a work, the way the work's play screen opens the share dialog with the work's JSON:
 * a tapped target first needs a login; logged in, the friends target opens the in-app share with
 * the work's id.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    private Activity activity;
    private ChoiceDialog dialog;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new ChoiceDialog(activity);
        dialog.setShareParams(new JsonWrapper("{\"id\":42,\"mvName\":\"Song\",\"shareUrl\":\"http://share.example/42\",\"nickName\":\"Singer\"}"));
        dialog.show();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        AppSettings.login = false;
    }

    @Test
    public void loggedOutTapAsksForLogin() {
        AppSettings.login = false;
        item(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Song", dialog.shareBundle.getString("title"));
        assertEquals("http://share.example/42", dialog.shareBundle.getString("shareUrl"));
        assertEquals("Singer", dialog.shareBundle.getString("content"));
    }

    @Test
    public void friendsTargetSharesTheWorkInTheApp() {
        AppSettings.login = true;
        item(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareToFriendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42, next.getIntExtra("mvid", 0));
    }

    /** The share target with this index, from the dialog's pages of six. */
    private View item(int index) {
        View found = find((View) dialog.pageViews.get(index / 6), index);
        assertNotNull(found);
        return found;
    }

    private static View find(View v, int index) {
        if (Integer.valueOf(index).equals(v.getTag())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), index);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
