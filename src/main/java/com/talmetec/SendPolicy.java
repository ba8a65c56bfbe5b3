/*
 * Base send policy; subclasses override shouldSend, and this version returns true.
 */
package com.talmetec;

/**
 * 发送策略
 *  策略的基类
 * 1.默认实现，也就是每次都发送
 */
public class SendPolicy
{
    public boolean shouldSend(boolean paramBoolean)
    {
        return true;
    }
}
