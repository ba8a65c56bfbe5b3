/*
 * Send policy that ignores the flag and allows sending once the configured interval has passed
 * since the record's last report time.
 */
package com.talmetec;

import sdk.internal.ReportRecord;

/**
 * 间隔时间策略
 *
 * 查看时间与session控制的时间间隔超过指定的时间
 */
public final class ElapsedTimePolicy extends SendPolicy
{
    private long minIntervalMillis = 10000L;
    private ReportRecord sessionRecord;
    private long intervalMillis;

    public ElapsedTimePolicy(ReportRecord sessionRecord, long intervalMillis)
    {
        this.sessionRecord = sessionRecord;
        // Intervals below the 10-second floor are raised to it, e.g. 3000 becomes 10000 while
        // 60000 is kept.
        this.intervalMillis = (intervalMillis < minIntervalMillis ? minIntervalMillis : intervalMillis);
    }

    @Override
    public final boolean shouldSend(boolean force)
    {
        return System.currentTimeMillis() - sessionRecord.lastReportTime >= intervalMillis;
    }
}
