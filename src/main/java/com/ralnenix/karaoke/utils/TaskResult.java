/*
 * Pairs a task with the values a handler message carries.
 */
package com.ralnenix.karaoke.utils;

final class TaskResult {

    final Object [] results;

    final BackgroundTask task;

    TaskResult( BackgroundTask btask, Object ... params ) {

        task = btask;

        results = params;
    }
}
