/*
 * Fragment base that reruns initData on a fixed interval after the first setup, by chaining
 * delayed posts on a LifecycleHandler.
 */
package com.core.lib.common.base;

public abstract class BaseRefreshIntervalFragment extends BaseRefreshFragment {

    //================================进入后轮询的main逻辑 业务相关的会在这里===================================
    public LifecycleHandler handler;
    /**
     * Interval in milliseconds: 1000 * 60 * 5 = 300000, or five minutes. It is read on each
     * reschedule, so a change takes effect from the next post.
     */
    public int refreshIntervalMs = 1000 * 60 * 5;

    //=============================Refresh的核心点===========================================

    @Override
    public void initViewData() {
        super.initViewData();
        scheduleRefresh();
    }

    /**
     * 轮询刷新
     */
    public final void scheduleRefresh() {
        if (handler == null) {
            handler = new LifecycleHandler(this);
        }
        handler.postDelayed(() -> reloadData(), refreshIntervalMs);
    }

    /**
     * 重新加载数据
     */
    private void reloadData() {
        // Each run loads data and posts the next run, so a single chain keeps repeating.
        initData();
        scheduleRefresh();
    }
}
