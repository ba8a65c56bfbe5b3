package com.ralnenix.common.profile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.ralnenix.common.activity.base.BaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The user agreement (RalnenixLicenseActivity, RuleFragment) shows the rule page in its web view,
 * placed in the screen's content.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    ProfileTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProfileTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void agreementShowsTheRulePage() {
        RalnenixLicenseActivity screen = Robolectric.buildActivity(RalnenixLicenseActivity.class).setup().get();
        RuleFragment rules = (RuleFragment) ProfileTestSupport.fragmentOf(screen);
        WebView page = (WebView) rules.contentView.getView();
        // RuleFragment's own contentView (the web view) hides the screen's content container.
        assertTrue(page.getParent() == ((BaseFragment) rules).contentView.getView());
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://sns.karaoke.example/tlcysns/user2/rule.action?request="));
    }
}
