/*
 * An abstract fragment-dialog base that inflates a subclass layout and runs subclass hooks in a
 * fixed order. It applies window options chosen through public flags. onAttach records the host
 * activity and onCreateView inflates getLayoutId. onViewCreated then calls initView,
 * setupDialogWindow, initData, initListeners and onViewReady. The width and bottom-gravity flags
 * are applied in onActivityCreated, and the dim flag in onStart. Because those run after
 * onViewCreated, subclasses may set the flags inside initView.
 */
package com.core.lib.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.core.lib.utils.ClassUtil;

public abstract class BaseDialogFragment extends CustomDialogFragment implements View.OnClickListener {
    public AppCompatActivity hostActivity;
    public View rootView;
    public OnBaseDialogDismissListener dismissListener;
    public boolean dimBackground = true;
    public boolean fullWidth = false;
    public boolean bottomGravity = false;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListeners();

    public void onViewReady() {

    }

    /**
     * Returns null before onCreateView has run. The cast is unchecked, so asking for the wrong
     * view type fails with a ClassCastException at the caller's assignment.
     */
    public <E extends View> E findView(@IdRes int viewId) {
        if (getRootView() == null) {
            return null;
        }
        return (E) getRootView().findViewById(viewId);
    }

    public View getRootView() {
        return rootView;
    }

    public AppCompatActivity getHostActivity() {
        return hostActivity;
    }

    /**
     * Makes the window background transparent so only the inflated layout's own background shows.
     * It also lets back presses and outside touches cancel the dialog.
     */
    public void setupDialogWindow() {
        if (getDialog() == null) {
            return;
        }
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public boolean isDialogShowing() {
        if (getDialog() == null) {
            return false;
        }
        return getDialog().isShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() == null) {
            return;
        }
        // WRAP_CONTENT height keeps the dialog as tall as its content while spanning the screen
        // width.
        if (fullWidth && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (bottomGravity && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // hostActivity stays null when the fragment is attached to any other kind of context.
        if (context instanceof AppCompatActivity) {
            hostActivity = (AppCompatActivity) context;

        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The listener fires on every dismissal, including back press and outside touch, not only
     * explicit dismiss calls.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        // A dimAmount of 0 removes the dark overlay behind the dialog. The default true leaves the
        // theme's dimming unchanged.
        if (!dimBackground) {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                //去掉遮罩
                params.dimAmount = 0f;
                window.setAttributes(params);
            }
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: views must be found before data fills them, and listeners are attached
        // last. onViewReady therefore sees a fully prepared dialog.
        initView();
        setupDialogWindow();
        initData();
        initListeners();
        onViewReady();
    }

    /**
     * 底部靠齐
     *
     * @param useBottom
     */
    public void setBottomGravity(boolean useBottom) {
        this.bottomGravity = useBottom;
    }

    /**
     * 是否满屏宽度
     *
     * @param fullWidth
     */
    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public void setOnDismissListener(OnBaseDialogDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * 是否需要背景色
     *
     * @param dim
     */
    public void setDimBackground(boolean dim) {
        this.dimBackground = dim;
    }

    /**
     * Exceptions from show are only printed. For example, showing after the host has saved its
     * state throws IllegalStateException, and the dialog silently does not appear.
     */
    public void showDialog(FragmentManager fm) {
        try {
            this.show(fm, ClassUtil.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {

    }

    public interface OnBaseDialogDismissListener {
        void onDismiss();
    }
}
