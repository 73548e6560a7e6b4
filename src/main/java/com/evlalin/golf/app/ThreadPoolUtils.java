/*
 * Runs background work on one shared fixed-size thread pool, created when the class loads; callers
 * hand a Runnable to execute and get no result or Future back.
 */
package com.evlalin.golf.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求的线程池
 * HttpPostThread 等请求在这里的后台线程执行，结果再由它们自己投递回主线程
 */
public class ThreadPoolUtils {
    /**
     * 可用处理器数量
     */
    private static int processors = Runtime.getRuntime().availableProcessors();

    /**
     * 固定大小的线程池
     */
    private static ExecutorService sExecutorService = Executors
            .newFixedThreadPool(processors * 2 + 1);

    /**
     * The pool has processors * 2 + 1 threads, e.g. 9 on a 4-processor device; extra tasks wait in
     * the pool's queue until a thread frees up.
     */
    public static void execute(Runnable runnable) {
        sExecutorService.execute(runnable);
    }
}
