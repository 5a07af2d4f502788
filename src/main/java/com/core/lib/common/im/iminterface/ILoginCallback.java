package com.core.lib.common.im.iminterface;

/**
 * On success NimClient passes back the account and token it was given. Exceptions are reported as
 * -1.
 */
public interface ILoginCallback {
    /**
     * 登录成功
     *
     * @param account 成功账号
     * @param token   成功token
     */
    void onLoginSuccess(String account, String token);

    /**
     * 登录失败
     *
     * @param errorCode 异常码
     */
    void onLoginFailed(int errorCode);
}
