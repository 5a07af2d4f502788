/*
 * Pool of views inflated from one layout: get() first tops up the cache through ensureCapacity and
 * then takes the head, while release() returns views up to maxSize. The public fields cache,
 * inflater, layoutRes, maxSize and interval must be set before first use, because nothing here
 * initializes them, and no access is synchronized.
 */
package com.cydetra.match.utils.anima;

import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * 可复用的View池子实现
 */

public class AnimatorViewPool implements ViewPool {
    public LinkedList<View> cache;
    public int maxSize;
    public long interval;
    public int layoutRes;
    public int inflatedCount;
    public LayoutInflater inflater;
    public int failCount;
    public long lastRecycleTime;

    @Override
    public void release(View view) {
        // Null views, views already cached and views beyond maxSize are rejected.
        if (canRecycle(view)) {
            onViewRecycled(view);
            cache.add(view);
            lastRecycleTime = System.currentTimeMillis();
        } else {
            new WeakReference<View>(view);
        }
    }

    public final boolean canRecycle(View view) {
        // contains walks the whole LinkedList, so each release is linear in the cache size.
        return view != null && cache.size() < getMaxSize() && !cache.contains(view);
    }

    public final void onViewRecycled(View view) {
    }

    public final void adjustInflatedCount(boolean add) {
        if (add) {
            inflatedCount = inflatedCount + 1;
        } else {
            inflatedCount = inflatedCount - 1;
        }

    }

    /**
     * 加载一个item下来
     */
    public final View inflateView() {
        View item = null;
        try {
            item = inflater.inflate(layoutRes, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Until inflatedCount reaches maxSize, each call inflates one new view. After that, a view is
     * added only if more than interval ms have passed since the last release and the cache is
     * below maxSize, and inflatedCount no longer grows.
     */
    public final void ensureCapacity() {
        if (inflatedCount < getMaxSize()) {
            //没有达到最大的个数时
            cache.add(inflateView());
            adjustInflatedCount(true);
        } else {
            if ((System.currentTimeMillis() - lastRecycleTime) > getInterval()) {
                //回收时间需要大于某一个时间，才进行添加
                if (getCacheSize() < getMaxSize()) {
                    cache.add(inflateView());
                }
            }
        }
    }

    /**
     * 返回缓存的个数
     */
    public int getCacheSize() {
        return cache.size();
    }

    @Override
    public View get() {
        ensureCapacity();
        // When the cache is empty, a view is inflated directly without going through the cache.
        final View remove = cache.isEmpty() ? inflateView() : cache.remove();
        // A null result is retried with failCount as the guard: the first two nulls raise it to 1
        // and then 2, and the third attempt resets it and returns whatever it got, so a null is
        // returned after three failed tries.
        if (failCount >= 2) {//失败超过上限
            failCount = 0;
            return remove;
        } else {
            if (remove == null) {//失败
                failCount = failCount + 1;
                return get();
            } else {
                failCount = 0;
                return remove;
            }
        }
    }

    /**
     * 最大缓存个数
     *
     * @return
     */
    public int getMaxSize() {
        return maxSize;
    }

    /**
     * 两次回收之间需要大于某个时间
     */
    public long getInterval() {
        return interval;
    }
}
