/*
 * Callback with separate no-argument methods for success and for failure.
 */
package com.cydetra.modulenew.listener;

public interface PraiseResultListener {
    void onSuccess();

    void onFailure();
}
