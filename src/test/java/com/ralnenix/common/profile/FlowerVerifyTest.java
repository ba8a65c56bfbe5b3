package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnenix.common.widget.FlowerDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.JsonWrapper;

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
 * Forced verification when sending flowers (widget.FlowerDialog): the server answers -301, and the
 * dialog's verify button opens the phone page with the user's login source. A user who came in
 * through a third-party login (source 2, Sina Weibo) is asked on the code page
 * (VerifyCodeFragment3) for a login password too, which addVerifyInfo carries with the code.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowerVerifyTest {
    static final String SEND = "/tian/ugc/sendFlower.action";
    static final String SEND_CODE = "/tian/user/phoneVerifyCode.action";
    static final String BIND = "/tian/user/addVerifyInfo.action";
    ProfileTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport().startWithResource("server/profile");
        AppSettings.login = true;
        AppSettings.settingsModel.fillFrom(new JsonWrapper("{\"userid\":1001,\"nickname\":\"Lin\",\"source\":\"2\"}"),
                RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void thirdPartyUserVerifiesThePhoneWithANewPassword() throws Exception {
        Activity work = Robolectric.buildActivity(Activity.class).setup().get();
        FlowerDialog flowers = new FlowerDialog(work, 7, 42);
        flowers.show();
        support.awaitRequest("/tian/user/getAmount.action");
        View root = flowers.getWindow().getDecorView();
        root.findViewById(4).performClick();   // the 10-flower preset
        root.findViewById(9).performClick();   // confirm
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), work.getString(R.string.queding)).performClick();
        support.awaitRequest(SEND);

        ShadowDialog.getLatestDialog().findViewById(71002).performClick();
        Intent open = shadowOf(work).getNextStartedActivity();
        assertEquals(RalnenixPhoneCheckActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("source", 0));
        assertFalse(open.getBooleanExtra("isInfo", true));

        RalnenixPhoneCheckActivity phoneScreen = Robolectric.buildActivity(RalnenixPhoneCheckActivity.class, open).setup().get();
        ((MailVerifyPage) ProfileTestSupport.fragmentOf(phoneScreen)).phoneInput.setItemText("13700003333", 0);
        phoneScreen.findViewById(400).performClick();
        support.awaitRequest(SEND_CODE);
        Intent next = shadowOf(phoneScreen).getNextStartedActivity();
        RalnenixCheckActivity codeScreen = Robolectric.buildActivity(RalnenixCheckActivity.class, next).setup().get();
        VerifyCodeFragment3 code = (VerifyCodeFragment3) ProfileTestSupport.fragmentOf(codeScreen);
        code.form.setItemText("9900", 0);
        code.form.setItemText("newpass1", 1);
        code.confirmButton.getView().performClick();
        support.awaitRequest(BIND);

        JSONObject bound = new JSONObject(support.server.requests(BIND).get(0).request);
        assertEquals("13700003333", bound.getString("phoneNum"));
        assertEquals("9900", bound.getString("verifyCode"));
        assertEquals("newpass1", bound.getString("password"));
    }
}
