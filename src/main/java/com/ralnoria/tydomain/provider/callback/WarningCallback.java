package com.ralnoria.tydomain.provider.callback;

/**
 * Told when a ping round finds no usable domain.
 */
public interface WarningCallback {
    void onWarning(String message);
}
