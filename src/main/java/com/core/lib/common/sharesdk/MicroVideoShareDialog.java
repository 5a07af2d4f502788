/*
 * A bottom sheet of action items for a micro video in a five-column grid: collect, save, an
 * optional copy, then delete or report, and more. The items are built once in initViews from
 * collected, canCopy and isOwner, so those fields must be set before the dialog is first shown;
 * later changes do not rebuild the list. Collect, save, report and delete taps go to
 * otherItemClickListener with the type and view, copy puts shareParam's url on the clipboard, and
 * more opens the system share sheet; the sheet then closes. The share-channel and short-link code
 * for types 1 to 5 matches InviteShareDialog's, but no item built here carries those types.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板
 */
public class MicroVideoShareDialog extends Dialog {

    public Context context;
    //取消
    public TextView cancelView;

    /**
     * Looked up in initViews before buildShareItems runs, and buildShareItems hides it.
     */
    public View dividerLine;
    public TopicDetialShareAdapter adapter;
    /**
     * Receives types 6 to 9. When it is null, those taps only close the sheet.
     */
    public OnOtherItemClickLister otherItemClickListener;

    public ShareProvider shareProvider;

    public boolean shareUrlReady = false;
    /**
     * collected, isOwner and canCopy are read only in buildShareItems. collected sets the collect
     * item's enabled state, canCopy adds the copy item, and isOwner chooses delete over report.
     */
    public boolean collected ;
    public boolean isOwner;
    public boolean canCopy;

    public ShareSdkParamBean shareParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_topic_detail);
        // Any exception, including one thrown inside initViews, is printed and swallowed, so the
        // dialog may show without its list or listeners.
        try {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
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

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item-click listener passes the item view, so this check passes only when the item
        // layout's root carries the ll_share_root_view id.
        if (view.getId() == R.id.ll_share_root_view) {
            Object object = adapter.getItem(position);
            if (object != null && object instanceof InfoShareBean) {
                int itemType = ((InfoShareBean) object).getType();
                // Applies only to types 1 to 5, which buildShareItems never produces, so with this
                // list a tap never stops here.
                if (!shareUrlReady && (itemType ==1 || itemType ==2 || itemType ==3 || itemType ==4 || itemType ==5)) {
                    ToastUtils.showShortToast(BaseCommonConstant.UI_STRING_LINK_LOADING);
                    //补全分享参数
                    fetchShareUrl();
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
                    // Collect, save, report and delete are left to the caller, which receives the
                    // type code and the tapped view.
                    case 6://收藏
                    case 7://保存
                    case 8://举报
                    case 9://删除
                        if(otherItemClickListener != null){
                            otherItemClickListener.onOtherItemClick(itemType,view);
                        }
                        break;
                    case 10: //复制
                        // Type 10 copies the url as it currently stands, short link or not,
                        // because it is not gated on shareUrlReady.
                        ClipboardManager clipboardManager = (ClipboardManager) context
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData =
                                ClipData.newPlainText("Label", shareParam.getUrl());
                        clipboardManager.setPrimaryClip(clipData);
                        ToastUtils.showShortToast(BaseCommonConstant.UI_STRING_COPIED);
                        break;
                    case 11:
                        // Type 11 passes the current bean to the system share sheet.
                        SystemShareManager.getInstance().share(context,shareParam);
                        break;
                }
            }
        }
        // Reached on every path except the gated fetch-and-return, including the case where the
        // listener is null.
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public final void bindListeners() {
        // Listens for whole-item clicks, unlike InviteShareDialog, which listens for child-view
        // clicks.
        adapter.setOnItemClickListener((adapter, view, position) ->
                MicroVideoShareDialog.this.onItemClick(adapter, view, position));
        cancelView.setOnClickListener(view ->
                MicroVideoShareDialog.this.onCancelClick(view));
    }


    protected MicroVideoShareDialog() {
        super(null);
    }

    public final List<InfoShareBean> buildShareItems() {
        List<InfoShareBean> infoShareBeans = new ArrayList<>();
        // Side effect: the divider is hidden whenever the list is built. dividerLine is still null
        // if this runs before initViews looks it up.
        if(dividerLine != null){
            dividerLine.setVisibility(View.GONE);
        }
        //收藏 保存 举报 删除 复制 更多

        //功能操作
        InfoShareBean infoShareBean = new InfoShareBean();
        infoShareBean.setType(6);
        infoShareBean.setLabel(BaseCommonConstant.UI_STRING_COLLECT);
        // Collect is the only item given an enabled flag and an alternate content text. setOrder
        // receives a drawable resource id here and for every item below.
        infoShareBean.setEnabled(collected);
        infoShareBean.setContent(BaseCommonConstant.UI_STRING_COLLECTED);
        infoShareBean.setOrder(R.drawable.bg_micro_video_collect_selector);
        infoShareBeans.add(infoShareBean);

        infoShareBean = new InfoShareBean();
        infoShareBean.setType(7);
        infoShareBean.setLabel(BaseCommonConstant.UI_STRING_SAVE);
        infoShareBean.setOrder(R.drawable.ic_share_save);
        infoShareBeans.add(infoShareBean);

        // Example: canCopy false with isOwner true gives types 6, 7, 9, 11; canCopy true with
        // isOwner false gives 6, 7, 10, 8, 11.
        if(canCopy){
            infoShareBean = new InfoShareBean();
            infoShareBean.setType(10);
            infoShareBean.setLabel(BaseCommonConstant.UI_STRING_COPY);
            infoShareBean.setOrder(R.drawable.icon_info_share_copy);
            infoShareBeans.add(infoShareBean);
        }

        // Exactly one of delete (9) or report (8) is added.
        if(isOwner){
            infoShareBean = new InfoShareBean();
            infoShareBean.setType(9);
            infoShareBean.setLabel(BaseCommonConstant.UI_STRING_DELETE);
            infoShareBean.setOrder(R.drawable.ic_micro_video_delete);
            infoShareBeans.add(infoShareBean);
        }else {
            infoShareBean = new InfoShareBean();
            infoShareBean.setType(8);
            infoShareBean.setLabel(BaseCommonConstant.UI_STRING_REPORT);
            infoShareBean.setOrder(R.drawable.ic_share_micro_report);
            infoShareBeans.add(infoShareBean);
        }
        infoShareBean = new InfoShareBean();
        infoShareBean.setType(11);
        infoShareBean.setLabel(BaseCommonConstant.UI_STRING_MORE);
        infoShareBean.setOrder(R.drawable.icon_info_share_more);
        infoShareBeans.add(infoShareBean);

        return infoShareBeans;
    }


    /**
     * 补全分享参数 拿短链
     */
    public final void fetchShareUrl() {
        // Same request and flag rules as InviteShareDialog.fetchShareUrl. It runs only from the
        // gated tap path, which this item list never reaches.
        if(shareParam != null){
            String contentId = shareParam.getContentId();
            String contentType = shareParam.getContentType();
            if(!TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(contentType)){
                shareUrlReady = false;
                ShareUrlProvider shareUrlProvider = new ShareUrlProvider();
                shareUrlProvider.fetchShortUrl(contentId, contentType, new OnUICallback<ShareUrlData>() {
                    @Override
                    public void onUiFailed(int errorCode, String errorMsg) {
                        shareUrlReady = false;
                    }

                    @Override
                    public void onUiSuccess(ShareUrlData shareUrlData) {
                        // Cleared first, so that only a non-empty short link makes the
                        // url-dependent types ready.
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
        dividerLine = findViewById(R.id.line);
        cancelView = findViewById(R.id.tv_cancel_info_share);

        // Five columns: the four or five items built here always fit in a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        List<InfoShareBean> infoShareBeans = buildShareItems();
        adapter = new TopicDetialShareAdapter(infoShareBeans);
        recyclerView.setAdapter(adapter);
        bindListeners();
    }

    /**
     * Callback for the non-share actions. itemType is 6 collect, 7 save, 8 report or 9 delete,
     * matching how the switch routes them.
     */
    public interface OnOtherItemClickLister{
        void onOtherItemClick(int itemType,View view);
    }

    /**
     * Adds a share-count report, when shareParam is set, to the base success toast. Unlike
     * InviteShareDialog.InviteReportingShareProvider, it posts no event.
     */
    static class ReportingShareProvider extends ShareProvider {
        /**
         * When null, onSuccess shows only the base toast and skips the report.
         */
        public ShareSdkParamBean shareParam;

        protected ReportingShareProvider () {
            super(null);
        }

        @Override
        public void onSuccess() {
            super.onSuccess();

            try {
                if (this.shareParam != null){
                    StatisticShareNumManager.getInstance().reportShare(this.shareParam.getContentId(),this.shareParam.getContentType());
                }
            }catch (Exception e){
                // A failed report is printed; the success toast has already been shown.
                e.printStackTrace();
            }
        }
    }
}
