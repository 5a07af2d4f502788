/*
 * Glide resource that holds a decoded GlideGifDrawable together with its source bytes.
 */
package com.core.lib.common.glide.gif;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import pl.droidsonroids.gif.transforms.Transform;

public class GifDrawableResource implements Resource<GlideGifDrawable> {


    public GlideGifDrawable drawable;
    public byte[] bytes;
    /**
     * Optional; it is applied only to drawables created in get.
     */
    public Transform transform;

    public GifDrawableResource(GlideGifDrawable drawable, byte[] bytes) {
        this.drawable = drawable;
        this.bytes = bytes;
    }


    @Override
    @NonNull
    public GlideGifDrawable get() {
        // Each call decodes a new drawable from the bytes and gives it the stored drawable's loop
        // count, so every caller gets its own instance. If decoding throws, the stored drawable is
        // returned instead.
        try {
            GlideGifDrawable drawable = new GlideGifDrawable(bytes);
            drawable.setLoopCount(this.drawable.getLoopCount());
            if (transform != null){
                drawable.setTransform(transform);
            }
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.drawable;
    }

    @Override
    @NonNull
    public Class<GlideGifDrawable> getResourceClass() {
        return GlideGifDrawable.class;
    }

    @Override
    public int getSize() {
        // Reported from the original drawable's getAllocationByteCount(); the kept byte array is not added.
        return (int) this.drawable.getAllocationByteCount();
    }

    @Override
    public void recycle() {
        // Stops and frees only the stored drawable; instances returned by get are separate objects
        // and are not touched here.
        drawable.stop();
        drawable.recycle();
    }

}
