/*
 * A floating overlay view positioned through WindowManager layout params that the caller supplies
 * with setParams. It hosts a SuperPlayerView or LiveWebview in its video container and can show a
 * login overlay over it. Every touch is intercepted. Moves drag the window by rewriting mParams.x
 * and y. A tap is hit-tested against the child controls and passed to OnControlClickListener.
 * AnchorAnimRunnable slides the window toward a screen edge frame by frame, and isAnchoring blocks
 * touch handling until the slide finishes. setParams must run before dragging or anchoring, and
 * isShowing must be true for the slide to keep running.
 */
package com.core.lib.common.widget;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.core.lib.common.manager.FloatWindowManager;
import com.core.lib.common.web.LiveWebview;
import com.cydetra.lib_common.R;
import com.tencent.superplayer.SuperPlayerView;

/**
 * 悬浮窗View
 */
@Deprecated
public class VideoFloatView extends FrameLayout {

    /**
     * Set by anchorToSide and cleared only when AnchorAnimRunnable reaches its end time. While
     * true, onTouchEvent consumes every event without dragging or dispatching clicks.
     */
    private boolean isAnchoring = false;// 正在自动靠边
    /**
     * AnchorAnimRunnable stops reposting itself once this is false, so the window stays where the
     * last computed frame left it.
     */
    private boolean isShowing = false;
    /**
     * Finger offset inside the view at ACTION_DOWN. It is subtracted from the raw position while
     * dragging so the same point of the view stays under the finger.
     */
    private float xInView;// 手指在View中的X坐标
    private float yInView;// 手指在View中的Y坐标
    /**
     * Raw screen position at ACTION_DOWN. At ACTION_UP it is compared with the last recorded raw
     * position to tell a tap from a drag.
     */
    private float xDownInScreen;
    private float yDownInScreen;
    private float xInScreen;// 手指在屏幕上的X坐标
    private float yInScreen;// 手指在屏幕上的Y坐标

    private WindowManager windowManager = null;
    /**
     * Caller-owned window params, null until setParams. Dragging and anchoring write x and y into
     * this same object.
     */
    private WindowManager.LayoutParams mParams = null;

    /**
     * When true, mute, full screen and the plain tap are ignored, and only close and the login
     * button respond.
     */
    private boolean isLoginViewVisible = false;

    private ImageView closeIv;
    private ImageView muteIv;
    private FrameLayout videoContainerFl;
    private ImageView fullScreenIv;
    private SuperPlayerView videoView;
    private LiveWebview webView;
    private FrameLayout loginContainerFl;
    private Button loginBtn;

    public VideoFloatView(Context context) {
        super(context);
        initView();
    }

    public void setIsShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    private void initView() {
        // 从系统服务中获取WindowManager
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Inflated without a parent and then added as the only child, so the ids below are looked
        // up in the inflated layout.
        View view = View.inflate(getContext(), R.layout.layout_float_window, null);
        closeIv = view.findViewById(R.id.iv_float_close);
        muteIv = view.findViewById(R.id.iv_float_mute);
        videoContainerFl = view.findViewById(R.id.fl_float_video_container);
        fullScreenIv = view.findViewById(R.id.iv_float_full_screen);
        loginContainerFl = view.findViewById(R.id.fl_float_login_container);
        loginBtn = view.findViewById(R.id.btn_float_login);
        addView(view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting every touch sends it to onTouchEvent, so the child views never receive
        // clicks themselves. Taps are routed by comparing coordinates with the children's edges.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isAnchoring) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 手指按下时记录必要数据
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // The slop check uses the last DOWN or MOVE position, not the ACTION_UP
                // coordinates. A movement within the scaled touch slop on both axes counts as a
                // tap. The regions below are tested in order, so a point matching the mute region
                // never reaches close, full screen or login.
                if (Math.abs(xDownInScreen - xInScreen) <= ViewConfiguration.get(getContext()).getScaledTouchSlop() && Math.abs(yDownInScreen - yInScreen) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // 移动距离比较小可能是点击
                    if (event.getX() < muteIv.getRight() && event.getY() > muteIv.getTop() && !isLoginViewVisible) {
                        // 点击静音
                        if (controlClickListener != null) {
                            controlClickListener.clickMute();
                        }
                    } else if (event.getX() > closeIv.getLeft() && event.getY() < closeIv.getBottom()) {
                        // 关闭
                        if (controlClickListener != null) {
                            controlClickListener.clickDismiss();
                        }
                    } else if (event.getX() > fullScreenIv.getLeft() && event.getY() > fullScreenIv.getTop() && !isLoginViewVisible) {
                        // 全屏
                        if (controlClickListener != null) {
                            controlClickListener.clickFullScreen();
                        }
                    } else if (event.getX() > loginBtn.getLeft() && event.getX() < loginBtn.getRight() && event.getY() > loginBtn.getTop() && event.getY() < loginBtn.getBottom() && isLoginViewVisible) {
                        // 登录
                        if (controlClickListener != null) {
                            controlClickListener.clickLogin();
                        }
                    } else if (!isLoginViewVisible) {
                        // A tap that matches no control region goes to onClick, but only while the
                        // login overlay is hidden.
                        if (controlClickListener != null) {
                            controlClickListener.onClick();
                        }
                    }
                }
                break;
        }
        return true;
    }


    public void setOnControlClickListener(OnControlClickListener controlClickListener) {
        this.controlClickListener = controlClickListener;
    }

    /**
     * Null until setOnControlClickListener is called. Every dispatch checks for null, so taps are
     * dropped when no listener is set.
     */
    private OnControlClickListener controlClickListener;

    public interface OnControlClickListener {
        void clickDismiss();

        void clickFullScreen();

        void clickMute();

        void clickLogin();

        void onClick();
    }


    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    public ImageView getMuteIv() {
        return muteIv;
    }

    /**
     * Keeps the player reference so removeVideoView can later detach the same instance. A null
     * player or a missing container makes this a no-op.
     */
    public void addVideoView(SuperPlayerView playerView) {
        if (videoContainerFl != null) {
            if (playerView != null) {
                videoView = playerView;
                videoContainerFl.addView(videoView);
            }
        }
    }

    public void addWebView(LiveWebview webView) {
        if (videoContainerFl != null) {
            if (webView != null) {
                this.webView = webView;
                videoContainerFl.addView(this.webView);
            }
        }
    }

    public void removeVideoView() {
        if (videoContainerFl != null && videoView != null) {
            videoContainerFl.removeView(videoView);
        }
    }

    public void removeWebView() {
        if (videoContainerFl != null && webView != null) {
            videoContainerFl.removeView(webView);
        }
    }

    /**
     * INVISIBLE keeps the overlay's layout space. The flag also changes which tap regions
     * onTouchEvent honours.
     */
    public void changeLoginView(boolean visible) {
        isLoginViewVisible = visible;
        if (visible) {
            loginContainerFl.setVisibility(View.VISIBLE);
        } else {
            loginContainerFl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新悬浮球View在屏幕中的位置
     */
    private void updateViewPosition() {
        if (mParams == null) {
            return;
        }
        // Example: a finger pressed at 30,20 px inside the view and now at raw 500,800 gives a
        // window position of 470,780.
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);
        // Runs only after setParams; until then the early return above leaves the view
        // undraggable.
        windowManager.updateViewLayout(VideoFloatView.this, mParams);
    }

    /**
     * 靠边动画任务
     */
    public class AnchorAnimRunnable implements Runnable {
        /**
         * Captured from mParams in the constructor; stays 0 if mParams was null at that time.
         */
        private int startX;
        private int startY;
        private int xDistance;
        private int yDistance;
        private long currentStartTime;
        private int animTime;
        private Interpolator interpolator;

        @Override
        public void run() {
            // Once the duration has passed, the window snaps to the exact target so rounding in
            // earlier frames leaves no offset. A zero duration ends on the first run.
            if (System.currentTimeMillis() >= (currentStartTime + animTime) && mParams != null) {
                // 已经结束了
                if (mParams.x != (startX + xDistance) || mParams.y != (startY + yDistance)) {
                    mParams.x = startX + xDistance;
                    mParams.y = startY + yDistance;
                    windowManager.updateViewLayout(VideoFloatView.this, mParams);
                }
                isAnchoring = false;
                return;
            }

            // Example: with animTime 300 ms and 150 ms elapsed, the factor is 0.5, which
            // AccelerateDecelerateInterpolator maps to 0.5. So startX 700 with xDistance -660
            // gives x = 370.
            float factor = (System.currentTimeMillis() - currentStartTime) / (float) animTime;
            int xNextDistance = (int) (xDistance * interpolator.getInterpolation(factor));
            int yNextDistance = (int) (yDistance * interpolator.getInterpolation(factor));
            if (mParams != null) {
                mParams.x = startX + xNextDistance;
                mParams.y = startY + yNextDistance;
            }

            // The params are already advanced at this point, but while not showing there is no
            // layout update and no repost.
            if (!isShowing) {
                return;
            }
            if (mParams != null) {
                windowManager.updateViewLayout(VideoFloatView.this, mParams);
                // Reposting every 15 ms drives the frames. Each run recomputes from wall-clock
                // time, so a late frame jumps ahead rather than slowing the slide.
                postDelayed(this, 15);
            }
            // Shares the current params with FloatWindowManager on every frame that is shown.
            FloatWindowManager.getInstance().setFloatViewParams(mParams);
        }

        /**
         * Private, so only code inside VideoFloatView, such as anchorToSide, can create it. The
         * start position is read from mParams at this moment.
         */
        private AnchorAnimRunnable(int animTime, int xDistance, int yDistance, long currentStartTime) {
            this.animTime = animTime;
            this.currentStartTime = currentStartTime;
            interpolator = new AccelerateDecelerateInterpolator();
            this.xDistance = xDistance;
            this.yDistance = yDistance;
            if (mParams != null) {
                startX = mParams.x;
                startY = mParams.y;
            }
        }
    }


    /**
     * 靠边动画
     */
    private void anchorToSide() {
        // Blocks touch handling until the runnable finishes. mParams must be non-null here,
        // because it is read below without a check.
        isAnchoring = true;
        // 按照当前位置靠边  边距15dp
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        int screenWidth = point.x, screenHeight = point.y;
        // The horizontal target depends only on which half of the screen holds the view's centre.
        // The left half moves the left edge to 15 dp; the right half moves the right edge to 15 dp
        // from the screen edge. The vertical position changes only when the view is within 15 dp
        // of the top or bottom.
        int xDistance = 0, yDistance = 0;
        // 先计算是否需要靠左右
        if (mParams.x + getWidth() / 2 <= dp2px(15) + getWidth() / 2) {
            // 左边
            xDistance = dp2px(15) - mParams.x;
        } else if (mParams.x + getWidth() / 2 <= screenWidth / 2) {
            // 不靠边 在屏幕左边
            xDistance = dp2px(15) - mParams.x;
        } else if (mParams.x + getWidth() / 2 >= screenWidth - getWidth() / 2 - dp2px(15)) {
            // 右边
            xDistance = screenWidth - mParams.x - getWidth() - dp2px(15);
        } else {
            // 不靠边 在屏幕右边
            xDistance = screenWidth - mParams.x - getWidth() - dp2px(15);
        }

        // 再排除上下
        if (mParams.y < dp2px(15)) {
            // 距离顶层距离太近 靠近顶层
            yDistance = dp2px(15) - mParams.y;
        } else if (mParams.y + getHeight() + dp2px(15) >= screenHeight) {
            // 距离底层距离太近 靠近底层
            yDistance = screenHeight - dp2px(15) - mParams.y - getHeight();
        }

        // Duration scales with the larger distance: a full screen width takes 600 ms and a full
        // height takes 900 ms. For example, xDistance -540 on a 1080 px wide screen gives 300 ms.
        int time = 0;

        if (Math.abs(xDistance) > Math.abs(yDistance)) {
            // 按照x动画
            time = (int) ((((float) Math.abs(xDistance)) / screenWidth) * 600);
        } else {
            // 按照y动画
            time = (int) ((((float) Math.abs(yDistance)) / screenHeight) * 900);
        }
        // Posting runs the first frame on the view's UI thread, with the start time taken now.
        post(new AnchorAnimRunnable(Math.abs(time), xDistance, yDistance, System.currentTimeMillis()));
    }


    public int dp2px(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 15 dp at density
        // 2.75 gives 41.75, which truncates to 41.
        return (int) (dp * scale + 0.5f);
    }
}
