/*
 * Wraps an OkHttp response body so that reading it reports download progress. source() lazily
 * builds one buffered source over a ForwardingSource that counts bytes as they are read. After a
 * read it posts one runnable per listener to the handler when the interval has passed, the stream
 * has ended, or the total has reached the content length. Each runnable fills the single shared
 * ProgressInfo before calling onProgress. Read failures reach every listener's onError on the
 * reading thread and are then rethrown.
 */
package com.core.lib.common.glide.progress;

import android.os.Handler;
import android.os.SystemClock;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    public final ResponseBody responseBody;

    public final ProgressListener[] listeners;

    public BufferedSource bufferedSource;

    public final ProgressInfo progressInfo;

    public Handler handler;

    public int updateIntervalMs;

    public ProgressResponseBody(Handler handler, ResponseBody responseBody, List<ProgressListener> listeners, int updateIntervalMs) {
        this.responseBody = responseBody;
        this.listeners = listeners.toArray(new ProgressListener[listeners.size()]);
        this.handler = handler;
        this.updateIntervalMs = updateIntervalMs;
        progressInfo = new ProgressInfo(System.currentTimeMillis());
    }

    public final Source wrapSource(Source source) {
        //包装source，统计读取进度
        ForwardingSource forwardingSource = new ForwardingSource(source) {
            //当前总传输的字节数
            public long totalBytes = 0;

            // This starts at 0 while elapsedRealtime counts from boot, so the first read nearly
            // always posts.
            public long lastUpdateTime = 0;

            public long bytesSinceUpdate = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead;
                try {
                    bytesRead = super.read(sink, byteCount);
                } catch (IOException e) {
                    e.printStackTrace();

                    for (int i = 0; i < listeners.length; i++) {
                        ProgressListener progressListener = listeners[i];
                        progressListener.onError(progressInfo.getId(), e);
                    }
                    throw e;
                }

                if (progressInfo.getContentLength() == 0) {
                    progressInfo.setContentLength(contentLength());
                }
                //增加当前读取的字节数，可能为-1，这样读取完成后totalBytes刚好是文件总长度。
                totalBytes += bytesRead == -1 ? 0 : bytesRead;
                bytesSinceUpdate += bytesRead == -1 ? 0 : bytesRead;
                if (listeners != null) {
                    //当前距离上一次更新超过更新间隔，或者全部传输完成
                    long curTime = SystemClock.elapsedRealtime();
                    // Example: a 1000-byte body read as 600, 400 and then -1 posts three updates.
                    // The 600 read posts because the interval is measured from 0, and the 400 read
                    // posts because the total now equals the length, though finish stays false.
                    // The -1 read posts with eachBytes -1 and finish true.
                    if ((curTime - lastUpdateTime) >= updateIntervalMs || bytesRead == -1 || totalBytes == progressInfo.getContentLength()) {
                        final long _bytesSinceUpdate = bytesSinceUpdate;
                        final long _totalBytes = totalBytes;
                        final long intervalTime = curTime - lastUpdateTime;
                        // bytesRead is kept so that the runnable can tell the end-of-stream update
                        // apart from the others.
                        final long _bytesRead = bytesRead;
                        for (int i = 0; i < listeners.length; i++) {
                            ProgressListener progressListener = listeners[i];
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressInfo.setEachBytes(_bytesRead != -1 ? _bytesSinceUpdate : -1);
                                    progressInfo.setCurrentBytes(_totalBytes);
                                    progressInfo.setIntervalTime(intervalTime);
                                    // Finish needs both the end of the stream and a matching
                                    // total, so a length of -1 or a short body never finishes.
                                    progressInfo.setFinish(_bytesRead == -1 && _totalBytes == progressInfo.getContentLength());
                                    progressListener.onProgress(progressInfo);
                                }
                            });
                        }
                        lastUpdateTime = curTime;
                        bytesSinceUpdate = 0;
                    }
                }
                // The count is returned unchanged, so callers still see -1 at the end of the
                // stream.
                return bytesRead;
            }
        };
        return forwardingSource;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // The wrapped source is built once and cached. Later calls return the same stream, so each
        // byte is counted once and the counters keep running.
        if (bufferedSource == null) {
            //包装完成的BufferedSource
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }
}
