/*
 * Runs one task of a batch sharing a MutxCtlObj so that one successful result reaches the
 * callback. run computes a result and stores it in the shared object. A result with both net state
 * and state true is counted, and the task tries to claim the callback flag under the shared lock;
 * only the task that flips it from true to false calls back. Every task then bumps the completed
 * count: the first calls onFirstCompleted, and the one reaching the batch size calls onComplete.
 */
package com.ralnoria.tydomain.provider.threadtask;

import com.ralnoria.tydomain.provider.bean.PingResultBean;
import com.ralnoria.tydomain.provider.callback.Callback;

/**
 * 互斥线程任务
 * <p>
 * 用于同一批异步线程中，有一个成功，其他的线程不再触发回调
 */
public abstract class MutxThreadTask<T extends PingResultBean> extends ThreadTask<T> {

    public MutxCtlObj ctl;

    public MutxThreadTask(Callback<T> callback, MutxCtlObj ctl) {
        super(callback);
        this.ctl = ctl;
    }


    @Override
    public boolean shouldCallback() {
        // run calls this inside its own block synchronized on ctl, which simply re-enters the same
        // monitor.
        synchronized (ctl) {
            return ctl.getCallbackFlag();
        }
    }


    /**
     * 结束回调,统一对结果进行处理后再提供给用户，要每个任务都结束，才会结束回调
     */
    public abstract void onComplete();


    public final int getCompletedCount() {
        synchronized (ctl) {
            return ctl.getCompletedCount();
        }
    }

    /**
     * 拿到第一个结果
     */
    public void onFirstCompleted() {
    }

    /**
     * 如果任务是一个成功的任务，执行这个回调
     *
     * @param data
     */
    public void onValidResult(T data) {

    }


    public MutxCtlObj getCtl() {
        return ctl;
    }


    public final void setCallbackFlag(boolean callbackFlag) {
        synchronized (ctl) {
            ctl.setCallbackFlag(callbackFlag);
        }
    }

    public final void setCompletedCount(int completedCount) {
        // Counts above the batch size are ignored, so this method never stores more than
        // mutxTaskSize.
        if (completedCount > ctl.getMutxTaskSize())
            return;
        synchronized (ctl) {
            ctl.setCompletedCount(completedCount);
        }
    }

    /**
     * 有效结果数加一
     */
    public final void incrementValidCount() {
        synchronized (ctl) {
            ctl.setValidCount(ctl.getValidCount() + 1);
        }
    }

    @Override
    public void run() {
        T result = compute();
        ctl.addResult(result);

        // 只有成功的才需要处理
        if (result != null && result.isNetState() && result.isState()) {
            incrementValidCount();
            // 回调
            boolean doCallback = false;
            if (callback != null) {
                // Checking and clearing the flag in one locked block stops two successful tasks
                // from both seeing true.
                synchronized (ctl) {
                    doCallback = shouldCallback();
                    if (doCallback)
                        setCallbackFlag(false);
                }
            }
            if (doCallback) {
                // The callback runs outside the lock, so a slow callback does not hold up other
                // tasks' bookkeeping.
                callback.onResult(result);
                onValidResult(result);
            }
        }

        // 如果第一个结束，那就就应该抛出来了
        int currentCount;
        // Read and write share one lock, so with three tasks each gets a distinct count of 1, 2 or
        // 3.
        synchronized (ctl) {
            currentCount = getCompletedCount() + 1;
            setCompletedCount(currentCount);
        }
        if (currentCount == 1)
            onFirstCompleted();
        // 这个就是最后一个任务
        if (currentCount >= ctl.getMutxTaskSize()) {
            onComplete();
        }


    }


}
