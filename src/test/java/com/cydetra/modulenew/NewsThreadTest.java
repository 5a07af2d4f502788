/*
 * Works a comment thread opened through NewsCommentSortTest.thread, which logs in, opens article 1
 * and taps its first comment. A row's menu is topicCommentDialog, whose items are
 * ReportAuthorReason entries picked by their reason string: reply starts PublishCommentActivity
 * for a result that the test hands back with receiveResult, and report opens tipOffDialog. Other
 * tests like the thread's first row, open a reply's video in TestActivity first on the mobile
 * network and then on Wi-Fi, and tap send twice on a new comment.
 */
package com.cydetra.modulenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.core.lib.common.data.entity.ReportAuthorReason;
import com.cydetra.main.Screen;
import com.cydetra.modulehome.LiveRoomTest;
import com.cydetra.modulehome.entity.CommitBean;
import com.cydetra.modulenew.ui.InforCommentActivity;
import com.cydetra.modulenew.ui.NewsTextDetailActivity;
import com.cydetra.modulenew.ui.PublishCommentActivity;
import com.cydetra.modulenew.ui.TestActivity;
import com.tencent.superplayer.SuperPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Reply, report and a comment's video in a comment thread (InforCommentActivity), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsThreadTest {

    /**
     * Matches reply 3 by id, not position, so it still finds the row after the new reply is added
     * to the list.
     */
    static boolean reply3(Object o) {
        return o instanceof CommitBean && ((CommitBean) o).getId() == 3;
    }

    /** Jobs: a reply row's menu replies to it (the new reply shows under the thread) and reports it. */
    @Test
    public void replyAndReportInThread() {
        InforCommentActivity c = NewsCommentSortTest.thread();
        // Tapping the whole row (child 0) opens topicCommentDialog.
        NewsTextDetailTest.clickRow(c.recyclerView, NewsThreadTest::reply3, 0);
        assertTrue(c.topicCommentDialog.isShowing());
        // Menu entries are matched by their resource string, so the order of the menu does not
        // matter.
        NewsTextDetailTest.clickRow(c.topicCommentDialog.findViewById(com.cydetra.modulehome.R.id.rv_share_item_info),
                o -> c.getString(com.cydetra.lib_common.R.string.info_reply).equals(((ReportAuthorReason) o).getReason()), 0);
        ShadowActivity.IntentForResult asked = shadowOf(c).getNextStartedActivityForResult();
        // The replied comment's id travels as the string extra reply_id.
        assertEquals("3", asked.intent.getStringExtra("reply_id"));
        PublishCommentActivity p = Robolectric.buildActivity(PublishCommentActivity.class, asked.intent).setup().get();
        p.contentView.setText("同意，萨卡太快了");
        p.sendView.performClick();
        Screen.await(() -> p.isFinishing() ? p : null);
        // Robolectric does not deliver results by itself; receiveResult hands the publish page's
        // result code and intent to the thread as onActivityResult would.
        shadowOf(c).receiveResult(asked.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        CommitBean mine = (CommitBean) c.commentAdapter.getData().stream()
                .filter(o -> o instanceof CommitBean && "同意，萨卡太快了".equals(((CommitBean) o).getContent())).findFirst().orElseThrow();
        // The posted reply keeps the id of the comment it answers.
        assertEquals("3", mine.getReplyId());

        // report the same reply with the first reason
        NewsTextDetailTest.clickRow(c.recyclerView, NewsThreadTest::reply3, 0);
        NewsTextDetailTest.clickRow(c.topicCommentDialog.findViewById(com.cydetra.modulehome.R.id.rv_share_item_info),
                o -> c.getString(com.cydetra.lib_common.R.string.info_report).equals(((ReportAuthorReason) o).getReason()), 0);
        assertTrue(c.tipOffDialog.isShowing());
        // Taps the first reason's tv_reason child.
        NewsTextDetailTest.clickRow(c.tipOffDialog.findViewById(R.id.rv_share_item_info), o -> true, R.id.tv_reason);
        String reported = c.getString(com.cydetra.lib_common.R.string.info_had_report);
        Screen.await(() -> reported.equals(NewsTabTest.toast()) ? true : null);
    }

    /** Job: the like on the thread's first row, the comment the replies answer. */
    @Test
    public void likeThreadsFirstComment() {
        InforCommentActivity c = NewsCommentSortTest.thread();
        // Data index 0 holds the thread's root comment; clickRow then finds that row by identity.
        CommitBean first = (CommitBean) c.commentAdapter.getData().get(0);
        int likes = first.getLikeCount();
        NewsTextDetailTest.clickRow(c.recyclerView, o -> o == first, R.id.singleCommit_like);
        assertTrue(first.isLiked());
        assertEquals(likes + 1, first.getLikeCount());
    }

    /** Job: a reply's video cover opens TestActivity, which plays that video. */
    @Test
    public void commentVideoPlaysInTestActivity() {
        InforCommentActivity c = NewsCommentSortTest.thread();
        CommitBean withVideo = (CommitBean) c.commentAdapter.getData().stream()
                .filter(o -> o instanceof CommitBean && ((CommitBean) o).getId() == 2).findFirst().orElseThrow();
        NewsTextDetailTest.clickRow(c.recyclerView, o -> o == withVideo, R.id.iv_video_thumb);
        // Both TestActivity instances below are built from this one intent, so only the network
        // differs between them.
        Intent play = shadowOf(c).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), play.getComponent().getClassName());
        // on a mobile network the player holds back (its data warning); on Wi-Fi it starts the video
        TestActivity mobile = Robolectric.buildActivity(TestActivity.class, play).setup().get();
        // On the default mobile network the player aborts its start.
        assertEquals(SuperPlayerView.STATE_START_ABORT, mobile.videoView.getCurrentPlayState());
        NewsFeedPlayTest.wifi();
        // A new instance reads the network again at setup, now Wi-Fi.
        TestActivity t = Robolectric.buildActivity(TestActivity.class, play).setup().get();
        assertEquals(withVideo.getVideoUrl(), t.videoView.getmUrl());
        int state = t.videoView.getCurrentPlayState();
        // Three states are accepted, since how far the player gets during setup can vary.
        assertTrue("state " + state, state == SuperPlayerView.STATE_PREPARING || state == SuperPlayerView.STATE_PREPARED || state == SuperPlayerView.STATE_PLAYING);
    }

    /** Job: a quick second tap on send, before the content check answers, still posts the comment once. */
    @Test
    public void doubleTapOnSendPostsOnce() {
        LiveRoomTest.login("13800000001", "a123456");
        // Built directly with only the news_id extra, not from the article's bottom bar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishCommentActivity.class).putExtra("news_id", "3");
        PublishCommentActivity p = Robolectric.buildActivity(PublishCommentActivity.class, intent).setup().get();
        p.contentView.setText("湖人今年能进季后赛");
        p.sendView.performClick();
        // The second click comes before the looper runs, so the first send's content check has not
        // answered yet.
        p.sendView.performClick();
        Screen.await(() -> p.isFinishing() ? p : null);
        // pause idles the looper and sleeps 600 ms, giving a second post time to land before the
        // article is read.
        NewsCommentSortTest.pause();
        NewsTextDetailActivity a = NewsTextDetailTest.show(NewsTextDetailTest.open("3", false));
        Screen.await(() -> NewsCommentSortTest.contents(a).contains("湖人今年能进季后赛") ? a : null);
        // Exactly one comment with this text must exist on article 3.
        assertEquals(1, NewsCommentSortTest.contents(a).stream().filter("湖人今年能进季后赛"::equals).count());
    }
}
