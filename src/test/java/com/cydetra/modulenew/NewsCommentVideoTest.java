package com.cydetra.modulenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cydetra.main.Screen;
import com.cydetra.modulehome.LiveRoomTest;
import com.cydetra.modulehome.entity.CommitBean;
import com.cydetra.modulehome.entity.ArticleBean;
import com.cydetra.modulenew.entity.RootBean;
import com.cydetra.modulenew.ui.NewsTextDetailActivity;
import com.cydetra.modulenew.ui.NewsVideoDetailActivity;
import com.cydetra.modulenew.ui.PublishCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Publishing a comment from the text article, and the video article, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentVideoTest {

    /** Job: the text article's bottom bar opens PublishCommentActivity; its result (1001, return_data) shows the comment in the list. */
    @Test
    public void publishCommentShowsInArticle() {
        LiveRoomTest.login("13800000001", "a123456");
        NewsTextDetailActivity a = NewsTextDetailTest.show(NewsTextDetailTest.open("1", false));
        a.bottomLayout.findViewById(R.id.tvChatHint).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PublishCommentActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(1001, asked.requestCode);

        PublishCommentActivity p = Robolectric.buildActivity(PublishCommentActivity.class, asked.intent).setup().get();
        p.sendView.performClick(); // empty text: refused, the page stays
        assertEquals("评论内容不能为空", NewsTabTest.toast());
        assertFalse(p.isFinishing());
        p.contentView.setText("主场必胜");
        p.sendView.performClick();
        Screen.await(() -> p.isFinishing() ? p : null);
        assertEquals(1001, shadowOf(p).getResultCode());
        shadowOf(a).receiveResult(asked.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        CommitBean mine = (CommitBean) a.adapter.getData().stream()
                .filter(o -> o instanceof CommitBean && "主场必胜".equals(((CommitBean) o).getContent())).findFirst().orElse(null);
        assertTrue(String.valueOf(NewsTextDetailTest.commentIds(a.adapter.getData())), mine != null);
    }

    /** Job: the video article plays its video, lists related news and the comments. */
    @Test
    public void videoArticlePlaysWithRelatedAndComments() {
        LiveRoomTest.login("13800000001", "a123456");
        Intent intent = NewsTextDetailTest.open("4", true);
        assertEquals(NewsVideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        NewsVideoDetailActivity v = Robolectric.buildActivity(NewsVideoDetailActivity.class, intent).setup().get();
        Screen.await(() -> v.article != null && v.adapter.getData().size() > v.commentStart ? v : null);
        assertEquals(v.article.getTitle(), v.titleView.getText().toString());
        assertEquals(v.article.getPlayUrl(), v.videoView.getmUrl());
        assertFalse(v.article.getPlayUrl().isEmpty());
        TextView go = v.videoView.findViewById(R.id.status_btn); // on a mobile network (the test default) it waits behind the warning
        assertTrue(go.isShown());
        assertEquals("正在使用移动网络，点击继续播放", go.getText().toString());
        go.performClick();
        Screen.await(() -> v.videoView.isPlaying() ? true : null);
        // related: the other article of its category; then the comment header and, with no comments, the empty footer
        assertEquals("3", ((ArticleBean) v.adapter.getData().get(0)).getArticleId());
        Object last = v.adapter.getData().get(v.adapter.getData().size() - 1);
        assertEquals(0, ((RootBean) last).getArgs());
    }
}
