package com.ralnenix.karaoke.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.ralnenix.common.activity.WelcomeKaraoke;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.server.StandInServer;
import com.talmetec.AnalyticsConfig;
import com.talmetec.ServerUrls;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startWithResource("server/legacy");
        ServerUrls.logUrls = new String[] { server.baseUrl() + "/app_logs" };
        ServerUrls.configUrls = new String[] { server.baseUrl() + "/check_config_update" };
        AppSettings.analyticsEnabled = true;
        AppSettings.analyticsKey = "test-key";
    }

    @After
    public void tearDown() {
        AppSettings.analyticsEnabled = false;
        server.stop();
    }

    private JSONObject waitForLog(int count) throws Exception {
        for (int i = 0; i < 200; i++) {
            List<StandInServer.Request> logs = server.requests("/app_logs");
            if (logs.size() >= count) {
                return new JSONObject(new String(logs.get(count - 1).body, StandardCharsets.UTF_8));
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no upload " + count + ": " + server.requests());
    }

    /** The start event goes up with the first session start; the ended session with the next one. */
    @Test
    public void recordsEventAndSessionAndPostsThemToTheUploadAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsConfig.sessionInterval = 0L;
        Analytics.init(app);
        Analytics.onResume(app);
        JSONObject first = waitForLog(1);
        assertEquals("test-key", first.getJSONObject("header").getString("appkey"));
        assertEquals("APP_START", first.getJSONObject("body").getJSONArray("events").getJSONObject(0).getString("id"));

        Analytics.onPause(app);
        Thread.sleep(20);
        Analytics.onResume(app);
        JSONObject second = waitForLog(2);
        JSONObject session = second.getJSONObject("body").getJSONArray("sessions").getJSONObject(0);
        assertTrue(session.getString("id").length() > 0);
        assertTrue(session.getLong("end_time") >= session.getLong("start_time"));
    }

    /** The blank screen the daily open starts resumes, finishes and pauses: its session ends paused. */
    @Test
    public void blankScreenLaunchEndsWithTheSessionPaused() throws Exception {
        Robolectric.buildActivity(WelcomeKaraoke.class).setup().pause().stop().destroy();
        assertTheSessionEndedPaused();
    }

    /** Waits until the analytics thread has done the session work asked so far, then checks that the session ended paused. */
    public static void assertTheSessionEndedPaused() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        java.lang.reflect.Method execute = Class.forName("com.talmetec.TaskExecutor").getDeclaredMethod("execute", Runnable.class);
        execute.setAccessible(true);
        execute.invoke(null, (Runnable) done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("umeng_general_config", 0);
        assertEquals(0L, prefs.getLong("a_start_time", 0L));
        assertTrue(prefs.getLong("a_end_time", 0L) > 0L);
    }
}
