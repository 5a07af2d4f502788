/*
 * Decodes GIF streams for Glide. handles accepts a stream only when animation is not disabled and
 * its header parses as a GIF. decode then reads the whole stream into memory, builds a
 * GlideGifDrawable from the bytes and wraps both in a GifDrawableResource.
 */
package com.core.lib.common.glide.gif;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Decodes GIF streams into GlideGifDrawable and keeps the raw bytes, so each get can build a fresh
 * drawable.
 */
public class GifResourceDecoder implements ResourceDecoder<InputStream, GlideGifDrawable> {

    public final ArrayPool arrayPool;
    public final List<ImageHeaderParser> parsers;

    /**
     * Only handles uses the parsers and the array pool, to detect the image type from the header.
     */
    public GifResourceDecoder(List<ImageHeaderParser> parsers, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.arrayPool = arrayPool;
    }


    @Nullable
    @Override
    public Resource<GlideGifDrawable> decode(@NonNull InputStream source, int width, int height,
                                        @NonNull Options options) throws IOException {
        // The whole stream is copied into one array, and width and height are not used. An
        // IOException from building the drawable passes on to the caller.
        Resource<byte[]> resource = new BytesResource(readBytes(source));
        byte[] data = resource.get();
        GlideGifDrawable gifDrawable = new GlideGifDrawable(data);
        // New originals start with setLoopCount(0); copies made in GifDrawableResource take their value from
        // this drawable.
        gifDrawable.setLoopCount(0);
        return new GifDrawableResource(gifDrawable, data);
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options)
        throws IOException {
        // DISABLE_ANIMATION is checked first, so a request that disables animation is declined
        // without reading the header.
        return !options.get(GifOptions.DISABLE_ANIMATION) && ImageHeaderParserUtils.getType(parsers, source, arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    public final byte[] readBytes(InputStream inputStream) {
        // Copies the stream in 16 KB chunks. An IOException during the read is only printed, and
        // the bytes read so far are returned, possibly none, so decode may then fail while
        // building the drawable.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(16384);
        try {
            byte[] buffer = new byte[16384];

            int len = 0;
            // 读到流结束（-1）为止
            while ((len = inputStream.read(buffer)) != -1) {
                // 写到 outputStream
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return outputStream.toByteArray();
    }
}
