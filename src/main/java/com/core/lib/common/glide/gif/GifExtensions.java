/*
 * Glide annotation-processor extension class with a private constructor. Its static block builds
 * locked request options that decode to GlideGifDrawable.
 */
package com.core.lib.common.glide.gif;

import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.request.RequestOptions;

@GlideExtension
public class GifExtensions {

    static {
        RequestOptions options = RequestOptions.decodeTypeOf(GlideGifDrawable.class).lock();
    }

    private GifExtensions() {
    }



}
