/*
 * Bottom-sheet dialog showing a five-column grid of share and post actions for the content
 * described by a ShareSdkParamBean. The constructor copies the visibility flags and starts
 * fetching a short URL, which replaces the bean's URL when it arrives. onCreate then builds the
 * grid and binds the clicks. A tap closes the dialog, then shares through ShareProvider, copies
 * the URL, opens the system share or hands the type to an external listener. Platform shares wait
 * for a successful fetch, and a successful share is counted by StatisticShareNumManager.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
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

public class TopicDetailShareDialog extends Dialog {

  public TopicDetialShareAdapter adapter;
  public TextView cancelButton;
  public AppCompatActivity activity;
  public View divider;
  /**
   * Starts true so content with no id or type, which never gets a fetch, can still be shared with
   * the bean's own URL; requestShareUrl lowers it while a fetch is pending or after one fails.
   */
  public boolean shareUrlReady = true;

  public ShareProvider shareProvider;

  public ShareSdkParamBean shareParam;

  public TopicDetailShareDialog(@NonNull AppCompatActivity context, ShareSdkParamBean shareSdkParamBean) {
    super(context, R.style.common_dialog);
    activity = context;
    shareParam = shareSdkParamBean;
    // Read once, before onCreate, so buildShareItems sees them; later changes to the bean do not
    // alter the grid.
    isOwner = shareParam.getShowDelete();
    isAdmin = shareParam.getShowSave();
    canCopy = shareParam.getShowCopy();

    // Keeps the base success handling, then counts the share with content id and type as the
    // reportShare arguments; a failure while counting is printed and does not affect the share.
    shareProvider = new ShareProvider(context) {
      @Override
      public void onSuccess() {
        super.onSuccess();
        try {
          if (shareParam != null) {
            StatisticShareNumManager.getInstance().reportShare(shareParam.getContentId(),shareParam.getContentType());
          }
        } catch (Exception e){
          e.printStackTrace();
        }
      }
    };
    requestShareUrl();
  }

  public boolean isOwner;
  public boolean isAdmin;
  public boolean canCopy;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_share_topic_detail);
    // An exception here skips the rest, leaving the dialog shown without a grid or click
    // listeners.
    try {
      Window window = getWindow();
      if (window != null) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);
      }
      initViews();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Only taps on an item's root view act, and the dialog closes before any action, including the
    // retry path.
    if (view.getId() == R.id.ll_share_root_view) {
      Object item = adapter.getItem(position);
      if (item instanceof InfoShareBean) {
        dismiss();
        InfoShareBean infoShareBean = (InfoShareBean) item;
        int type = infoShareBean.getType();
        // Types 1 to 5 need the short URL. For example, after a failed fetch a tap on type 1 shows
        // a toast and starts a new fetch instead of sharing, so a later tap can succeed.
        if (!shareUrlReady && (type == 1 || type == 2
          || type == 3 || type == 4
          || type == 5)) {
          ToastUtils.showShortToast("网络异常，请稍后再试");
          // 重试获取短链接
          requestShareUrl();
          return;
        }
        switch (type) {
          case 1:
            shareProvider.shareToWechat(shareParam);
            break;
          case 2:
            shareProvider.shareToWechatTimeline(shareParam);
            break;
          case 5:
            shareProvider.shareToWeibo(shareParam);
            break;
          case 3:
            shareProvider.shareToQq(shareParam);
            break;
          case 4:
            shareProvider.shareToQzone(shareParam);
            break;
          // handled by the caller
          case 7:
          case 8:
          case 6:
          case 10:
            // With no listener registered these types do nothing.
            if (otherItemClickListener != null) {
              otherItemClickListener.onOtherItemClick(type);
            }
            break;
          case 9:
            // Copies the URL the bean holds now, which is the short URL only if a fetch has
            // succeeded; this path ignores shareUrlReady.
            ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setPrimaryClip(ClipData.newPlainText("Label", shareParam.getUrl()));
            ToastUtils.showShortToast(BaseCommonConstant.UI_STRING_COPIED);
            break;
          case 13:
            SystemShareManager.getInstance().share(activity,shareParam);
            break;
          case 11:
            onKeyClick(activity);
            break;
          case 12:
            onScanClick(activity);
            break;
          default:
            break;
        }
      }
    }
  }

  public final void onScanClick(AppCompatActivity activity) {
  }

  public final void onKeyClick(AppCompatActivity activity) {
  }

  private void onCancelClick(View view) {
    dismiss();
  }

  @Override
  public void dismiss() {
    // Errors from the base dismiss are printed, not thrown, so onItemClick and the cancel button
    // never fail on closing.
    try {
      super.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void bindListeners() {
    // Needs adapter and cancelButton from initViews; called earlier, both calls throw
    // NullPointerException.
    adapter.setOnItemClickListener(this::onItemClick);
    cancelButton.setOnClickListener(this::onCancelClick);
  }

  @NonNull
  public final List<InfoShareBean> buildShareItems() {
    List<InfoShareBean> list = new ArrayList<>();
    InfoShareBean wxInfoShare = new InfoShareBean();
    wxInfoShare.setType(1);
    wxInfoShare.setLabel(BaseCommonConstant.UI_STRING_WECHAT_FRIENDS);
    wxInfoShare.setOrder(R.drawable.icon_info_share_weixin);
    list.add(wxInfoShare);

    InfoShareBean cxInfoShare = new InfoShareBean();
    cxInfoShare.setType(2);
    cxInfoShare.setLabel(BaseCommonConstant.UI_STRING_WECHAT_MOMENTS);
    cxInfoShare.setOrder(R.drawable.icon_info_share_friend_circle);
    list.add(cxInfoShare);

    // Takes effect only when called after initViews has looked up divider.
    if (divider != null) {
      divider.setVisibility(View.GONE);
    }

    InfoShareBean wbInfoShare = new InfoShareBean();
    wbInfoShare.setType(5);
    wbInfoShare.setLabel(BaseCommonConstant.UI_STRING_SINA_WEIBO);
    wbInfoShare.setOrder(R.drawable.icon_info_share_weibo);
    list.add(wbInfoShare);

    if (canCopy) {
      InfoShareBean lkInfoShare = new InfoShareBean();
      lkInfoShare.setType(9);
      lkInfoShare.setLabel(BaseCommonConstant.UI_STRING_LINK);
      lkInfoShare.setOrder(R.drawable.icon_info_share_copy);
      list.add(lkInfoShare);
    }

    if (shareParam != null && shareParam.getShowMore()) {
      InfoShareBean keyInfoShare = new InfoShareBean();
      keyInfoShare.setType(11);
      keyInfoShare.setLabel(BaseCommonConstant.UI_STRING_SHARE_CODE);
      keyInfoShare.setOrder(R.drawable.icon_key);
      list.add(keyInfoShare);
    }

    if (shareParam != null && shareParam.getShowCollect()) {
      InfoShareBean scanInfoShare = new InfoShareBean();
      scanInfoShare.setType(12);
      scanInfoShare.setLabel(BaseCommonConstant.UI_STRING_SCAN_IN_PERSON);
      scanInfoShare.setOrder(R.drawable.icon_saoma);
      list.add(scanInfoShare);
    }

    // Exactly one of delete (8) and report (7) is added; delete goes only to an owner who is not
    // an admin.
    if (isOwner && !isAdmin) {
      InfoShareBean deleteInfoShare = new InfoShareBean();
      deleteInfoShare.setType(8);
      deleteInfoShare.setLabel(BaseCommonConstant.UI_STRING_DELETE_POST);
      deleteInfoShare.setOrder(R.drawable.ic_cdelete_gray);
      list.add(deleteInfoShare);
    } else {
      InfoShareBean tsInfoShare = new InfoShareBean();
      tsInfoShare.setType(7);
      tsInfoShare.setLabel(BaseCommonConstant.UI_STRING_REPORT);
      tsInfoShare.setOrder(R.drawable.ic_block_gray);
      list.add(tsInfoShare);
    }

    if (isAdmin) {
      InfoShareBean shareInfoShare = new InfoShareBean();
      shareInfoShare.setType(10);
      shareInfoShare.setLabel(BaseCommonConstant.UI_STRING_TOP);
      shareInfoShare.setOrder(R.drawable.ic_cdelete_gray);
      list.add(shareInfoShare);
    }

    InfoShareBean shareInfoShare = new InfoShareBean();
    shareInfoShare.setType(13);
    shareInfoShare.setLabel(BaseCommonConstant.UI_STRING_MORE);
    shareInfoShare.setOrder(R.drawable.icon_info_share_more);
    list.add(shareInfoShare);

    return list;
  }

  public final void requestShareUrl() {
    // With no bean, id or type the method returns before touching shareUrlReady, so shares keep
    // the current URL.
    if (shareParam != null) {
      String contentId = shareParam.getContentId();
      if (TextUtils.isEmpty(contentId)) {
        return;
      }
      String contentType = shareParam.getContentType();
      if (TextUtils.isEmpty(contentType)) {
        return;
      }
      // Lowered before the request so taps during the fetch take the retry path.
      shareUrlReady = false;
      ShareUrlProvider shareUrlProvider = new ShareUrlProvider();
      shareUrlProvider.fetchShortUrl(contentId, contentType, new OnUICallback<ShareUrlData>() {
        @Override
        public void onUiFailed(int errorCode, String errorMessage) {
          shareUrlReady = false;
        }

        @Override
        public void onUiSuccess(ShareUrlData data) {
          // Only a non-empty short URL counts as success; a null or empty result keeps sharing
          // blocked, as a failure does.
          shareUrlReady = false;
          if (data != null) {
            String shortUrl = data.getShortUrl();
            if (!TextUtils.isEmpty(shortUrl)) {
              // Written into the shared bean, so later shares, copies and system shares all use
              // it.
              shareParam.setUrl(shortUrl);
              shareUrlReady = true;
            }
          }
        }
      });
    }
  }

  public final void initViews() {
    // divider is set before buildShareItems so it can be hidden, and adapter is created before
    // bindListeners uses it.
    divider = findViewById(R.id.line);
    RecyclerView recyclerView = findViewById(R.id.rv_share_item_info);
    cancelButton = findViewById(R.id.tv_cancel_info_share);
    recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
    List<InfoShareBean> list = buildShareItems();
    adapter = new TopicDetialShareAdapter(list);
    recyclerView.setAdapter(adapter);
    bindListeners();
  }

  public OnOtherItemClickLister otherItemClickListener;

  public void setOnOtherItemClickListener(OnOtherItemClickLister otherItemClickListener) {
    this.otherItemClickListener = otherItemClickListener;
  }

  public interface OnOtherItemClickLister {
    void onOtherItemClick(int type);
  }

}
