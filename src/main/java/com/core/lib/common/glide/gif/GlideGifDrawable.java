/*
 * GifDrawable subclass built from a byte array, giving Glide a distinct type to decode to. The
 * constructor's IOException reaches the caller when the data cannot be decoded.
 */
package com.core.lib.common.glide.gif;

import androidx.annotation.NonNull;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class GlideGifDrawable extends GifDrawable {
    public GlideGifDrawable(@NonNull byte[] bytes) throws IOException {
        super(bytes);
    }
}
