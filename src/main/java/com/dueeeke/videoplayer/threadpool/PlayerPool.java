/*
 * Lazily creates one shared pool that runs submitted Runnables on background-priority threads.
 * getInstance builds the singleton with double-checked locking. initExecutor must run before
 * execute, because execute drops tasks while no executor exists. maxThreads, keepAliveTime and
 * keepAliveUnit are read only when initExecutor builds the executor, so changing them later has no
 * effect on it.
 */
package com.dueeeke.videoplayer.threadpool;

import android.os.Process;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PlayerPool {

    public static PlayerPool instance;
    public ThreadPoolExecutor executor;

    public int maxThreads = 1;
    public long keepAliveTime = 3;
    public TimeUnit keepAliveUnit = TimeUnit.MINUTES;

    private PlayerPool() {
    }

    public static PlayerPool getInstance() {
        if (instance == null){
            synchronized (PlayerPool.class){
                if (instance == null){
                    instance = new PlayerPool();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable){
        // A task submitted before initExecutor is dropped, not queued for later.
        if (executor == null) return;
        executor.execute(runnable);
    }

    public void initExecutor(){
        // Repeated calls keep the first executor and ignore any field changes made since.
        if (executor != null) return;
        PriorityThreadFactory threadFactory = new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);
        // The deque is unbounded, so the executor never needs more than its one core thread and
        // tasks run one at a time in submission order.
        executor = new ThreadPoolExecutor(1,
                maxThreads,
                keepAliveTime,
                keepAliveUnit,
                new LinkedBlockingDeque<Runnable>(),
                threadFactory,
                new ThreadPoolExecutor.AbortPolicy());
        // The single thread exits after 3 idle minutes by default, and a new one is created for
        // the next task.
        executor.allowCoreThreadTimeOut(true);
    }
}
