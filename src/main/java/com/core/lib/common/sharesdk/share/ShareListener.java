package com.core.lib.common.sharesdk.share;

/**
 * Told how a share ended; onRequest marks that the share was handed to the other app.
 */
public abstract class ShareListener {
    public abstract void onSuccess();

    public abstract void onError(Exception e);

    public abstract void onCancel();

    public void onRequest() {
    }
}
