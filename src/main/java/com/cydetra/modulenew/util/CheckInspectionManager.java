/*
 * Sends text to a server-side content inspection and reports the result to the caller. The lazily
 * created singleton holds one MaterialApi. checkContent shows a loading dialog while the request
 * runs. A non-200 response with a message is shown only as a toast. Otherwise the comma-separated
 * words in "data" are highlighted in red inside the content and handed to onKeywordsMarked. Empty
 * data, an empty response or a JSON failure end in onError(200), and a request failure passes its
 * own code to onError.
 */
package com.cydetra.modulenew.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.dialog.BFDialogLoading;
import com.core.lib.utils.ToastUtils;
import com.cydetra.modulehome.util.CommondUtil;
import com.cydetra.modulenew.vm.MaterialApi;

import java.util.List;

import org.json.JSONObject;

public class CheckInspectionManager {

    /**
     * Created on the first getInstance call and reused afterwards; getInstance takes no lock.
     */
    public static CheckInspectionManager instance;
    public MaterialApi materialApi;

    private CheckInspectionManager() {
        materialApi = new MaterialApi();
    }

    public static CheckInspectionManager getInstance() {
        if (instance == null) {
            instance = new CheckInspectionManager();
        }
        return instance;
    }

    /**
     * checkType only picks the toast wording: 1 means a title, any other value means body content.
     * The dialog is dismissed on both the success and the failure path before any callback runs.
     */
    public void checkContent(int checkType, String content, String id, AppCompatActivity activity, InsCallBack callBack) {
        BFDialogLoading dialog = new BFDialogLoading(activity);
        dialog.show();
        materialApi.inspectComment(content, id, new LifecycleCallback<String>(activity) {
            @Override
            public void onSuccess(String response) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // The rejection toast needs a "code" other than 200, and the content must
                        // differ from all three keys. A reply with code 500 whose content equals
                        // "cms_post" therefore falls to the data branch, as does a reply with no
                        // "code" at all.
                        if (json.has("code") && json.getInt("code") != 200
                                && !InspectionType.cmsPost.equals(content)
                                && !InspectionType.headlinePost.equals(content)
                                && !InspectionType.materialComment.equals(content)) {
                            ToastUtils.showShortToast(json.has("msg")
                                    && !TextUtils.isEmpty(json.getString("msg")) ? json.getString("msg") : "发布的内容涉嫌广告嫌疑,请修改后重试");
                        } else {
                            // json.get throws when "data" is absent, which ends in the catch and
                            // onError(200). A JSON null prints as "null", so the next check treats
                            // it as no flagged words.
                            String result = json.get("data").toString();
                            if (!TextUtils.isEmpty(result) && !"null".equalsIgnoreCase(result)) {
                                // For data "free,win" the split gives the keywords "free" and
                                // "win", which are copied into a plain array for
                                // highlightKeywords.
                                String[] contents = CommondUtil.splitString(result, ",");
                                List<String> keywords = CommondUtil.toList(contents);
                                String[] contentStringArrays = new String[keywords.size()];
                                for (int i = 0; i < keywords.size(); i++) {
                                    contentStringArrays[i] = keywords.get(i);
                                }
                                SpannableString searchContent = TextHighLightUtil.highlightKeywords(Color.parseColor("#ff0000"), content, contentStringArrays);
                                Log.e("===z", "searchContent = " + searchContent);
                                // The toast is shown before the callback, so the caller receives
                                // the highlighted text while the warning is on screen.
                                ToastUtils.showShortToast(checkType == 1 ? "标题发布的内容涉嫌广告嫌疑,请修改后重试" : "内容发布的内容涉嫌广告嫌疑,请修改后重试");
                                callBack.onKeywordsMarked(searchContent);
                            } else {
                                // Code 200 here means no words were flagged, but the same code is
                                // used for parse failures and empty responses.
                                callBack.onError(200);
                            }
                        }
                    } catch (Exception ex) {
                        // JSON errors are printed here and reported to the caller as onError(200).
                        try {
                            ex.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callBack.onError(200);
                    }
                } else {
                    callBack.onError(200);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Dismissing first keeps the dialog from outliving a caller that closes the screen
                // in onError.
                dialog.dismiss();
                callBack.onError(code);
                ToastUtils.showShortToast(msg);
            }
        });
    }

    /**
     * onKeywordsMarked receives the content with flagged words in red, and onError receives 200 or
     * the failure code. When the server rejects the text with a toast, neither method is called.
     */
    public interface InsCallBack {
        void onKeywordsMarked(SpannableString content);

        void onError(int code);
    }

    public interface InsSingleCallBack {
        void onSuccess(String[] content);

        void onError(int code);
    }
}
