package com.core.lib.common.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.cydetra.main.Screen;
import com.yb.ballworld.baselib.web.WebNavFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: a web page opened from the app. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** A link opened from the live chat loads in WebActivity's web view. */
    @Test
    public void linkLoadsInTheWebView() {
        Activity live = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String url = Screen.backend() + "/share/1/42";
        WebActivity.start(live, url, "", true, 1); // as LiveChatFragment
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
        Screen.idle(100);
        assertEquals(url, shadowOf(((WebNavFragment) web.fragment).getWebView()).getLastLoadedUrl());
    }
}
