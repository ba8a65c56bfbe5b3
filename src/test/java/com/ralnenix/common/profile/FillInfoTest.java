package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;

import java.util.List;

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
 * The first-time profile after registration (FillInforActivity, ProfileFragment2): the back key is
 * ignored; "done" saves the typed nickname through changeInfo and sends the login broadcast
 * (what 0), which closes the login screens.
 */
@RunWith(RobolectricTestRunner.class)
public class FillInfoTest {
    static final String LOAD = "/tian/user/userProfile.action";
    static final String SAVE = "/tian/user/changeInfo.action";
    ProfileTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport().startWithResource("server/profile");
        AppSettings.login = true;
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void savedFirstProfileSendsTheLoginBroadcast() throws Exception {
        FillInforActivity screen = Robolectric.buildActivity(FillInforActivity.class).setup().get();
        ProfileFragment2 profile = (ProfileFragment2) ProfileTestSupport.fragmentOf(screen);
        support.awaitRequest(LOAD);
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());

        profile.infoPanel.onClick(profile.infoPanel.rows[1].getView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class, null).setText("Linnea");
        find(dialog.getWindow().getDecorView(), TextView.class, screen.getString(R.string.queding)).performClick();
        profile.moreButton.getView().performClick();
        support.awaitRequest(SAVE);

        assertEquals("Linnea", new JSONObject(support.server.requests(SAVE).get(0).request).getString("nickname"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent login = sent.get(sent.size() - 1);
        assertEquals("com.ralnenix.karaoke.basebroadcast", login.getAction());
        assertEquals(0, login.getIntExtra("what", -1));
        assertTrue(screen.isFinishing());
    }
}
