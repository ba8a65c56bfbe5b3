package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.server.StandInServer;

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
 * Own-account login (RalnenixLoginActivity, LoginFragment2) against the server stand-in: the typed
 * name and password are posted, the user shows on the "me" page and the account is offered at the
 * next login; a refused login shows the server's msg; an account the server wants verified
 * (result -301) gets the verify prompt; an empty name is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static final String LOGIN = "/tian/user/userlogin.action";
    static final String CAPTCHA = "/tian/user/verifyCode.action";
    ProfileTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private LoginFragment2 openLogin() {
        RalnenixLoginActivity activity = Robolectric.buildActivity(RalnenixLoginActivity.class).setup().get();
        return (LoginFragment2) ProfileTestSupport.fragmentOf(activity);
    }

    private static void type(LoginFragment2 login, String name, String password, String code) {
        login.loginForm.setItemText(name, 0);
        login.loginForm.setItemText(password, 1);
        login.loginForm.setItemText(code, 2);
    }

    @Test
    public void loginPostsTheTypedAccountAndTheMePageShowsTheUser() throws Exception {
        support.answer(LOGIN, "{\"result\":1,\"user\":{\"userid\":1001,\"nickname\":\"Lin\","
                + "\"username\":\"lin01\",\"headImage\":\"\",\"level\":3,\"token\":\"tk1\"},"
                + "\"package\":{\"show\":0},\"host\":\"\",\"uuid\":\"uu1\"}").start();
        LoginFragment2 login = openLogin();
        type(login, "lin01", "secret1", "4821");
        login.onDone();
        support.awaitRequest(LOGIN);

        StandInServer.Request sent = support.server.requests(LOGIN).get(0);
        JSONObject params = new JSONObject(sent.request);
        assertEquals("lin01", params.getString("username"));
        assertEquals("secret1", params.getString("password"));
        assertEquals("4821", params.getString("verify"));
        // The code image was asked for (CaptchaLoader) under the key the login sends with the code.
        support.awaitRequest(CAPTCHA);
        assertEquals(new JSONObject(support.server.requests(CAPTCHA).get(0).request).getString("key"),
                params.getString("key"));
        assertTrue(AppSettings.login);
        assertEquals(1001, AppSettings.settingsModel.getUserId());
        // The "me" page header as the me tab builds and refreshes it once logged in.
        MePageView page = new MePageView(login.getActivity());
        page.refreshUserInfo();
        assertEquals("Lin", page.nicknameText.getText().toString());
        assertEquals("Lv3", page.levelText.getText().toString());
        // The account is kept for the next login screen, which opens filled in.
        LoginFragment2 again = openLogin();
        assertEquals("lin01", again.loginForm.getItemText(0));
        assertEquals("secret1", again.loginForm.getItemText(1));
    }

    @Test
    public void refusedLoginShowsTheServersMessage() throws Exception {
        support.answer(LOGIN, "{\"result\":0,\"msg\":\"wrong password for lin01\"}").start();
        LoginFragment2 login = openLogin();
        type(login, "lin01", "nope12", "4821");
        login.onDone();
        support.awaitRequest(LOGIN);

        assertEquals("wrong password for lin01", ProfileTestSupport.latestToast());
        assertFalse(AppSettings.login);
    }

    @Test
    public void unverifiedOldAccountIsAskedToVerify() throws Exception {
        support.answer(LOGIN, "{\"result\":-301,\"msg\":\"verify first\"}").start();
        LoginFragment2 login = openLogin();
        type(login, "old01", "secret1", "4821");
        login.onDone();
        support.awaitRequest(LOGIN);

        assertTrue(ShadowDialog.getLatestDialog() instanceof VerifyPromptDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AppSettings.login);
    }

    @Test
    public void emptyNameIsRefusedBeforeAnyRequest() throws Exception {
        support.start();
        LoginFragment2 login = openLogin();
        type(login, "", "secret1", "4821");
        login.onDone();
        Thread.sleep(100);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wo_qsryhm),
                ProfileTestSupport.latestToast());
        assertTrue(support.server.requests(LOGIN).isEmpty());
    }
}
