package com.ralnenix.common.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.HostProvider;
import com.ralnenix.libs.ShadowKaraoke;
import com.ralnenix.server.StandInServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * An activity's home page (ActivityMainPageActivity hosting ActivityDetailPage, as the activity
 * list opens it): activityinfo.action is asked for the activity's id, and its answer fills the
 * introduction, the days it runs and the latest comment.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailTest {
    private static final String PATH = "/tlcysns/activity/activityinfo.action";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        ShadowKaraoke.setCheck(1);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppSettings.initialize(RuntimeEnvironment.getApplication());
        server = StandInServer.startWithResource("server/community");
        HostProvider.baseUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        ShadowKaraoke.setCheck(0);
        server.stop();
    }

    /** Opens activity 77 as the activity list does and waits for activityinfo.action's answer. */
    private static ActivityDetailPage openActivity() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityMainPageActivity.start(caller, 77, "Spring Contest");
        Intent started = shadowOf(caller).getNextStartedActivity();
        ActivityMainPageActivity screen = Robolectric.buildActivity(ActivityMainPageActivity.class, started).setup().get();
        ActivityDetailPage page = (ActivityDetailPage) screen.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 250 && page.introduction == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return page;
    }

    @Test
    public void anActivityOpensWithItsInfoAndComments() throws Exception {
        ActivityDetailPage page = openActivity();

        assertEquals(1, server.requests(PATH).size());
        String sent = server.requests(PATH).get(0).request.replace(" ", "");
        assertTrue(sent, sent.contains("\"activity_id\":77"));
        assertEquals("Sing a spring song", page.introText.getText().toString());
        assertEquals(10, page.daysLeft);
        assertEquals("Ann", page.commentViews[0].nickView.getText().toString());
        assertEquals("Nice", page.commentViews[0].contentView.getText().toString());
    }

    @Test
    public void datesSentAsMillisecondTimestampsGiveTheDaysItRuns() throws Exception {
        File data = Files.createTempDirectory("activityinfo").toFile();
        File info = new File(data, PATH.substring(1) + ".json");
        info.getParentFile().mkdirs();
        String reply = new String(Files.readAllBytes(new File(getClass().getResource("/server/community" + PATH + ".json").toURI()).toPath()), "UTF-8");
        // the same dates, in milliseconds since 1970
        Files.write(info.toPath(), reply.replace("2026-03-01 00:00:00", "1772294400000").replace("2026-03-11 00:00:00", "1773158400000").getBytes("UTF-8"));
        server.stop();
        server = StandInServer.start(data);
        HostProvider.baseUrl = server.baseUrl();

        assertEquals(10, openActivity().daysLeft);
    }
}
