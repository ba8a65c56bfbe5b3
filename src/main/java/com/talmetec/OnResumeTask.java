/*
 * Runs off the caller thread after onResume and uses the stored timestamps to decide whether the
 * current session continues or a new one starts. On a new session it rebuilds the previous session
 * from its stored id, times, location, stats and activity list, clears those keys, stores a fresh
 * hashed id with its start time, and submits the old session to the reporter. Both paths end by
 * stamping a new activity start time, which recordPause later closes.
 */
package com.talmetec;

import sdk.internal.ActivityTracker;
import sdk.internal.DataReporter;
import sdk.internal.DeviceUtils;
import sdk.internal.GeoLocation;
import sdk.internal.HashUtils;
import sdk.internal.Logger;
import sdk.internal.ReportItem;
import sdk.internal.Session;
import sdk.internal.SessionStats;
import sdk.internal.SessionStatsCollector;
import sdk.internal.SessionTracker;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;

final class OnResumeTask extends SessionTask
{
    final AnalyticsAgent agent;
    private final Context context;
    OnResumeTask(AnalyticsAgent paramAnalyticsAgent, Context paramContext)
    {
        agent = paramAnalyticsAgent;
        context = paramContext;
    }

    public final void execute()
    {
        Context appcontext = context.getApplicationContext();
        SessionTracker sessionTracker = agent.sessionTracker;
        SharedPreferences prf = appcontext.getSharedPreferences("umeng_general_config", 0);
        if (prf != null)
        {
            boolean flag = false;
            long l1 = prf.getLong("a_start_time", 0L);
            long l2 = prf.getLong("a_end_time", 0L);
            long l3 = System.currentTimeMillis();
            // 距上次暂停超过会话间隔时开启新会话
            if ((l1 != 0L) && (l3 - l1 < AnalyticsConfig.sessionInterval))
            {
                // A nonzero start time less than sessionInterval ago means the previous resume was
                // never paused, so the session is kept.
                Logger.error("MobclickAgent", "onResume called before onPause");
                flag = false;
            }
            else if (l3 - l2 > AnalyticsConfig.sessionInterval)
            {
                // With the 30000 ms default, a pause at 100000 and a resume at 140000 gives 40000
                // > 30000, so a new session starts, while a resume at 120000 keeps the old one. On
                // first run both times are 0, so the difference always exceeds the interval and a
                // session begins.
                flag = true;
            }
         
            if (flag)
            {
                DataReporter eventDispatcher = DataReporter.getInstance(appcontext);
                String s1 = DeviceUtils.getDeviceId(appcontext);
                String s2 = AnalyticsConfig.getAppKey(appcontext);
                long l4 = System.currentTimeMillis();
                // A missing app key fails the task; SessionTask.run catches the exception and
                // prints it.
                if (s2 == null)
                    throw new RuntimeException("Appkey is null or empty, Please check AndroidManifest.xml");
                StringBuilder localStringBuilder2 = new StringBuilder();
                localStringBuilder2.append(l4).append(s2).append(s1);
                // The new id hashes the current millis, the app key and the device id concatenated
                // in that order, so each new session gets a different input.
                String s3 = HashUtils.hash(localStringBuilder2.toString());
                // 把上一个会话的数据取出并清除
                SharedPreferences lastPrefs = appcontext.getSharedPreferences("umeng_general_config", 0);
                // No stored id means there is no previous session to rebuild, so null is submitted
                // below.
                String lastSessionId = lastPrefs.getString("session_id", null);
                Session session;
                if (lastSessionId == null)
                {
                    session = null;
                }
                else
                {
                    long startTime = lastPrefs.getLong("session_start_time", 0L);
                    long endTime = lastPrefs.getLong("session_end_time", 0L);
                    long duration = 0L;
                    // An end time of 0 means the previous session never recorded a pause, so its
                    // duration stays 0.
                    if (endTime != 0L)
                    {
                        duration = endTime - startTime;
                        // Durations beyond one day in either direction are replaced by 0, e.g. a
                        // start two days after the end gives -172800000, which becomes 0.
                        if (Math.abs(duration) > 86400000L)
                            duration = 0L;
                    }
                    session = new Session();
                    session.setId(lastSessionId);
                    session.setStartTime(startTime);
                    session.setEndTime(endTime);
                    session.setDuration(duration);
                    double[] location = AnalyticsConfig.getLocation();
                    if (location != null)
                    {
                        GeoLocation geoLocation = new GeoLocation(location[0], location[1], System.currentTimeMillis());
                        // Appends to an existing location list, or otherwise sets a one-element
                        // list.
                        if (session.hasLocations())
                            session.addLocation(geoLocation);
                        else
                            session.setLocations(Arrays.asList(new GeoLocation[] { geoLocation }));
                    }
                    SessionStats stats = SessionStatsCollector.collect(appcontext);
                    if (stats != null)
                        session.setStats(stats);
                    List activities = ActivityTracker.load(lastPrefs);
                    if ((activities != null) && (activities.size() > 0))
                        session.setActivities(activities);
                    // Removes the old session's keys and empties the saved activity list so none
                    // of them carry into the new session.
                    SharedPreferences.Editor clearEditor = lastPrefs.edit();
                    clearEditor.remove("session_start_time");
                    clearEditor.remove("session_end_time");
                    clearEditor.remove("session_id");
                    clearEditor.remove("a_start_time");
                    clearEditor.remove("a_end_time");
                    clearEditor.putString("activities", "");
                    clearEditor.commit();
                }
                // prf and lastPrefs open the same file, so this writes the new session after the
                // clear above; an end time of 0 marks the session as still open.
                SharedPreferences.Editor localEditor = prf.edit();
                localEditor.putString("session_id", s3);
                localEditor.putLong("session_start_time", System.currentTimeMillis());
                localEditor.putLong("session_end_time", 0L);
                localEditor.commit();
                if (session != null)
                    eventDispatcher.submit(session);
                else
                    eventDispatcher.submit((ReportItem) null);
                Logger.info("MobclickAgent", "Start new session: " + s3);
            }
            else
            {
                // The session continues, so the stored id is only logged.
                String s4 = prf.getString("session_id", null);
                Logger.info("MobclickAgent", "Extend current session: " + s4);
            }
            // Runs on both paths: it marks the activity as resumed with an end time of 0, which
            // recordPause later checks and overwrites.
            SharedPreferences.Editor localEditor2 = prf.edit();
            localEditor2.putLong("a_start_time", System.currentTimeMillis());
            localEditor2.putLong("a_end_time", 0L);
            localEditor2.commit();
        }
        if (agent.listener != null)
        {
            AnalyticsListener analyticsListener = agent.listener;
           
        }
    }
}
