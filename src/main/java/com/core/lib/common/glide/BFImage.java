/*
 * Singleton settings that ImageEngine reads: the active strategy, an optional shared options
 * builder and an enabled flag. All fields are public and mutable, so callers replace the strategy
 * or set optionsBuilder directly.
 */
package com.core.lib.common.glide;

import com.core.lib.common.glide.strategy.GlideImageStrategy;
import com.core.lib.common.glide.strategy.ImageOptions;
import com.core.lib.common.glide.strategy.ImageStrategy;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Process-wide holder of the image strategy (Glide's unless replaced); getStrategy throws if it
 * is cleared.
 */
public class BFImage {
    public static final BFImage INSTANCE = new BFImage();

    public ImageStrategy strategy = new GlideImageStrategy();
    public boolean enabled = true;

    /**
     * Null by default, in which case ImageEngine.getDefaultOptions falls back to the strategy's
     * own builder.
     */
    public ImageOptions.Builder optionsBuilder;

    private BFImage() {}


    @Nullable
    public final ImageOptions.Builder getOptionsBuilder() {
        return this.optionsBuilder;
    }

    @NotNull
    public final ImageStrategy getStrategy() {
        Objects.requireNonNull(strategy,"ImageStrategy can not be null,please call ImageGoEngine.setStrategy() first.");
        return strategy;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

}
