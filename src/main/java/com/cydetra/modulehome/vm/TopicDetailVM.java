/*
 * Holds the paging state of one post's detail screen and loads it through InforMationHttpApi.
 * refresh resets to page 1 and loadMore moves to the next page. Each result or error is posted to
 * detailWrap tagged with the page it was requested for, so the screen can tell a reload from an
 * append.
 */
package com.cydetra.modulehome.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.entity.CommunityPost;
import com.core.lib.common.livedata.LiveDataWrap;
import com.cydetra.modulehome.entity.TopicCommentGroup;

/**
 * Loads a post with its comments page by page; page 1 also refreshes the post itself.
 */
public class TopicDetailVM extends BaseViewModel {
    /**
     * Comments requested per page; the total page count from the server decides when loading more
     * stops.
     */
    public static final int PAGE_SIZE = 20;

    public InforMationHttpApi infoApi = new InforMationHttpApi();
    public LiveDataWrap<TopicCommentGroup> detailWrap = new LiveDataWrap<>();
    public String postId;
    public int pageNum = 1;
    /**
     * true sends sortType 0 to getTopicDetail and false sends 1.
     */
    public boolean sortDesc = true;

    public TopicDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 2 for a post with a video, 1 for one with pictures, 0 for text only.
     */
    public static int getMediaType(CommunityPost post) {
        // A video takes precedence: a post with both a video and pictures is type 2.
        if (!TextUtils.isEmpty(post.videoUrl)) return 2;
        return post.getImageUrls().isEmpty() ? 0 : 1;
    }

    public void refresh() {
        pageNum = 1;
        load();
    }

    public void loadMore() {
        pageNum++;
        load();
    }

    private void load() {
        // The page is captured so a late reply is tagged with the page it asked for, even if
        // pageNum has changed since.
        final int page = pageNum;
        infoApi.getTopicDetail(postId, page, PAGE_SIZE, sortDesc ? 0 : 1, new ScopeCallback<TopicCommentGroup>(this) {
            @Override
            public void onSuccess(TopicCommentGroup data) {
                detailWrap.setDataWithTag(data, page);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // A failed later page rolls pageNum back, for example from 3 to 2, so the next
                // loadMore asks for 3 again. If a refresh has meanwhile reset pageNum to 1, it is
                // left alone.
                if (page > 1 && pageNum == page) pageNum--;
                detailWrap.setErrorWithTag(errorCode, errorMsg, page);
            }
        });
    }
}
