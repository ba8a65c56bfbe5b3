package com.ralnenix.karaoke.utils;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Takes the tasks that BackgroundTask's pool has no room for: the task is refused.
 */
final class ShareManager implements RejectedExecutionHandler {

    @Override
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        throw new RejectedExecutionException("BackgroundTask pool is full");
    }
}
