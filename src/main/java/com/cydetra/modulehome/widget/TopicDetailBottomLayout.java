/*
 * Bottom action bar of a topic detail screen with a comment hint, a collect toggle and a share
 * button, all gated by state passed in through bindData. Comment and collect clicks first require
 * a logged-in user and otherwise open the login screen. A comment also needs status 1, the enabled
 * flag and a passing freeze check before the publish screen opens. Collecting updates the icon at
 * once, calls the server and reverts on failure. Success is broadcast on the event bus and to the
 * optional OnCollectListener.
 */
package com.cydetra.modulehome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.sharesdk.ShareSdkParamBean;
import com.core.lib.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.util.NavigateToDetailUtil;
import com.cydetra.modulehome.vm.CommunityHttpApi;
import com.cydetra.modulehome.vm.InforMationHttpApi;

/**
 * 话题详情的底部布局
 *
 */
public class TopicDetailBottomLayout extends LinearLayout {

    /**
     * Set by casting the constructor's context, so the view must be created with an
     * AppCompatActivity context or construction fails with ClassCastException; it scopes the
     * request callbacks and receives the navigation results.
     */
    public AppCompatActivity activity;

    /**
     * Only the value 1 allows commenting; any other value makes a comment click show a toast.
     */
    public int status;
    public String newsId;
    public String replyId;
    //收藏状态
    public boolean collected;
    //是否允许评论、收藏和分享
    public boolean enabled;

    /**
     * Sent as the publish screen's type only when it equals 10086; every other value, including
     * the default 0, is sent as 2.
     */
    public int commentType;

    //分享相关信息
    public ShareSdkParamBean shareParam;

    //view
    public TextView hintText;

    public RelativeLayout collectLayout;
    public ImageView collectIcon;
    public RelativeLayout shareLayout;
    public ImageView writeCommentIcon;

    public InforMationHttpApi httpApi;

    public OnCollectListener listener;

    public TopicDetailBottomLayout(Context context) {
        super(context);
        httpApi = new InforMationHttpApi();
        activity = (AppCompatActivity) context;
        initView();
    }

    public TopicDetailBottomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        httpApi = new InforMationHttpApi();
        activity = (AppCompatActivity) context;
        initView();
    }

    public final void initView(){
        setOrientation(VERTICAL);
        removeAllViews();
        // The content is inflated without attaching, then added after removeAllViews, so repeated
        // initView calls leave exactly one content child. writeCommentIcon is looked up on this
        // layout, which also searches that child.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.news_details_bottom_layout2, this, false);
        addView(contentView);
        hintText = contentView.findViewById(R.id.tvChatHint);
        collectLayout = contentView.findViewById(R.id.rlInforCollect);
        collectIcon = contentView.findViewById(R.id.imgCollect);
        shareLayout = contentView.findViewById(R.id.rlInforShare);
        writeCommentIcon = findViewById(R.id.iv_write_comment);
        //事件
        hintText.setOnClickListener((v) -> {
            onCommentClick(v);
        });

        collectLayout.setOnClickListener((v) -> {
            onCollectClick(v);
        });

        shareLayout.setOnClickListener((v) -> {
            onShareClick(v);
        });
    }

    private void onCommentClick(View v){
        if(LoginManager.getUserInfo() == null){
            openLogin();
        }else {
            if(status != 1){
                ToastUtils.showShortToast("该贴不可以评论");
                return;
            }
            if(!enabled){
                return;
            }
            CommunityHttpApi api = new CommunityHttpApi();
            // A true freeze flag skips navigation without any message, and a failed check is
            // reported as a frozen user. The publish screen's result comes back to the activity
            // under request code 1001.
            api.fetchFreezeStatus(new LifecycleCallback<Boolean>(activity) {
                @Override
                public void onSuccess(Boolean isFreeze) {
                    if(!isFreeze){
                        ARouter.getInstance().build("/NEW/PublishCommentActivity")
                                .withString("news_id",newsId)
                                .withString("reply_id",replyId)
                                .withInt("type", commentType == 10086 ? commentType : 2)
                                .navigation(activity,1001);
                    }
                }

                @Override
                public void onFailed(int state, String msg) {
                    ToastUtils.showShortToast("用户已冻结");
                }
            });
        }
    }

    private void onCollectClick(View v){
        if(LoginManager.getUserInfo() == null){
            openLogin();
        }else{
            if(!enabled){
                return;
            }
            // The clicked view stays disabled until the server replies, so a second tap cannot
            // start an overlapping request.
            v.setEnabled(false);

            // Example: when collected is true, the field and icon switch to false at once. A
            // failed cancel restores true; a successful one posts newsId under
            // KEY_TOPIC_REMOVE_COLLECT and notifies the listener with false.
            if(collected){
                collected = false;
                updateCollectIcon(false);
                httpApi.cancelCollectPost(newsId, new LifecycleCallback<String>(activity) {
                    @Override
                    public void onSuccess(String data) {
                        v.setEnabled(true);
                        ToastUtils.showShortToast("取消成功");
                        LiveEventBus.get("KEY_TOPIC_REMOVE_COLLECT", String.class).post(newsId);
                        if(listener != null){
                            //取消收藏操作
                            listener.onCollectChanged(false);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        v.setEnabled(true);
                        collected = true;
                        updateCollectIcon(true);
                        ToastUtils.showShortToast(msg);
                    }
                });
            }else{
                collected = true;
                updateCollectIcon(true);
                httpApi.collectPost(newsId, new LifecycleCallback<String>(activity) {
                    @Override
                    public void onSuccess(String data) {
                        v.setEnabled(true);
                        ToastUtils.showShortToast("收藏成功");
                        LiveEventBus.get("KEY_TOPIC_COLLECT", String.class).post(newsId);
                        if(listener != null){
                            //收藏操作
                            listener.onCollectChanged(true);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        v.setEnabled(true);
                        collected = false;
                        updateCollectIcon(false);
                        ToastUtils.showShortToast(msg);
                    }
                });
            }
        }
    }

    /**
     * Sharing needs share parameters and the enabled flag but does not check login.
     */
    private void onShareClick(View v){
        if(shareParam == null){
            return;
        }
        if(!enabled){
            return;
        }
        NavigateToDetailUtil.share(v, activity, shareParam);
    }

    public int getCommentType() {
        return commentType;
    }

    public interface OnCollectListener{
        void onCollectChanged(boolean newState);
    }

    /**
     * 更新收藏图标
     *
     * @param collected
     */
    public final void updateCollectIcon(boolean collected){
        collectIcon.setImageResource(collected ? com.cydetra.moduleres.R.drawable.ic_news_collected
                : com.cydetra.moduleres.R.drawable.ic_news_collect);
    }

    /**
     * Must run before any click so that newsId and the gating flags are set; it also syncs the
     * collect icon with the given state.
     */
    public void bindData(int status, String newsId, String replyId, boolean collected, boolean enabled){
        this.status = status;
        this.newsId = newsId;
        this.replyId = replyId;
        this.collected = collected;
        this.enabled = enabled;
        updateCollectIcon(collected);
    }


    /**
     * 跳转登录
     */
    public final void openLogin(){
        // The login result comes back to the activity under request code 3000.
        ARouter.getInstance().build("/mine/LoginRegisterActivity").navigation(activity,3000);
    }

    /**
     * Hiding keeps the icon's space and disables the collect area; showing only makes the icon
     * visible and leaves the area's enabled state as it was.
     */
    public void setCollectionVisibility(boolean visible){
        if(visible){
            collectIcon.setVisibility(VISIBLE);
        }else {
            collectIcon.setVisibility(INVISIBLE);
            collectLayout.setEnabled(false); //不可点击
        }
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setOnCollectListener(OnCollectListener listener) {
        this.listener = listener;
    }

    public void setShareSdkParamBean(ShareSdkParamBean paramBean) {
        this.shareParam = paramBean;
    }

    public void setTextHint(CharSequence hintText){
        // Any error while setting the hint is printed and ignored.
        try {
            this.hintText.setHint(hintText);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    public void setWriteComment(int visibility){
        //0 visible 4 invisible  8 gone
        writeCommentIcon.setVisibility(visibility);
    }
}
