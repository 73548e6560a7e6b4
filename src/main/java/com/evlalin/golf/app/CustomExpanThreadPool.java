/*
 * Runs SimpleHttpClient request tasks on one shared fixed thread pool of twice the processor count
 * plus one threads, e.g. 9 threads on 4 cores. add submits one task and returns at once; when
 * every thread is busy, tasks wait in the pool's queue.
 */
package com.evlalin.golf.app;

import android.content.Context;

import com.evlalin.golf.inf.IConnection;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 可以扩展的线程池(单一线程池概念)
 */
public class CustomExpanThreadPool {
    /**
     * 可用处理器数量
     */
    private static int processors = Runtime.getRuntime().availableProcessors();
    /**
     * 线程池核心数量
     */
    private static int corePoolSize = processors + 1;
    /**
     * 最大线程池的容量
     */
    private static int maximumPoolSize = processors * 2 + 1;

    /**
     * 固定大小的线程池
     */
    private static ExecutorService sExecutorService = Executors
            .newFixedThreadPool(maximumPoolSize);

    public static void add(Context ctx, String finalSystemUrl, int type, String s,
                           IConnection connection) {
        sExecutorService.submit(new SimpleHttpClient(ctx, finalSystemUrl, type, s, connection));
    }
}
