/*
 * Checks two paths of the web screen. WebActivity.start records an intent, which the test replays
 * into a real WebActivity whose WebNavFragment's web view keeps the last loaded URL.
 * WebViewImageLoad's loadImageAsyn, called by reflection, returns a response whose stream must
 * yield the image bytes.
 */
package com.core.lib.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.cydetra.main.Screen;
import com.yb.ballworld.baselib.web.WebNavFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

/** Job: a web page opened from the app. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** A link opened from the live chat loads in WebActivity's web view. */
    @Test
    public void linkLoadsInTheWebView() {
        Activity live = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String url = Screen.backend() + "/share/1/42";
        // Records the start intent on live; the next line builds WebActivity from it.
        WebActivity.start(live, url, "", true, 1); // as LiveChatFragment
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
        // Lets the fragment's posted page load run.
        Screen.idle(100);
        assertEquals(url, shadowOf(((WebNavFragment) web.fragment).getWebView()).getLastLoadedUrl());
    }

    /** An image the page asks for is loaded, and its bytes reach the web view through the response's stream. */
    @Test
    public void pageImageReachesTheResponse() {
        WebView view = new WebView(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // Called through ReflectionHelpers with the parameter types given, so the right method is
        // found.
        WebResourceResponse response = ReflectionHelpers.callInstanceMethod(WebViewImageLoad.getInstance(), "loadImageAsyn",
                ClassParameter.from(WebView.class, view), ClassParameter.from(String.class, Screen.backend() + "/files/a.png"));
        InputStream in = response.getData();
        AtomicReference<byte[]> got = new AtomicReference<>();
        // readAllBytes blocks until the stream ends, so it runs off the main thread while await
        // keeps the main looper going. An IOException stores an empty array, which fails the
        // length check instead of leaving await to time out.
        new Thread(() -> {
            try {
                got.set(in.readAllBytes());
            } catch (IOException e) {
                got.set(new byte[0]);
            }
        }).start();
        assertTrue(Screen.await(got::get).length > 0);
    }
}
