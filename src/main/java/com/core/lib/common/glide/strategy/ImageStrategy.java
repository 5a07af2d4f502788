/*
 * Declares what an image loader back end must offer. It must supply a Builder for ImageOptions,
 * load a model into a view with those options and an optional listener, and save a model's image
 * to a path, reporting to a save listener.
 */
package com.core.lib.common.glide.strategy;

import android.content.Context;
import android.view.View;

import com.core.lib.common.glide.progress.OnImageListener;
import com.core.lib.common.glide.progress.OnImageSaveListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ImageStrategy {

    @NotNull
    ImageOptions.Builder getOptionsBuilder();

    void load(@Nullable Object model, @Nullable View view, @Nullable OnImageListener listener, @NotNull ImageOptions options);

    void saveImage(@Nullable Context context, @Nullable Object model, @Nullable String path, @Nullable OnImageSaveListener listener);
}
