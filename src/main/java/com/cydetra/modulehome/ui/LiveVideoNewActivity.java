/*
 * Plays a single video in a 16:9 player above an anchor-info fragment, using launch parameters
 * passed in the intent. initVM must run before initView, because initView reads params. initView
 * sizes the views, builds the player controller in initPlayer and adds the fragment. initData then
 * calls loadVideo, which needs the controller and titleView that initPlayer created. onNewIntent
 * swaps in new parameters and repeats the fragment and video steps, and the lifecycle overrides
 * pause, resume and release the shared videoView.
 */
package com.cydetra.modulehome.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.core.lib.common.base.BaseRefreshActivity;
import com.core.lib.common.data.live.LiveVideoParams;
import com.core.lib.common.data.live.UserResourceRepository;
import com.core.lib.utils.DebugUtils;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.ScreenUtils;
import com.core.lib.utils.ToastUtils;
import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.anchor.WatermarkView;
import com.dueeeke.videocontroller.component.news.NewsErrorView;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.dueeeke.videocontroller.component.news.NewsTitleView;
import com.dueeeke.videocontroller.component.news.NewsVodControlView;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.entity.LiveActivitiesParam;
import com.cydetra.modulehome.fragment.AnchorInfoNewFragment;

public class LiveVideoNewActivity extends BaseRefreshActivity {
    public NewsTitleView titleView;
    public NewsVideoController videoController;
    public View statusBarView;
    public DKVideoView videoView;
    /**
     * After initVM this is never null: it falls back to an empty LiveVideoParams when the intent
     * carries none.
     */
    public LiveVideoParams params;


    /**
     * The params travel under the "params" key, which initVM and onNewIntent read back with
     * getSerializableExtra.
     */
    public static void launch(Context context, LiveVideoParams params) {
        Intent intent = new Intent(context, LiveVideoNewActivity.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_video_new_layout;
    }

    /**
     * Must run after videoView is found in initView. It sets the videoController and titleView
     * fields that loadVideo later reads.
     */
    public final void initPlayer() {
        // 使用 Ijk 播放器内核
        videoView.setPlayerFactory(IjkPlayerFactory.create());

        videoController =new  NewsVideoController(this);

        CompleteView completeView = new CompleteView(this);

        NewsErrorView errorView = new NewsErrorView(this);

        NewsPrepareView prepareView = new NewsPrepareView(this);
        prepareView.bindClickToStart();

        titleView = new NewsTitleView(this);

        NewsVodControlView controlView = new NewsVodControlView(this);
        // The mute button is hidden, while loadVideo starts playback muted.
        controlView.setmMuteButtonVisible(false);

        GestureView gestureView = new GestureView(this);

        WatermarkView watermarkView = new WatermarkView(this);


        videoController.addControlComponent(
                watermarkView,
                completeView,
                errorView,
                prepareView,
                titleView,
                controlView,
                gestureView);

        //手势是否可以调节进度
        videoController.setCanChangePosition(true);

        //适配刘海屏全面屏手机
        videoController.setAdaptCutout(true);

        //根据设备方向自动旋转
        videoController.setEnableOrientation(true);

        videoView.setVideoController(videoController);

        // Both callbacks are empty, so state changes currently trigger nothing here.
        videoView.addOnStateChangeListener(new DKVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
            }
        });
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initView() {
        LiveActivitiesParam liveActivitiesParam = new LiveActivitiesParam();
        liveActivitiesParam.setAnchorId(params.getAnchorId());
        // The status spacer is given the status bar's height, taken from getStatusHeight.
        statusBarView = findViewById(R.id.statusView);
        videoView = findViewById(R.id.dkVideoView);
        int height = getStatusHeight();
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = height;
        statusBarView.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams videoParams = videoView.getLayoutParams();
        // Keeps a 16:9 frame from the screen width. For example, a width of 1080 gives 1080 * 9 /
        // 16 = 607.5, which is truncated to 607.
        videoParams.height = (int) (ScreenUtils.getScreenWidth() * 9f / 16f);
        videoView.setLayoutParams(videoParams);
        initPlayer();
        // Must follow initPlayer only for ordering clarity; the fragment needs just params.
        addAnchorFragment();

    }

    public final void addAnchorFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        AnchorInfoNewFragment newsFragment = AnchorInfoNewFragment.newInstance(params.getUserId(), params.getAnchorId());
        // replace, not add, so a second call from onNewIntent swaps the existing fragment instead
        // of stacking another one.
        fragmentManager.beginTransaction().replace(R.id.layout_content, newsFragment).commit();
    }


    @Override
    public void initVM() {
        Intent intent = getIntent();
        if (intent != null) {
            params = (LiveVideoParams) intent.getSerializableExtra("params");
        }
        if (params == null) {
            params = new LiveVideoParams();
        }
    }

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    public int getNavigationBarColor() {
        return com.cydetra.lib_common.R.color.black;
    }

    @Override
    public void initData() {
        loadVideo();
    }

    public final String withScheme(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (DebugUtils.isRelease()) {
                url = "https:" + url;
            } else {
                url = "http:" + url;
            }
        }
        return url;
    }

    @Override
    public void processClick(View v) {

    }

    public final void loadVideo() {
        try {
            if (params == null) {
                ToastUtils.showShortToast("暂未找到视频地址");
            }
            // The thumbnail view is looked up by an id from another library inside the controller.
            // Its own catch keeps a lookup or load failure from stopping the title and playback
            // steps.
            if (!TextUtils.isEmpty(params.getThumbUrl())) {
                try {
                    ImageView imageView = videoController.findViewById(cn.jzvd.R.id.thumb);
                    String url = params.getThumbUrl();
                    ImgLoadUtil.loadDefaultImage(this, url, imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Null only if initPlayer has not run yet.
            if(titleView != null)
                titleView.setTitle(params.getTitle());
            // A blocked league skips playback entirely, leaving the player as it was.
            boolean leagueBlocked = UserResourceRepository.isLeagueBlocked(String.valueOf(params.getLeagueId()));
            if (!TextUtils.isEmpty(params.getPlayUrl()) && !leagueBlocked) {
                // rtmp 地址不播放，传入空地址
                String originVideoUrl = "";
                // An rtmp URL is replaced by the empty string, so the player is started with no
                // source rather than the stream.
                if (!params.getPlayUrl().startsWith("rtmp://")) {
                    originVideoUrl = withScheme(params.getPlayUrl());
                }

                // Releasing first resets any earlier playback, so a reload from onNewIntent starts
                // the new URL cleanly.
                videoView.release();
                videoView.setUrl(originVideoUrl);
                //默认静音
                videoView.setMute(true);
                videoView.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The player is released before super.onDestroy, while the view is still attached.
        if (videoView != null) {
            videoView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            LiveVideoParams newParam = (LiveVideoParams) intent.getSerializableExtra("params");
            // An intent without params leaves the current video and fragment untouched.
            if (newParam != null) {
                params = newParam;
                addAnchorFragment();
                loadVideo();
            }
        }
    }
}
