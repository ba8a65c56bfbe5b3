package sdk.internal;

/**
 * 上次上报成功的时间
 */
public final class ReportRecord {
    public long lastReportTime = 0L;
}
