/*
 * Auto-plays one inline video in a RecyclerView list by moving a single shared DKVideoView into
 * the row that should play. bind stores the activity and list, builds the player and its
 * controller in initPlayer, and then installs the scroll and detach listeners. That order matters
 * because the listeners read videoView. When scrolling stops, the first row whose player container
 * is fully visible starts playing, but only on Wi-Fi. startPlayAt pulls the URL, title and
 * thumbnail from the PlayInfo, and currentPosition records the playing adapter position, with -1
 * meaning none.
 */
package com.cydetra.modulehome.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.manager.suspension.SuspensionWindow;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.NetWorkUtils;
import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.news.NewsErrorView;
import com.dueeeke.videocontroller.component.news.NewsGestureView;
import com.dueeeke.videocontroller.component.news.NewsListTitleView;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.dueeeke.videocontroller.component.news.NewsVodControlView;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.dueeeke.videoplayer.player.DKVideoViewManager;
import com.cydetra.lib_common.R;
import com.cydetra.modulehome.interfaces.PlayInfo;

public class AutoPlayPresenter {

    public Activity activity;
    public RecyclerView recyclerView;
    public DKVideoView videoView;
    public NewsVideoController videoController;
    public CompleteView completeView;
    public NewsListTitleView listTitleView;
    public NewsPrepareView prepareView;
    public NewsVodControlView vodControlView;

    /**
     * Adapter position of the row that holds the player, or -1 when nothing plays; at -1
     * startPlayAt skips the release step, and a repeat request for the same position is ignored.
     */
    public int currentPosition = -1;
    /**
     * Checked only by the idle-scroll handler; explicit playPosition calls still play when it is
     * false.
     */
    public boolean autoPlayEnabled = true;

    public PlayInfo playInfo;

    /**
     * Only the PlayInfo constructor is public, so an instance always has a playInfo for
     * startPlayAt to read.
     */
    private AutoPlayPresenter() {
    }

    /**
     * Auto-play path: nothing starts unless Wi-Fi is connected, and playback begins from position
     * 0.
     */
    public final void playIfNetworkAllows(BaseViewHolder helper, int pos) {
        if (NetWorkUtils.isWifiConnected()) {
            startPlayAt(helper, pos, 0);
        }
    }

    public final void bindScrollListeners() {
        if (recyclerView != null && activity != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Runs only once scrolling settles, so rows are not started and released one
                    // after another during a fling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (null == recyclerView) return;

                        if (!autoPlayEnabled) return;

                        // 遍历所有可见的视频item
                        int childCount = recyclerView.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View view = recyclerView.getChildAt(i);
                            if (view != null) {
                                try {
                                    // Rows must carry their holder and adapter position as tags; a
                                    // missing tag throws on the cast or the unboxing, the
                                    // exception is caught, and the loop moves on to the next
                                    // child.
                                    BaseViewHolder helper = (BaseViewHolder) view.getTag(R.id.tag_holder);
                                    int pos = (int) view.getTag(R.id.tag_pos);
                                    Rect bounds = new Rect();
                                    helper.getView(R.id.player_container).getLocalVisibleRect(bounds);
                                    int viewHeight = helper.getView(R.id.player_container).getHeight();
                                    // Fully visible means the visible rect spans the whole
                                    // container. For a 200 px container, bounds 0..200 pass, while
                                    // 50..200 (top clipped off) fails, and so does a zero height
                                    // from a row not yet laid out.
                                    if (bounds.top == 0 && viewHeight != 0 && bounds.bottom == viewHeight) {
                                        // 只自动播放第一个完整展示的视频
                                        playIfNetworkAllows(helper, pos);
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });

            // 监听child detach，防止item复用完毕后仍然播放
            recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    FrameLayout playerContainer = view.findViewById(R.id.player_container);
                    if (playerContainer == null) return;
                    View v = playerContainer.getChildAt(0);
                    // Only the row that currently holds the shared player releases it; index 0
                    // matches where startPlayAt inserts it, and full-screen playback keeps running
                    // when its row scrolls away.
                    if (v != null && v == videoView && !videoView.isFullScreen()) {
                        releasePlayer();
                    }
                }
            });

            // A net-zero scroll that drives the listener through a scroll-state cycle, so the
            // first fully visible row can start without the user touching the list.
            recyclerView.smoothScrollBy(0, 1);
            recyclerView.smoothScrollBy(0, -1);
        }
    }

    public final DKVideoViewManager getVideoViewManager() {
        return DKVideoViewManager.instance();
    }

    /**
     * Must run before any play call, because onPlayPosition dereferences recyclerView without a
     * null check.
     */
    public void bind(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        initPlayer();
        bindScrollListeners();
    }

    public final void initPlayer() {
        try {
            // Without an activity no player is built, and videoView stays null.
            if (activity == null) {
                return;
            }
            videoView = new DKVideoView(activity);
            videoView.setOnStateChangeListener(new DKVideoView.OnStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {
                    if (activity == null) return;
                    // 播放器状态为 11 时隐藏悬浮窗，其余状态显示
                    if (11 == playerState) {
                        SuspensionWindow.getInstance().hide(activity);
                    } else {
                        SuspensionWindow.getInstance().show(activity);
                    }
                }

                @Override
                public void onPlayStateChanged(int playState) {
                    // 播放状态回到 0 时移除播放器并重置位置
                    if (playState == 0) {
                        removeFromParent(videoView);
                        currentPosition = -1;
                    }
                }
            });

            // 构建控制器及其组件
            videoController = new NewsVideoController(activity);
            // All components join one controller; prepareView, completeView, listTitleView and
            // vodControlView are kept in fields so later calls can set the title and the
            // thumbnail.
            prepareView = new NewsPrepareView(activity);
            prepareView.bindClickToStart();
            videoController.addControlComponent(prepareView);
            videoController.addControlComponent(new NewsErrorView(activity));
            completeView = new CompleteView(activity);
            videoController.addControlComponent(completeView);
            listTitleView = new NewsListTitleView(activity);
            videoController.addControlComponent(listTitleView);
            vodControlView = new NewsVodControlView(activity);
            videoController.addControlComponent(vodControlView);
            videoController.addControlComponent(new NewsGestureView(activity));
            videoController.setSimplePortraitMode(false);
            videoController.setEnableOrientation(true);
            videoView.setVideoController(videoController);
            prepareView.setOnLoadThumbCallback(new NewsPrepareView.OnLoadThumbCallback() {
                @Override
                public void onLoadThumb(ImageView thumb, String url) {
                    ImgLoadUtil.loadDefaultHorImage(activity, url, thumb);
                }
            });

            // Subclass hook, called only after the controller is fully built and attached to the
            // player.
            onControllerReady(videoController);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onControllerReady(NewsVideoController controller) {

    }

    public void stop() {
        releasePlayer();
    }

    public void onItemStarted(BaseViewHolder helper, Object item, int position) {

    }

    /**
     * Stops early on a null holder, on the position already playing, or on a row without a
     * newsPrepareView; in that last case an earlier player has already been released.
     */
    public final void startPlayAt(BaseViewHolder helper, int pos, long startPos) {
        if (null == helper) {
            return;
        }
        try {
            BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
            // 已在该位置播放则不处理
            if (currentPosition == pos) return;

            // 如果已经存在某一播放位置，则先将其释放
            if (currentPosition != -1) {
                releasePlayer();
            }
            NewsPrepareView prepare = helper.getView(R.id.newsPrepareView);
            if (prepare == null) {
                return;
            }
            // PlayInfo maps the item: tertiary text is the video URL, secondary text the title and
            // primary text the thumbnail; nulls become empty strings, so the setters below never
            // receive null.
            Object item = adapter.getItem(pos);

            String videoUrl = playInfo.getTertiaryText(item);
            String videoTitle = playInfo.getSecondaryText(item);
            String videoThumb = playInfo.getPrimaryText(item);
            if (videoUrl == null) {
                videoUrl = "";
            }
            if (videoTitle == null) {
                videoTitle = "";
            }
            if (videoThumb == null) {
                videoThumb = "";
            }
            videoView.setUrl(videoUrl);
            listTitleView.setTitle(videoTitle);
            // The row's own prepare view is added alongside the shared one, and both receive the
            // thumbnail.
            videoController.addControlComponent(prepare, true);
            videoController.setEnableOrientation(true);
            // Detaches the player from the previous row's container first; a view can have only
            // one parent, so addView would otherwise throw.
            removeFromParent(videoView);
            prepare.setThumbURL(videoThumb);
            if (prepareView != null) {
                prepareView.setThumbURL(videoThumb);
            }
            ImageView blurredView = videoView.getVideoBgView();
            if (blurredView != null) {
                ImgLoadUtil.loadBlurredImage(activity, videoThumb, blurredView);
            }
            FrameLayout playerContainer = helper.getView(R.id.player_container);
            // Inserted at index 0, the slot the detach listener checks to recognise the player.
            playerContainer.addView(videoView, 0);
            getVideoViewManager().add(videoView, "list");
            videoView.setLooping(true);
            // A zero or negative startPos starts from the beginning.
            if (startPos > 0) {
                videoView.skipPositionWhenPlay(startPos);
            }
            videoView.start();
            unmute();
            // Recorded only after start returns; if any earlier step throws, the exception is
            // caught and currentPosition is not updated.
            currentPosition = pos;
            onItemStarted(helper, item, pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns off orientation following, releases the player, leaves full screen and forces the
     * activity back to portrait, so a landscape session does not outlast the video.
     */
    public void releasePlayer() {
        try {
            if (videoController != null) {
                videoController.setEnableOrientation(false);
            }
            if (videoView != null) {
                videoView.release();
                if (videoView.isFullScreen()) {
                    videoView.stopFullScreen();
                }
            }
            if (activity != null && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            currentPosition = -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only FrameLayout parents are handled; a view inside any other kind of parent stays attached.
     */
    public final void removeFromParent(View subView) {
        if (subView == null) return;
        ViewParent parent = subView.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(subView);
        }
    }

    public void setAutoPlayEnabled(boolean autoPlayEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
    }

    public void unmute() {
        if (videoView != null) {
            videoView.setMute(false);
        }
    }

    /**
     * Plays from the start and bypasses both the Wi-Fi check and autoPlayEnabled.
     */
    public void playPosition(int position) {
        onPlayPosition(position, 0);
    }

    public void onPlayPosition(int position, long ms) {
        // The row is found by the tag_pos its adapter set, as the scroll listener finds rows; a row
        // that is not laid out plays nothing.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View view = recyclerView.getChildAt(i);
            // Integer.equals returns false for a row with no tag_pos, so such rows simply don't
            // match.
            if (Integer.valueOf(position).equals(view.getTag(R.id.tag_pos))) {
                startPlayAt((BaseViewHolder) view.getTag(R.id.tag_holder), position, ms);
                return;
            }
        }
    }

    public AutoPlayPresenter(PlayInfo playInfo) {
        this.playInfo = playInfo;
    }
}
