/*
 * Supplies images to a WebView as WebResourceResponse objects. loadImage picks a path from the
 * URL's extension substring. For jpg, jpeg, png, webp and gif it blocks on Glide and returns bytes
 * held in memory. For any other URL it uses a shared DiskLruCache under the app cache directory.
 * On a cache miss it returns the read end of a pipe right away, and an asynchronous OkHttp
 * callback later fills that pipe and saves the bytes to the cache. Callers get the shared instance
 * through getInstance.
 */
package com.core.lib.common.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.ralnoria.tydomain.provider.utils.MD5Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.core.lib.common.baseapp.AppContext;
import com.core.lib.utils.ImageUtils;
import com.core.lib.utils.ScreenUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebViewImageLoad {

    /**
     * Opened lazily inside loadImage with one value per entry and a size cap of 200 * 1024 * 1024
     * = 209,715,200 bytes.
     */
    private static DiskLruCache mCache;
    public static WebViewImageLoad sLoad;

    /**
     * Private constructor, so instances come only from getInstance.
     */
    private WebViewImageLoad(){}

    /**
     * The whole compressed image is held in memory. Quality 80 affects JPEG and WEBP; PNG is
     * lossless and ignores it.
     */
    private InputStream getBitmapInputStream(Bitmap bitmap, Bitmap.CompressFormat compressFormat){
        ByteArrayOutputStream of = new ByteArrayOutputStream();
        bitmap.compress(compressFormat, 80, of);
        byte[] bs = of.toByteArray();
        return new ByteArrayInputStream(bs);
    }

    /**
     * Used with matches(), so the whole string must end in one of these letter groups, and no dot
     * is required. The uppercase alternatives never apply in isImgUrl, because the URL is
     * lowercased first.
     */
    private static final Pattern IMG_URL = Pattern.compile(".*?(gif|jpeg|png|jpg|bmp|webp|ico|GIF|JPEG|PNG|JPG|BMP|WEBP|ICO)");
    /**
     * Double-checked creation under the class lock, so concurrent first callers share one
     * instance.
     */
    public static WebViewImageLoad getInstance(){
        if(sLoad == null){
            synchronized (WebViewImageLoad.class){
                if(sLoad == null){
                    sLoad = new WebViewImageLoad();
                }
            }
        }
        return sLoad;
    }

    public static boolean isImgUrl(String url) {
        if (null == url || url.trim().length() == 0) {
            return false;
        }
        String lowerCaseUrl = url.toLowerCase(Locale.ROOT);//转化为小写字母
        return  IMG_URL.matcher(lowerCaseUrl).matches();
    }

    @SuppressLint("CheckResult")
    private WebResourceResponse loadImageAsyn(WebView webView, String url) {
        try {
            PipedOutputStream out = new PipedOutputStream();
            PipedInputStream inputStream =null;
            String contentType = "";
            Bitmap.CompressFormat compressFormat = null;
            // The jpg/jpeg test runs first, so a URL containing both ".jpg" and ".png" is treated
            // as JPEG.
            if (url.toLowerCase(Locale.ROOT).contains(".jpg") || url.toLowerCase(Locale.ROOT).contains(".jpeg") ) {
                contentType = "image/jpg";
                compressFormat = Bitmap.CompressFormat.JPEG;
            } else if (url.toLowerCase(Locale.ROOT).contains(".png")) {
                contentType = "image/png";
                compressFormat = Bitmap.CompressFormat.PNG;
            }else if (url.toLowerCase(Locale.ROOT).contains(".webp")) {
                contentType = "image/webp";
                compressFormat = Bitmap.CompressFormat.WEBP;
            }
            if (!TextUtils.isEmpty(contentType)) {
                // The pipe is connected here, before preload can start, so the listener always
                // writes to a connected pipe.
                inputStream = new PipedInputStream(out);
                Bitmap.CompressFormat finalCompressFormat = compressFormat;
                RequestBuilder<Bitmap> builder = Glide.with(webView).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                builder
                        .load(url)
                        .addListener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                try {
                                    InputStream loadingErrorInputStream = AppContext.getContext().getAssets().open("img/loading_error.png");
                                    // available() is used as the full asset length, and a single
                                    // read fills the buffer.
                                    int loadingErrorInputStreamlen = loadingErrorInputStream.available();
                                    byte[] loadingErrorInputStreamBuffer = new byte[loadingErrorInputStreamlen];
                                    loadingErrorInputStream.read(loadingErrorInputStreamBuffer);
                                    loadingErrorInputStream.close();
                                    out.write(loadingErrorInputStreamBuffer);
                                    out.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                    try {
                                        out.close();
                                    } catch (IOException e2) {
                                        e2.printStackTrace();
                                    }
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                if(resource != null) {
                                    byte[] bytes;
                                        try {
                                            bytes = ImageUtils.bitmapToBytes(resource, finalCompressFormat);
                                            out.write(bytes);
                                            out.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                }
                                return false;
                            }
                        }).preload();

                // Built before the image arrives; the WebView reads the pipe until the listener
                // closes it.
                WebResourceResponse response = new WebResourceResponse(contentType, "UTF-8", inputStream);
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Blocks the calling thread on Glide futures for the known extensions. Any exception is
     * printed and null is returned, which leaves the WebView to load the URL itself.
     */
    public WebResourceResponse loadImage(String url){
        //获取缓存的图片到 webview 中
        WebResourceResponse response = null;
        try {
            // Matching is by substring, so ".jpg" anywhere in the URL, even inside a query, picks
            // this branch.
            if (url.toLowerCase(Locale.ROOT).contains(".jpg") || url.toLowerCase(Locale.ROOT).contains(".jpeg") ) {
                Bitmap bitmap = Glide.with(AppContext.getContext()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(url).submit().get();
                response = new WebResourceResponse("image/jpg", "UTF-8", getBitmapInputStream(bitmap,Bitmap.CompressFormat.JPEG));
            } else if (url.toLowerCase(Locale.ROOT).contains(".png")) {
                Bitmap bitmap = Glide.with(AppContext.getContext()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(url).submit().get();
                response = new WebResourceResponse("image/png", "UTF-8", getBitmapInputStream(bitmap,Bitmap.CompressFormat.PNG));
            } else if (url.toLowerCase(Locale.ROOT).contains(".webp")) {
                Bitmap bitmap = Glide.with(AppContext.getContext()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(url).submit().get();
                response = new WebResourceResponse("image/webp", "UTF-8", getBitmapInputStream(bitmap,Bitmap.CompressFormat.WEBP));
            } else if (url.toLowerCase(Locale.ROOT).contains(".gif")) {
                // Load the raw GIF bytes so the animation is kept
                Future<byte[]> future = Glide.with(AppContext.getContext())
                        .as(byte[].class)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .load(url).decode(GifDrawable.class).submit();
                // future.get() waits for the raw file bytes, which are served without re-encoding.
                response = new WebResourceResponse("image/gif", "UTF-8", new ByteArrayInputStream(future.get()));
            }else{
                // Opening under the class lock means concurrent first calls create a single cache.
                synchronized (WebViewImageLoad.class) {
                    if(mCache == null){
                        mCache = DiskLruCache.open(new File(AppContext.getContext().getCacheDir(), "webviewImage/"), 1, 1, 200 * 1024 * 1024);
                    }
                }
                // On a cache hit, inputStream is replaced by the snapshot stream and this pipe is
                // left unused.
                PipedOutputStream out = new PipedOutputStream();
                InputStream inputStream = new PipedInputStream(out);
                // The URL's hex MD5, lowercased, gives each URL a fixed-length cache key.
                String key = MD5Utils.md5Hex(url).toLowerCase();
                DiskLruCache.Snapshot snapshot = mCache.get(key);
                if(snapshot != null){
                    inputStream = snapshot.getInputStream(0);
                }else{
                    Request request = new Request.Builder().url(url).build();
                    // A miss enqueues the request and returns the pipe's read end straight away.
                    // onFailure closes the pipe so the reader sees end of stream.
                    mClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            try {
                                out.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                byte[] bytes = response.body().bytes();
                                Bitmap bitmap = ImageUtils.bytesToBitmap(bytes);
                                // Scales to the screen width and keeps the aspect ratio. With a
                                // 1080-pixel screen, a 540x300 bitmap gives 1080 / 540 * 300 =
                                // 600, so it becomes 1080x600. The scaled bitmap is only used when
                                // the bytes are re-encoded.
                                bitmap = ImageUtils.scaleBitmap(bitmap, ScreenUtils.getRealScreenWidth(AppContext.getContext()), (int) (ScreenUtils.getRealScreenWidth(AppContext.getContext()) * 1.0 / bitmap.getWidth() * bitmap.getHeight()));
                                // Non-GIF data is re-encoded as WEBP
                                if(bytes[0] != 0x47 || bytes[1] != 0x49 || bytes[2] != 0x46) {
                                    bytes = ImageUtils.bitmapToBytes(bitmap, Bitmap.CompressFormat.WEBP);
                                }
                                // The WebView gets the bytes before the cache write, so a failure
                                // while saving still delivers the image.
                                out.write(bytes);
                                out.close();

                                //保存返回的图片数据
                                DiskLruCache.Editor edit = mCache.edit(key);
                                OutputStream os = edit.newOutputStream(0);
                                os.write(bytes);
                                os.close();
                                edit.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Runs after any failure, including one after the earlier close,
                                // so the reader always reaches end of stream.
                                out.close();
                            }
                        }
                    });
                }
                // On a miss this returns before the download ends; reads block until the callback
                // writes or closes the pipe.
                response = new WebResourceResponse("image/png", "UTF-8", inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
    /**
     * Created with the instance, so all loadImage calls on the shared instance use one
     * OkHttpClient.
     */
    private OkHttpClient mClient = new OkHttpClient();
}
