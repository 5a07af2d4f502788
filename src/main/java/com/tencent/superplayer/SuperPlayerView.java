/*
 * Hosts a Tencent TXCloudVideoView inside a RelativeLayout and adapts a SuperPlayerImpl to the
 * MediaPlayerControl interface, so that a BaseVideoController can drive playback. A source is
 * stored with setUrl or setAssetFileDescriptor. start() from the idle or aborted state runs
 * startPlay, which checks for a network warning, restores saved progress, builds the player in
 * initPlayer and prepares the source, and then plays the decoded URL through playWithModel. Player
 * events return through mSuperPlayerObserver and go through setPlayState, which fans each STATE_*
 * value out to the controller and to the OnStateChangeListeners. Full screen moves mRootView
 * between this view and the activity's decor view, while mControllerCallback turns window,
 * full-screen and floating mode requests and snapshot requests into player calls. Methods that use
 * mSuperPlayer without a null check need initPlayer to have run first.
 */
package com.tencent.superplayer;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jzvd.R;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.observable.VideoObservable;
import com.dueeeke.videoplayer.observable.VideoPlayObservable;
import com.dueeeke.videoplayer.player.DKVideoViewConfig;
import com.dueeeke.videoplayer.player.DKVideoViewManager;
import com.dueeeke.videoplayer.player.ProgressManager;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.superplayer.SuperPlayerDef.Orientation;
import com.tencent.superplayer.SuperPlayerDef.PlayerMode;
import com.tencent.superplayer.SuperPlayerDef.PlayerState;
import com.tencent.superplayer.SuperPlayerDef.PlayerType;
import com.tencent.superplayer.model.SuperPlayerImpl;
import com.tencent.superplayer.model.SuperPlayerObserver;
import com.tencent.superplayer.model.entity.PlayImageSpriteInfo;
import com.tencent.superplayer.model.entity.PlayKeyFrameDescInfo;
import com.tencent.superplayer.model.entity.VideoQuality;
import com.tencent.superplayer.model.net.LogReport;
import com.tencent.superplayer.model.utils.NetWatcher;
import com.tencent.superplayer.ui.player.Player;
import com.tencent.superplayer.util.PlayerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps two separate state axes: mCurrentPlayState holds a STATE_* value describing playback, and
 * mCurrentPlayerState holds a PLAYER_* value describing the screen mode.
 */
public class SuperPlayerView extends RelativeLayout implements MediaPlayerControl {

    private static final String TAG = "SuperPlayerView";

    /**
     * Values stored in mCurrentPlayState and pushed out by setPlayState. STATE_START_ABORT is set
     * when startPlay stops on a network warning and when the player reports a stop. start() treats
     * that state the same as STATE_IDLE and rebuilds the player.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    public static final int STATE_START_ABORT = 8;

    /**
     * Values stored in mCurrentPlayerState through setPlayerState. startPrepare picks one of them
     * from mIsFullScreen and mIsTinyScreen.
     */
    public static final int PLAYER_NORMAL = 10;                // 普通播放器
    public static final int PLAYER_FULL_SCREEN = 11;           // 全屏播放器
    public static final int PLAYER_TINY_SCREEN = 12;           // 小屏播放器

    /**
     * Source URL and also the key under which ProgressManager saves and loads the resume position.
     * setUrl sets it and clears mAssetFileDescriptor, and setAssetFileDescriptor does the reverse,
     * so only one source is set at a time.
     */
    public String mUrl;

    /**
     * Position to resume from, set by skipPositionWhenPlay, loaded from the ProgressManager or
     * updated from reported progress. 0 means start from the beginning and is never saved by
     * saveProgress.
     */
    public long mCurrentPosition;

    /**
     * Request headers that prepareDataSource passes along with mUrl; null when the one-argument
     * setUrl was used.
     */
    public Map<String, String> mHeaders;

    public FrameLayout mDanmuContainer;

    /**
     * Controller installed by setVideoController. It receives this view as its MediaPlayerControl
     * and is told about every play-state and player-state change before the listeners are.
     */
    public BaseVideoController mVideoController;

    /**
     * Holds the controller view at MATCH_PARENT in both directions; it is looked up in initView,
     * so it exists before setVideoController can be called.
     */
    public FrameLayout controllerContainer;

    public FrameLayout maskContainer;

    /**
     * Read through getDefinitionName, which returns an empty string instead of null.
     */
    public String definitionName;

    /**
     * App-op code passed to checkOp before entering float mode on devices older than API 23.
     */
    private final int OP_SYSTEM_ALERT_WINDOW = 24;


    /**
     * mIsFullScreen guards enterFullScreen and exitFullScreen, so a repeated call cannot move
     * mRootView to the same parent twice.
     */
    public boolean mIsFullScreen;
    public boolean mIsTinyScreen;
    /**
     * Changed only by setMute while a player exists, and reset to false by release.
     */
    public boolean mIsMute;


    /**
     * 画面缩放类型
     */
    public int mCurrentScreenScaleType;

    /**
     * Takes precedence over mUrl in both prepareDataSource and isLocalDataSource, and release
     * closes it.
     */
    public AssetFileDescriptor mAssetFileDescriptor;

    /**
     * Applied to the player by setOptions every time a player is created or reset, and also
     * applied at once by setLooping when a player exists.
     */
    public boolean mIsLooping;
    /**
     * When true, startPlay creates a fresh AudioFocusHelper. The default comes from the global
     * config and can be overridden by an XML attribute or by setEnableAudioFocus.
     */
    public boolean mEnableAudioFocus;

    /**
     * Width at index 0 and height at index 1, written by onVideoSizeChanged. getVideoSize returns
     * this array object itself.
     */
    public int[] mVideoSize = {0, 0};
    public int[] mTinyScreenSize = {0, 0};
    public int mCurrentPlayState = STATE_IDLE;
    public int mCurrentPlayerState = PLAYER_NORMAL;

    /**
     * Created by startPlay only when audio focus is enabled. start and resume request focus, pause
     * abandons it, and release abandons it and drops the helper.
     */
    public AudioFocusHelper mAudioFocusHelper;

    /**
     * Saves and loads resume positions keyed by mUrl. It starts as the global config's manager and
     * setProgressManager can replace it; when it is null, nothing is saved or restored.
     */
    public ProgressManager mProgressManager;

    /**
     * Given to the controller in setVideoController; setMute announces mute changes through it.
     */
    public VideoObservable observable = new VideoObservable();

    /**
     * Created lazily by the first add or set call, so it stays null until a listener is
     * registered. setPlayState and setPlayerState skip notification while it is null.
     */
    public List<OnStateChangeListener> mOnStateChangeListeners;

    /**
     * A new instance is built by each initPlayer call, and release sets it to null.
     */
    private SuperPlayerImpl mSuperPlayer;
    /**
     * Inflated root of the player UI. enterFullScreen moves it into the activity's decor view, and
     * exitFullScreen moves it back into this view.
     */
    private ViewGroup mRootView;
    /**
     * Rendering surface handed to every new SuperPlayerImpl. It is handed to the player again when
     * playback returns from float mode to window mode.
     */
    private TXCloudVideoView mTXCloudVideoView;

    /**
     * Built only in the FLOAT branch of onSwitchPlayMode from the configured float rectangle;
     * onFloatPositionChange later moves it by updating x and y.
     */
    private WindowManager.LayoutParams mWindowParams;
    private Context mContext;

    /**
     * Created in initPlayer, or lazily in onPlayTimeShiftLive, and started with the live player.
     * Buffering events call enterLoading and exitLoading on it, and it is stopped on stop, on
     * pause, and on seeking outside VOD.
     */
    private NetWatcher mWatcher;
    /**
     * Host hooks for full-screen, float and back-button events; every call on it is guarded by a
     * null check.
     */
    private OnSuperPlayerViewCallback mPlayerViewCallback;

    /**
     * Bound to the looper of the thread that constructs the view, and used for the 50 ms delayed
     * full-screen toggles.
     */
    private Handler handler = new Handler();
    /**
     * Last values reported by onPlayProgress, returned by getCurrentPosition and getDuration.
     * Unlike mCurrentPosition, neither completion nor release resets them.
     */
    private long currentPosition = 0;
    private long totalDuration = 0;
    private ImageView imageView = null;

    /**
     * Every constructor funnels into initialize. This one passes null attributes, so only the
     * global config defaults apply.
     */
    public SuperPlayerView(Context context) {
        super(context);
        initialize(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);

    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);

    }

    /**
     * Inflates the layout into this view with attachToRoot set to true and caches the containers.
     * It must run before setVideoController, which uses controllerContainer.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.superplayer_vod_view_1, this, true);

        mRootView = findViewById(R.id.superplayer_root);
        mTXCloudVideoView = findViewById(R.id.superplayer_cloud_video_view);
        controllerContainer = findViewById(R.id.superplayer_controller_container);
        maskContainer=findViewById(R.id.superplayer_mask_container);
        mDanmuContainer = findViewById(R.id.superplayer_danmuku_container);

    }

    /**
     * Calls AppOpsManager.checkOp through reflection, with the calling uid and this package, and
     * reports whether the mode is MODE_ALLOWED. A reflection failure is logged and yields true,
     * and so does any API level below 19, so only an explicit non-allowed mode returns false.
     */
    private boolean checkOp(Context context, int op) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class clazz = AppOpsManager.class;
                Method method = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                return AppOpsManager.MODE_ALLOWED == (int) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            } catch (Exception e) {
                TXCLog.e(TAG, Log.getStackTraceString(e));
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Acts only when the view's own context is an Activity. Entering sets hide-navigation and
     * fullscreen, plus immersive-sticky on API 19 and above. Leaving writes View.VISIBLE, whose
     * value is 0, which clears all system UI flags at once.
     */
    private void fullScreen(boolean fullScreen) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();

            if (fullScreen) {
                View _decorView = activity.getWindow().getDecorView();
                if (_decorView == null) {
                    return;
                }
                // Honeycomb itself (API 11) matches neither branch, so nothing is changed there.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    _decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    _decorView.setSystemUiVisibility(uiOptions);
                }
            } else {
                View _decorView = activity.getWindow().getDecorView();
                if (_decorView == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    _decorView.setSystemUiVisibility(View.VISIBLE);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    _decorView.setSystemUiVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Adds the hide-navigation bit (API 16 and above) and the immersive-sticky bit (API 19 and
     * above) to the current visibility, keeping the other bits, and sets the window's
     * FLAG_FULLSCREEN. It does nothing when there is no activity or the activity is finishing, and
     * it prints any exception.
     */
    private void hideSysBar(ViewGroup decorView) {
        try {
            if (getActivity() == null || decorView == null || getActivity().isFinishing()) {
                return;
            }
            int systemVisibility = decorView.getSystemUiVisibility();
            int flag = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                flag |= SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flag |= SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            systemVisibility |= flag;
            decorView.setSystemUiVisibility(systemVisibility);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the global DKVideoViewConfig values first and lets XML attributes override them.
     * Looping is the exception: it defaults to false rather than coming from the config. Views are
     * inflated last.
     */
    private void initialize(Context context, AttributeSet attrs) {
        this.mContext = context;
        DKVideoViewConfig config = DKVideoViewManager.getConfig();
        mEnableAudioFocus = config.mEnableAudioFocus;
        mProgressManager = config.mProgressManager;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperView);

            mEnableAudioFocus = a.getBoolean(R.styleable.SuperView_svenableAudioFocus, mEnableAudioFocus);
            mIsLooping = a.getBoolean(R.styleable.SuperView_svlooping, false);
            mCurrentScreenScaleType = a.getInt(R.styleable.SuperView_svscreenScaleType, mCurrentScreenScaleType);

            // A TypedArray must be recycled after reading; the attribute values have already been
            // copied into fields.
            a.recycle();
        }

        initView();
    }

    private boolean isInStartAbortState() {
        return mCurrentPlayState == STATE_START_ABORT;
    }

    /**
     * 切换横竖屏
     *
     * @param orientation 屏幕方向
     */
    private void rotateScreenOrientation(Orientation orientation) {
        switch (orientation) {
            case PORTRAIT:
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case LANDSCAPE:
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to the superplayer folder under the app's external
     * files directory. It then inserts a MediaStore image row, writes the bitmap a second time
     * through the content resolver, and finally updates the row's SIZE. It returns silently when
     * external storage is unavailable.
     */
    public static void save2MediaStore(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            return;
        }
        File path = new File(dir, "superplayer");
        if (!path.exists()) path.mkdir();
        // Seconds since the epoch serve as both the file name and the DATE_ADDED and DATE_MODIFIED
        // values, which MediaStore stores in seconds. For example, 12345678 ms becomes 12345 and
        // the file is named 12345.jpg.
        long systemTime = System.currentTimeMillis()/1000;
        String pictureFileName = systemTime + ".jpg";
        String pictureFilePath = new File(path, pictureFileName).getAbsolutePath();

        File mPictureFile = new File(pictureFilePath);
        // Two snapshots taken within the same second get the same name, so the older file is
        // deleted and replaced.
        if (mPictureFile.exists()) {
            mPictureFile.delete();
        }

        FileOutputStream mFileOutputStream = null;
        try {
            mFileOutputStream = new FileOutputStream(mPictureFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, mFileOutputStream);
            mFileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (mFileOutputStream != null) {
                    mFileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The MediaStore step has its own try block, so a failure there is logged and the JPEG
        // already written to disk is kept.
        try {
            ContentValues values = new ContentValues();
            ContentResolver resolver = context.getContentResolver();
            values.put(MediaStore.Images.ImageColumns.DATA, pictureFilePath);
            values.put(MediaStore.Images.ImageColumns.TITLE, pictureFileName);
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, pictureFileName);
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, systemTime);
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, systemTime);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.WIDTH, bitmap.getWidth());
            values.put(MediaStore.Images.ImageColumns.HEIGHT, bitmap.getHeight());
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream outputStream = resolver.openOutputStream(uri);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG,100,outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            values.clear();
            // The size recorded is the length of the first file written, not the length of the
            // stream written through the resolver.
            values.put(MediaStore.Images.ImageColumns.SIZE, new File(pictureFilePath).length());
            resolver.update(uri, values, null, null);
        } catch (Exception e) {
            TXCLog.e(TAG, Log.getStackTraceString(e));
        }

    }

    /**
     * Shows the bitmap in a popup anchored to mRootView with TOP gravity at offset (1800, 300). It
     * saves the image on AsyncTask's background executor and dismisses the popup after 3000 ms
     * through a post on this view.
     */
    private void showSnapshotWindow(final Bitmap bmp) {
        final PopupWindow mPop = new PopupWindow(mContext);
        mPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.superplayer_layout_new_vod_snap, null);
        ImageView shotView = view.findViewById(R.id.superplayer_iv_snap);
        shotView.setImageBitmap(bmp);
        mPop.setContentView(view);
        mPop.setOutsideTouchable(true);
        mPop.showAtLocation(mRootView, Gravity.TOP, 1800, 300);
        // 截屏的图片存放在应用外部文件目录 superplayer/"时间".jpg，并写入系统相册
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                save2MediaStore(mContext, bmp);
            }
        });
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPop.dismiss();
            }
        }, 3 * 1000);
    }

    /**
     * Mirror of hideSysBar: it clears the same two visibility bits and FLAG_FULLSCREEN, with the
     * same activity checks and exception handling.
     */
    private void showSysBar(ViewGroup decorView) {
        try {
            if (getActivity() == null || decorView == null || getActivity().isFinishing()) {
                return;
            }
            int systemVisibility = decorView.getSystemUiVisibility();
            int flag = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                flag |= SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flag |= SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            systemVisibility &= ~flag;
            decorView.setSystemUiVisibility(systemVisibility);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showToast(final String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    private void showToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stops the player and, if one exists, the network watcher; startPrepare(true) reaches this
     * through resetPlayer.
     */
    private void stopPlay() {
        mSuperPlayer.stop();
        if (mWatcher != null) {
            mWatcher.stop();
        }

    }

    /**
     * Duplicates are not filtered out, so a listener added twice is notified twice for each
     * change.
     */
    public void addOnStateChangeListener(OnStateChangeListener listener) {
        if (mOnStateChangeListeners == null) {
            mOnStateChangeListeners = new ArrayList<>();
        }
        mOnStateChangeListeners.add(listener);
    }

    public void clearOnStateChangeListeners() {
        if (mOnStateChangeListeners != null) {
            mOnStateChangeListeners.clear();
        }
    }

    /**
     * Moves mRootView into the window's decor view so that it covers the whole window, then
     * reports PLAYER_FULL_SCREEN. It returns without changes when it cannot find an activity.
     */
    public void enterFullScreen() {
        if (mIsFullScreen) return;
        ViewGroup contentView = getDecorView();
        if (contentView == null) return;
        mIsFullScreen = true;
        hideSysBar(contentView);
        // A view can have only one parent, so mRootView must be detached here before addView,
        // which would otherwise throw IllegalStateException.
        this.removeView(mRootView);
        contentView.addView(mRootView);
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    /**
     * Reverse of enterFullScreen: it restores the system bars, returns mRootView to this view and
     * reports PLAYER_NORMAL. Any exception is printed rather than thrown.
     */
    public void exitFullScreen() {
        try {
            if (!mIsFullScreen) return;
            ViewGroup contentView = getDecorView();
            if (contentView == null) return;
            mIsFullScreen = false;
            showSysBar(contentView);
            contentView.removeView(mRootView);
            this.addView(mRootView);
            setPlayerState(PLAYER_NORMAL);
            if (imageView != null) {
                imageView.setVisibility(INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs release when the view is garbage collected, and logs any error from it instead of
     * propagating it.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        try {
            release();
        } catch (Throwable e) {
            TXCLog.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * 获取Activity，见{@link #getContentView()}
     *
     * @return Activity
     */
    public Activity getActivity() {
        Activity activity;
        if (mVideoController != null) {
            activity = PlayerUtils.scanForActivity(mVideoController.getContext());
            if (activity == null) {
                activity = PlayerUtils.scanForActivity(getContext());
            }
        } else {
            activity = PlayerUtils.scanForActivity(getContext());
        }
        return activity;
    }

    /**
     * 获取Activity中的ContentView
     *
     * @return ContentView
     */
    public ViewGroup getContentView() {
        Activity activity = getActivity();
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    public int getCurrentPlayerState() {
        return mCurrentPlayerState;
    }

    /**
     * Returns the last onPlayProgress value, which is 0 until the first progress report.
     */
    @Override
    public long getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 获取SuperPlayerView中的DecorView
     *
     * @return DecorView
     */
    public ViewGroup getDecorView() {
        Activity activity = getActivity();
        if (activity == null) return null;
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    public String getDefinitionName() {
        return definitionName == null ? "" : definitionName;
    }

    @Override
    public long getDuration() {
        return totalDuration;
    }

    /**
     * Always 0, since no buffer progress is tracked here.
     */
    @Override
    public int getBufferedPercentage() {
        return 0;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    /**
     * Delegates without a null check, so it needs initPlayer to have run; getPlayerState below has
     * the same requirement.
     */
    public PlayerMode getPlayerMode() {
        return mSuperPlayer.getPlayerMode();
    }

    public PlayerState getPlayerState() {
        return mSuperPlayer.getPlayerState();
    }

    /**
     * Always 0.
     */
    public long getTcpSpeed() {
        return 0;
    }

    public ProgressManager getProgressManager() {
        return mProgressManager;
    }

    public int[] getVideoSize() {
        return mVideoSize;
    }

    public String getmUrl() {
        return mUrl;
    }

    /**
     * Registered on each new player in initPlayer. It turns player events into STATE_* values
     * through setPlayState and drives mWatcher's loading and stop calls.
     */
    private SuperPlayerObserver mSuperPlayerObserver = new SuperPlayerObserver() {
        @Override
        public void onError(int code, String reason) {
            // Records the error state and shows the player's reason text as a toast.
            setPlayState(STATE_ERROR);
            showToast(reason);
        }

        @Override
        public void onPlayBegin(String url) {
            // Playback starting ends a loading interval, so the watcher's exitLoading pairs with
            // the enterLoading in onPlayLoading.
            setPlayState(STATE_PLAYING);
            if (mWatcher != null) {
                mWatcher.exitLoading();
            }
        }

        @Override
        public void onPlayLoading() {
            setPlayState(STATE_BUFFERING);
            if (mWatcher != null) {
                mWatcher.enterLoading();
            }
        }

        @Override
        public void onPlayPause() {
            setPlayState(STATE_PAUSED);
        }

        // Feeds getCurrentPosition and getDuration, and keeps mCurrentPosition, the position to
        // resume from, in step with playback.
        @Override
        public void onPlayProgress(long current, long duration) {
            currentPosition = current;
            mCurrentPosition = current;
            totalDuration = duration;
        }

        @Override
        public void onPlayStop() {
            Log.w("--x--", "onPlayStop");
            // A stop maps to STATE_START_ABORT rather than STATE_IDLE, so a later start() goes
            // through startPlay and builds a new player instead of resuming.
            setPlayState(STATE_START_ABORT);
            if (mWatcher != null) {
                mWatcher.stop();
            }
        }

        @Override
        public void onPlayTimeShiftLive(TXLivePlayer player, String url) {
            if (mWatcher == null) {
                mWatcher = new NetWatcher(mContext);
            }
            mWatcher.start(url, player);
        }

        @Override
        public void onPreparing() {
            setPlayState(STATE_PREPARING);
        }

        @Override
        public void onSeek(int position) {
            // The position is ignored here; seeking stops network monitoring only when the player
            // type is not VOD.
            if (mSuperPlayer.getPlayerType() != PlayerType.VOD && mWatcher != null) {
                mWatcher.stop();
            }
        }

        @Override
        public void onSwitchStreamEnd(boolean result, PlayerType playerType, VideoQuality videoQuality) {
            if (playerType == PlayerType.LIVE) {
                if (result) {
                    Toast.makeText(mContext, "清晰度切换成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "清晰度切换失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onSwitchStreamStart(boolean result, PlayerType playerType, VideoQuality videoQuality) {
            if (playerType == PlayerType.LIVE) {
                if (result) {
                    Toast.makeText(mContext, "正在切换到" + videoQuality.title + "...", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "切换" + videoQuality.title + "清晰度失败，请稍候重试", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onVideoImageSpriteAndKeyFrameChanged(PlayImageSpriteInfo playImageSpriteInfo, List<PlayKeyFrameDescInfo> keyFrameDescInfoList) {

        }

        @Override
        public void onVideoQualityListChange(List<VideoQuality> qualityList, VideoQuality defaultQuality) {

        }

        @Override
        public void onPlayerTypeChange(PlayerType playerType) {
        }
    };

    /**
     * Builds a new SuperPlayerImpl on mTXCloudVideoView, attaches the observer and applies
     * looping. It also passes the context to LogReport's app-name and package-name setters, and
     * creates the watcher only if none exists. startPlay calls it on every fresh start.
     */
    public void initPlayer() {
        mSuperPlayer = new SuperPlayerImpl(mContext, mTXCloudVideoView);
        mSuperPlayer.setObserver(mSuperPlayerObserver);
        setOptions();
        LogReport.getInstance().setAppName(mContext);
        LogReport.getInstance().setPackageName(mContext);

        if (mWatcher == null) {
            mWatcher = new NetWatcher(mContext);
        }
    }

    @Override
    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * Only STATE_IDLE counts; a fresh view and a released view are both in this state.
     */
    public boolean isInIdleState() {
        return mCurrentPlayState == STATE_IDLE;
    }

    /**
     * True only when a player exists and the state is PREPARING, PREPARED, PLAYING, PAUSED,
     * BUFFERING or BUFFERED. pause, resume, seekTo, setSpeed and the resume branch of start all
     * depend on it.
     */
    public boolean isInPlaybackState() {
        return mSuperPlayer != null
                && mCurrentPlayState != STATE_ERROR
                && mCurrentPlayState != STATE_IDLE
                && mCurrentPlayState != STATE_START_ABORT
                && mCurrentPlayState != STATE_PLAYBACK_COMPLETED;
    }

    /**
     * A set asset descriptor always counts as local; otherwise the URL's scheme must be
     * android.resource, file or rawresource. A URL with an http scheme, or a bare path whose
     * scheme parses to null, gives false, and so does an empty or null URL.
     */
    public boolean isLocalDataSource() {
        if (mAssetFileDescriptor != null) {
            return true;
        } else if (!TextUtils.isEmpty(mUrl)) {
            Uri uri = Uri.parse(mUrl);
            return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme())
                    || ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                    || "rawresource".equals(uri.getScheme());
        } else {
            return false;
        }
    }

    @Override
    public boolean isMute() {
        return mIsMute;
    }

    /**
     * BUFFERING and BUFFERED report false even while playback is still under way.
     */
    @Override
    public boolean isPlaying() {
        return mCurrentPlayState == STATE_PLAYING;
    }

    public boolean isTinyScreen() {
        return mIsTinyScreen;
    }

    /**
     * Returns false when no controller is set; otherwise the controller decides whether it
     * consumed the back press.
     */
    public boolean onBackPressed() {
        return mVideoController != null && mVideoController.onBackPressed();
    }

    /**
     * Marks playback complete, stops keeping the screen on and stores 0 as this URL's position.
     * saveProgress skips 0, so that call could not do this, and this direct call is what makes the
     * next start of the same URL begin from the top.
     */
    public void onCompletion() {
        setPlayState(STATE_PLAYBACK_COMPLETED);
        setKeepScreenOn(false);

        mCurrentPosition = 0;
        if (mProgressManager != null) {
            mProgressManager.saveProgress(mUrl, 0);
        }
    }

    public void onError() {
        setPlayState(STATE_ERROR);
    }

    /**
     * Delegates without a null check, so initPlayer must have run; onResume below has the same
     * requirement.
     */
    public void onPause() {
        mSuperPlayer.pauseVod();
    }

    /**
     * PREPARED counts as a playback state, so the seekTo here actually reaches the player. For
     * example, a restored position of 42000 is sought right after preparation, while 0 skips the
     * seek.
     */
    public void onPrepared() {
        setPlayState(STATE_PREPARED);

        if (mCurrentPosition > 0) {
            seekTo(mCurrentPosition);
        }
    }

    public void onResume() {
        mSuperPlayer.resume();
    }

    /**
     * Saves the resume position before the default view state is saved, so it survives the host
     * being recreated.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        saveProgress();
        return super.onSaveInstanceState();
    }

    public void onVideoSizeChanged(int width, int height) {
        mVideoSize[0] = width;
        mVideoSize[1] = height;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && mIsFullScreen) {
            hideSysBar(getDecorView());
        }
    }

    /**
     * Outside a playback state nothing happens. Inside one, it pauses, reports PAUSED, releases
     * keep-screen-on and gives up audio focus.
     */
    @Override
    public void pause() {
        if (isInPlaybackState()) {
            mSuperPlayer.pause();
            setPlayState(STATE_PAUSED);
            setKeepScreenOn(false);

            if (mAudioFocusHelper != null) {
                mAudioFocusHelper.abandonFocus();
            }
        }
    }

    /**
     * Equivalent to setUrl with null headers.
     */
    public void setUrl(String url) {
        setUrl(url, null);
    }

    /**
     * Only stores the source; playback begins with start(). Clearing the descriptor makes
     * prepareDataSource use this URL.
     */
    public void setUrl(String url, Map<String, String> headers) {
        mAssetFileDescriptor = null;
        mUrl = url;
        mHeaders = headers;
    }

    /**
     * The play overloads pass straight to the player and do not touch mCurrentPlayState; state
     * follows from observer events. They need initPlayer to have run first.
     */
    public void play(String url) {
        mSuperPlayer.play(url);
    }

    public void play(int appid, String fileid) {
        mSuperPlayer.play(appid, fileid);
    }

    public void play(int appId, String videoId, String psign) {
        mSuperPlayer.play(appId, videoId, psign);
    }

    public void play(int appid, List<SuperPlayerModel.SuperPlayerURL> playURLs, int playDefaultIndex) {
        mSuperPlayer.play(appid, playURLs, playDefaultIndex);
    }

    /**
     * Chooses a path in this order: a videoId plays by appId, fileId and pSign; otherwise, when
     * videoIdV2 is null, a null or empty multiURLs list plays the single url, and a non-empty list
     * plays with playDefaultIndex. A model with only videoIdV2 set starts nothing here.
     */
    public void playWithModel(SuperPlayerModel model) {
        SuperPlayerVideoId videoId = model.videoId;
        if (videoId != null) {
            mSuperPlayer.play(model.appId, videoId.fileId, videoId.pSign);
        } else if (model.videoIdV2 == null) {
            List<SuperPlayerModel.SuperPlayerURL> playerURLS = model.multiURLs;
            if (playerURLS == null || playerURLS.isEmpty()) {
                mSuperPlayer.play(model.url);
            } else {
                mSuperPlayer.play(model.appId, model.multiURLs, model.playDefaultIndex);
            }
        }
    }

    /**
     * Prefers the asset descriptor over the URL. It returns false when neither is set, and
     * startPrepare then leaves both states unchanged.
     */
    public boolean prepareDataSource() {
        if (mAssetFileDescriptor != null) {
            mSuperPlayer.setDataSource(mAssetFileDescriptor);
            return true;
        } else if (!TextUtils.isEmpty(mUrl)) {
            mSuperPlayer.setDataSource(mUrl, mHeaders);
            return true;
        }
        return false;
    }

    /**
     * Does nothing in STATE_IDLE, so a second call is a no-op. Otherwise it stops and drops the
     * player, closes any descriptor, drops audio focus and keep-screen-on, saves progress, and
     * then resets the position, state and mute flag.
     */
    public void release() {
        if (!isInIdleState()) {

            if (mSuperPlayer != null) {
                mSuperPlayer.stop();
                mSuperPlayer = null;
            }
            if (mAssetFileDescriptor != null) {
                try {
                    mAssetFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (mAudioFocusHelper != null) {
                mAudioFocusHelper.abandonFocus();
                mAudioFocusHelper = null;
            }
            setKeepScreenOn(false);
            // Must come before mCurrentPosition is set to 0, because saveProgress ignores a zero
            // position and would save nothing.
            saveProgress();
            mCurrentPosition = 0;
            setPlayState(STATE_IDLE);
            mIsMute = false;
        }
    }

    /**
     * Removes the first matching entry only.
     */
    public void removeOnStateChangeListener(OnStateChangeListener listener) {
        if (mOnStateChangeListeners != null) {
            mOnStateChangeListeners.remove(listener);
        }
    }

    /**
     * With resetPosition set, onPrepared skips the seek and playback starts from 0; otherwise the
     * last progress position is sought again. startPrepare(true) stops the player and watcher and
     * reapplies looping before the source is set, then reStart runs and VideoPlayObservable is
     * notified.
     */
    @Override
    public void replay(boolean resetPosition) {
        if (resetPosition) {
            mCurrentPosition = 0;
        }
        startPrepare(true);
        mSuperPlayer.reStart();
        VideoPlayObservable.getInstance().notifyStart(this);
    }

    public void resetPlayer() {
        stopPlay();
    }

    /**
     * Works only in a playback state. It requests audio focus and keeps the screen on, but does
     * not change mCurrentPlayState itself.
     */
    public void resume() {
        if (isInPlaybackState()) {
            mSuperPlayer.resume();
            if (mAudioFocusHelper != null) {
                mAudioFocusHelper.requestFocus();
            }
            setKeepScreenOn(true);
        }
    }

    /**
     * Saves only when a manager exists and the position is positive, keyed by the current mUrl.
     */
    public void saveProgress() {
        if (mProgressManager != null && mCurrentPosition > 0) {
            mProgressManager.saveProgress(mUrl, mCurrentPosition);
        }
    }

    /**
     * The long value is cast to int, which keeps only its low 32 bits; for example, 4294967301
     * becomes 5. Outside a playback state the call is dropped.
     */
    @Override
    public void seekTo(long time) {
        if (isInPlaybackState()) {
            mSuperPlayer.seek((int) time);
        }
    }

    /**
     * 设置是否开启AudioFocus监听
     *
     * @param enableAudioFocus 是否开启AudioFocus监听
     */
    public void setEnableAudioFocus(boolean enableAudioFocus) {
        mEnableAudioFocus = enableAudioFocus;
    }

    /**
     * Clears mUrl so that prepareDataSource and isLocalDataSource use the descriptor.
     */
    public void setAssetFileDescriptor(AssetFileDescriptor fd) {
        mUrl = null;
        mAssetFileDescriptor = fd;
    }

    public void setDefinitionName(String definitionName) {
        this.definitionName = definitionName;
    }

    /**
     * Stored for setOptions, and applied at once when a player already exists.
     */
    public void setLooping(boolean isLooping) {
        mIsLooping = isLooping;
        if (mSuperPlayer != null) {
            mSuperPlayer.setLooping(isLooping);
        }
    }

    /**
     * 设置是否开启镜像翻转功能
     *
     * @param isMirror 翻转开关
     */

    public void setMirrorRotation(boolean isMirror) {
        if (mSuperPlayer != null) {
            mSuperPlayer.setMirror(isMirror);
        }
    }

    /**
     * Without a player the call is ignored completely, so mIsMute keeps its old value. Otherwise
     * the flag, the player and the observable are all updated.
     */
    @Override
    public void setMute(boolean isMute) {
        if (mSuperPlayer != null) {
            mIsMute = isMute;
            mSuperPlayer.setMute(isMute);
            if (observable != null) {
                observable.notifyMute(isMute);
            }
        }
    }

    /**
     * Replaces every registered listener with this single one.
     */
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        if (mOnStateChangeListeners == null) {
            mOnStateChangeListeners = new ArrayList<>();
        } else {
            mOnStateChangeListeners.clear();
        }
        mOnStateChangeListeners.add(listener);
    }

    /**
     * Needs mSuperPlayer to be non-null; initPlayer and startPrepare(true) call it after a player
     * is set up.
     */
    public void setOptions() {
        mSuperPlayer.setLooping(mIsLooping);
    }

    /**
     * Stores the state first, then notifies the controller, then each listener in list order,
     * skipping null entries. The size is read once, so a listener added during a callback is not
     * notified in this round.
     */
    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }

        if (mOnStateChangeListeners != null) {
            int size = mOnStateChangeListeners.size();
            for (int i = 0; i < size; i++) {
                OnStateChangeListener l = mOnStateChangeListeners.get(i);
                if (l != null) {
                    l.onPlayStateChanged(playState);
                }
            }
        }
    }

    /**
     * Same notification order and rules as setPlayState, but for PLAYER_* values through
     * onPlayerStateChanged.
     */
    public void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
        if (mVideoController != null) {
            mVideoController.setPlayerState(playerState);
        }

        if (mOnStateChangeListeners != null) {
            int size = mOnStateChangeListeners.size();
            for (int i = 0; i < size; i++) {
                OnStateChangeListener l = mOnStateChangeListeners.get(i);
                if (l != null) {
                    l.onPlayerStateChanged(playerState);
                }
            }
        }
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mPlayerViewCallback = callback;
    }

    /**
     * Passing null turns off both saving and restoring of positions.
     */
    public void setProgressManager(ProgressManager progressManager) {
        mProgressManager = progressManager;
    }

    /**
     * 设置视频旋转角度，想要自己处理旋转角度时设置
     *
     * @param rotation 旋转角
     */

    @Override
    public void setRotation(float rotation) {
        if (mSuperPlayer != null) {
            mSuperPlayer.setRotation((int) rotation);
        }
    }

    /**
     * Only stores the value.
     */
    public void setScreenScaleType(int screenScaleType) {
        mCurrentScreenScaleType = screenScaleType;
    }

    /**
     * Ignored outside a playback state.
     */
    public void setSpeed(float speed) {
        if (isInPlaybackState()) {
            mSuperPlayer.setRate(speed);
        }
    }

    public void setTinyScreenSize(int[] size) {
        mTinyScreenSize = size;
    }

    /**
     * Detaches the previous controller view, then links the new controller to this view and the
     * observable and fills the container with it. Passing null leaves no controller attached.
     */
    public void setVideoController(BaseVideoController mediaController) {
        controllerContainer.removeView(mVideoController);
        mVideoController = mediaController;
        if (mediaController != null) {
            mediaController.setMediaPlayer(this, observable);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            controllerContainer.addView(mVideoController, params);
        }
    }

    /**
     * Only the left volume reaches the player.
     */
    public void setVolume(float leftVolume, float rightVolume) {
        if (mSuperPlayer != null) {
            mSuperPlayer.setVolume(leftVolume);
        }
    }

    /**
     * Local sources never warn. For remote sources the controller decides, and with no controller
     * there is no warning.
     */
    public boolean showNetWarning() {
        if (isLocalDataSource()) {
            return false;
        } else {
            return mVideoController != null && mVideoController.showNetWarning();
        }
    }

    /**
     * Sets the position onPrepared seeks to. startPlay overwrites it with the ProgressManager's
     * saved value whenever a manager is set.
     */
    public void skipPositionWhenPlay(long position) {
        mCurrentPosition = position;
    }

    public void snapShot(TXLivePlayer.ITXSnapshotListener listener) {
        if (mSuperPlayer != null) {
            mSuperPlayer.snapshot(listener);
        }
    }

    /**
     * From idle or aborted, it runs startPlay, then URL-decodes mUrl as UTF-8 and plays it through
     * playWithModel; for example, a%20b+c becomes "a b c". Any exception there is printed and no
     * play call is made. A playback state resumes instead. Completed and error states do nothing.
     * Only a successful start takes screen and audio focus and notifies VideoPlayObservable.
     */
    @Override
    public void start() {
        boolean started = false;
        if (isInIdleState() || isInStartAbortState()) {
            started = startPlay();
            if (!started) return;
            SuperPlayerModel model = new SuperPlayerModel();
            try {
                model.url = URLDecoder.decode(mUrl, "UTF-8");
                playWithModel(model);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isInPlaybackState()) {
            startInPlaybackState();
            started = true;
        }
        if (started) {
            setKeepScreenOn(true);
            if (mAudioFocusHelper != null) {
                mAudioFocusHelper.requestFocus();
            }
            VideoPlayObservable.getInstance().notifyStart(this);
        }
    }

    /**
     * Defers enterFullScreen by 50 ms and checks again when it runs that the activity exists and
     * is not finishing.
     */
    @Override
    public void startFullScreen() {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        enterFullScreen();
                    }
                }
            }, 50);
        }
    }

    /**
     * Resumes without checking state; start() calls it only after isInPlaybackState has passed.
     */
    public void startInPlaybackState() {
        mSuperPlayer.resume();
    }

    /**
     * When the controller shows a network warning, it records STATE_START_ABORT and returns false,
     * and start() then stops. Otherwise it creates the audio helper if enabled, loads the saved
     * position for mUrl, builds a new player and prepares the source.
     */
    public boolean startPlay() {
        if (showNetWarning()) {
            setPlayState(STATE_START_ABORT);
            return false;
        }

        if (mEnableAudioFocus) {
            mAudioFocusHelper = new AudioFocusHelper(this);
        }

        if (mProgressManager != null) {
            mCurrentPosition = mProgressManager.getSavedProgress(mUrl);
        }
        initPlayer();
        startPrepare(false);
        return true;
    }

    /**
     * With reset set, the running player and watcher are stopped and looping is reapplied before
     * the source is set again. STATE_PREPARING and the screen mode are reported only when a source
     * was actually set.
     */
    public void startPrepare(boolean reset) {
        if (reset) {
            resetPlayer();
            setOptions();
        }
        if (prepareDataSource()) {
            setPlayState(STATE_PREPARING);
            // Full screen wins over tiny screen when both flags are set; with neither, the mode is
            // PLAYER_NORMAL.
            setPlayerState(isFullScreen() ? PLAYER_FULL_SCREEN : isTinyScreen() ? PLAYER_TINY_SCREEN : PLAYER_NORMAL);
        }
    }

    /**
     * Defers exitFullScreen by 50 ms with the same activity check as startFullScreen.
     */
    @Override
    public void stopFullScreen() {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        exitFullScreen();
                    }
                }
            }, 50);
        }
    }

    public void startTinyScreen() {

    }

    public void stopTinyScreen() {

    }

    public Bitmap doScreenShot() {
        return null;
    }

    /**
     * WINDOW is forwarded to mControllerCallback. FLOAT first tells the host, then is forwarded.
     * FULLSCREEN and any other mode do nothing here.
     */
    public void switchPlayMode(PlayerMode playMode) {


        if (playMode == PlayerMode.WINDOW) {
            if (mControllerCallback != null) {
                mControllerCallback.onSwitchPlayMode(PlayerMode.WINDOW);
            }

        } else if (playMode == PlayerMode.FLOAT) {
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onStartFloatWindowPlay();
            }

            if (mControllerCallback != null) {
                mControllerCallback.onSwitchPlayMode(PlayerMode.FLOAT);
            }
        }
    }

    /**
     * Turns controller UI actions into SuperPlayerImpl calls; switchPlayMode also uses it to
     * change modes.
     */
    private Player.Callback mControllerCallback = new Player.Callback() {
        @Override
        public void onBackPressed(PlayerMode playMode) {
            // Back in WINDOW mode goes to the host, in FULLSCREEN it drops back to WINDOW, and in
            // FLOAT it asks the host to close the floating window.
            switch (playMode) {
                case WINDOW: {
                    if (mPlayerViewCallback != null) {
                        mPlayerViewCallback.onClickSmallReturnBtn();
                    }
                    break;
                }
                case FULLSCREEN: {
                    onSwitchPlayMode(PlayerMode.WINDOW);
                    break;
                }
                case FLOAT: {
                    if (mPlayerViewCallback != null) {
                        mPlayerViewCallback.onClickFloatCloseBtn();
                    }
                    break;
                }
            }
        }

        @Override
        public void onFloatPositionChange(int x, int y) {
            // Needs mWindowParams, which exists only after the FLOAT branch of onSwitchPlayMode
            // has run.
            mWindowParams.x = x;
            mWindowParams.y = y;
        }

        @Override
        public void onHWAccelerationToggle(boolean hwAccelerationEnable) {
            mSuperPlayer.enableHardwareDecode(hwAccelerationEnable);
        }

        @Override
        public void onMirrorToggle(boolean isMirror) {
            mSuperPlayer.setMirror(isMirror);
        }

        @Override
        public void onPause() {
            mSuperPlayer.pause();
            // 非点播时停止网络监测
            if (mSuperPlayer.getPlayerType() != PlayerType.VOD) {
                if (mWatcher != null) {
                    mWatcher.stop();
                }
            }
        }

        @Override
        public void onQualityChange(VideoQuality item) {
            mSuperPlayer.switchStream(item);
        }

        @Override
        public void onResume() {
            // Only the END and PAUSE player states lead to an action: END restarts and PAUSE
            // resumes. Any other state is left alone.
            if (mSuperPlayer.getPlayerState() == PlayerState.END) {
                mSuperPlayer.reStart();
            } else if (mSuperPlayer.getPlayerState() == PlayerState.PAUSE) {
                mSuperPlayer.resume();
            }
        }

        @Override
        public void onResumeLive() {
            mSuperPlayer.resumeLive();
        }

        @Override
        public void onSeekTo(int position) {
            mSuperPlayer.seek(position);
        }

        @Override
        public void onSnapshot() {
            // A non-null bitmap is shown and saved through showSnapshotWindow; a null result only
            // shows the failure toast.
            mSuperPlayer.snapshot(new TXLivePlayer.ITXSnapshotListener() {
                @Override
                public void onSnapshot(Bitmap bitmap) {
                    if (bitmap != null) {
                        showSnapshotWindow(bitmap);
                    } else {
                        showToast(R.string.superplayer_screenshot_fail);
                    }
                }
            });
        }

        @Override
        public void onSpeedChange(float speedLevel) {
            mSuperPlayer.setRate(speedLevel);
        }

        /**
         * 播放模式切换
         */
        @Override
        public void onSwitchPlayMode(PlayerMode playMode) {
            if (playMode == PlayerMode.FULLSCREEN) {
                fullScreen(true);
            } else {
                fullScreen(false);
            }
            if (playMode == PlayerMode.FULLSCREEN) {
                rotateScreenOrientation(Orientation.LANDSCAPE);
                if (mPlayerViewCallback != null) {
                    mPlayerViewCallback.onStartFullScreenPlay();
                }
            } else if (playMode == PlayerMode.WINDOW) {
                // The player's current mode is read before switchPlayMode at the end changes it,
                // so it tells which mode playback is leaving.
                if (mSuperPlayer.getPlayerMode() == PlayerMode.FLOAT) {
                    // 从悬浮窗回到窗口模式，重新打开所在的Activity
                    try {
                        Context context = SuperPlayerView.this.getContext();
                        if (!(context instanceof Activity)) {
                            showToast(R.string.superplayer_float_play_fail);
                            return;
                        }
                        // Relaunches the activity class that hosts this view, then pauses the
                        // player, hands it mTXCloudVideoView again and resumes, moving the picture
                        // back into the view.
                        final Intent intent = new Intent(context, context.getClass());
                        mContext.startActivity(intent);
                        mSuperPlayer.pause();
                        mSuperPlayer.setPlayerView(mTXCloudVideoView);
                        mSuperPlayer.resume();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (mSuperPlayer.getPlayerMode() == PlayerMode.FULLSCREEN) {
                    rotateScreenOrientation(Orientation.PORTRAIT);
                    if (mPlayerViewCallback != null) {
                        mPlayerViewCallback.onStopFullScreenPlay();
                    }
                }
            } else if (playMode == PlayerMode.FLOAT) {
                TXCLog.i(TAG, "requestPlayMode Float :" + Build.MANUFACTURER);
                SuperPlayerGlobalConfig config = SuperPlayerGlobalConfig.getInstance();
                // 检查用户配置
                if (!config.enableFloatWindow) {
                    return;
                }

                // On API 23 and above, missing overlay permission opens the system settings screen
                // for this package and abandons the switch, so the user has to request float mode
                // again afterwards. Older devices use checkOp instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(mContext)) {
                        final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                        mContext.startActivity(intent);
                        return;
                    }
                } else {
                    boolean result = checkOp(mContext, OP_SYSTEM_ALERT_WINDOW);
                    if (!result) {
                        showToast(R.string.superplayer_enter_setting_fail);
                        return;
                    }
                }
                mSuperPlayer.pause();

                mWindowParams = new WindowManager.LayoutParams();

                // API 26 and above require TYPE_APPLICATION_OVERLAY for app overlay windows; older
                // versions use TYPE_SYSTEM_ALERT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    mWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }

                // Touches outside the floating window pass through to windows behind it, and the
                // window never takes key focus away from the app beneath.
                mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                mWindowParams.format = PixelFormat.TRANSLUCENT;
                mWindowParams.gravity = Gravity.TOP | Gravity.LEFT;

                // Position and size come from the global float rectangle; the gravity set above
                // makes x and y offsets from the top-left corner.
                SuperPlayerGlobalConfig.TXRect rect = config.floatViewRect;
                mWindowParams.x = rect.x;
                mWindowParams.y = rect.y;
                mWindowParams.width = rect.width;
                mWindowParams.height = rect.height;
                LogReport.getInstance().uploadLogs("floatmode", 0, 0);
            }

            mSuperPlayer.switchPlayMode(playMode);
        }

        @Override
        public void onDanmuToggle(boolean danmuEnable) {
        }
    };

    /**
     * 全屏播放回调事件
     */
    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        void onClickFloatCloseBtn();
    }

    /**
     * Provides empty implementations of both methods, so a subclass overrides only the one it
     * needs.
     */
    public static class SimpleOnStateChangeListener implements OnStateChangeListener {
        @Override
        public void onPlayStateChanged(int playState) {

        }

        @Override
        public void onPlayerStateChanged(int playerState) {

        }
    }

    /**
     * Receives the raw int constants: STATE_* values through onPlayStateChanged and PLAYER_*
     * values through onPlayerStateChanged.
     */
    public interface OnStateChangeListener {
        /**
         * 播放状态改变
         */
        void onPlayStateChanged(int playState);

        /**
         * 播放器状态改变
         */
        void onPlayerStateChanged(int playerState);
    }
}
