/*
 * Static facade over the strategy held in BFImage.INSTANCE. Every call looks the strategy up
 * again, so a replaced strategy takes effect on the next call, and a null one makes
 * BFImage.getStrategy throw.
 */
package com.core.lib.common.glide;

import android.content.Context;
import android.view.View;

import com.core.lib.common.glide.progress.OnImageListener;
import com.core.lib.common.glide.progress.OnImageSaveListener;
import com.core.lib.common.glide.strategy.ImageOptions;
import com.core.lib.common.glide.strategy.ImageStrategy;

import org.jetbrains.annotations.Nullable;

public final class ImageEngine {
    public static final void loadWithListener(@Nullable String url, @Nullable View target,@Nullable OnImageListener listener) {
        // Calls setDiskCacheEnabled(true) on whichever builder getDefaultOptions returns, then
        // passes the built options to the strategy.
        getStrategy().load(url,target,listener,getDefaultOptions().setDiskCacheEnabled(true).getOptions());
    }

    public static final ImageOptions.Builder getDefaultOptions() {
        ImageOptions.Builder optionsBuilder = BFImage.INSTANCE.getOptionsBuilder();
        // A builder set on BFImage takes precedence over the strategy's own builder.
        return optionsBuilder == null ? getStrategy().getOptionsBuilder() : optionsBuilder;
    }

    public static final void saveImage(@Nullable Context activity, @Nullable String url, @Nullable String fileName, @Nullable OnImageSaveListener listener) {
        getStrategy().saveImage(activity, url, fileName, listener);
    }

    public static final ImageStrategy getStrategy() {
        return BFImage.INSTANCE.getStrategy();
    }

}
