package sdk.internal;

import android.content.Context;

/**
 * 自定义事件：记成一条 "events" 记录交给上报器
 */
public final class EventRecorder {
    private final Context context;

    public EventRecorder(Context context) {
        this.context = context;
    }

    public void onEvent(String eventId) {
        DataReporter.getInstance(context).add(new ReportItem("events", eventId));
    }
}
