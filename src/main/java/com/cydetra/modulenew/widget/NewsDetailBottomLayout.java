/*
 * Provides the bottom bar of a detail screen, with a comment hint and collect, share and
 * comment-count buttons. The host first supplies state through setCommentInfo or setResourceInfo,
 * setType, setShareSdkParamBean and the listener setters. The click handlers built in initViews
 * read these fields at tap time. The hint click checks login, may start the comment-publishing
 * screen for a result, and shows status toasts, while collect and share defer to listeners.
 * setWriteComment and setLayoutType adjust the hint text and which buttons are visible, and
 * setCollectInfo toggles the collect icon.
 */
package com.cydetra.modulenew.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.sharesdk.ShareSdkParamBean;
import com.core.lib.common.widget.OnMultiClickListener;
import com.core.lib.utils.ToastUtils;
import com.cydetra.modulehome.util.NavigateToDetailUtil;
import com.cydetra.modulenew.entity.CollectBottomBean;
import com.cydetra.modulenew.ui.PublishCommentActivity;
import com.cydetra.moduleres.R;

public class NewsDetailBottomLayout extends LinearLayout {

    public TextView hintView;
    public RelativeLayout collectLayout;
    public ImageView collectIcon;
    public ImageView writeCommentIcon;
    public RelativeLayout shareLayout;
    public View commentCountLayout;

    public ShareSdkParamBean shareParam;
    public OnCollectClickListener collectListener;
    public OnShareClickListener shareListener;
    public OnShowCommentsClickListener showCommentsListener;

    public AppCompatActivity activity;

    public int newsKind;//资讯类别
    public String newsId;//资讯ID
    public String replyId;

    public String resourceType = "";

    /**
     * Stays Integer.MIN_VALUE until setType is called. It is passed as the "type" extra when the
     * publish screen opens.
     */
    public int type = Integer.MIN_VALUE;

    public int getType() {
        return type;
    }

    /**
     * The values 0, 1 and 2 select specific hint text and toasts; any other value falls through to
     * the defaults.
     */
    public int commentStatus = 0;//评论状态

    public NewsDetailBottomLayout(Context context) {
        super(context);
        // The context must be an AppCompatActivity; any other context type throws
        // ClassCastException here. The activity is later used to start the publish screen and
        // receive its result.
        activity = (AppCompatActivity) context;
        initViews();
    }

    public NewsDetailBottomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        activity = (AppCompatActivity) context;
        initViews();
    }

    public void updateCollectIcon(View view, CollectBottomBean bean) {
        // Searches the passed view for the icon, rather than using this bar's cached collectIcon.
        ImageView ivIconCollect = view.findViewById(com.cydetra.modulenew.R.id.imgCollect);
        ivIconCollect.setImageResource(bean.isCollect() ? R.drawable.ic_news_collected : R.drawable.ic_news_collect);
    }

    public final void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        removeAllViews();

        View mView = LayoutInflater.from(getContext()).inflate(com.cydetra.modulenew.R.layout.news_details_bottom_layout, this, false);
        addView(mView);
        writeCommentIcon = mView.findViewById(com.cydetra.modulenew.R.id.iv_write_comment);
        hintView = mView.findViewById(com.cydetra.modulenew.R.id.tvChatHint);
        collectLayout = mView.findViewById(com.cydetra.modulenew.R.id.rlInforCollect);
        collectIcon = mView.findViewById(com.cydetra.modulenew.R.id.imgCollect);
        shareLayout = mView.findViewById(com.cydetra.modulenew.R.id.rlInforShare);
        commentCountLayout = mView.findViewById(com.cydetra.modulenew.R.id.rlInforCommentCount);

        hintView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // A disabled bar ignores taps on the hint, collect and share buttons.
                if (!isEnabled()) {
                    return;
                }
                // Without a stored user, the tap only routes to login.
                final boolean isLogin = LoginManager.getUserInfo() != null;
                if (!isLogin) {
                    NavigateToDetailUtil.toLogin(activity);
                } else {
                    // Only kind 1 opens the publish screen. Its result arrives in the activity's
                    // onActivityResult with request code 1001.
                    if (1 == newsKind) {
                        if (NavigateToDetailUtil.isLoggedIn()) {
                            Intent intent = new Intent(activity, PublishCommentActivity.class);
                            intent.putExtra("news_id", newsId);
                            intent.putExtra("reply_id", replyId);
                            intent.putExtra("RESOURCE_TYPE", resourceType);
                            intent.putExtra("type", type);
                            activity.startActivityForResult(intent, 1001);
                        } else {
                            NavigateToDetailUtil.toLogin(activity);
                        }
                    }

                    // These toasts are skipped for kind 1, so a kind-1 item opens the publish
                    // screen whatever commentStatus holds. Other kinds only ever get a toast, one
                    // for status 0 and another for status 1 or 2, and any other status does
                    // nothing.
                    if (0 == commentStatus) {
                        if (1 != newsKind) {
                            ToastUtils.showShortToast("该资讯不可评论");
                        }
                    } else if (1 == commentStatus || 2 == commentStatus) {
                        if (1 != newsKind) {
                            ToastUtils.showShortToast("您已被禁止回复");
                        }
                    }
                }
            }
        });

        collectLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (!isEnabled()) {
                    return;
                }
                if (collectListener != null) {
                    collectListener.onCollect(view);
                }
            }
        });

        shareLayout.setOnClickListener(this::onShareClick);
        commentCountLayout.setOnClickListener(this::onShowCommentsClick);
    }

    /**
     * 设置评论内容
     */
    public void setCommentInfo(int newsKind, String id, String replyId, int status) {
        this.newsKind = newsKind;
        this.newsId = id;
        this.replyId = replyId;
        commentStatus = status;
    }

    /**
     * Stores the novel and chapter ids in newsId and replyId. commentStatus is left unchanged, and
     * isShowComment is not stored.
     */
    public void setResourceInfo(int newsKind, String novelId, String chapterId, boolean isShowComment, String resourceType) {
        this.newsKind = newsKind;
        this.newsId = novelId;
        this.replyId = chapterId;
        this.resourceType = resourceType;
    }

    public final void showAllViews() {
        if (collectLayout != null) {
            collectLayout.setVisibility(VISIBLE);
        }
        if (shareLayout != null) {
            shareLayout.setVisibility(VISIBLE);
        }
        if (hintView != null) {
            hintView.setVisibility(VISIBLE);
        }
        if (commentCountLayout != null) {
            commentCountLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * The hint stays visible while both buttons are hidden.
     */
    public final void hideCollectAndShare() {
        if (collectLayout != null) {
            collectLayout.setVisibility(GONE);
        }
        if (shareLayout != null) {
            shareLayout.setVisibility(GONE);
        }
        if (hintView != null) {
            hintView.setVisibility(VISIBLE);
        }
    }

    public final void hideCommentCount() {
        if (commentCountLayout != null) {
            commentCountLayout.setVisibility(GONE);
        }
    }

    /**
     * 设置收藏内容
     */
    public void setCollectInfo(@NonNull CollectBottomBean data) {
        collectIcon.setImageResource(data.isCollect() ? R.drawable.ic_news_collected : R.drawable.ic_news_collect);
    }

    public void setOnCollectClickListener(OnCollectClickListener listener) {
        collectListener = listener;
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        shareListener = listener;
    }

    public void setOnShowCommentsClickListener(OnShowCommentsClickListener listener) {
        showCommentsListener = listener;
    }

    public void setShareSdkParamBean(ShareSdkParamBean shareSdkParamBean) {
        this.shareParam = shareSdkParamBean;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWriteComment(boolean hasMyComment) {
        try {
            writeCommentIcon.setVisibility(VISIBLE);
            String commentTip = "我也来说几句";

            //根据评论状态做提示
            if (0 == commentStatus) {
                if (1 != newsKind) {
                    commentTip = "该资讯不可评论！";
                } else {
                    commentTip = hasMyComment ? "我也来说几句" : "我要写评论";
                }
            } else if (1 == commentStatus || 2 == commentStatus) {
                if (1 != newsKind) {
                    commentTip = "您已被禁止回复！";
                } else {
                    commentTip = hasMyComment ? "我也来说几句" : "我要写评论";
                }
            }
            hintView.setHint(commentTip);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * layoutType:
     * 1.收藏和分享都不显示
     * 2.评论数量不显示
     * 其他.都显示[默认]
     */
    public void setLayoutType(int layoutType) {
        // Type 2 hides only the comment count and leaves the other buttons as they were, so a bar
        // earlier set to type 1 keeps collect and share hidden.
        if (1 == layoutType) {
            hideCollectAndShare();
        } else if (2 == layoutType) {
            hideCommentCount();
        } else {
            showAllViews();
        }
    }

    public interface OnCollectClickListener {
        void onCollect(View view);
    }

    public interface OnShareClickListener {
        void onShare(View view);
    }

    public interface OnShowCommentsClickListener {
        void onShowComments();
    }

    private void onShowCommentsClick(View view) {
        if (showCommentsListener != null) {
            showCommentsListener.onShowComments();
        }
    }

    private void onShareClick(View view) {
        if (!isEnabled()) {
            return;
        }
        // Without share parameters nothing happens, even if a listener is set.
        if (shareParam == null) {
            return;
        }
        // A registered listener replaces the default share flow entirely; the default runs only
        // when no listener is set.
        if (shareListener != null) {
            shareListener.onShare(view);
        } else {
            NavigateToDetailUtil.share(view, activity, shareParam);
        }
    }
}
