package com.ralnenix.common.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnenix.kalaok.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Change password (RalnenixModifyPasswordActivity, ChangePasswordFragment): the typed passwords
 * are checked before anything is sent. The screen's action path is an emptied literal in the
 * code, so a valid form ends at NetworkListLoader's empty-address message, with no request.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    ProfileTestSupport support;
    ChangePasswordFragment screen;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport().start();
        RalnenixModifyPasswordActivity activity =
                Robolectric.buildActivity(RalnenixModifyPasswordActivity.class).setup().get();
        screen = (ChangePasswordFragment) ProfileTestSupport.fragmentOf(activity);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private String submit(String account, String password, String confirm) {
        screen.form.setItemText(account, 0);
        screen.form.setItemText(password, 1);
        screen.form.setItemText(confirm, 2);
        screen.onDone();
        return ProfileTestSupport.latestToast();
    }

    @Test
    public void typedPasswordsAreCheckedBeforeSending() {
        assertEquals(screen.getString(R.string.wo_mmcdbz_6_w), submit("old123", "abc", "abc"));
        assertEquals(screen.getString(R.string.wo_ecsrdmmbyz), submit("old123", "abcdef", "abcdeg"));
        assertEquals(screen.getString(R.string.other_s_cscw), submit("old123", "abcdef", "abcdef"));
        assertTrue(support.server.requests().isEmpty());
    }
}
