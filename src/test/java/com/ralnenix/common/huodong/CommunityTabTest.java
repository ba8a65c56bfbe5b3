package com.ralnenix.common.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralnenix.common.CommunityStandInBase;
import com.ralnenix.common.activity.MainActivity;
import com.ralnenix.common.download.DownloadService;
import com.ralnenix.common.notification.NotificationService;
import com.ralnenix.karaoke.utils.JsonWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The community tab of the main screen (MainActivity tab 2, CommunityTabFragment), reached here by
 * the program's own link "to=activity": the ranking boards come from getTopStartsList.action and
 * the activity tab lists the activities from getActivityList.action.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTabTest extends CommunityStandInBase {
    @Before
    public void bindServices() {
        // The main screen binds the download and notification services, bound here as the program
        // binds them.
        bind(DownloadService.class, Robolectric.buildService(DownloadService.class).create().get().onBind(null));
        bind(NotificationService.class, Robolectric.buildService(NotificationService.class).create().get().onBind(null));
    }

    private static void bind(Class<?> service, IBinder binder) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, service), new ComponentName(app, service), binder);
    }

    private static <T> T find(FragmentManager manager, Class<T> type) {
        if (manager.getFragments() == null) {
            return null;
        }
        for (Fragment fragment : manager.getFragments()) {
            if (fragment == null) {
                continue;
            }
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = fragment.getHost() == null ? null : find(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void boardsAndActivitiesAreListed() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("angelkaraokeweb:///open?to=activity"));
        link.putExtra("_action", Intent.ACTION_VIEW);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        await("/tlcysns/topList/getTopStartsList.action");
        await("/tlcysns/activity/getActivityList.action");

        TopListFragment boards = find(main.getSupportFragmentManager(), TopListFragment.class);
        assertEquals(2, boards.listView.getItems().size());
        assertEquals("Hot works", ((JsonWrapper) boards.listView.getItems().get(0)).getString("name"));
        ActivityListFragment activities = find(main.getSupportFragmentManager(), ActivityListFragment.class);
        assertEquals(1, activities.contentList.getItems().size());
        assertEquals("Summer contest", ((JsonWrapper) activities.contentList.getItems().get(0)).getString("activity_name"));
        assertTrue(server.requests("/tlcysns/activity/getActivityList.action").get(0).request.contains("\"start\":0"));
    }
}
