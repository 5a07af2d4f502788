/*
 * A bottom sheet that lists share targets in a five-column grid. A tap is routed by the item's
 * type code to ShareProvider, the clipboard, a toast or the system share sheet, and then the sheet
 * closes. onCreate styles the window and calls initViews, which builds the items, sets the adapter
 * and only then binds listeners, so bindListeners relies on adapter and cancelView already being
 * set. Types 1 to 5 wait for shareUrlReady: until a short link is fetched into shareParam, a tap
 * on one of them only toasts and starts fetchShareUrl, and the user must tap again after the
 * request succeeds. The nested provider adds an event post and a share-count report to each
 * successful share.
 */
package com.core.lib.common.sharesdk;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.lib.app.config.BaseCommonConstant;
import com.core.lib.common.callback.OnUICallback;
import com.core.lib.common.sharesdk.system.SystemShareManager;
import com.core.lib.utils.ToastUtils;
import com.cydetra.lib_common.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板
 */
public class InviteShareDialog extends Dialog {

    /**
     * Used for the grid layout manager, the clipboard lookup and the system share call, in place
     * of the Dialog's getContext().
     */
    public Context context;
    //取消
    public TextView cancelView;
    public InfoShareAdapter adapter;
    public ShareProvider shareProvider;

    /**
     * True only after a non-empty short link has been written into shareParam's url. It gates
     * types 1 to 5 and is set back to false at the start of every fetch.
     */
    public boolean shareUrlReady = false;



    /**
     * Shared by every tap handler. fetchShareUrl overwrites its url in place, and the
     * ShareProvider methods may shorten its content.
     */
    public ShareSdkParamBean shareParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_info);
        // Any exception here, including one thrown inside initViews, is printed and swallowed, so
        // the dialog can still show without its list or listeners.
        try {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Pins the sheet to the bottom of the screen at full width over a transparent
            // background, using the dialog_bottom window animations.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.dialog_bottom);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the item's root view are acted on; a tap on any other child view goes
        // straight to dismiss.
        if (view.getId() == R.id.ll_share_root_view) {
            Object object = adapter.getItem(position);
            if (object instanceof InfoShareBean) {
                int itemType = ((InfoShareBean) object).getType();
                // Types 1 to 5 use the url, so they wait for the short link. For example, the
                // first tap on type 1 with shareUrlReady false shows the loading toast, starts a
                // fetch and returns with the sheet still open.
                if (!shareUrlReady && (itemType ==1 || itemType ==2 || itemType ==3 || itemType ==4 || itemType ==5)) {
                    ToastUtils.showShortToast(BaseCommonConstant.UI_STRING_LINK_LOADING);
                    //补全分享参数
                    fetchShareUrl();
                    // Returning here skips dismiss, so the user can tap the same item again once
                    // the link is ready.
                    return;
                }
                switch (itemType) {
                    case 1:
                        shareProvider.shareToWechat(shareParam);
                        break;
                    case 2:
                        shareProvider.shareToWechatTimeline(shareParam);
                        break;
                    case 3:
                        shareProvider.shareToQq(shareParam);
                        break;
                    case 4:
                        shareProvider.shareToQzone(shareParam);
                        break;
                    case 5:
                        shareProvider.copyLink(shareParam);
                        break;
                    case 6:
                        // Type 6 only shows the report-success toast; no request is made.
                        ToastUtils.showShortToast(BaseCommonConstant.UI_STRING_REPORT_SUCCESS);
                        break;
                    case 7: //拷贝
                        // Copies shareParam's url as plain text. Unlike type 5, this type is not
                        // gated on shareUrlReady, so it copies whatever url the bean holds at that
                        // moment.
                        ClipboardManager clipboardManager = (ClipboardManager) context
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData =
                                ClipData.newPlainText("Label", shareParam.getUrl());
                        clipboardManager.setPrimaryClip(clipData);
                        ToastUtils.showShortToast(BaseCommonConstant.UI_STRING_COPIED);
                        break;
                    case 11:
                        // Type 11 hands the current bean to the system share sheet, also without
                        // waiting for the short link.
                        SystemShareManager.getInstance().share(context,shareParam);
                        break;
                }
            }
        }
        // Reached on every path except the fetch-and-return above, including unmatched types and
        // other child views.
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public final void bindListeners() {
        // Uses the child-click listener, which fires for child views the adapter registers;
        // onItemChildClick then filters for ll_share_root_view.
        adapter.setOnItemChildClickListener((adapter, view, position) ->
                InviteShareDialog.this.onItemChildClick(adapter, view, position));
        cancelView.setOnClickListener(view ->
                InviteShareDialog.this.onCancelClick(view));
    }


    protected InviteShareDialog() {
        super(null);
    }

    /**
     * Produces types 1, 2, 5, 6, 7 and 11 in that order. Types 3 and 4 are skipped, so the QQ and
     * Qzone branches of the switch are never reached from this list.
     */
    public final List<InfoShareBean> buildShareItems() {
        List<InfoShareBean> infoShareBeans = new ArrayList<>();
        //去掉不需要的分享渠道
        for (int i = 1; i <= 7; i++) {
            if(i == 3 || i ==4){
                //去掉QQ好友分享和QQ空间分享
                continue;
            }
            InfoShareBean infoShareBean = new InfoShareBean();
            infoShareBean.setType(i);
            infoShareBeans.add(infoShareBean);
        }
        InfoShareBean infoShareBean = new InfoShareBean();
        infoShareBean.setType(11);
        infoShareBeans.add(infoShareBean);


        return infoShareBeans;
    }


    /**
     * 补全分享参数 拿短链
     */
    public final void fetchShareUrl() {
        // Does nothing unless shareParam has a non-empty contentId and contentType, so a bean
        // without them never becomes ready for types 1 to 5.
        if(shareParam != null){
            String contentId = shareParam.getContentId();
            String contentType = shareParam.getContentType();
            if(!TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(contentType)){
                shareUrlReady = false;
                // Each call creates a new provider and sends a new request; the Disposable it
                // returns is not stored.
                ShareUrlProvider shareUrlProvider = new ShareUrlProvider();
                shareUrlProvider.fetchShortUrl(contentId, contentType, new OnUICallback<ShareUrlData>() {
                    @Override
                    public void onUiFailed(int errorCode, String errorMsg) {
                        shareUrlReady = false;
                    }

                    @Override
                    public void onUiSuccess(ShareUrlData shareUrlData) {
                        // Cleared first so that a success without a usable short link leaves the
                        // flag false. Only a non-empty shortUrl is stored, and only that sets the
                        // flag true.
                        shareUrlReady = false;
                        if(shareUrlData != null){
                            final String shortUrl = shareUrlData.getShortUrl();
                            if(!TextUtils.isEmpty(shortUrl)){
                                //补全分享参数
                                shareParam.setUrl(shortUrl);
                                shareUrlReady = true;
                            }
                        }
                    }
                });
            }
        }
    }

    public final void initViews() {
        RecyclerView recyclerView = findViewById(R.id.rv_share_item_info);
        cancelView = findViewById(R.id.tv_cancel_info_share);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        List<InfoShareBean> infoShareBeans = buildShareItems();
        adapter = new InfoShareAdapter(infoShareBeans);
        recyclerView.setAdapter(adapter);
        bindListeners();
    }

    /**
     * Provider for the invite flow. On success, after the base toast, it posts SUCCESS on the
     * KEY_INVITE_SHARE_SUCCESS bus channel and then reports the share count.
     */
    static class InviteReportingShareProvider extends ShareProvider {
        /**
         * Supplies the id and type for the share-count report; when it is null, only the toast and
         * the event happen.
         */
        public ShareSdkParamBean shareParam;

        protected InviteReportingShareProvider () {
            super(null);
        }

        @Override
        public void onSuccess() {
            super.onSuccess();
            LiveEventBus.get("KEY_INVITE_SHARE_SUCCESS", String.class).post("SUCCESS");
            // A failure in the report is printed, and the toast and event already sent stay in
            // place.
            try {
                if (this.shareParam != null){
                    StatisticShareNumManager.getInstance().reportShare(this.shareParam.getContentId(),this.shareParam.getContentType());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
