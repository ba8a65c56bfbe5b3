package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Binding a mail address to the profile (ProfileFragment.onEmailClick): MailCheckFragment asks for a
 * code for the typed address (emailVerifyCode, type 1) and opens the code screen
 * (RalnenixCheckActivity, VerifyCodeFragment3), which posts the address and the typed code to
 * addVerifyInfo.
 */
@RunWith(RobolectricTestRunner.class)
public class BindMailTest {
    static final String SEND_CODE = "/tian/user/emailVerifyCode.action";
    static final String BIND = "/tian/user/addVerifyInfo.action";
    ProfileTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport();
        support.answer(SEND_CODE, "{\"result\":1}").answer(BIND, "{\"result\":1}").start();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void typedMailAndCodeAreBound() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RalnenixMailCheckActivity.class)
                .putExtra("isInfo", true).putExtra("source", 0);
        RalnenixMailCheckActivity mailScreen =
                Robolectric.buildActivity(RalnenixMailCheckActivity.class, open).setup().get();
        MailCheckFragment mail = (MailCheckFragment) ProfileTestSupport.fragmentOf(mailScreen);
        mail.emailInput.setItemText("lin@mail.example", 0);
        mail.btnMailVerify.getView().performClick();
        support.awaitRequest(SEND_CODE);
        JSONObject asked = new JSONObject(support.server.requests(SEND_CODE).get(0).request);
        assertEquals("lin@mail.example", asked.getString("email"));
        assertEquals(1, asked.getInt("type"));

        Intent next = shadowOf(mailScreen).getNextStartedActivity();
        assertEquals(RalnenixCheckActivity.class.getName(), next.getComponent().getClassName());
        RalnenixCheckActivity codeScreen = Robolectric.buildActivity(RalnenixCheckActivity.class, next).setup().get();
        VerifyCodeFragment3 code = (VerifyCodeFragment3) ProfileTestSupport.fragmentOf(codeScreen);
        code.form.setItemText("3344", 0);
        code.confirmButton.getView().performClick();
        support.awaitRequest(BIND);

        JSONObject bound = new JSONObject(support.server.requests(BIND).get(0).request);
        assertEquals("lin@mail.example", bound.getString("email"));
        assertEquals("3344", bound.getString("verifyCode"));
        assertEquals(0, bound.getInt("type"));
        assertTrue(codeScreen.isFinishing());
    }
}
