/*
 * Adapts a `CommunityPost` to `PlayInfo`. Each of the three methods first checks that its argument
 * is a `CommunityPost` and otherwise returns `""`. The primary text is the video thumbnail URL,
 * the secondary text is the post content, and the tertiary text is the `videoUrl` field.
 */
package com.cydetra.modulehome.entity;

import com.core.lib.common.data.entity.CommunityPost;
import com.cydetra.modulehome.interfaces.PlayInfo;

/**
 *  实现了接口"PlayInfo", 提供了帖子信息的提取逻辑
 */
public class CommunityPlayInfo implements PlayInfo {

    /**
     * 获取主要内容
     */
    @Override
    public String getPrimaryText(Object playInfo) {
        String text = "";
        if (playInfo != null && playInfo instanceof CommunityPost) {
            text = ((CommunityPost) playInfo).getVideoThumbUrl();
        }

        return text;
    }

    /**
     * 获取二级标题文本
     */
    @Override
    public String getSecondaryText(Object playInfo) {
        String text = "";
        if (playInfo != null && playInfo instanceof CommunityPost) {
            text = ((CommunityPost) playInfo).getContent();
        }
        return text;
    }

    /**
     * 获取三级标题文本
     */
    @Override
    public String getTertiaryText(Object playInfo) {
        String text = "";
        if (playInfo != null && playInfo instanceof CommunityPost) {
            // Reads the public `videoUrl` field directly rather than through a getter.
            text = ((CommunityPost) playInfo).videoUrl;
        }
        return text;
    }
}
