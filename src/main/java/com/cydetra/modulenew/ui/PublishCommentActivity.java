/*
 * Publishes a comment typed in the text box. publish trims the text and rejects it when empty,
 * then sends it to CheckInspectionManager for a word check. Only a check reporting 200 leads to
 * send, which posts through InfoHttpApi. On success it announces the article id on LiveEventBus
 * and returns the new comment to the caller; on failure the send button is enabled again so the
 * user can retry.
 */
package com.cydetra.modulenew.ui;

import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.core.lib.common.base.SystemBarActivity;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.utils.ToastUtils;
import com.cydetra.modulenew.R;
import com.cydetra.modulenew.entity.PublishCommentResBean;
import com.cydetra.modulenew.util.CheckInspectionManager;
import com.cydetra.modulenew.vm.InfoHttpApi;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * 发表评论：内容先经审核，再对资讯 news_id 发表，reply_id 为回复的评论；成功后以结果码 1001 把新评论放在 "return_data" 里返回。
 */
@Route(path = "/NEW/PublishCommentActivity")
public class PublishCommentActivity extends SystemBarActivity {

    public InfoHttpApi httpApi = new InfoHttpApi();
    public EditText contentView;
    public View sendView;
    public String newsId;
    /**
     * Read from the reply_id extra and may be absent; send posts "0" in its place, which makes the
     * comment top-level.
     */
    public String replyId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_save_comment;
    }

    @Override
    public void initView() {
        newsId = getIntent().getStringExtra("news_id");
        replyId = getIntent().getStringExtra("reply_id");
        contentView = findViewById(R.id.et_comment_content);
        sendView = findViewById(R.id.tv_publish_send);
        bindClickListener(sendView);
        bindClickListener(findViewById(R.id.tv_publish_cancel));
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void processClick(View v) {
        if (v.getId() == R.id.tv_publish_cancel) {
            finish();
        } else if (v.getId() == R.id.tv_publish_send) {
            publish();
        }
    }

    public final void publish() {
        // Whitespace-only input counts as empty.
        String content = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast("评论内容不能为空");
            return;
        }
        // The content is checked first: flagged words are shown in red and nothing is sent; a
        // clean check reports code 200.
        CheckInspectionManager.getInstance().checkContent(2, content, newsId, this, new CheckInspectionManager.InsCallBack() {
            @Override
            public void onKeywordsMarked(SpannableString marked) {
                // The marked text replaces the input, so the user can edit the flagged words and
                // send again.
                contentView.setText(marked);
            }

            @Override
            public void onError(int code) {
                if (code == 200) {
                    send(content);
                }
            }
        });
    }

    public final void send(String content) {
        // Disabled until the request ends, so a double tap posts once.
        if (!sendView.isEnabled()) {
            return;
        }
        sendView.setEnabled(false);
        showDialogLoading();
        httpApi.publishComment(newsId, TextUtils.isEmpty(replyId) ? "0" : replyId, content, new LifecycleCallback<PublishCommentResBean>(this) {
            @Override
            public void onSuccess(PublishCommentResBean data) {
                hideDialogLoading();
                ToastUtils.showShortToast("评论成功");
                // The article id is posted on KEY_NEWS_COLLECTION for other listeners before this
                // page closes.
                LiveEventBus.get("KEY_NEWS_COLLECTION", String.class).post(newsId);
                setResult(1001, new Intent().putExtra("return_data", data));
                finish();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                hideDialogLoading();
                // Enabled again only on failure, since success closes the page.
                sendView.setEnabled(true);
                // Shows the server message when there is one, otherwise a generic failure text.
                ToastUtils.showShortToast(TextUtils.isEmpty(message) ? "评论失败" : message);
            }
        });
    }
}
