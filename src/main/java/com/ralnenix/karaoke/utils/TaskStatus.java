package com.ralnenix.karaoke.utils;

/**
 * 任务的状态.
 */
public enum TaskStatus {

    /**
     * 准备开始.
     */
    PENDING,

    /**
     * 正在运行.
     */
    RUNNING,

    /**
     * 执行完毕.
     */
    FINISHED

}
