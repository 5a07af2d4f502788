package com.core.lib.common.glide.gif;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import pl.droidsonroids.gif.transforms.Transform;

public class GifDrawableResource implements Resource<GifDrawable2> {


    public GifDrawable2 drawable;
    public byte[] bytes;
    public Transform transform;

    public GifDrawableResource(GifDrawable2 drawable, byte[] bytes) {
        this.drawable = drawable;
        this.bytes = bytes;
    }


    @Override
    @NonNull
    public GifDrawable2 get() {
        try {
            GifDrawable2 drawable = new GifDrawable2(bytes);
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
    public Class<GifDrawable2> getResourceClass() {
        return GifDrawable2.class;
    }

    @Override
    public int getSize() {
        // Reported from the original drawable's getAllocationByteCount(); the kept byte array is not added.
        return (int) this.drawable.getAllocationByteCount();
    }

    @Override
    public void recycle() {
        // Only the original is stopped; drawables returned by get are not tracked here.
        drawable.stop();
        drawable.recycle();
    }

}
