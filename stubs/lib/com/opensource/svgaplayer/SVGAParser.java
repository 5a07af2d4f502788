// Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAParser): reads an SVGA file from a URL or the assets on a worker
// thread and reports on the main thread. It reads the movie parameters (view box, fps, frames) from a 2.x file (zlib-deflated
// protobuf) or a 1.x file (zip with movie.spec JSON); anything else is an error. Companion.shareParser() is the shared parser,
// init(..) sets its context; decodeFromURL(..) decodes from a URL and decodeFromAssets(..) from the assets.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    public static final Companion Companion = new Companion();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final SVGAParser SHARED = new SVGAParser(null);
    private Context context;

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<? extends File> file);
    }

    public static class Companion {
        public SVGAParser shareParser() {
            return SHARED;
        }
    }

    public SVGAParser(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Downloads on every call with no cache, while the library keeps decoded files in a cache.
     */
    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        decode(() -> url.openStream(), callback, playCallback);
    }

    public void decodeFromAssets(String assetName, ParseCompletion callback, PlayCallback playCallback) {
        decode(() -> context.getAssets().open(assetName), callback, playCallback);
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    private void decode(Source source, ParseCompletion callback, PlayCallback playCallback) {
        EXECUTOR.execute(() -> {
            SVGAVideoEntity entity;
            try (InputStream in = source.open()) {
                entity = parse(readAll(in));
            } catch (Exception e) {
                entity = null;
            }
            SVGAVideoEntity result = entity;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result == null) {
                    callback.onError();
                } else {
                    callback.onComplete(result);
                    if (playCallback != null) {
                        // Always an empty list, since no audio is unpacked here; the library
                        // passes the movie's audio files.
                        playCallback.onPlay(Collections.<File>emptyList());
                    }
                }
            });
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static SVGAVideoEntity parse(byte[] data) throws Exception {
        if (data.length > 4 && data[0] == 'P' && data[1] == 'K') {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    if (e.getName().endsWith("movie.spec")) {
                        // Only the spec is read here; the library also loads the images in the
                        // zip.
                        JSONObject movie = new JSONObject(new String(readAll(zip), "UTF-8")).getJSONObject("movie");
                        JSONObject box = movie.getJSONObject("viewBox");
                        return new SVGAVideoEntity((float) box.getDouble("width"), (float) box.getDouble("height"),
                                movie.getInt("fps"), movie.getInt("frames"));
                    }
                }
            }
            return null;
        }
        ByteBuffer movie = ByteBuffer.wrap(readAll(new InflaterInputStream(new ByteArrayInputStream(data))));
        while (movie.hasRemaining()) {
            int key = (int) varint(movie);
            if (key == ((2 << 3) | 2)) { // MovieEntity.params
                int end = (int) varint(movie) + movie.position();
                float[] box = new float[2];
                int[] timing = new int[2];
                while (movie.position() < end) {
                    int field = (int) varint(movie);
                    if ((field & 7) == 5) {
                        float v = movie.order(ByteOrder.LITTLE_ENDIAN).getFloat();
                        if ((field >> 3) <= 2) {
                            box[(field >> 3) - 1] = v;
                        }
                    } else if ((field & 7) == 0) {
                        int v = (int) varint(movie);
                        if ((field >> 3) == 3 || (field >> 3) == 4) {
                            timing[(field >> 3) - 3] = v;
                        }
                    } else {
                        skip(movie, field);
                    }
                }
                // The entity carries only size and timing; the library also decodes the movie's
                // images, sprites and audio.
                return new SVGAVideoEntity(box[0], box[1], timing[0], timing[1]);
            }
            skip(movie, key);
        }
        return null;
    }

    private static long varint(ByteBuffer b) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte x = b.get();
            value |= (long) (x & 0x7F) << shift;
            if (x >= 0) {
                return value;
            }
        }
    }

    private static void skip(ByteBuffer b, int key) {
        switch (key & 7) {
            case 0: varint(b); break;
            case 1: b.position(b.position() + 8); break;
            case 2: int length = (int) varint(b); b.position(b.position() + length); break;
            case 5: b.position(b.position() + 4); break;
            default: throw new IllegalStateException("wire type " + (key & 7));
        }
    }
}
