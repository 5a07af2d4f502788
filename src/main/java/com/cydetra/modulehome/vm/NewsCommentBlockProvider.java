/*
 * Shows a popup of report reasons beside a piece of content and sends the chosen reason as a
 * report. The constructor starts loadReasons, which fills the shared reasons list from one of two
 * endpoints, chosen by blockType, and appends a cancel entry. showPopup builds the popup from that
 * list, places it below or above the anchor, and dims the background; its dismiss listener undoes
 * the dimming. Picking a row runs onReasonClicked, which calls blockAuthor unless the cancel entry
 * was chosen, then closes the popup. If the list is still empty, showPopup restarts the load and
 * shows a toast instead of a popup.
 */
package com.cydetra.modulehome.vm;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.lib.common.callback.ApiCallback;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.entity.ReportAuthorReason;
import com.core.lib.common.dialog.TipOffAdapter;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ScreenUtils;
import com.core.lib.utils.ToastUtils;
import com.cydetra.lib_common.R;
import com.cydetra.modulehome.util.NavigateToDetailUtil;
import com.rxhttp.wrapper.entity.Response;
import com.rxjava.rxlife.Scope;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class NewsCommentBlockProvider {
    public Activity activity;
    public LifecycleOwner lifecycleOwner;
    public PersonalHttpApi personalApi = new PersonalHttpApi();
    public List<ReportAuthorReason> reasons = new ArrayList<>();
    /**
     * Sent with every report, and the value 3 also selects the comment-reasons endpoint in
     * loadReasons.
     */
    public int blockType;

    public NewsCommentBlockProvider(Activity activity, LifecycleOwner lifecycleOwner, int blockType) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.blockType = blockType;
        // Loading starts here so the list is usually filled by the time the first popup is
        // requested.
        loadReasons();
    }

    public void showPopup(View windowBgView, View maskView, View anchorView, String targetId) {
        if (null == activity) {
            return;
        }
        // 创建popupWindow
        PopupWindow mPopupWindow = new PopupWindow(activity);
        View popupView = LayoutInflater.from(activity).inflate(com.cydetra.modulehome.R.layout.view_news_comment_pop_win, null);

        RecyclerView rvBlockReason = popupView.findViewById(com.cydetra.modulehome.R.id.rvBlockReason);
        mPopupWindow.setContentView(popupView);
        //设置弹框的宽度
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        //设置弹框的高度
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置点击外部可以消失
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        //设置可以获取焦点
        mPopupWindow.setFocusable(true);

        //设置可以触摸弹出框以外的区域
        mPopupWindow.setTouchable(true);

        //设置点击外部消失
        mPopupWindow.setOutsideTouchable(true);

        // A successful load always leaves at least the cancel entry, so an empty list means no
        // load has succeeded yet. A new load is started, and the user has to tap again once it
        // arrives.
        if (reasons.isEmpty()) {
            loadReasons();
            ToastUtils.showShortToast(AppUtils.getString(R.string.info_refresh_no_net));
            return;
        }

        TipOffAdapter tipOffAdapter = new TipOffAdapter(reasons);
        rvBlockReason.setAdapter(tipOffAdapter);

        tipOffAdapter.setOnItemClickListener((adapter, view, position) -> onReasonClicked(targetId, mPopupWindow, adapter, view, position));
        mPopupWindow.setOnDismissListener(() -> restoreBackground(windowBgView, maskView));

        // 先测量宽和高
        popupView.measure(makeMeasureSpec(mPopupWindow.getWidth()), makeMeasureSpec(mPopupWindow.getHeight()));
        // Width is MATCH_PARENT and height WRAP_CONTENT, so makeMeasureSpec gives EXACTLY for the
        // width and UNSPECIFIED for the height, and the measured height is the full height the
        // reason list asks for.
        int popupHeight = mPopupWindow.getContentView().getMeasuredHeight();

        // The anchor is measured EXACTLY at its current laid-out size, so its measured height
        // equals its height on screen.
        anchorView.measure(makeMeasureSpec(anchorView.getWidth()), makeMeasureSpec(anchorView.getHeight()));
        int viewHeight = anchorView.getMeasuredHeight();

        // 获取view在屏幕中的位置
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        int viewTopHeight = location[1];
        int screenHeight = ScreenUtils.getRealScreenHeight(activity);
        int leftMargin = (int) activity.getResources().getDimension(R.dimen.dp_18);
        int rightMargin = (int) activity.getResources().getDimension(R.dimen.dp_17);
        int bottomPadding = (int) activity.getResources().getDimension(R.dimen.dp_7);

        int yDiff = 0;

        // Compares the popup's height with the room from the anchor's top to the bottom of the
        // screen. For example, with a 2200 px screen, an anchor top at 1800 and a 600 px popup,
        // 600 > 400, so the popup opens upward.
        if (popupHeight > (screenHeight - viewTopHeight)) {
            // 向上弹出
            rvBlockReason.setBackground(ContextCompat.getDrawable(activity, com.cydetra.moduleres.R.drawable.icon_pop_top));
            // Moves the popup up by its own height less the anchor's height: a 600 px popup and a
            // 100 px anchor give showAsDropDown a y offset of -500.
            yDiff = mPopupWindow.getContentView().getMeasuredHeight() - viewHeight;
            // The extra padding sits on the side facing the anchor: at the bottom when opening
            // upward, at the top when opening downward.
            rvBlockReason.setPadding(leftMargin, 0, rightMargin, bottomPadding);
        } else {
            // 向下弹出
            rvBlockReason.setBackground(ContextCompat.getDrawable(activity, com.cydetra.moduleres.R.drawable.icon_pop_bottom));
            yDiff = 0;
            rvBlockReason.setPadding(leftMargin, bottomPadding, rightMargin, 0);
        }
        // Gravity.RIGHT lines the popup's right edge up with the anchor's right edge.
        PopupWindowCompat.showAsDropDown(mPopupWindow, anchorView, 0, -yDiff, Gravity.RIGHT);

        // Uses the caller's background and mask views when both are given, otherwise lowers the
        // whole window's alpha; restoreBackground makes the same choice on dismiss.
        if (null != windowBgView && null != maskView) {
            windowBgView.setBackgroundColor(Color.parseColor("#cc000000"));
            maskView.setVisibility(View.VISIBLE);
        } else {
            setWindowAlpha(activity, 0.6f);
        }
    }

    private void onReasonClicked(String targetId, PopupWindow mPopupWindow, BaseQuickAdapter adapter, View view, int position) {
        // A position outside the list sends no report but still closes the popup.
        if (reasons.size() > position) {
            ReportAuthorReason reason = reasons.get(position);
            // The cancel entry is recognized only by its localized text, and choosing it just
            // closes the popup.
            if (!reason.getReason().equals(AppUtils.getString(R.string.info_cancel))) {
                blockAuthor(targetId, reason);
            }
        }
        mPopupWindow.dismiss();
    }

    private void restoreBackground(View windowBgView, View maskView) {
        if (null != windowBgView && null != maskView) {
            // Sets the background to #aa000000 rather than clearing it, and hides the mask again.
            windowBgView.setBackgroundColor(Color.parseColor("#aa000000"));
            maskView.setVisibility(View.GONE);
        } else {
            setWindowAlpha(activity, 1f);
        }
    }

    /**
     * Changes the alpha of the whole activity window; any exception here is printed and otherwise
     * ignored.
     */
    public final void setWindowAlpha(Activity activity, float transparency) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = transparency;
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void blockAuthor(String targetId, ReportAuthorReason reason) {
        // A logged-out user is sent to the login screen and no report is made.
        if (LoginManager.getUserInfo() == null && null != activity) {
            NavigateToDetailUtil.toLogin(activity);
            return;
        }
        // A null lifecycle owner or a null reason skips the request without telling the user.
        if (null == lifecycleOwner || null == reason) {
            return;
        }
        // The report carries the reason text, the target id, the reason's report id and blockType.
        // Only a failure is shown to the user, as a network toast.
        personalApi.reportPost(reason.getReason(), targetId, reason.getReportId(), blockType, new LifecycleCallback<Response>(lifecycleOwner) {
            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showShortToast(AppUtils.getString(R.string.info_refresh_no_net));
            }

            @Override
            public void onSuccess(Response result) {
                // 无用
                result.getCode();
            }
        });
    }

    public final void loadReasons() {
        // Both branches do the same on success: they replace the list's contents and append the
        // cancel entry, so cancel is always the last row. A failure leaves the list unchanged,
        // which is why showPopup retries when it finds the list empty.
        if (blockType == 3) {
            personalApi.fetchCommentReportReasons(new ApiCallback<List<ReportAuthorReason>>() {
                @Override
                public void onSuccess(List<ReportAuthorReason> result) {
                    getReasons().clear();
                    getReasons().addAll(result);
                    ReportAuthorReason cancel = new ReportAuthorReason();
                    cancel.setReason(AppUtils.getString(R.string.info_cancel));
                    getReasons().add(cancel);
                }

                @Override
                public void onFailed(int code, String msg) {
                }
            });
        } else {
            // The request takes a scoped callback; this scope binds nothing, as a plain callback would.
            personalApi.fetchReportReasons(new ScopeCallback<List<ReportAuthorReason>>(new Scope() {
                @Override
                public void onScopeStart(Disposable disposable) {
                }

                @Override
                public void onScopeEnd() {
                }
            }) {
                @Override
                public void onSuccess(List<ReportAuthorReason> result) {
                    getReasons().clear();
                    getReasons().addAll(result);
                    ReportAuthorReason cancel = new ReportAuthorReason();
                    cancel.setReason(AppUtils.getString(R.string.info_cancel));
                    getReasons().add(cancel);
                }

                @Override
                public void onFailed(int code, String msg) {

                }
            });
        }
    }

    private List<ReportAuthorReason> getReasons() {
        return reasons;
    }

    /**
     * 创建测量值
     *
     * @param value 值
     */
    public final int makeMeasureSpec(int value) {
        // WRAP_CONTENT becomes UNSPECIFIED, so the view picks its own size. Any other value,
        // including MATCH_PARENT's -1, becomes EXACTLY, with getSize keeping only the size bits of
        // the value.
        int mode;
        if (value == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(value), mode);
    }
}
