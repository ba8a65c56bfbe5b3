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
 * Binding a phone to the profile: the empty phone row of "my information" (ProfileFragment) opens
 * the phone page (RalnenixPhoneCheckActivity, MailVerifyPage), which asks for a code for the typed
 * number (phoneVerifyCode, type 1); the code page (RalnenixCheckActivity, VerifyCodeFragment3)
 * posts number and typed code to addVerifyInfo, and the phone row shows the number.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
    static final String LOAD = "/tian/user/userProfile.action";
    static final String SEND_CODE = "/tian/user/phoneVerifyCode.action";
    static final String BIND = "/tian/user/addVerifyInfo.action";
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

    @Test
    public void typedPhoneAndCodeAreBound() throws Exception {
        MyInformationsActivity info = Robolectric.buildActivity(MyInformationsActivity.class).setup().get();
        ProfileFragment profile = (ProfileFragment) ProfileTestSupport.fragmentOf(info);
        support.awaitRequest(LOAD);
        profile.infoPanel.onClick(profile.infoPanel.rows[4].getView());
        Intent open = shadowOf(info).getNextStartedActivity();
        assertEquals(RalnenixPhoneCheckActivity.class.getName(), open.getComponent().getClassName());

        RalnenixPhoneCheckActivity phoneScreen = Robolectric.buildActivity(RalnenixPhoneCheckActivity.class, open).setup().get();
        MailVerifyPage phonePage = (MailVerifyPage) ProfileTestSupport.fragmentOf(phoneScreen);
        phonePage.phoneInput.setItemText("13900002222", 0);
        phoneScreen.findViewById(400).performClick();
        support.awaitRequest(SEND_CODE);
        JSONObject asked = new JSONObject(support.server.requests(SEND_CODE).get(0).request);
        assertEquals("13900002222", asked.getString("phoneNum"));
        assertEquals(1, asked.getInt("type"));

        Intent next = shadowOf(phoneScreen).getNextStartedActivity();
        assertEquals(RalnenixCheckActivity.class.getName(), next.getComponent().getClassName());
        RalnenixCheckActivity codeScreen = Robolectric.buildActivity(RalnenixCheckActivity.class, next).setup().get();
        VerifyCodeFragment3 code = (VerifyCodeFragment3) ProfileTestSupport.fragmentOf(codeScreen);
        code.form.setItemText("7788", 0);
        code.confirmButton.getView().performClick();
        support.awaitRequest(BIND);

        JSONObject bound = new JSONObject(support.server.requests(BIND).get(0).request);
        assertEquals("13900002222", bound.getString("phoneNum"));
        assertEquals("7788", bound.getString("verifyCode"));
        assertEquals(1, bound.getInt("type"));
        assertEquals("13900002222", ProfileInfoPanel.valueViews[2].getText().toString());
        assertTrue(codeScreen.isFinishing());
    }
}
