/*
 * Send policy that ignores the flag and allows sending once a full day, 86400000 ms, has passed
 * since the record's last report time.
 */
package com.talmetec;

import sdk.internal.ReportRecord;

/**
 * 日策略
 *
 * 查看时间与session控制的时间间隔超过指定的时间
 */
public final class DailyPolicy extends SendPolicy
{
	 private long dayMillis = 86400000L;
    private ReportRecord sessionRecord;

    public DailyPolicy(ReportRecord paramRecord)
    {
        sessionRecord = paramRecord;
    }

    @Override
    public final boolean shouldSend(boolean paramBoolean)
    {
        // A lastReportTime of 0 makes this true at once.
        return System.currentTimeMillis() - sessionRecord.lastReportTime >= dayMillis;
    }
}
