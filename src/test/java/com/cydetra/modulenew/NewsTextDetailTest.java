/*
 * Drives the text article screen through its own UI under Robolectric: open lets
 * Consts.openNewsDetail start an activity from a throwaway caller and returns the captured intent,
 * show builds NewsTextDetailActivity from it and waits for the article and its header, and
 * commentIds and clickRow read and tap list rows. Each test logs in with the same account first,
 * then likes, collects, follows, shares, reports or opens a comment thread. Where a state must
 * persist, the test rebuilds the screen from the same intent and reads the flags the backend
 * returned. The helpers here are also used by the other test classes in this package.
 */
package com.cydetra.modulenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.lib.common.sharesdk.InfoShareBean;
import com.cydetra.main.Screen;
import com.cydetra.modulehome.LiveRoomTest;
import com.cydetra.modulehome.entity.CommitBean;
import com.cydetra.modulenew.ui.InforCommentActivity;
import com.cydetra.modulenew.ui.NewsTextDetailActivity;
import com.cydetra.modulenew.util.Consts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The text article screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsTextDetailTest {

    /**
     * Consts.openNewsDetail picks the target screen from newsId and the video flag, so callers can
     * assert on the intent's component before building it.
     */
    static Intent open(String newsId, boolean video) {
        // The caller activity only exists so its shadow can report the intent it was asked to
        // start.
        Activity caller = Robolectric.setupActivity(Activity.class);
        Consts.openNewsDetail(caller, newsId, video);
        return shadowOf(caller).getNextStartedActivity();
    }

    static NewsTextDetailActivity show(Intent intent) {
        NewsTextDetailActivity a = Robolectric.buildActivity(NewsTextDetailActivity.class, intent).setup().get();
        // Waits for both the article and headerAdded, because row positions are counted past the
        // header and would be off by the header count before it is added.
        Screen.await(() -> a.article != null && a.headerAdded ? a : null);
        // A manual measure and layout at 1080 by 5000 px makes RecyclerView bind the rows, so
        // findViewHolderForAdapterPosition gives a holder for rows inside that height.
        a.recyclerView.measure(0, 0);
        a.recyclerView.layout(0, 0, 1080, 5000);
        return a;
    }

    /**
     * Keeps only CommitBean rows in list order, skipping the header and other row types in the
     * mixed data; for example [article row, comment 1, footer] gives [1].
     */
    static List<Integer> commentIds(List<?> rows) {
        List<Integer> out = new ArrayList<>();
        for (Object o : rows) if (o instanceof CommitBean) out.add(((CommitBean) o).getId());
        return out;
    }

    /** Clicks the first row of the list whose item passes the test (or that row's child view). */
    static void clickRow(RecyclerView list, java.util.function.Predicate<Object> which, int child) {
        // Lays the list out 2000 px high; a matching row below that has no holder, and the call on
        // it fails with a NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (which.test(data.get(i))) {
                View row = list.findViewHolderForAdapterPosition(i).itemView;
                (child == 0 ? row : row.findViewById(child)).performClick();
                return;
            }
        }
        // No matching row fails the test and prints the list's data.
        throw new AssertionError("no such row in " + data);
    }

    /** Job: read an article, like, collect, follow its author, share and report it; the stand-in keeps each. */
    @Test
    public void readLikeCollectFollowShareReport() {
        LiveRoomTest.login("13800000001", "a123456");
        Intent intent = open("5", false);
        NewsTextDetailActivity a = show(intent);
        assertEquals("武磊梅开二度，海港战平泰山", a.detailTitleView.getText().toString());
        assertEquals("体育晓晓", a.followBean.getUserName());

        // The praise count is asserted with no wait, so it must change on the click itself;
        // collect and follow below wait for their toast or flag instead.
        a.praiseLayout.performClick();
        assertEquals("1", a.praiseCountView.getText().toString());
        a.bottomLayout.findViewById(R.id.rlInforCollect).performClick();
        Screen.await(() -> "收藏成功".equals(NewsTabTest.toast()) ? true : null);
        a.followView.findViewById(R.id.tv_follow_info_detail).performClick();
        Screen.await(() -> a.followBean.isHasFollow() ? true : null);

        PackageInfo weChat = new PackageInfo(); // with a share app present the app's own share menu shows
        weChat.packageName = "com.tencent.mm";
        shadowOf(a.getPackageManager()).installPackage(weChat);
        a.titleBar.getRightCustomView().findViewById(R.id.title_imgFunc).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The share item of type 7 is the one that opens articleTipOffDialog, as the next
        // assertion checks.
        clickRow(share.findViewById(R.id.rv_share_item_info), o -> ((InfoShareBean) o).getType() == 7, 0);
        assertTrue(a.articleTipOffDialog.isShowing());
        // Picks the first report reason by tapping its tv_reason child.
        clickRow(a.articleTipOffDialog.findViewById(R.id.rv_share_item_info), o -> true, R.id.tv_reason);
        String reported = a.getString(com.cydetra.lib_common.R.string.info_had_report);
        Screen.await(() -> reported.equals(NewsTabTest.toast()) ? true : null);

        // A fresh activity from the same intent loads the article again, so the three flags show
        // what the backend stored, not what the first screen set locally.
        NewsTextDetailActivity again = show(intent);
        assertTrue(again.article.isLiked());
        assertTrue(again.article.isFavorite());
        assertTrue(again.article.isAttention());
    }

    /** Jobs: the comments under an article; a comment row opens its thread (InforCommentActivity), where a reply is liked. */
    @Test
    public void commentsOpenThreadAndLikeReply() {
        LiveRoomTest.login("13800000001", "a123456");
        NewsTextDetailActivity a = show(open("1", false));
        assertEquals(List.of(1), commentIds(a.adapter.getData()));
        // Data index plus the header count gives the adapter position of the first loaded comment.
        int row = a.adapter.getData().indexOf(a.loadedComments.get(0)) + a.adapter.getHeaderLayoutCount();
        a.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent thread = shadowOf(a).getNextStartedActivity();
        assertEquals(InforCommentActivity.class.getName(), thread.getComponent().getClassName());
        InforCommentActivity c = Robolectric.buildActivity(InforCommentActivity.class, thread).setup().get();
        // More than two comment rows means the thread's comment and its replies are in; for
        // article 1 they are [1, 2, 3].
        Screen.await(() -> commentIds(c.commentAdapter.getData()).size() > 2 ? c : null);
        assertEquals(List.of(1, 2, 3), commentIds(c.commentAdapter.getData()));

        // like a reply in the thread
        c.recyclerView.measure(0, 0);
        c.recyclerView.layout(0, 0, 1080, 5000);
        CommitBean reply = (CommitBean) c.commentAdapter.getData().stream().filter(o -> o instanceof CommitBean && ((CommitBean) o).getId() == 2).findFirst().get();
        int at = c.commentAdapter.getData().indexOf(reply) + c.commentAdapter.getHeaderLayoutCount();
        // The like shows on the bean at once: reply 2 goes from not liked with 0 likes to liked
        // with 1.
        c.recyclerView.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.singleCommit_like).performClick();
        assertTrue(reply.isLiked());
        assertEquals(1, reply.getLikeCount());
    }

    /** Job: the like on an article's first comment row (its holder is made before any comment is bound). */
    @Test
    public void likeFirstCommentOfArticle() {
        LiveRoomTest.login("13800000001", "a123456");
        NewsTextDetailActivity a = show(open("1", false));
        CommitBean first = a.loadedComments.get(0);
        // Reads the count first so the check holds whatever likes the comment starts with.
        int likes = first.getLikeCount();
        int row = a.adapter.getData().indexOf(first) + a.adapter.getHeaderLayoutCount();
        a.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.singleCommit_like).performClick();
        assertTrue(first.isLiked());
        assertEquals(likes + 1, first.getLikeCount());
    }

    /** Leaving a comment thread keeps the article's comment count under the article (not the thread's reply count). */
    @Test
    public void threadClosedKeepsArticleCommentCount() {
        LiveRoomTest.login("13800000001", "a123456");
        NewsTextDetailActivity a = show(open("1", false));
        assertEquals("3", a.commentCountView.getText().toString());
        InforCommentActivity c = NewsCommentSortTest.thread(a);
        c.layoutRoot.performClick(); // a tap outside the thread closes it
        // Idling lets the thread close and the article screen resume before the count is read
        // again.
        Screen.idle(100);
        assertEquals("3", a.commentCountView.getText().toString());
    }
}
