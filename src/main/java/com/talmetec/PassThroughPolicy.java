/*
 * Send policy that returns the caller's flag unchanged.
 */
package com.talmetec;

/**
 * 按传入的标志决定是否发送
 */
public final class PassThroughPolicy extends SendPolicy
{
    @Override
    public final boolean shouldSend(boolean paramBoolean)
    {
        return paramBoolean;
    }
}
