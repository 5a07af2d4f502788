/*
 * Wraps an OkHttp request body so that uploading it reports progress. The length and type come
 * from the wrapped body, and writeTo sends the bytes through a CountingSink that adds up what is
 * written. When the update interval has passed, or the running total reaches the content length,
 * the sink posts one runnable per listener to the handler. Each runnable fills the single shared
 * ProgressInfo before calling onProgress. Write failures reach every listener's onError on the
 * writing thread and are then rethrown, so the call still fails.
 */
package com.core.lib.common.glide.progress;

import android.os.Handler;
import android.os.SystemClock;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    public final RequestBody requestBody;

    public final ProgressListener[] listeners;

    public BufferedSink bufferedSink;

    public final ProgressInfo progressInfo;

    public Handler handler;

    public int updateIntervalMs;

    public ProgressRequestBody(Handler handler, RequestBody requestBody, List<ProgressListener> listeners, int updateIntervalMs) {
        this.requestBody = requestBody;
        // The listeners are fixed here as an array, so later changes to the caller's list do not
        // reach this body.
        this.listeners = listeners.toArray(new ProgressListener[listeners.size()]);
        this.handler = handler;
        this.updateIntervalMs = updateIntervalMs;
        progressInfo = new ProgressInfo(System.currentTimeMillis());
    }

    @Override
    public long contentLength() {
        try {
            // OkHttp treats -1 as an unknown length. That value is also returned when the wrapped
            // body throws, and with it no update is ever marked finished.
            return requestBody.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each call (OkHttp writes the body again on a retry, redirect or auth challenge) wraps the
        // sink it is given, with fresh counters.
        //包装完成的BufferedSink
        bufferedSink = Okio.buffer(new CountingSink(sink));
        try {
            // The flush sits inside the try, so a failure while pushing the last buffered bytes
            // also reaches the listeners.
            requestBody.writeTo(bufferedSink);
            //必须调用flush，否则最后一部分数据可能不会被写入
            bufferedSink.flush();
        } catch (IOException e) {
            e.printStackTrace();

            for (int i = 0; i < listeners.length; i++) {
                ProgressListener progressListener = listeners[i];
                progressListener.onError(progressInfo.getId(), e);
            }
            throw e;
        }
    }

    public final class CountingSink extends ForwardingSink {
        public long totalBytes = 0;

        /**
         * This starts at 0 while elapsedRealtime counts from boot, so the first write almost
         * always posts an update.
         */
        public long lastUpdateTime = 0;

        public long bytesSinceUpdate = 0;

        public CountingSink(Sink sink) {
            super(sink);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            try {
                super.write(source, byteCount);
            } catch (IOException e) {
                e.printStackTrace();

                for (int i = 0; i < listeners.length; i++) {
                    ProgressListener progressListener = listeners[i];
                    progressListener.onError(progressInfo.getId(), e);
                }
                throw e;
            }

            // The length is looked up on the first write and cached in progressInfo. A stored 0 is
            // queried again on each later write.
            if (progressInfo.getContentLength() == 0) {
                progressInfo.setContentLength(contentLength());
            }
            //增加当前写入的字节数
            totalBytes += byteCount;
            bytesSinceUpdate += byteCount;
            if (listeners != null) {
                //当前距离上一次更新超过更新间隔，或者全部传输完成
                long curTime = SystemClock.elapsedRealtime();
                // Example: with updateIntervalMs 150 and writes at 1000, 1100 and 1200 ms, the
                // first and third writes post updates. The third update carries the bytes of both
                // the second and third writes and an interval of 200.
                if ((curTime - lastUpdateTime) >= updateIntervalMs || totalBytes == progressInfo.getContentLength()) {
                    // The counters are copied into finals because the runnables run later on the
                    // handler's thread while further writes keep changing the fields.
                    final long _bytesSinceUpdate = bytesSinceUpdate;
                    final long _totalBytes = totalBytes;
                    final long intervalTime = curTime - lastUpdateTime;
                    for (int i = 0; i < listeners.length; i++) {
                        ProgressListener progressListener = listeners[i];
                        // All listeners share progressInfo, so each runnable rewrites it with the
                        // same snapshot just before calling its own listener.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressInfo.setEachBytes(_bytesSinceUpdate);
                                progressInfo.setCurrentBytes(_totalBytes);
                                progressInfo.setIntervalTime(intervalTime);
                                // Finish is true only when the total equals a known length, so a
                                // length of -1 never finishes.
                                progressInfo.setFinish(_totalBytes == progressInfo.getContentLength());
                                progressListener.onProgress(progressInfo);
                            }
                        });
                    }
                    lastUpdateTime = curTime;
                    bytesSinceUpdate = 0;
                }
            }
        }
    }
}
