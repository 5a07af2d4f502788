/*
 * Declares a class whose only member is an empty nested class.
 */
package com.core.lib.app.config;

/**
 * 账号管理常量
 */
public class AccountConstants {

    public static class AccountSetConstant {
    }

}
