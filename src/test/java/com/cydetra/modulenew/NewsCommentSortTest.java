package com.cydetra.modulenew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.core.lib.common.callback.LifecycleCallback;
import com.cydetra.main.Screen;
import com.cydetra.modulehome.LiveRoomTest;
import com.cydetra.modulehome.entity.CommitBean;
import com.cydetra.modulenew.entity.PublishCommentResBean;
import com.cydetra.modulenew.ui.InforCommentActivity;
import com.cydetra.modulenew.ui.NewsTextDetailActivity;
import com.cydetra.modulenew.vm.InfoHttpApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The hot / newest comment sort of the text article and of a comment thread, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentSortTest {

    /** Job: the article's sort switch asks for its comments newest first (a new comment leads), then hot (the liked one leads). */
    @Test
    public void articleCommentsSwitchSort() {
        LiveRoomTest.login("13800000001", "a123456");
        NewsTextDetailActivity a = NewsTextDetailTest.show(NewsTextDetailTest.open("3", false));
        Screen.await(() -> NewsTextDetailTest.commentIds(a.adapter.getData()).equals(List.of(4)) ? true : null);
        boolean[] added = {false};
        new InfoHttpApi().publishComment("3", "0", "詹姆斯生涯新高", new LifecycleCallback<PublishCommentResBean>(a) {
            @Override
            public void onSuccess(PublishCommentResBean data) {
                added[0] = true;
            }

            @Override
            public void onFailed(int errorCode, String message) {
                throw new AssertionError(message);
            }
        });
        Screen.await(() -> added[0] ? true : null);

        a.commentSwitch.getChildAt(0).performClick();
        Screen.await(() -> contents(a).equals(List.of("詹姆斯生涯新高", "老詹太强了")) ? true : null);
        pause();
        a.commentSwitch.getChildAt(1).performClick();
        Screen.await(() -> contents(a).equals(List.of("老詹太强了", "詹姆斯生涯新高")) ? true : null);
    }

    /** Job: the thread's sort switch reorders the replies: hot keeps the stand-in's order on equal likes, newest puts the later reply first. */
    @Test
    public void threadRepliesSwitchSort() {
        InforCommentActivity c = thread();
        assertEquals(List.of(1, 2, 3), NewsTextDetailTest.commentIds(c.commentAdapter.getData()));
        c.rgCommentSwitch.getChildAt(0).performClick();
        Screen.await(() -> NewsTextDetailTest.commentIds(c.commentAdapter.getData()).equals(List.of(1, 3, 2)) ? true : null);
        pause();
        c.rgCommentSwitch.getChildAt(1).performClick();
        Screen.await(() -> NewsTextDetailTest.commentIds(c.commentAdapter.getData()).equals(List.of(1, 2, 3)) ? true : null);
    }

    /** Taps on a sort switch within 500 ms (wall clock) of the last one are dropped. */
    static void pause() {
        Screen.idle(600);
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static List<String> contents(NewsTextDetailActivity a) {
        return a.adapter.getData().stream().filter(o -> o instanceof CommitBean).map(o -> ((CommitBean) o).getContent()).toList();
    }

    /** Article 1's comment thread, opened from its row in the article as the user does. */
    static InforCommentActivity thread() {
        LiveRoomTest.login("13800000001", "a123456");
        return thread(NewsTextDetailTest.show(NewsTextDetailTest.open("1", false)));
    }

    /** The comment thread of the article's first comment, opened from its row as the user does. */
    static InforCommentActivity thread(NewsTextDetailActivity a) {
        Screen.await(() -> a.loadedComments.isEmpty() ? null : a);
        int row = a.adapter.getData().indexOf(a.loadedComments.get(0)) + a.adapter.getHeaderLayoutCount();
        a.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        InforCommentActivity c = Robolectric.buildActivity(InforCommentActivity.class, intent).setup().get();
        Screen.await(() -> NewsTextDetailTest.commentIds(c.commentAdapter.getData()).size() > 2 ? c : null);
        c.recyclerView.measure(0, 0);
        c.recyclerView.layout(0, 0, 1080, 5000);
        return c;
    }
}
