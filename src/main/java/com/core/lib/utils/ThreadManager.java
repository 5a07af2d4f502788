/*
 * Holds one process-wide ThreadPollProxy, which getSharedPool creates lazily with a core size of
 * 3. The proxy creates its scheduled pool on the first scheduleAtFixedRate call, and again after a
 * shutdown. shutdown stops whichever pools exist.
 */
package com.core.lib.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {

    public static ThreadPollProxy mThreadPollProxy;

    public static ThreadPollProxy getSharedPool() {

        // Every call takes the class lock, so concurrent first calls create only one proxy.
        synchronized (ThreadPollProxy.class) {
            if (mThreadPollProxy == null) {
                mThreadPollProxy = new ThreadPollProxy(3, 6, 1000);
            }

        }

        return mThreadPollProxy;
    }

    public static class ThreadPollProxy {

        public ThreadPoolExecutor threadPool;
        public ScheduledExecutorService scheduledPool;
        public int poolSize;

        public ThreadPollProxy(int poolSize, int maxSize, long time) {
            // poolSize becomes the thread count of the scheduled pool that is created later.
            this.poolSize = poolSize;
        }

        public void shutdown() {

            if (scheduledPool != null) {

                scheduledPool.shutdown();
                try {
                    // Each pool gets up to 2 seconds to finish running tasks before shutdownNow
                    // interrupts them. An interrupt while waiting forces the stop at once.
                    if (!scheduledPool.awaitTermination(2, TimeUnit.SECONDS)) { // 给2秒时间执行任务
                        scheduledPool.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    scheduledPool.shutdownNow();// 结束所有任务
                }
            }
            if (threadPool != null) {
                threadPool.shutdown();
                try {
                    if (!threadPool.awaitTermination(2, TimeUnit.SECONDS)) { // 给2秒时间执行任务
                        threadPool.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    threadPool.shutdownNow();// 结束所有任务
                }
            }
        }

        public void scheduleAtFixedRate(Runnable task, long interval) {
            if (scheduledPool == null || scheduledPool.isShutdown()) {
                scheduledPool = Executors.newScheduledThreadPool(poolSize);
            }

            // interval is in seconds, and the first run waits one interval, so 5 runs the task at
            // 5 s, 10 s, 15 s and so on. Runs never overlap, and if the task throws, its later
            // runs are cancelled.
            scheduledPool.scheduleAtFixedRate(task, interval, interval, TimeUnit.SECONDS);
        }
    }
}
