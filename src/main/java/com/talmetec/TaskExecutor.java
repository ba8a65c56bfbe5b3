package com.talmetec;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 统计任务在一个后台线程上按顺序执行
 */
final class TaskExecutor {
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    static synchronized void execute(Runnable task) {
        if (executor.isShutdown())
            executor = Executors.newSingleThreadExecutor();
        executor.execute(task);
    }

    static synchronized void shutdown() {
        executor.shutdown();
    }
}
