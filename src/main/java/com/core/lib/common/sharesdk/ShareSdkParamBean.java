/*
 * A mutable holder for everything one share needs: title, body text, image URL, the url passed to
 * share channels and the clipboard, an extra link, the content id and type used for the short-link
 * request and share counting, and flags for which menu items to show. Dialogs and ShareProvider
 * read and rewrite it in place: ShareProvider shortens content, and the dialogs replace url with a
 * fetched short link, so one instance carries state from one call to the next.
 */
package com.core.lib.common.sharesdk;

public class ShareSdkParamBean {
    //分享标题
    public String title;
    //分享连接
    public String link;
    //分享内容
    public String content;
    //分享图片URL
    public String imageUrl;
    //分享h5地址
    public String url;
    //是否显示收藏按钮
    public boolean showCollect;
    //是否显示删除按钮
    public boolean showDelete;
    //是否显示更多按钮
    public boolean showMore;
    //是否显示保存
    public boolean showSave;
    //内容类型
    public String contentType;
    //内容id
    public String contentId;
    //是否显示复制
    public boolean showCopy;

    public String getContentType() {
        return contentType;
    }

    public String getImageUrl() {
        return imageUrl;
    }


    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    /**
     * The address that share channels and clipboard copies use, and the one the dialogs overwrite
     * with a short link.
     */
    public String getUrl() {
        return url;
    }

    public String getContentId() {
        return contentId;
    }

    public boolean getShowSave() {
        return showSave;
    }

    public boolean getShowDelete() {
        return showDelete;
    }

    public boolean getShowMore() {
        return showMore;
    }

    public boolean getShowCollect() {
        return showCollect;
    }

    public boolean getShowCopy() {
        return showCopy;
    }


    /**
     * The show flags are set by ShareSdkUtils.shareWithFlags just before the topic dialog is
     * opened.
     */
    public void setShowSave(boolean showSave) {
        this.showSave = showSave;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShowCollect(boolean showCollect) {
        this.showCollect = showCollect;
    }

    public void setShowCopy(boolean showCopy) {
        this.showCopy = showCopy;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setReserved1(String reserved1) {
    }

    public void setReserved2(String reserved2) {
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ShareSdkParamBean() {
    }

    /**
     * Leaves contentType and contentId null, so the dialogs' fetchShareUrl makes no request for a
     * bean built this way.
     */
    public ShareSdkParamBean(String title, String link, String content,String imageUrl,String url) {
        this.title = title;
        this.link = link;
        this.content = content;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    /**
     * Chains to the five-argument constructor, then adds the id and type that the short-link
     * request and share-count report need.
     */
    public ShareSdkParamBean(String title, String link, String content,String imageUrl,String url,String contentType,String contentId) {
        this(title,link,content,imageUrl,url);
        this.contentType = contentType;
        this.contentId = contentId;

    }
}
