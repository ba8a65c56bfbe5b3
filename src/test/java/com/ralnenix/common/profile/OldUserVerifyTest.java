package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralnenix.karaoke.utils.AppSettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Forced old-user verification by phone, after a login answered -301 (LoginTest shows the
 * prompt). The prompt's buttons carry emptied tags in the code, so the test starts the phone page
 * as the prompt's "verify" branch does (RalnenixOldUserPhoneCheckActivity.start with the typed
 * account and no uid): the typed phone gets a code (phoneVerifyCode, type 1), the code page
 * (RalnenixOldUserCheckActivity, VerifyCodeFragment) posts account, phone and typed code to
 * verifylogin, and its answer logs the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class OldUserVerifyTest {
    static final String SEND_CODE = "/tian/user/phoneVerifyCode.action";
    static final String VERIFY = "/tian/user/verifylogin.action";
    ProfileTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport().startWithResource("server/profile");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void verifiedPhoneCompletesTheLogin() throws Exception {
        RalnenixLoginActivity login = Robolectric.buildActivity(RalnenixLoginActivity.class).setup().get();
        RalnenixOldUserPhoneCheckActivity.start(login, "old01", "secret1", "", 0);
        Intent open = shadowOf(login).getNextStartedActivity();
        RalnenixOldUserPhoneCheckActivity phoneScreen =
                Robolectric.buildActivity(RalnenixOldUserPhoneCheckActivity.class, open).setup().get();
        OldUserPhoneVerifyPage phonePage = (OldUserPhoneVerifyPage) ProfileTestSupport.fragmentOf(phoneScreen);
        phonePage.phoneInput.setItemText("13800001111", 0);
        phoneScreen.findViewById(400).performClick();
        support.awaitRequest(SEND_CODE);
        JSONObject asked = new JSONObject(support.server.requests(SEND_CODE).get(0).request);
        assertEquals("13800001111", asked.getString("phoneNum"));
        assertEquals(1, asked.getInt("type"));

        Intent next = shadowOf(phoneScreen).getNextStartedActivity();
        assertEquals(RalnenixOldUserCheckActivity.class.getName(), next.getComponent().getClassName());
        RalnenixOldUserCheckActivity codeScreen = Robolectric.buildActivity(RalnenixOldUserCheckActivity.class, next).setup().get();
        VerifyCodeFragment code = (VerifyCodeFragment) ProfileTestSupport.fragmentOf(codeScreen);
        code.form.setItemText("5566", 0);
        code.submitButton.getView().performClick();
        support.awaitRequest(VERIFY);

        JSONObject sent = new JSONObject(support.server.requests(VERIFY).get(0).request);
        assertEquals("old01", sent.getString("username"));
        assertEquals("secret1", sent.getString("password"));
        assertEquals("13800001111", sent.getString("phoneNum"));
        assertEquals("5566", sent.getString("verifyCode"));
        assertEquals(1, sent.getInt("type"));
        assertTrue(AppSettings.login);
        assertEquals(1002, AppSettings.settingsModel.getUserId());
    }
}
