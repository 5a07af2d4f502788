/*
 * Wraps a WebView in a FrameLayout that shows an animated loading layer, an error and retry layer,
 * a back button and a signal-name label over the page, and can move all of it into the activity's
 * content view as a full-screen landscape player. loadUrl or preloadUrl style the loading layer
 * through setBgStyle and install a new MyWebViewClient, whose page callbacks switch the loading
 * and error layers and set the isError and isFinished flags. A sensor listener passes device
 * angles to the three onOrientation handlers, which share currentOrientation and isFullScreen to
 * decide when to rotate the activity and when to enter or leave full screen. setVisibility turns
 * that listener on and off. setEnableOrientation must be called with an Activity before
 * sensor-driven rotation can happen.
 */
package com.core.lib.common.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.airbnb.lottie.LottieAnimationView;
import com.core.lib.common.statusbar.StatusBarUtils;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.cydetra.lib_common.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Both lint checks are suppressed for the whole class: JavaScript is turned on in init, and a
 * touch listener is set on the WebView without a performClick call.
 */
@SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
public class MatchWebView extends FrameLayout {

    // Orientation codes that the handlers store in currentOrientation.
    public static int PORTRAIT = 1;
    public static int LANDSCAPE = 2;
    public static int REVERSE_LANDSCAPE = 3;
    private static HashMap<String, Boolean> loadResult = new HashMap<>();
    // Holds the inflated layout and any video controller, and is the only child moved between this
    // view and the activity's content view, so everything inside it moves together.
    public FrameLayout mContainer;
    // Read by the three orientation handlers and by setVisibility; when false, sensor readings
    // change nothing and the listener is disabled even while the view is visible.
    public boolean autoRotate = true;
    // Added to mContainer above the inflated layout by setVideoController; null until one is set.
    @Nullable
    public BaseVideoController mAnimationController;
    private WebView webView;
    private ImageView ivWebBack;
    private ImageView reloadIcon;
    private View clickView;
    private TextView errorText;
    private LinearLayout errorLayout;
    private RelativeLayout loadingLayout;
    private LottieAnimationView lottieAnimationView;
    private ImageView loadingBgIv;
    private OnClickListener backListener;
    // Set by a main-frame load error and cleared when a page starts; while it is true,
    // onPageFinished leaves the loading layer on screen and isFinished false.
    private boolean isError = false;
    // True only after a page finishes without a main-frame error; reset at each loadUrl or
    // preloadUrl call.
    private boolean isFinished = false;

    // Starts at 0, which matches none of the codes, so the first reading in any sensor range takes
    // the branch that rotates the activity.
    private int currentOrientation = 0;

    private OnSwitchListener mOnSwitchListener;

    private TextView tvSignalName;

    // Called with the signal-name label when it is tapped, as wired by setOnSwitchListener.
    public interface OnSwitchListener {
        public void onSwitch(TextView textView);
    }

    // Every constructor runs init, so each instance builds its child views and WebView settings
    // before any other method is used.
    public MatchWebView(@NonNull Context context) {
        super(context);
        init();
    }

    private boolean isFullScreen() {
        return isFullScreen;
    }

    // Sets FLAG_FULLSCREEN on the activity window to hide the status bar; does nothing when no
    // AppCompatActivity can be reached from the context.
    public void setFullScreen(Context context) {
        AppCompatActivity activity = getAppCompActivity(context);
        if (activity != null) {
            Window window = activity.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // Follows the chain of androidx.appcompat ContextThemeWrapper base contexts until it reaches
    // an AppCompatActivity; any other context type, other wrapper classes included, ends the
    // search with null.
    public AppCompatActivity getAppCompActivity(Context context) {
        if (context == null) return null;
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return getAppCompActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }

    // Undoes setFullScreen by clearing the same window flag.
    public void clearFullScreen(Context context) {
        AppCompatActivity activity = getAppCompActivity(context);
        if (activity != null) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 全屏切换逻辑
     */
    private boolean isFullScreen = false;

    // The container is detached from both this view and the content view before being added. A
    // child that still has a parent makes addView throw. Afterwards the back button gets a left
    // margin of the status bar height.
    private void enterFullScreen(Activity activity) {
        isFullScreen = true;
        setFullScreen(getContext());
        if (activity != null) {
            this.removeView(mContainer);
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            contentView.removeView(mContainer);
            LayoutParams contentViewparmas = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            contentView.addView(mContainer, contentViewparmas);
            // The cast holds only while ivWebBack's parent in the inflated layout is a
            // RelativeLayout; otherwise it throws ClassCastException.
            RelativeLayout.LayoutParams ls = (RelativeLayout.LayoutParams) ivWebBack.getLayoutParams();
            ls.setMargins(StatusBarUtils.getStatusBarHeight(activity), 0, 0, 0);
            ivWebBack.setLayoutParams(ls);
        }
    }

    // Moves mContainer back under this view at full size and zeroes the back button's margins. The
    // container moves only when getContext() itself is an Activity, while the window flag is
    // cleared through getAppCompActivity, which also unwraps theme wrappers.
    private void exitFullScreen() {
        isFullScreen = false;
        clearFullScreen(getContext());
        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        if (activity != null) {
            // Removing the container from both possible parents before addView keeps the call from
            // throwing, whichever parent holds it now.
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            contentView.removeView(mContainer);
            this.removeView(mContainer);
            LayoutParams containerParmas = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            this.addView(mContainer, containerParmas);
            RelativeLayout.LayoutParams ls = (RelativeLayout.LayoutParams) ivWebBack.getLayoutParams();
            ls.setMargins(0, 0, 0, 0);
            ivWebBack.setLayoutParams(ls);
        }
    }

    // Builds the view tree, a black mContainer filling this view with match_webview_layout inside
    // it, then configures the WebView.
    private void init() {
        mContainer = new FrameLayout(getContext());
        mContainer.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.addView(mContainer, params);
        // Given a root and no attachToRoot argument, inflate attaches the layout to mContainer and
        // returns mContainer, so the lookups below search inside the container.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.match_webview_layout, mContainer);
        ivWebBack = view.findViewById(R.id.ivWebBack);
        reloadIcon = view.findViewById(R.id.reloadIcon);
        errorText = view.findViewById(R.id.errorText);
        loadingLayout = view.findViewById(R.id.loadingLayout);
        errorLayout = view.findViewById(R.id.errorLayout);
        lottieAnimationView = view.findViewById(R.id.lottieAnimationView);
        loadingBgIv = view.findViewById(R.id.loadingBgIv);
        clickView = view.findViewById(R.id.clickView);
        webView = view.findViewById(R.id.webView);
        tvSignalName = view.findViewById(R.id.tvSignalName);
        // 开启JavaScript支持
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 使用内置缩放
        webView.getSettings().setBuiltInZoomControls(true);
        // 支持缩放
        webView.getSettings().setSupportZoom(true);
        // 开启DOM storage API功能
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        WebUtils.addAgent(webView.getSettings());
        // MIXED_CONTENT_COMPATIBILITY_MODE lets an HTTPS page load some HTTP sub-resources; the
        // setter exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The static setWebContentsDebuggingEnabled is called through reflection with null as
            // the target. Debugging is turned on only when the application info carries
            // FLAG_DEBUGGABLE, and any reflection failure is printed and then ignored.
            try {
                Method m = Class.forName("android.webkit.WebView").getMethod(
                        "setWebContentsDebuggingEnabled", Boolean.TYPE);
                boolean debuggable = (getContext().getApplicationInfo().flags
                        & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                if (m != null) {
                    m.setAccessible(true);
                    m.invoke(null, debuggable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning true for ACTION_MOVE consumes every drag, so the page cannot be scrolled or
        // panned by touch; down and up events return false and still reach the WebView.
        webView.setOnTouchListener((v, event) -> {
            return event.getAction() == MotionEvent.ACTION_MOVE;
        });
    }


    public ImageView getIvWebBack() {
        return ivWebBack;
    }

    public void hideBackView() {
        if (ivWebBack != null) ivWebBack.setVisibility(View.GONE);
    }

    // Hides only the outer layer; the Lottie view keeps its own visibility.
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    public boolean isFinished() {
        return isFinished;
    }

    // A new instance is installed on each loadUrl or preloadUrl call; its callbacks drive the
    // loading and error layers through the outer view's fields.
    public class MyWebViewClient extends WebViewClient {

        /**
         * Also runs after a failed load, where the isError check keeps the error layer up. On
         * success clickView is shown, so the listener from setClickViewListener starts receiving
         * taps.
         */
        public void onPageFinished(WebView view, String url) {
            if (!isError) {
                loadingLayout.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                webView.setEnabled(true);
                clickView.setVisibility(View.VISIBLE);
                isFinished = true;
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // URLs that start with the ugkaoshi prefix are dropped, because returning true cancels
            // the navigation. For any other request the superclass passes the URL string to the
            // String overload below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request != null &&
                    request.getUrl() != null && request.getUrl().toString().startsWith("ugkaoshi")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each new navigation clears the error flag and disables the WebView until
            // onPageFinished enables it again.
            isError = false;
            loadingLayout.setVisibility(View.VISIBLE);
            lottieAnimationView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            webView.setEnabled(false);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * This overload also reports failed sub-resources; only a main frame failure marks the
         * page as failed.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            if (request != null && !request.isForMainFrame()) return;
            // errorText becomes the retry target wired by setPageErrorRetryListener.
            isError = true;
            if (errorLayout != null) {
                errorText.setText("点击重新加载");
                reloadIcon.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.VISIBLE);
                lottieAnimationView.setVisibility(View.GONE);
            }
        }

        /**
         * Called by older framework versions and, through the superclass, by the request overload.
         * http and https links are loaded in this same WebView and reported as handled; other
         * schemes get the default handling.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误一律拒绝加载
            handler.cancel();
        }
    }

    // Resets the overlays to the loading state and picks the animation asset, background color and
    // images by sportType. 1, 2, 3 and 5 have their own branches, and any other value uses the
    // last branch. isH5 changes the background image only for 1 and 2; for example, sportType 5
    // gets the same image whether isH5 is true or false.
    private void setBgStyle(int sportType, boolean isH5) {
        errorLayout.setVisibility(View.GONE);
        reloadIcon.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps clickView's space in the layout while the page loads;
        // onPageFinished shows it again.
        clickView.setVisibility(INVISIBLE);
        lottieAnimationView.setVisibility(View.VISIBLE);
        if (sportType == 1) {
            loadingLayout.setBackgroundColor(Color.parseColor("#459b20"));
            lottieAnimationView.setAnimation("anim/football.json");
            if (isH5) {
                loadingBgIv.setImageResource(R.drawable.football_loading_bg_45);
            } else {
                loadingBgIv.setImageResource(R.drawable.football_loading_bg_90);
            }
            reloadIcon.setImageResource(R.drawable.football_reload_icon);
        } else if (sportType == 2) {
            loadingLayout.setBackgroundColor(Color.parseColor("#0a1f3c"));
            lottieAnimationView.setAnimation("anim/basketball.json");
            if (isH5) {
                loadingBgIv.setImageResource(R.drawable.basketball_loading_bg_45);
            } else {
                loadingBgIv.setImageResource(R.drawable.basketball_loading_bg_90);
            }
            reloadIcon.setImageResource(R.drawable.baseketball_reload_icon);
        } else if (sportType == 5) {
            loadingLayout.setBackgroundColor(Color.parseColor("#376899"));
            lottieAnimationView.setAnimation("anim/tennisball.json");
            loadingBgIv.setImageResource(R.drawable.tennisball_loading_bg_90);
            reloadIcon.setImageResource(R.drawable.football_reload_icon);
        } else if (sportType == 3) {
            loadingLayout.setBackgroundColor(Color.parseColor("#8f9132"));
            lottieAnimationView.setAnimation("anim/baseball.json");
            loadingBgIv.setImageResource(R.drawable.baseball_loading_bg_90);
            reloadIcon.setImageResource(R.drawable.baseball_reload_icon);
        } else {
            loadingLayout.setBackgroundColor(Color.parseColor("#111827"));
            lottieAnimationView.setAnimation("anim/dianjing.json");
            loadingBgIv.setImageResource(R.drawable.dianjing_loading_bg_90);
            reloadIcon.setImageResource(R.drawable.baseketball_reload_icon);
        }
        // playAnimation runs after setAnimation, so the asset chosen above is the one played.
        lottieAnimationView.playAnimation();
    }

    // Makes the view visible, which also enables the orientation listener when autoRotate is true,
    // then shows the styled loading layer and starts loading the URL.
    public void loadUrl(final String matchLiveUrl, int sportType, boolean isH5) {
        isFinished = false;
        isError = false;
        setVisibility(View.VISIBLE);
        setBgStyle(sportType, isH5);
        WebViewClient webViewClient = new MyWebViewClient();
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(matchLiveUrl);
    }

    /**
     * 加载页面但不改变控件的可见性
     */
    public void preloadUrl(final String matchLiveUrl, int sportType, boolean isH5) {
        // Unlike loadUrl, this does not call setVisibility, so the orientation listener stays in
        // its current state.
        isFinished = false;
        isError = false;
        setBgStyle(sportType, isH5);
        WebViewClient webViewClient = new MyWebViewClient();
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(matchLiveUrl);
    }

    // Handles a landscape reading. If the state is already LANDSCAPE, nothing happens. If it is
    // PORTRAIT while full screen is on, only the state changes. In any other case, the initial 0
    // and REVERSE_LANDSCAPE included, it enters full screen if needed, locks the activity to
    // landscape and tells the listener true. Example: from PORTRAIT in normal mode a reading of
    // 270 takes the last branch.
    public void onOrientationLandscape(Activity activity) {
        if (activity == null) return;
        if (autoRotate) {
            if (currentOrientation == LANDSCAPE) {

            } else if (currentOrientation == PORTRAIT && isFullScreen()) {
                currentOrientation = LANDSCAPE;

            } else {
                currentOrientation = LANDSCAPE;
                if (!isFullScreen()) {
                    enterFullScreen(activity);
                }
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (orientationChangeListener != null) {
                    orientationChangeListener.onChange(isFullScreen());
                }
            }
        }
    }

    // Mirror of the landscape handler. If a landscape state is recorded but full screen is off,
    // only the state changes. Otherwise, unless the state is already PORTRAIT, it locks the
    // activity to portrait, leaves full screen and tells the listener false. Example: the back
    // button in full screen with state LANDSCAPE reaches the last branch.
    public void onOrientationPortrait(Activity activity) {
        if (activity == null) return;
        if (autoRotate) {
            if (currentOrientation == PORTRAIT) {

            } else if ((currentOrientation == LANDSCAPE || currentOrientation == REVERSE_LANDSCAPE)
                    && !isFullScreen()) {
                currentOrientation = PORTRAIT;
            } else {
                currentOrientation = PORTRAIT;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                exitFullScreen();
                if (orientationChangeListener != null) {
                    orientationChangeListener.onChange(isFullScreen());
                }
            }
        }
    }

    // This mirrors onOrientationLandscape.
    public void onOrientationReverseLandscape(Activity activity) {
        // LANDSCAPE and REVERSE_LANDSCAPE are separate states, so turning from one to the other
        // takes the last branch again; full screen is already on, so enterFullScreen is skipped
        // and only the requested orientation changes.
        if (activity == null) return;
        if (autoRotate) {
            if (currentOrientation == REVERSE_LANDSCAPE) {

            } else if (currentOrientation == PORTRAIT && isFullScreen()) {
                currentOrientation = REVERSE_LANDSCAPE;
            } else {
                currentOrientation = REVERSE_LANDSCAPE;
                if (!isFullScreen()) {
                    enterFullScreen(activity);
                }
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                if (orientationChangeListener != null) {
                    orientationChangeListener.onChange(isFullScreen());
                }
            }
        }
    }

    // In full screen the back button only rotates to portrait through onOrientationPortrait, which
    // leaves full screen. In normal mode it hides this whole view, which also disables the
    // orientation listener, and then calls the stored listener.
    public void setBackListener(OnClickListener backListener) {
        this.backListener = backListener;
        if (ivWebBack != null) {
            ivWebBack.setOnClickListener(v -> {
                if (isFullScreen) {
                    Activity activity = null;
                    if (getContext() instanceof Activity) {
                        activity = (Activity) getContext();
                    }
                    if (activity != null) onOrientationPortrait(activity);
                } else {
                    setVisibility(View.GONE);
                    if (this.backListener != null)
                        this.backListener.onClick(ivWebBack);
                }
            });
        }
    }

    public void setClickViewListener(OnClickListener onClickListener) {
        clickView.setOnClickListener(onClickListener);
    }

    // Always discards the previous sensor listener. With a null activity none is created, so no
    // readings arrive until this is called again with an activity. setVisibility(VISIBLE) enables
    // a disabled listener later only while autoRotate is true.
    public void setEnableOrientation(final boolean enabled, Activity activity) {
        autoRotate = enabled;
        if (orientationEventListener != null) {
            orientationEventListener.disable();
            orientationEventListener = null;
        }
        if (activity == null) return;
        orientationEventListener = new MyOrientationEventListener(activity);
        if (enabled) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    private MyOrientationEventListener orientationEventListener;

    // Holds its context only through a WeakReference and sends each reading to the outer view's
    // handlers.
    public class MyOrientationEventListener extends OrientationEventListener {

        private WeakReference<Context> myContextRef;

        /**
         * Creates an OrientationEventListener.
         *
         * @param context for the OrientationEventListener.
         */
        public MyOrientationEventListener(Context context) {
            super(context);
            myContextRef = new WeakReference<>(context);
        }

        /**
         * Angles are in degrees as reported by the sensor. 330 to 359 and 0 to 30 count as
         * portrait, 250 to 290 as landscape and 60 to 100 as reverse landscape. Any other value,
         * including 31 to 59 and ORIENTATION_UNKNOWN (-1), changes nothing.
         */
        @Override
        public void onOrientationChanged(int orientation) {
            if (myContextRef == null) {
                return;
            }
            // A collected or non-Activity context gives a null activity, and each onOrientation
            // handler returns at once on null.
            Context context = myContextRef.get();
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            if (orientation >= 330 || (orientation >= 0 && orientation <= 30)) { // 竖屏
                onOrientationPortrait(activity);
            } else if (orientation >= 250 && orientation <= 290) { // 横屏 270
                onOrientationLandscape(activity);
            } else if (orientation >= 60 && orientation <= 100) { // 横屏 90
                onOrientationReverseLandscape(activity);
            }
        }
    }

    // The listener gets the full screen state after each rotation that the handlers request.
    public void setOnScreenOrientationListener(ScreenOrientationChangeListener listener) {
        this.orientationChangeListener = listener;
    }

    // The click handler reads mOnSwitchListener at tap time, so a later call replaces the target,
    // and passing null makes taps do nothing.
    public void setOnSwitchListener(OnSwitchListener listener) {
        this.mOnSwitchListener = listener;
        if (tvSignalName != null) {
            tvSignalName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnSwitchListener != null) mOnSwitchListener.onSwitch(tvSignalName);
                }
            });
        }
    }

    public void setSignalName(String name) {
        if (tvSignalName != null)
            tvSignalName.setText(name);
    }

    // A tap on errorText shows the loading animation again before calling the given listener; the
    // error layer stays up until the next onPageStarted hides it. With null, only the animation
    // changes.
    public void setPageErrorRetryListener(OnClickListener onClickListener) {
        errorText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                lottieAnimationView.setVisibility(View.VISIBLE);
                if (onClickListener != null)
                    onClickListener.onClick(view);
            }
        });

    }

    /**
     * 设置自定义的视频控制器
     */
    public void setVideoController(BaseVideoController mController) {
        // Removing the previous controller first means repeated calls never leave two controllers
        // in the container; passing null only removes the current one.
        this.mContainer.removeView(this.mAnimationController);
        mAnimationController = mController;
        if (mAnimationController != null) {
            this.mContainer.addView(mAnimationController,
                    new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT));
        }
    }

    // Ties the sensor listener to visibility: it is enabled only when the view becomes VISIBLE
    // with autoRotate on, and disabled for INVISIBLE or GONE.
    @Override
    public void setVisibility(final int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (autoRotate) {
                if (orientationEventListener != null) {
                    orientationEventListener.enable();
                }
            } else {
                if (orientationEventListener != null) {
                    orientationEventListener.disable();
                }
            }
        } else {
            if (orientationEventListener != null) {
                orientationEventListener.disable();
            }
        }
    }

    public void showBackView() {
        if (ivWebBack != null) ivWebBack.setVisibility(View.VISIBLE);
    }

    // Shows only the outer layer; the animation's visibility is set by setBgStyle and the page
    // callbacks.
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void showSignalNameView(boolean isShow) {
        if (tvSignalName != null)
            tvSignalName.setVisibility(isShow ? VISIBLE : GONE);
    }

    // Leaves full screen through the portrait handler, so the activity is also locked to portrait.
    // When autoRotate is false that handler returns without change, and full screen stays on.
    public void stopFullScreen(Activity activity) {
        if (isFullScreen() && activity != null) {
            onOrientationPortrait(activity);
        }

    }

    public interface ScreenOrientationChangeListener {

        public void onChange(boolean isFullScreen);
    }

    public MatchWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MatchWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MatchWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    // Notified by the three orientation handlers after the rotations they request; may be null.
    private ScreenOrientationChangeListener orientationChangeListener;

}
