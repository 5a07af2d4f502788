/*
 * Extends SuperPlayerView with a danmaku layer run by a DanmuManager inside the inherited
 * mDanmuContainer. initPlayer creates the manager after the superclass setup. The playback
 * overrides forward the matching step to it (pause, resume, seek, replay, prepare, start,
 * completion and release), so danmaku follow the video's timeline. Every danmu call is ignored
 * until initPlayer has created the manager. Plain and bubble danmaku are handed over as
 * DanmuEntity objects of type 0 and 1.
 */
package com.dueeeke.videoplayer.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IDanmuController;
import com.dueeeke.videoplayer.threadpool.PlayerPool;
import com.tencent.superplayer.SuperPlayerView;

import extend.DanmuEntity;
import extend.DanmuManager;

public class DanmukuVideoView extends SuperPlayerView implements IDanmuController {

    public static final String KEY_DANMU_SWITCH = "key_danmu_swictch";
    public static final String KEY_DANMU_ALPHA = "key_danmu_alpha";
    public static final String KEY_DANMU_TEXT_SIZE = "key_danmu_text_size";

    /**
     * Null until initPlayer; this class never sets it back to null, so one manager is reused
     * across initPlayer and release calls.
     */
    private DanmuManager danmuManager;

    public DanmukuVideoView(@NonNull Context context) {
        super(context);
    }

    public DanmukuVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmukuVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The three bitmaps become the entity's left, centre and right images, in that order.
     */
    public void addBubbleDanma(String text,Bitmap bm1,Bitmap bm2,Bitmap bm3) {
        if (danmuManager != null){
            DanmuEntity entity = new DanmuEntity();
            entity.setText(text);
            entity.setLeftImage(bm1);
            entity.setCenterImage(bm2);
            entity.setRightImage(bm3);
            // type 1: bubble danmaku
            entity.setType(1);

            danmuManager.addEntity(entity);
        }
    }

    public void addDanmu(String text, int textColor){
        if (danmuManager != null){
            DanmuEntity entity = new DanmuEntity();
            entity.setText(text);
            entity.setTextColor(textColor);
            // type 0: plain text danmaku
            entity.setType(0);
            danmuManager.addEntity(entity);
        }
    }

    public void addMask(View maskView){
        // Each call stacks another full-size view in the inherited mask container, with later
        // masks drawn above earlier ones.
        if (maskView == null || maskContainer == null) return;
        ViewGroup.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        maskContainer.addView(maskView, p);
    }

    public void clearDanmuOnScreen() {
        if (danmuManager != null){
            danmuManager.clearOnScreen();
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // Danmaku still on screen when playback ends are cleared after the superclass handles
        // completion.
        clearDanmuOnScreen();
    }

    public float getDanmuAlpha() {
        if (danmuManager != null){
            return danmuManager.getAlpha();
        }
        return 1.0f;
    }

    public BaseVideoController getVideoController(){
        // The inherited controller; null when none is set.
        return mVideoController;
    }

    @Override
    public void hideDanmu() {
        if (danmuManager != null){
            danmuManager.setShow(false);
        }
    }

    @Override
    public void initPlayer() {
        super.initPlayer();
        // Only the first call creates the manager; later calls keep the existing manager and its
        // danmaku.
        if (danmuManager == null){
            danmuManager = new DanmuManager(getContext(), mDanmuContainer);
        }
        if (mVideoController != null){
            mVideoController.bringToFront(); // keep the controller above the danmu layer
        }
    }

    @Override
    public void pause() {
        super.pause();
        // The manager is paused only if the player is still in a playback state after super.pause.
        if (isInPlaybackState()){
            if (danmuManager != null){
                danmuManager.pause();
            }
        }
    }

    @Override
    public void release() {
        super.release();
        // The manager's release is handed to PlayerPool, which runs it on its background thread
        // only once initExecutor has created the executor.
        PlayerPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (danmuManager != null) {
                    // dont forget release!
                    danmuManager.release();
                }
            }
        });
    }

    @Override
    public void replay(boolean resetPosition) {
        if (danmuManager != null){
            // Danmaku are removed before the superclass restarts playback.
            danmuManager.removeAllDanmus(true);
        }
        super.replay(resetPosition);
    }

    @Override
    public void resume() {
        super.resume();
        if (danmuManager != null){
            danmuManager.resume();
        }
    }

    @Override
    public void seekTo(long ms) {
        // The player seeks first, and then the manager moves to the same position in ms.
        super.seekTo(ms);
        if (danmuManager != null){
            danmuManager.seekTo(ms);
        }
    }

    @Override
    public void setDanmuAlpha(float alpha) {
        if (danmuManager != null){
            danmuManager.setAlpha(alpha);
        }
    }

    @Override
    public void setDanmuMaxLines(int maxLines) {
        if (danmuManager != null){
            danmuManager.setMaxLines(maxLines);
        }
    }

    @Override
    public void setDanmuTextSize(float textSize) {
        if (danmuManager != null){
            danmuManager.setDefaultTextSize(textSize);
        }
    }

    @Override
    public void setVideoController(@Nullable BaseVideoController mediaController) {
        // The previous controller is detached before the new one replaces it, so only one
        // controller sits in the container.
        controllerContainer.removeView(this.mVideoController);
        mVideoController = mediaController;
        if (mVideoController != null) {
            // The controller is bound to this view and the inherited observable before being added
            // at full size.
            mVideoController.bindPlayer(this, observable, this);
            ViewGroup.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            controllerContainer.addView(mVideoController, p);
        }
    }

    @Override
    public void showDanmu() {
        if (danmuManager != null){
            danmuManager.setShow(true);
        }
    }

    @Override
    public void startInPlaybackState() {
        super.startInPlaybackState();
        if (danmuManager != null){
            // Danmaku resume after the superclass resumes playback from a playback state.
            danmuManager.resume();
        }
    }

    @Override
    public void startPrepare(boolean isReplay) {
        super.startPrepare(isReplay);
        if (danmuManager != null){
            // The manager starts after the superclass begins preparing, and receives the same
            // replay flag.
            danmuManager.start(isReplay);
        }
    }
}
