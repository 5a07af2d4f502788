/*
 * Drives the share flow under Robolectric: a registered package makes the share target look
 * installed, then ShareSdkUtils.share and ShareImgProvider are called the way the app's screens
 * call them, and the dialog and started intents they leave behind are inspected. The first test
 * reads the short link from the same ShareSdkParamBean it passed in, so it must wait for the
 * panel's shareUrlReady flag first. The second test relays the first intent through _ShareActivity
 * to reach the final send intent.
 */
package com.core.lib.common.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetra.lib_common.R;
import com.cydetra.main.Screen;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job: sharing a news item from the list. */
@RunWith(RobolectricTestRunner.class)
public class ShareSdkUtilsTest {

    /** With WeChat installed the share panel opens, swaps in the item's short link, and its system-share item sends that link. */
    @Test
    public void sharePanelSendsTheShortLink() {
        // Starts the local backend and points api_host at it before share runs, so the short-link
        // request has a host to reach.
        Screen.backend();
        // Runs before share so the panel sees the package as installed when it opens.
        installWeChat();
        Activity news = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareSdkParamBean param = new ShareSdkParamBean("转会新闻", "", "内容", "", "http://news.example/42", "1", "42");
        ShareSdkUtils.share(news, param); // as InfoNewsListAdapter

        InfoShareDialog panel = (InfoShareDialog) ShadowDialog.getLatestDialog();
        // Pumps the main looper in 20 ms steps, for at most 10 s, until the link request has
        // answered.
        Screen.await(() -> panel.shareUrlReady ? panel : null);
        String shortLink = param.getUrl();
        assertTrue(shortLink.startsWith(Screen.backend() + "/s/"));

        RecyclerView grid = panel.findViewById(R.id.rv_share_item_info);
        // RecyclerView creates view holders only after measure and layout, so without these two
        // calls position 5 would have no holder; 480 px wide and up to 400 px high must fit the
        // sixth cell.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        grid.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.ll_share_root_view).performClick();
        // The chooser is started from the panel's context, so it is recorded on the news activity.
        Intent chooser = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT; endsWith allows text such as the
        // title before the link.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(shortLink));
        assertFalse(panel.isShowing());
    }

    /** A saved picture shared to WeChat (as the lineup share sheet's 微信好友) reaches it as a content address of the app's FileProvider. */
    @Test
    public void savedPictureReachesWeChatAsContentAddress() throws Exception {
        installWeChat();
        Activity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File picture = new File(Environment.getExternalStorageDirectory(), "lineup.png");
        assertTrue(picture.createNewFile());
        new ShareImgProvider(screen).shareImageToWechat(picture.getAbsolutePath());
        // Only create() runs, so the send intent must be started during _ShareActivity's onCreate.
        Activity share = Robolectric.buildActivity(_ShareActivity.class, shadowOf(screen).getNextStartedActivity()).create().get();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals("com.tencent.mm", send.getPackage());
        // The content scheme shows that the path went out through a FileProvider, not as a file
        // address.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    /**
     * Registers only a PackageInfo with the shadow package manager, so lookups by that name
     * succeed without any real app or activities.
     */
    private static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }
}
