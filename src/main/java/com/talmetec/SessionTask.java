/*
 * Base for queued tasks: run calls execute and prints any Throwable, so a failing task never
 * propagates out of run.
 */
package com.talmetec;

/**
 * 监听的任务抽象类
 */
public abstract class SessionTask
    implements Runnable
{
    public abstract void execute();

    public void run()
    {
        try
        {
            execute();
        }
        catch (Throwable localThrowable)
        {
            localThrowable.printStackTrace();
        }
    }
}
