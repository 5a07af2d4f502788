package com.core.lib.common.glide.progress;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the progress listeners by url; as an OkHttp interceptor it counts the bytes of each
 * response whose url has listeners and reports them on the main thread.
 */
public class ProgressManager implements Interceptor {
    private static final ProgressManager INSTANCE = new ProgressManager();
    private final Map<String, List<ProgressListener>> listeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(String url, ProgressListener listener) {
        List<ProgressListener> list = listeners.get(url);
        if (list == null) listeners.put(url, list = new ArrayList<>());
        list.add(listener);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<ProgressListener> list;
        synchronized (this) {
            list = listeners.remove(chain.request().url().toString());
        }
        if (list == null || response.body() == null) return response;
        return response.newBuilder().body(new ProgressResponseBody(handler, response.body(), list, 150)).build();
    }
}
