/*
 * Loads chat images off the UI path with Glide and keeps them in a static cache of weak
 * references, keyed by URL and shared by every loader instance. The load methods run one async
 * task that walks the Image list, skips URLs whose drawable is still alive, fetches the rest and
 * stores them. The task then hands the caller's ItemInfo back through OnRxMainListener, and the
 * caller reads the finished drawables with getDrawable. cancelLoad disposes the Disposable that
 * load returns.
 */
package com.core.lib.common.widget.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.core.lib.common.data.live.ChatMsgBody;
import com.core.lib.rxjava.RxJavaUtils;
import com.core.lib.rxjava.task.RxAsyncTask;
import com.core.lib.utils.DefaultV;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatImageLoader {

    //图片缓存
    private static Map<String, WeakReference<Drawable>> map = Collections.synchronizedMap(new HashMap<>());

    private Context context;

    public ChatImageLoader(Context context) {
        this.context = context;
    }

    public interface OnRxMainListener<T> {
        void onMainThread(@NonNull T t);
    }

    /**
     * 取消加载
     */
    public void cancelLoad(Disposable disposable) {
        // A null or already-disposed handle is ignored, which covers the null that load returns
        // for an empty list.
        try {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an empty URL, an unknown URL, or an entry whose drawable has been
     * collected; callers must handle each case.
     */
    public Drawable getDrawable(String url) {
        if (!TextUtils.isEmpty(url)) {
            WeakReference<Drawable> ref = map.get(url);
            if (ref != null) {
                return ref.get();
            }
        }
        return null;
    }

    public Disposable load(Image image, ItemInfo itemInfo, OnRxMainListener<ItemInfo> listener) {
        List<Image> list = new ArrayList<>();
        list.add(image);
        return load(list, itemInfo, listener);
    }

    /**
     * 加载图片
     */
    public Disposable load(List<Image> list, ItemInfo itemInfo, OnRxMainListener<ItemInfo> rxMainListener) {
        // With no images no task is started and the listener is never called.
        if (list.isEmpty()) {
            return null;
        }
        // The ItemInfo given to the task constructor is what doInThread returns, and doInUIThread
        // passes it unchanged to the listener once every image has been tried.
        return RxJavaUtils.executeAsyncTask(new RxAsyncTask<Object, ItemInfo>(itemInfo) {
            @Override
            public void doInUIThread(ItemInfo itemInfo) {
                rxMainListener.onMainThread(itemInfo);
            }

            @Override
            public ItemInfo doInThread(Object o) {
                for (Image image : list) {
                    if (image != null && !TextUtils.isEmpty(image.getUrl())) {
                        // skips an image that is already cached
                        WeakReference<Drawable> cached = map.get(image.getUrl());
                        // A reference whose drawable was collected counts as missing, so that
                        // image is fetched again.
                        if (cached != null && cached.get() != null) {
                            continue;
                        }
                        try {
                            // get() blocks until Glide has decoded the image at the requested
                            // width and height. A failure is printed and only that image is
                            // skipped; the listener still fires.
                            Drawable drawable = Glide.with(context).asDrawable()
                                    .load(image.getUrl())
                                    .submit(image.getWidth(), image.getHeight())
                                    .get();
                            if (drawable != null) {
                                map.put(image.getUrl(), new WeakReference<>(drawable));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return itemInfo;
            }
        });
    }

    public static class Image {
        private int width;
        private int height;
        private String url;

        public Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public String getUrl() {
            return DefaultV.defaultString(url);
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Carries the target TextView, the message and its position through the async load and back to
     * the listener unchanged.
     */
    public static class ItemInfo {
        public TextView textView;
        public ChatMsgBody item;
        public int position;

        public ItemInfo(int position) {
            this.position = position;
        }

        public ItemInfo(TextView textView, ChatMsgBody item, int position) {
            this.textView = textView;
            this.item = item;
            this.position = position;
        }

    }

}
