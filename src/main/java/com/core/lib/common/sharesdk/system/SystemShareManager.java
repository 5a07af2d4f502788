/*
 * Decides whether sharing should go through Android's share sheet, and sends text to it.
 * isSystemShareEnabled returns true only when the package manager finds neither of two fixed
 * packages. share joins the bean's title, content and url into one text and starts a chooser. The
 * single shared instance keeps no state.
 */
package com.core.lib.common.sharesdk.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.sharesdk.ShareSdkParamBean;

/**
 * Shares through Android's share sheet. It takes over from the in-app share panel when neither
 * WeChat nor QQ is installed.
 */
public class SystemShareManager {
    private static final SystemShareManager INSTANCE = new SystemShareManager();

    public static SystemShareManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the package manager for the package. The platform throws NameNotFoundException when the
     * package is absent, and that is turned into false.
     */
    private static boolean installed(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isSystemShareEnabled() {
        Context context = AppContext.getContext();
        return !installed(context, "com.tencent.mm") && !installed(context, "com.tencent.mobileqq");
    }

    /** Shares the title, text and link of the bean as plain text. */
    public void share(Context context, ShareSdkParamBean param) {
        // Non-empty parts are joined with a newline only between them. For example, title "A",
        // empty content and url "u" give "A\nu", and all three empty give an empty text.
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{param.getTitle(), param.getContent(), param.getUrl()}) {
            if (!TextUtils.isEmpty(part)) text.append(text.length() > 0 ? "\n" : "").append(part);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, param.getTitle()).putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, param.getTitle());
        // The flag lets this start from a context that is not an Activity, such as the application
        // context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
