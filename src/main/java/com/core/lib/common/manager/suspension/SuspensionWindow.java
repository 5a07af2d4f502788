/*
 * Shows a draggable floating overlay that summarizes the stored suspension entries, first placed
 * at the right edge of the screen. init must run before show or hide, because both use
 * windowManager and floatView, which only init sets. initData copies the entries from
 * SuspensionManager and observes its refresh event, so every save or remove reloads datas and
 * re-renders through initView. initView shows the bubble with a combined avatar when entries exist
 * and hides it otherwise. A tap opens SuspensionWindowDetailActivity and hides the bubble, and a
 * landscape layout also hides it.
 */
package com.core.lib.common.manager.suspension;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.core.lib.common.api.Callback;
import com.core.lib.common.dialog.CommonTipDialog;
import com.core.lib.common.manager.FloatWindowManager;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.HeaderDrawingUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.lib_common.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SuspensionWindow {
    /**
     * The field is volatile so that the double-checked lock in getInstance never hands another
     * thread a reference to a half-built object.
     */
    private volatile static SuspensionWindow instance = null;

    private SuspensionWindow() {
    }

    public static SuspensionWindow getInstance() {
        if (instance == null) {
            synchronized (SuspensionWindow.class) {
                if (instance == null) {
                    instance = new SuspensionWindow();
                }
            }
        }
        return instance;
    }

    public static boolean checkFloatPermission(final Context context) {
        return FloatWindowManager.getInstance().checkPermission(context);
    }

    /**
     * Returns the permission state as it stands at the call. When permission is missing it also
     * shows a dialog whose confirm button calls FloatWindowManager.applyPermission, but the caller
     * still gets false and does not learn what the user chose.
     */
    public static boolean checkFloatPermissionTip(Activity context) {
        boolean res = checkFloatPermission(context);
        if (!res) {
            CommonTipDialog commonTipDialog = new CommonTipDialog(context, "你的手机还没有授予悬浮窗权限，请开启后再试", (dialog, isConfirm) -> {
                if (isConfirm) {
                    FloatWindowManager.getInstance().applyPermission(context);
                }
                dialog.dismiss();
            });
            commonTipDialog.setTitleText("");
            commonTipDialog.setShowTitle(false);
            commonTipDialog.setCancelText("暂不开启");
            commonTipDialog.setSubmitText("现在去开启");
            commonTipDialog.show();
        }
        return res;
    }

    /**
     * The activity is started from the application context, which Android only allows with
     * FLAG_ACTIVITY_NEW_TASK set.
     */
    public void goSuspensionWindowDetail() {
        Intent intent = new Intent(AppUtils.getContext(), SuspensionWindowDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.getContext().startActivity(intent);

        hide();
    }

    public void hide(Context context) {
        if (checkFloatPermission(context)) {
            hide();
        }
    }

    /**
     * Touch state shared by the touch and click listeners. mDraging becomes true once a move
     * passes 3 px, and that stops the tap from opening the detail screen.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    private boolean mDraging;
    private WindowManager windowManager;

    public View floatView;
    public WindowManager.LayoutParams floatViewParams;

    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * width is used to place the window's left edge one width in from the right edge. For example,
     * with width 198 px on a 1080 px wide screen, x is 882.
     */
    public int width = DisplayUtil.dip2px(66);
    public int height = DisplayUtil.dip2px(62);
    /**
     * This starting value is replaced by 230 dp when init runs.
     */
    public int y = height;
    public int yDown = 0;
    public int mLastY = 0;

    public List<SuspensionData> datas = new LinkedList<>();

    private boolean isInit = false;

    public boolean isInit() {
        return this.isInit;
    }

    /**
     * initData runs first so that datas is filled before initView renders it. windowManager is
     * fetched once from the application context. The layout params are built only on the first
     * call, so later calls keep the dragged position, but the view is inflated again on every
     * call.
     */
    public void init(Context context) {

        initData();
        if (windowManager == null) {
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }

        Point point = new Point();
        Display display = windowManager.getDefaultDisplay();
        display.getSize(point);

        int x = point.x;
        y = DisplayUtil.dip2px(230);

        if (null == floatViewParams) {
            floatViewParams = new WindowManager.LayoutParams();
            floatViewParams.packageName = context.getPackageName();
            floatViewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            floatViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            floatViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
            // From API 26, an app overlay has to use TYPE_APPLICATION_OVERLAY. Older versions fall
            // back to a system window type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                floatViewParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                floatViewParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }

            floatViewParams.format = PixelFormat.RGBA_8888;
            // START|TOP makes x and y offsets from the top-left corner of the screen.
            floatViewParams.gravity = Gravity.START | Gravity.TOP;
            floatViewParams.x = x - width;
            floatViewParams.y = y;
        }

        floatView = View.inflate(AppUtils.getContext(), R.layout.suspension_window, null);


        // Only vertical drags are handled. On a move, y is set to rawY minus the down offset
        // inside the view, so the point under the finger stays put: rawY 800 with a touch offset
        // of 20 gives y 780. The listener returns false so the click listener still gets the tap.
        floatView.setOnTouchListener((view, event) -> {
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mTouchStartX = event.getX();
                    mTouchStartY = event.getY();
                    floatViewParams.alpha = 1.0f;
                    windowManager.updateViewLayout(floatView, floatViewParams);
                    mDraging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float y = event.getY();
                    float moveY = mTouchStartY - y;
                    if (Math.abs(moveY) > 3) {
                        mDraging = true;
                        floatViewParams.y = (int) (rawY - mTouchStartY);
                        windowManager.updateViewLayout(floatView, floatViewParams);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mTouchStartX = mTouchStartY = 0;
                    break;
                default:
                    break;
            }
            return false;
        });

        floatView.setOnClickListener(view -> {
            if (!mDraging) {
                goSuspensionWindowDetail();
            }
        });

        // A layout with zero bounds (the view not yet measured) is ignored. Otherwise the bubble
        // is hidden whenever the app is in landscape.
        floatView.addOnLayoutChangeListener((view, l, t, r, b, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (l == 0 && r == 0 && t == 0 && b == 0) return;

            int ori = AppUtils.getContext().getResources().getConfiguration().orientation;
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                hide();
            }
        });

        // If addView throws, for example when overlay permission is missing, initView is skipped,
        // yet isInit is still set to true below.
        try {
            windowManager.addView(floatView, floatViewParams);

            initView(floatView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        isInit = true;
    }

    /**
     * Registers the observer with observeForever, so it stays active regardless of any lifecycle.
     * On each event it copies the map values again and re-renders through the singleton's
     * floatView, but only if a view has been inflated.
     */
    public void initData() {
        datas.clear();
        for (Map.Entry<String, SuspensionData> value : SuspensionManager.getInstance().getMapData().entrySet()) {
            datas.add(value.getValue());
        }
        LiveEventBus.get("key_suspension_window_data", Boolean.class).observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                datas.clear();
                for (Map.Entry<String, SuspensionData> value : SuspensionManager.getInstance().getMapData().entrySet()) {
                    datas.add(value.getValue());
                }

                if (null != SuspensionWindow.getInstance().floatView) {
                    SuspensionWindow.getInstance().initView(SuspensionWindow.getInstance().floatView);
                }
            }
        });
    }

    /**
     * Each type 4 entry with a non-blank title gets the first character of its trimmed title as
     * img, so " Tom " becomes "T". If any entries exist, the bubble is shown and a 50x50 composite
     * avatar is built asynchronously. A non-null bitmap is set on the UI thread, and an empty list
     * hides the bubble instead.
     */
    public void initView(View view) {
        ImageView ivHeader = view.findViewById(R.id.ivHeader);

        for (int i = 0; i < datas.size(); i++) {
            SuspensionData data = datas.get(i);
            if (data.getType() == 4) {
                if (!TextUtils.isEmpty(data.getTitle().trim())) {
                    data.setImg(data.getTitle().trim().substring(0, 1));
                }
            }
        }

        if (datas.size() > 0) {
            show();
            HeaderDrawingUtils.composeAvatarAsync(datas, 50, 50, new Callback<Bitmap>() {
                @Override
                public void onCall(Bitmap data) {
                    if(data != null) {
                        AppUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ivHeader != null) {
                                    ivHeader.setImageBitmap(data);
                                }
                            }
                        });
                    }

                }
            });
        } else {
            hide();
        }
    }

    /**
     * Does nothing unless overlay permission is granted.
     */
    public void show(Context context) {
        if (checkFloatPermission(context)) {
            show();
        }
    }

    public int lastY = 0;

    public void show() {
        // Returns quietly when there are no entries or while the detail activity's open flag is
        // set, so the bubble stays hidden while the detail screen is up.
        if (null == datas || datas.size() == 0) return;
        if (SuspensionWindowDetailActivity.open) return;

        // Errors from updateViewLayout, such as when the view was never added, are only logged.
        try {
            if (View.GONE == floatView.getVisibility()) {
                floatView.setVisibility(View.VISIBLE);
            }
            windowManager.updateViewLayout(floatView, floatViewParams);
        } catch (Exception e) {
            Log.d("SuspensionWindow", e.toString());
        }
    }


    /**
     * Hides the bubble by setting it to GONE rather than removing it, so show can make it visible
     * again with the same params. Errors are only printed.
     */
    public void hide() {
        try {
            floatView.setVisibility(View.GONE);
            windowManager.updateViewLayout(floatView, floatViewParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
