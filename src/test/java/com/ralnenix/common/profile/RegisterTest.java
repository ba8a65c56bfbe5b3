package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

/**
 * Phone registration: the typed number asks for a code (phoneVerifyCode, type 0), the register
 * screen posts the number, the typed code and password, and a first login goes on to fill in the
 * profile; reached from "find password" the same screen resets the password instead; a short
 * password is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    static final String SEND_CODE = "/tian/user/phoneVerifyCode.action";
    static final String REGISTER = "/tian/user/register.action";
    ProfileTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport();
        support.answer(SEND_CODE, "{\"result\":1}")
                .answer(REGISTER, "{\"result\":1,\"isFirst\":1,\"uuid\":\"uu2\",\"user\":{\"userid\":2002,"
                        + "\"nickname\":\"\",\"username\":\"13800138000\",\"token\":\"tk2\"}}")
                .start();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private VerifyCodeFragment2 openCodeScreen() throws Exception {
        RalnenixPhoneRegisterActivity phoneScreen =
                Robolectric.buildActivity(RalnenixPhoneRegisterActivity.class).setup().get();
        PhoneRegisterFragment phone = (PhoneRegisterFragment) ProfileTestSupport.fragmentOf(phoneScreen);
        phone.phoneInput.setItemText("13800138000", 0);
        phone.requestVerifyCode();
        support.awaitRequest(SEND_CODE);
        JSONObject sent = new JSONObject(support.server.requests(SEND_CODE).get(0).request);
        assertEquals("13800138000", sent.getString("phoneNum"));
        assertEquals(0, sent.getInt("type"));

        Intent next = shadowOf(phoneScreen).getNextStartedActivity();
        assertEquals(RalnenixRegisterActivity.class.getName(), next.getComponent().getClassName());
        RalnenixRegisterActivity codeScreen =
                Robolectric.buildActivity(RalnenixRegisterActivity.class, next).setup().get();
        return (VerifyCodeFragment2) ProfileTestSupport.fragmentOf(codeScreen);
    }

    @Test
    public void registrationPostsWhatTheUserTyped() throws Exception {
        VerifyCodeFragment2 code = openCodeScreen();
        code.codeInput.setItemText("5521", 0);
        code.codeInput.setItemText("pass123", 1);
        code.onDone();
        support.awaitRequest(REGISTER);

        JSONObject sent = new JSONObject(support.server.requests(REGISTER).get(0).request);
        assertEquals("13800138000", sent.getString("phoneNum"));
        assertEquals("pass123", sent.getString("password"));
        assertEquals("5521", sent.getString("verifyCode"));
        assertEquals(1, sent.getInt("type"));
        assertTrue(AppSettings.login);
        assertEquals(2002, AppSettings.settingsModel.getUserId());
        Intent fill = shadowOf(code.getActivity()).getNextStartedActivity();
        assertEquals(FillInforActivity.class.getName(), fill.getComponent().getClassName());
    }

    @Test
    public void passwordResetPostsTheTypedCodeAndNewPassword() throws Exception {
        support.answer("/tian/user/verifyPassword.action", "{\"result\":1,\"text\":\"password changed\"}");
        // setting.VerifyCodeCallback opens the code screen this way once the phone has its code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RalnenixRegisterActivity.class)
                .putExtra("isMail", false).putExtra("mailNum", "").putExtra("phoneNum", "13800138000")
                .putExtra("uid", "").putExtra("type", 2);
        RalnenixRegisterActivity screen = Robolectric.buildActivity(RalnenixRegisterActivity.class, intent).setup().get();
        VerifyCodeFragment2 code = (VerifyCodeFragment2) ProfileTestSupport.fragmentOf(screen);
        code.codeInput.setItemText("7788", 0);
        code.codeInput.setItemText("newpass1", 1);
        code.onDone();
        support.awaitRequest("/tian/user/verifyPassword.action");

        JSONObject sent = new JSONObject(support.server.requests("/tian/user/verifyPassword.action").get(0).request);
        assertEquals("13800138000", sent.getString("username"));
        assertEquals("newpass1", sent.getString("password"));
        assertEquals("7788", sent.getString("verifyCode"));
        assertEquals("password changed", ProfileTestSupport.latestToast());
        assertTrue(support.server.requests(REGISTER).isEmpty());
    }

    @Test
    public void shortPasswordIsRefusedBeforeAnyRequest() throws Exception {
        VerifyCodeFragment2 code = openCodeScreen();
        code.codeInput.setItemText("5521", 0);
        code.codeInput.setItemText("12345", 1);
        code.onDone();
        Thread.sleep(100);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wo_mmcdbz_6_w),
                ProfileTestSupport.latestToast());
        assertTrue(support.server.requests(REGISTER).isEmpty());
    }
}
