package sdk.internal;

/**
 * 等待上报的记录条数
 */
public final class EventCounter {
    private int count = 0;

    public int getCount() {
        return count;
    }
}
