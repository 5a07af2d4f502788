/*
 * Turns any throwable, even null, into a code and a non-null message for failure callbacks.
 */
package com.core.lib.common.api;

import com.rxhttp.ParseException;

/**
 * 请求失败信息：服务端返回的 code/msg，其它异常为 -1 和异常信息
 */
public class ErrorInfo {
    private final int errorCode;
    private final String errorMsg;

    public ErrorInfo(Throwable throwable) {
        // Only ParseException carries a server code; any other throwable, including null, gets -1.
        if (throwable instanceof ParseException) {
            errorCode = ((ParseException) throwable).getErrorCode();
        } else {
            errorCode = -1;
        }
        String msg = throwable == null ? null : throwable.getMessage();
        // An exception with no message, such as new IOException(), gives "IOException", and a null
        // throwable gives "".
        errorMsg = msg != null ? msg : throwable == null ? "" : throwable.getClass().getSimpleName();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
