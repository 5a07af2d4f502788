/*
 * Runs submitted tasks one after another on one background thread held by a single shared
 * instance. execute creates the executor on first use, and again after it has been shut down.
 */
package com.core.lib.common.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单线程池：任务按提交顺序在同一后台线程执行
 */
public class SingleThreadPool {
    private static final SingleThreadPool INSTANCE = new SingleThreadPool();
    private ExecutorService executor;

    public static SingleThreadPool getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two first calls cannot each create an executor.
     */
    public synchronized void initExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public void execute(Runnable runnable) {
        initExecutor();
        executor.execute(runnable);
    }
}
