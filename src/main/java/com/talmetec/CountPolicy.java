/*
 * Send policy that ignores the flag and allows sending once the counter is strictly above the
 * threshold, e.g. a threshold of 10 needs a count of 11.
 */
package com.talmetec;

import sdk.internal.EventCounter;

/**
 *
 * 次数策略
 * 计数超过阈值时发送
 */
public final class CountPolicy extends SendPolicy
{
    private final int threshold;
    private EventCounter counter;

    public CountPolicy(EventCounter counter, int threshold) {
    	this.threshold=threshold;
        this.counter = counter;
    }

    @Override
    public final boolean shouldSend(boolean force)
    {
        return this.counter.getCount() > threshold;
    }
}
