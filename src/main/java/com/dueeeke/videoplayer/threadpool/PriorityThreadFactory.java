/*
 * Creates pool threads that first set their own Android thread priority and then run the given
 * task. PlayerPool passes THREAD_PRIORITY_BACKGROUND.
 */
package com.dueeeke.videoplayer.threadpool;

import android.os.Process;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

class PriorityThreadFactory implements ThreadFactory {

    public final int priority;

    public PriorityThreadFactory(int priority){
        this.priority = priority;
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        // setThreadPriority applies to the calling thread, so it must run inside the new thread
        // rather than here.
        Runnable runnableWrapper = () -> runWithPriority(r);
        return new Thread(runnableWrapper);
    }

    private void runWithPriority(Runnable r){
        try {
            Process.setThreadPriority(priority);
            r.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
