/*
 * A web fragment with pull-to-refresh turned off that serves WebView file inputs by opening a
 * system image picker. onShowFileChooser stores the WebView callback and starts the picker under
 * REQUEST_CODE. onActivityResult then sends the chosen URIs back through onFileChooserResult, or
 * through the single-URI uploadMessage callback. initData can tint the placeholder from a color
 * string in the arguments, and the retry button reloads by calling initData again.
 */
package com.core.lib.common.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class H5WebFragment extends BaseWebFragment {

    public ValueCallback<Uri> uploadMessage = null;
    public ValueCallback<Uri[]> filePathCallbacks = null;

    /**
     * Ties openFileChooser to the result handlers; any other request code is ignored there.
     */
    protected static final int REQUEST_CODE = 1001;

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (view != null) {
            TextUtils.isEmpty(url);
        }
        // Returning false lets the WebView load every URL itself.
        return false;
    }


    @Override
    public void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback) {
        // Kept until a result arrives; WebView expects exactly one onReceiveValue call for each
        // chooser request.
        this.filePathCallbacks = filePathCallback;
        openFileChooser();
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void onFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // Also returns when no callback is pending, so a repeated or unrelated result does
        // nothing.
        if (requestCode != REQUEST_CODE || filePathCallbacks == null) {
            return;
        }

        Uri[] results = null;
        // A cancelled pick or a missing intent sends null, which tells the WebView that nothing
        // was chosen.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            results = null;

        } else {
            // 选择的图片
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // A multi-item ClipData wins over the single data URI; for example, three picked
            // images give a three-element array.
            if (clipData != null && clipData.getItemCount() > 0) {
                int itemCount = clipData.getItemCount();
                results = new Uri[itemCount];
                for (int i = 0; i < itemCount; ++i) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            } else if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        filePathCallbacks.onReceiveValue(results);
        // Cleared after delivery so that the next chooser request starts fresh and a late
        // duplicate result is dropped.
        filePathCallbacks = null;
    }

    public final void openFileChooser() {
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // GET_CONTENT with CATEGORY_OPENABLE asks only for items that can be opened as a stream,
        // limited to image MIME types.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        if (getPlaceholderView() != null) {
            // Retry hides the loading state and runs the whole initData again, including the
            // background color step.
            getPlaceholderView().setPageErrorRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePageLoading();
                    initData();
                }
            });
        }
    }

    @Override
    public void initData() {
        super.initData();
        // 动态指定背景颜色
        try {
            // Color.parseColor accepts forms like "#FF0000" or "#80FF0000". A bad string throws
            // IllegalArgumentException, and missing arguments throw NullPointerException; the
            // catch below handles both.
            String bgColor = getArguments().getString("WEB_FRAGMENT_COLOR");
            if (getPlaceholderView() != null && !TextUtils.isEmpty(bgColor)) {
                getPlaceholderView().setBgColor(Color.parseColor(bgColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (null == this.uploadMessage && null == filePathCallbacks) {
                return;
            }
            // Used only by the uploadMessage path. It is null when the pick was cancelled or the
            // intent is missing.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null
                    : data.getData();
            // The array callback takes precedence; uploadMessage is only answered when no array
            // callback is pending.
            if (filePathCallbacks != null) {
                onFileChooserResult(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;

            }
        }
    }

}
