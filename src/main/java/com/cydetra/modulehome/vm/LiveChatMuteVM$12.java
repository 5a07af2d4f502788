package com.cydetra.modulehome.vm;

import android.text.TextUtils;

import com.core.lib.common.callback.ScopeCallback;

/**
 * Posts the outcome of removing a room admin to viewModel.toastLive. viewModel must be assigned
 * before either method runs.
 */
class LiveChatMuteVM$12 extends ScopeCallback<String> {
    public LiveChatMuteVM viewModel;

    @Override
    public void onSuccess(String data) {
        viewModel.toastLive.setData("取消房管成功");
    }

    @Override
    public void onFailed(int code, String message) {
        viewModel.toastLive.setError(code, TextUtils.isEmpty(message) ? "取消房管失败" : message);
    }

    protected LiveChatMuteVM$12() {
        super(null);
    }
}
