/*
 * Both page URLs are built from getApiHost on each call, so they follow a changed cached host.
 */
package com.core.lib.common.api;

/**
 * H5 页面地址
 */
public class H5UrlConstant {

    public static String getUserAgreementUrl() {
        return BaseHttpApi.getApiHost() + "/h5/userAgreement.html";
    }

    public static String getPrivacyPolicyUrl() {
        return BaseHttpApi.getApiHost() + "/h5/privacyPolicy.html";
    }
}
