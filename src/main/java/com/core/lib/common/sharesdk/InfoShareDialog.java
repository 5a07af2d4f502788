/*
 * Bottom-anchored dialog that shows a grid of share targets and carries out the one the user taps.
 * The constructor stores the share parameters, builds a ShareProvider that reports a successful
 * share, and immediately requests a short link. onCreate then sizes the window and calls
 * initViews, which builds the items, the adapter and the click bindings. The shareUrlReady flag is
 * shared between the link request callbacks and the click handler, which holds back link-based
 * targets until a short link has replaced the URL in param.
 */
package com.core.lib.common.sharesdk;

import android.app.Activity;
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

import androidx.annotation.NonNull;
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

public class InfoShareDialog extends Dialog {
    public TextView cancelView;

    public InfoShareAdapter adapter;

    public Context context;

    public ShareProvider provider;

    /**
     * 分享的参数
     */
    public ShareSdkParamBean param;

    /**
     * Starts true so that, when no request is made because param or its ids are missing, every
     * target can be used with the URL that param already holds.
     */
    public boolean shareUrlReady = true;

    public InfoShareDialog(@NonNull Activity context, ShareSdkParamBean param) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.param = param;
        // Overrides only onSuccess. After the base behaviour, it reports the share count for the
        // content id and type, skipping this when param is null and printing any failure.
        this.provider = new ShareProvider(context) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                try {
                    if (param != null) {
                        StatisticShareNumManager.getInstance().reportShare(param.getContentId(), param.getContentType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Starting the request here lets the short link arrive while the dialog is being shown.
        // The adapter and views do not exist yet, so only param and the flag are touched.
        requestShareUrl();
    }



    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_share_root_view) {
            Object item = adapter.getItem(position);
            if (item instanceof InfoShareBean) {
                InfoShareBean bean = (InfoShareBean) item;
                int type = bean.getType();
                // Types 1 to 5 wait on the short-link request. If it is not ready, the tap shows a
                // loading toast, retries the request and returns before the final dismiss, so the
                // dialog stays open for another try.
                if (!shareUrlReady && (type == 1 || type == 2
                        || type == 3 || type == 4
                        || type == 5)) {
                    ToastUtils.showShortToast(BaseCommonConstant.UI_STRING_LINK_LOADING);
                    requestShareUrl();
                    return;
                }
                switch (type) {
                    case 1://微信好友
                        provider.shareToWechat(param);
                        break;
                    case 2://微信朋友圈
                        provider.shareToWechatTimeline(param);
                        break;
                    case 3://qq
                        provider.shareToQq(param);
                        break;
                    case 4://空间
                        provider.shareToQzone(param);
                        break;
                    case 5://新浪微博
                        provider.copyLink(param);
                        break;
                    case 6://举报
                        ToastUtils.showShortToast(BaseCommonConstant.UI_STRING_REPORT_SUCCESS);
                        dismiss();
                        break;
                    case 7://copy链接
                        // Copies param's current URL, which is the short link once the request has
                        // succeeded, under the clip label "Label".
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText("Label", param.getUrl()));
                        ToastUtils.showShortToast(BaseCommonConstant.UI_STRING_COPIED);
                        dismiss();
                        break;
                    case 11://系统分享
                        SystemShareManager.getInstance().share(context, param);
                        break;
                    default:
                        onDefaultShare();
                        break;
                }

            }
        }
        // Every tap that reaches this point closes the dialog, including taps on non-root views or
        // items that are not beans. Only the not-ready branch above skips it.
        dismiss();
    }

    public final void onDefaultShare() {

    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Must run after initViews has assigned adapter and cancelView. Both are null before that, and
     * this would throw.
     */
    public final void bindListeners() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });
        cancelView.setOnClickListener((v) -> onCancelClick(v));
    }

    /**
     * Yields six beans: types 1 to 5 in order, then 11. In the five-column grid this fills one row
     * and puts the type 11 item alone on a second row.
     */
    public final List<InfoShareBean> buildShareItems() {
        List<InfoShareBean> datas = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            InfoShareBean shareBean = new InfoShareBean();
            shareBean.setType(i);
            datas.add(shareBean);
        }
        InfoShareBean shareBean = new InfoShareBean();
        shareBean.setType(11);
        datas.add(shareBean);
        return datas;
    }

    /**
     * 请求分享链接，成功后用返回的链接替换分享参数中的链接
     */
    public final void requestShareUrl() {
        if (param == null) {
            return;
        }
        String contentId = param.getContentId();
        String contentType = param.getContentType();
        if (TextUtils.isEmpty(contentId) || TextUtils.isEmpty(contentType)) {
            return;
        }
        // Cleared before the asynchronous call, so taps on types 1 to 5 are held back until a
        // response arrives.
        shareUrlReady = false;
        new ShareUrlProvider().fetchShortUrl(contentId, contentType, new OnUICallback<ShareUrlData>() {
            @Override
            public void onUiFailed(int errorCode, String errorMsg) {
                shareUrlReady = false;
            }

            @Override
            public void onUiSuccess(ShareUrlData shareUrlData) {
                // The flag becomes true only when a non-empty short URL was returned and written
                // into param. A null body, an empty URL or a failure all leave it false, so those
                // targets retry on each tap.
                shareUrlReady = false;
                if (shareUrlData != null) {
                    String url = shareUrlData.getShortUrl();
                    if (!TextUtils.isEmpty(url)) {
                        param.setUrl(url);
                        shareUrlReady = true;
                    }
                }
            }
        });
    }

    public final void initViews() {
        RecyclerView recyclerView = findViewById(R.id.rv_share_item_info);
        cancelView = findViewById(R.id.tv_cancel_info_share);
        // Five columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        List<InfoShareBean> datas = buildShareItems();
        adapter = new InfoShareAdapter(datas);
        recyclerView.setAdapter(adapter);
        bindListeners();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_info);
        // Window setup and view building share one try block. A failure there is printed and
        // leaves the dialog shown without its grid or click handlers.
        try {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.color.transparent_66);
            window.setWindowAnimations(R.style.dialog_bottom);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
