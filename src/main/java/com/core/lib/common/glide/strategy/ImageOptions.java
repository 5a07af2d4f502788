/*
 * Holds the settings for one image load as a mutable object. These cover the cache switches,
 * placeholder and error images, disk-cache mode, priority, crop, corner, blur and size options,
 * and the source url or file path. The constructor is private, so Builder is the only way to get
 * an instance. Builder creates one with the field defaults and changes five of them through
 * chained setters. The remaining fields are public and are set directly on the object that
 * getOptions returns. Both enums pair each choice with a fixed numeric code.
 */
package com.core.lib.common.glide.strategy;

import android.graphics.drawable.Drawable;

import com.core.lib.common.glide.utils.RoundType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageOptions {

    public boolean memoryCache = true;       //内存缓存
    public boolean diskCacheEnabled = true;  //硬盘缓存

    public boolean skipMemoryCache;   //禁用内存缓存
    public boolean preload;
    public boolean centerCrop;
    public boolean circleCrop;        //圆圈图
    /**
     * Left at 0.0 unless assigned, since neither this class nor Builder has a setter for it.
     */
    public float sizeMultiplier;

    public int placeholderId;            //占位图
    public int errorId;                  //错误图
    @Nullable
    public Drawable placeholder;         //占位图
    @Nullable
    public Drawable error;               //错误图
    @NotNull
    public DiskCache diskCacheStrategy = DiskCache.AUTOMATIC;
    @NotNull
    public LoadPriority priority = LoadPriority.NORMAL;

    public int roundRadius;              //圆角角度

    /**
     * Both default to 0 and have only getters here, so they are set through the public fields.
     */
    public int overrideWidth;
    public int overrideHeight;
    @Nullable
    public OverrideSize overrideSize;

    @Nullable
    public String url;
    @Nullable
    public String filePath;

    /**
     * Both blur values start at the upper bound. BlurTransformation caps anything above 25 back to
     * 25, so raising these has no effect there.
     */
    public int blurRadius = 25;          //高斯模糊半径（0~25）
    public int blurSampling = 25;        //高斯缩略图缩放
    public boolean blur;              //高斯模糊
    public boolean animate;           //开启动画

    @NotNull
    public RoundType roundType = RoundType.ALL;     //圆角样式


    /**
     * Each priority carries a code that rises with urgency, from LOW 1 to IMMEDIATE 4. getPriority
     * returns that code rather than the ordinal, which is one lower: NORMAL has ordinal 1 and code
     * 2.
     */
    public enum LoadPriority {
        LOW(1), NORMAL(2), HIGH(3), IMMEDIATE(4);
        private final int priority;

        LoadPriority(int priority) {
            this.priority = priority;
        }

        public final int getPriority() {
            return priority;
        }
    }

    /**
     * Codes run from 1 for NONE to 5 for ALL in declaration order, so the default AUTOMATIC maps
     * to 2.
     */
    public enum DiskCache {
        NONE(1), AUTOMATIC(2), RESOURCE(3), DATA(4), ALL(5);
        private final int strategy;

        DiskCache(int strategy) {
            this.strategy = strategy;
        }

        public final int getStrategy() {
            return strategy;
        }
    }

    /**
     * Every setter writes into the single options instance made in the constructor and returns the
     * builder, so calls can be chained. getOptions returns that same object, so builder calls made
     * after it is handed out still change it.
     */
    public final static class Builder {
        @NotNull
        public final ImageOptions options;

        @NotNull
        public final ImageOptions getOptions() {
            return this.options;
        }

        @NotNull
        public final Builder setDiskCacheEnabled(boolean diskCacheEnabled) {
            ImageOptions options = this.options;
            options.setDiskCacheEnabled(diskCacheEnabled);
            return this;
        }

        @NotNull
        public final Builder setMemoryCache(boolean memoryCache) {
            ImageOptions options = this.options;
            options.setMemoryCache(memoryCache);
            return this;
        }

        @NotNull
        public final Builder setDiskCacheStrategy(@NotNull DiskCache diskCacheStrategy) {
            ImageOptions options = this.options;
            options.setDiskCacheStrategy(diskCacheStrategy);
            return this;
        }

        /**
         * A null drawable is ignored and leaves earlier settings as they were. A non-null one
         * replaces the drawable and also resets placeholderId to 0, so this call never leaves an
         * old resource id set beside the new drawable.
         */
        @NotNull
        public final Builder setPlaceholder(@Nullable Drawable placeholder) {
            if (placeholder != null) {
                ImageOptions options = this.options;
                options.setPlaceholder(placeholder);
                options.setPlaceholderId(0);
            }

            return this;
        }

        @NotNull
        public final Builder setPriority(@NotNull LoadPriority priority) {
            ImageOptions options = this.options;
            options.setPriority(priority);
            return this;
        }

        public Builder() {
            super();
            this.options = new ImageOptions();
        }
    }

    public final boolean isMemoryCache() {
        return this.memoryCache;
    }

    public final boolean isDiskCacheEnabled() {
        return this.diskCacheEnabled;
    }

    public final boolean isSkipMemoryCache() {
        return this.skipMemoryCache;
    }

    public final boolean isCircleCrop() {
        return this.circleCrop;
    }

    public final boolean isPreload() {
        return this.preload;
    }

    public final boolean isBlur() {
        return this.blur;
    }

    public final boolean isCenterCrop() {
        return this.centerCrop;
    }

    public final boolean isAnimate() {
        return this.animate;
    }

    public final float getSizeMultiplier() {
        return this.sizeMultiplier;
    }

    public final void setMemoryCache(boolean memoryCache) {
        this.memoryCache = memoryCache;
    }

    public final void setDiskCacheEnabled(boolean diskCacheEnabled) {
        this.diskCacheEnabled = diskCacheEnabled;
    }

    public final int getErrorId() {
        return this.errorId;
    }

    public final int getPlaceholderId() {
        return this.placeholderId;
    }

    public final void setPlaceholderId(int placeholderId) {
        this.placeholderId = placeholderId;
    }

    @Nullable
    public final Drawable getError() {
        return this.error;
    }

    @Nullable
    public final Drawable getPlaceholder() {
        return this.placeholder;
    }

    public final void setPlaceholder(@Nullable Drawable placeholder) {
        this.placeholder = placeholder;
    }

    @NotNull
    public final DiskCache getDiskCacheStrategy() {
        return this.diskCacheStrategy;
    }

    public final void setDiskCacheStrategy(@NotNull DiskCache diskCacheStrategy) {
        this.diskCacheStrategy = diskCacheStrategy;
    }

    @NotNull
    public final LoadPriority getPriority() {
        return this.priority;
    }

    public final void setPriority(@NotNull LoadPriority priority) {
        this.priority = priority;
    }

    public final int getRoundRadius() {
        return this.roundRadius;
    }

    public final int getOverrideWidth() {
        return this.overrideWidth;
    }

    public final int getOverrideHeight() {
        return this.overrideHeight;
    }

    @Nullable
    public final OverrideSize getOverrideSize() {
        return this.overrideSize;
    }

    @Nullable
    public final String getUrl() {
        return this.url;
    }

    @Nullable
    public final String getFilePath() {
        return this.filePath;
    }

    public final int getBlurRadius() {
        return this.blurRadius;
    }

    public final int getBlurSampling() {
        return this.blurSampling;
    }

    @NotNull
    public final RoundType getRoundType() {
        return this.roundType;
    }

    /**
     * Private, so instances come only from Builder, and every default comes from the field
     * initialisers above.
     */
    private ImageOptions() {
    }

    /**
     * A plain mutable pair with public fields, both 0 until assigned.
     */
    public final static class OverrideSize {
        public int width;
        public int height;

        public final int getWidth() {
            return this.width;
        }

        public final int getHeight() {
            return this.height;
        }
    }
}
