package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;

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
 * "My information" (MyInformationsActivity, ProfileFragment): the profile loads from
 * userProfile.action, a nickname typed into its dialog shows on the row, and "done" saves the
 * edited profile through changeInfo.action and keeps the saved user.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    static final String LOAD = "/tian/user/userProfile.action";
    static final String SAVE = "/tian/user/changeInfo.action";
    ProfileTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport();
        AppSettings.login = true;
        support.answer(LOAD, "{\"result\":1,\"headImage\":\"\",\"nickname\":\"Lin\",\"source\":0,\"sex\":1,"
                        + "\"birthday\":\"1990-01-01\",\"constellations\":4,\"introduction\":\"hi\"}")
                .answer(SAVE, "{\"result\":1,\"userid\":1001,\"username\":\"lin01\",\"nickname\":\"Linnea\","
                        + "\"headImg\":\"http://127.0.0.1/lin.png\"}")
                .start();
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
    public void editedNicknameIsSaved() throws Exception {
        AccountStore.getInstance(RuntimeEnvironment.getApplication()).save("lin01", "pw", "");
        MyInformationsActivity activity = Robolectric.buildActivity(MyInformationsActivity.class).setup().get();
        ProfileFragment profile = (ProfileFragment) ProfileTestSupport.fragmentOf(activity);
        support.awaitRequest(LOAD);
        assertEquals("Lin", ProfileInfoPanel.getNickname());

        // The nickname row opens its dialog; the user types and confirms.
        profile.infoPanel.onClick(profile.infoPanel.rows[1].getView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(find(root, TextView.class, activity.getString(R.string.wo_xgndnc)) != null);
        find(root, EditText.class, null).setText("Linnea");
        find(root, TextView.class, activity.getString(R.string.queding)).performClick();
        assertEquals("Linnea", ProfileInfoPanel.getNickname());

        profile.moreButton.getView().performClick();
        support.awaitRequest(SAVE);
        JSONObject sent = new JSONObject(support.server.requests(SAVE).get(0).request);
        assertEquals("Linnea", sent.getString("nickname"));
        assertEquals(1, sent.getInt("sex"));
        assertEquals("hi", sent.getString("introduction"));
        assertEquals("Linnea", AppSettings.settingsModel.getNickName());
        // The saved-accounts list takes the reply's avatar for that account.
        assertEquals("http://127.0.0.1/lin.png", AccountStore.getInstance(activity).get(0).avatarUrl);
        assertTrue(activity.isFinishing());
    }
}
