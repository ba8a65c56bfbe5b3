/*
 * Background task queued by AnalyticsAgent.onPause that writes the pause timestamps through
 * recordPause, using the application context.
 */
package com.talmetec;

import android.content.Context;

final class OnPauseTask extends SessionTask
{
    final AnalyticsAgent agent;
    private final Context context;

    OnPauseTask(AnalyticsAgent paramAnalyticsAgent, Context paramContext)
    {
        agent = paramAnalyticsAgent;
        context = paramContext;
    }

    public final void execute()
    {
        agent.recordPause(context.getApplicationContext());
    }
}
