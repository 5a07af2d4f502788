package com.core.lib.common.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.core.lib.common.glide.progress.ProgressRequestBody;
import com.core.lib.common.glide.strategy.GlideImageStrategy;
import com.core.lib.common.glide.strategy.ImageOptions;
import com.core.lib.common.glide.transformation.BlurTransformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

/** Image loading through the Glide strategy, and the progress body that counts an upload. */
@RunWith(RobolectricTestRunner.class)
public class GlideImageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The blur option blurs the image; preload alone does not. */
    @Test
    public void blurFollowsBlurOption() {
        GlideImageStrategy strategy = new GlideImageStrategy();
        ImageOptions options = strategy.getOptionsBuilder().getOptions();
        options.blur = true;
        assertTrue(strategy.buildRequestOptions(new ImageView(app), app, "a.png", options).getTransformations().get(Bitmap.class) instanceof BlurTransformation);
        options.blur = false;
        options.preload = true;
        assertFalse(strategy.buildRequestOptions(new ImageView(app), app, "a.png", options).isTransformationSet());
    }

    /** Rounded corners follow the corner radius; the animate option alone rounds nothing. */
    @Test
    public void roundedCornersFollowRadius() {
        GlideImageStrategy strategy = new GlideImageStrategy();
        ImageOptions options = strategy.getOptionsBuilder().getOptions();
        options.roundRadius = 8;
        assertTrue(strategy.buildRequestOptions(new ImageView(app), app, "a.png", options).isTransformationSet());
        options.roundRadius = 0;
        options.animate = true;
        assertFalse(strategy.buildRequestOptions(new ImageView(app), app, "a.png", options).isTransformationSet());
    }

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
