/*
 * Sets up a DKVideoView with an Ijk-based player and a NewsVideoController, then loads and plays
 * videos in it. initPlayer has to run first, because setVideoData and startMuted use the
 * videoController, titleView, context and videoView it stores. Without it they throw, and the
 * error is only printed. playVideo chains setVideoData and startMuted, and pause, resume and
 * release pass straight to the view. Exceptions are caught and printed rather than passed to the
 * caller.
 */
package com.cydetra.modulenew.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.jzvd.R;

import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.ToastUtils;
import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.news.NewsErrorView;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.dueeeke.videocontroller.component.news.NewsTitleView;
import com.dueeeke.videocontroller.component.news.NewsVodControlView;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.DKVideoView;

public class PlayPresenter {

    public Context context;

    public DKVideoView videoView;
    public NewsVideoController videoController;
    public NewsTitleView titleView;

    /**
     * isHint is handed to the title view's setPortratHintBack. The whole setup shares one try, so
     * a failure part way leaves later components unadded and the controller unattached.
     */
    public void initPlayer(Context context, DKVideoView videoView, boolean isHint) {
        try {
            this.videoView = videoView;
            this.context = context;
            this.videoView.setPlayerFactory(IjkPlayerFactory.create());
            videoController = new NewsVideoController(context);
            CompleteView completeView = new CompleteView(context);
            //默认错误态布局
            NewsErrorView errorView = new NewsErrorView(context);
            //默认准备态布局
            NewsPrepareView prepareView = new NewsPrepareView(context);
            prepareView.bindClickToStart();
            //默认视频标题栏
            titleView = new NewsTitleView(context);
            titleView.setPortratHintBack(isHint);
            //默认底部控制条
            NewsVodControlView newsVodControlView = new NewsVodControlView(context);
            newsVodControlView.setmMuteButtonVisible(false);
            GestureView multiGestureView = new GestureView(context);
            // The components must be added before the controller is attached to the view below.
            videoController.addControlComponent(completeView, errorView, prepareView, titleView, newsVodControlView, multiGestureView);
            //是否支持竖屏时，拖动进度条，底部短暂显示控制器
            videoController.setCanChangePosition(true);
            //是否适配刘海屏
            videoController.setAdaptCutout(true);
            //是否可以通过手势切换全屏
            videoController.setEnableOrientation(true);
            this.videoView.setVideoController(videoController);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a new source without starting it. Playback begins only through startMuted or
     * playVideo.
     */
    public void setVideoData(String url, String coverImg, String title) {
        try {
            // An empty url only shows a toast and leaves the current playback as it is.
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showShortToast("暂未找到视频地址");
                return;
            }
            if (!TextUtils.isEmpty(coverImg)) {
                // Has its own try, so a failed cover load does not stop the title and url from
                // being set.
                try {
                    // The thumb view is looked up inside the controller, so it must have been
                    // added by initPlayer.
                    ImageView thumb = videoController.findViewById(R.id.thumb);
                    ImgLoadUtil.loadDefaultHorImage(context, coverImg, thumb);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A null title is shown as an empty string.
            if (titleView != null) titleView.setTitle(title == null ? "" : title);
            // The old playback is released before the new url is set, so the previous stream does
            // not keep playing.
            videoView.release();
            videoView.setUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if initPlayer has not stored a view yet. pause and resume below follow the same
     * guard.
     */
    public void release() {
        if (videoView != null) videoView.release();
    }

    public void pause() {
        if (videoView != null) videoView.pause();
    }

    public void resume() {
        if (videoView != null) videoView.resume();
    }

    /**
     * Always starts muted. There is no null guard here, and a missing view only produces a printed
     * exception.
     */
    public void startMuted() {
        try {
            videoView.setMute(true);//是否静音
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playVideo(String mVideoUrl, String mVideoImage, String mTitle) {
        setVideoData(mVideoUrl, mVideoImage, mTitle);
        // An empty url has already shown a toast in setVideoData, so playback is not started.
        if (!TextUtils.isEmpty(mVideoUrl)) startMuted();
    }
}
