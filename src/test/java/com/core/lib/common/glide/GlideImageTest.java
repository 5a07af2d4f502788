package com.core.lib.common.glide;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.core.lib.common.glide.progress.ProgressRequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

/** The progress body that counts an upload. */
@RunWith(RobolectricTestRunner.class)
public class GlideImageTest {
    /** OkHttp writes the body again to a new sink on a retry or redirect: the new sink gets the whole body. */
    @Test
    public void progressBodyWritesEachSinkItIsGiven() throws Exception {
        ProgressRequestBody body = new ProgressRequestBody(new Handler(Looper.getMainLooper()),
                RequestBody.create(MediaType.get("text/plain"), "photo"), new ArrayList<>(), 150);
        Buffer first = new Buffer();
        Buffer second = new Buffer();
        body.writeTo(first);
        body.writeTo(second);
        assertEquals("photo", first.readUtf8());
        assertEquals("photo", second.readUtf8());
    }
}
