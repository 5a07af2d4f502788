/*
 * Process-wide holder of two thread pools created on first use by getInstance: a main pool of
 * three fixed threads and a backup pool of two. Both pools build threads at priority 10. Callers
 * hand work to executeMain or executeBackup; work arriving while all threads are busy waits in an
 * unbounded queue. getQueueSize reports only the main pool's backlog.
 */
package com.ralnoria.tydomain.provider.threadtask;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolWrapper {

    public static volatile ThreadPoolWrapper instance;
    public ThreadPoolExecutor mainExecutor;
    public ThreadPoolExecutor backupExecutor;

    private ThreadPoolWrapper() {
        if (mainExecutor == null)
            mainExecutor = createExecutor(1, 3, 10);
        if (backupExecutor == null)
            backupExecutor = createExecutor(1, 2, 10);
    }

    /**
     * 构建线程池
     *
     * @param poolType 本线程池的种类
     * @param nThreads 线程池的数量
     * @param priority 线程池的优先级
     * @return
     */
    public static ThreadPoolExecutor createExecutor(int poolType, int nThreads, int priority) {
        // Type 0 has no core threads, grows without limit and drops idle threads after 60 seconds.
        // Type 1 keeps exactly nThreads threads over an unbounded queue, and any other type
        // ignores nThreads and uses one thread. Thread.setPriority throws for priorities outside 1
        // to 10.
        ThreadPoolExecutor executor;
        switch (poolType) {
            case 0://缓存线程池
                executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                        60L, TimeUnit.SECONDS,
                        new SynchronousQueue<>(),
                        new DefaultFactory(priority));

                break;
            case 1:  //固定线程池
                executor = new ThreadPoolExecutor(nThreads, nThreads,
                        0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<>(),
                        new DefaultFactory(priority));
                break;
            default: //单个线程流程
                executor = new ThreadPoolExecutor(1, 1,
                        0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        new DefaultFactory(priority));
        }
        return executor;
    }

    public static ThreadPoolWrapper getInstance() {
        // Double-checked locking; the volatile field makes a thread that sees a non-null instance
        // also see its fully built pools.
        if (instance == null)
            synchronized (ThreadPoolWrapper.class) {
                if (instance == null)
                    instance = new ThreadPoolWrapper();
            }
        return instance;
    }

    /**
     * 获取任务队列的大小
     *
     * @return
     */
    public int getQueueSize() {
        try {
            // Returns 0 when the main pool is null, has terminated, or reading its queue throws.
            if (mainExecutor != null && !mainExecutor.isTerminated()) {
                return mainExecutor.getQueue().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 用主线程池执行
     *
     * @param runnable
     */
    public void executeMain(Runnable runnable) {
        // Throws RejectedExecutionException once the pool has been shut down.
        mainExecutor.execute(runnable);
    }

    /**
     * 用备份的线程池执行
     *
     * @param runnable
     */
    public void executeBackup(Runnable runnable) {
        backupExecutor.execute(runnable);
    }

    public static class Builder {

    }


    public static class DefaultFactory implements ThreadFactory {
        public int priority;

        public DefaultFactory(int priority) {
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Threads keep the default name and group; only the priority is changed.
            Thread thread = new Thread(r);
            thread.setPriority(priority);
            return thread;
        }
    }
}
