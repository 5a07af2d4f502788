/*
 * Loading dialog whose layout is set in the constructor. Only outside touches are blocked; the
 * back key can still cancel it.
 */
package com.core.lib.common.dialog;

import android.app.Dialog;
import android.content.Context;

import com.cydetra.lib_common.R;

/**
 * 加载中弹窗：显示期间点击外部不关闭
 */
public class BFDialogLoading extends Dialog {

    public BFDialogLoading(Context context) {
        super(context);
        setContentView(R.layout.base_dialog_loading_new);
        setCanceledOnTouchOutside(false);
    }
}
