/*
 * Shared state that one batch of MutxThreadTask instances locks on: batch size, finished and valid
 * counts, whether the single callback is still available, and the non-null results added through
 * addResult. Its own methods take no lock; MutxThreadTask synchronizes on the instance around the
 * counters and the flag.
 */
package com.ralnoria.tydomain.provider.threadtask;

import com.ralnoria.tydomain.provider.bean.PingResultBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 互斥任务控制对象
 *
 * 在并行的异步任务中，一个关键或者 效果最快的 任务执行完后，立即约束其他与之同步的异步任务停止回调
 *
 * 应用场景：
 *      多个异步网络请求，只需要有一个成功就成功了。
 */
public class MutxCtlObj {

    /**
     * 是否回调
     */
    public boolean callbackFlag = true;

    /**
     * 本次任务列表的总任务数
     */
    public Integer mutxTaskSize = 0;


    /**
     * Tasks that have finished run, valid or not; compared with mutxTaskSize to find the last one.
     */
    public Integer completedCount = 0;

    /**
     * 有效的结果数
     */
    public Integer validCount = 0;

    /**
     * 结果集
     */
    public List<PingResultBean> resultList = new CopyOnWriteArrayList<>();


    public MutxCtlObj(Integer mutxTaskSize) {
        this.mutxTaskSize = mutxTaskSize;
    }


    public void addResult(PingResultBean pingResultBean){
            // Null results are dropped, so the list can be shorter than the task count; the
            // copy-on-write list lets tasks add concurrently without the shared lock.
            if (pingResultBean != null)
                resultList.add(pingResultBean);
    }

    public Integer getCompletedCount() {
        return completedCount;
    }

    public Integer getMutxTaskSize() {
        return mutxTaskSize;
    }

    public List<PingResultBean> getResultList() {
        return resultList;
    }


    public Integer getValidCount() {
        return validCount;
    }

    public boolean getCallbackFlag() {
        return callbackFlag;
    }

    public void setCallbackFlag(boolean callbackFlag) {
        this.callbackFlag = callbackFlag;
    }

    public void setCompletedCount(Integer completedCount) {
        this.completedCount = completedCount;
    }

    public void setValidCount(Integer validCount) {
        this.validCount = validCount;
    }

    @Override
    public String toString() {
        return "MutxCtlObj{" +
                "callbackFlag=" + callbackFlag +
                ", mutxTaskSize=" + mutxTaskSize +
                ", completedCount=" + completedCount +
                ", validCount=" + validCount +
                ", resultList=" + resultList +
                '}';
    }
}
