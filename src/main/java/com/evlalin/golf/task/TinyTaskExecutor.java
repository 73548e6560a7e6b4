/*
 * Static pool of availableProcessors plus one threads, fed by a priority queue. execute stamps
 * each SimpleTask with a rising sequence so that tasks of equal priority keep their submission
 * order.
 */
package com.evlalin.golf.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs SimpleTasks on background threads, highest priority first; results go back to the main
 * thread through getMainThreadHandler().
 */
public class TinyTaskExecutor {
    private static final int THREADS = Runtime.getRuntime().availableProcessors() + 1;
    /**
     * Queue ordering applies only to tasks that have to wait. While fewer than THREADS threads
     * exist, a new task starts at once on a new thread. Because core and maximum are equal, the
     * keep-alive never ends a thread.
     */
    private static final ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(THREADS, THREADS,
            30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
    private static final AtomicLong sSequence = new AtomicLong();
    private static Handler sMainThreadHandler;

    public static void execute(SimpleTask task) {
        task.sequence = sSequence.getAndIncrement();
        sExecutor.execute(task);
    }

    /**
     * Synchronized so that two threads asking at the same time share one lazily created Handler.
     */
    public static synchronized Handler getMainThreadHandler() {
        if (sMainThreadHandler == null) {
            sMainThreadHandler = new Handler(Looper.getMainLooper());
        }
        return sMainThreadHandler;
    }
}
