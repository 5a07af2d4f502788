/*
 * Static helpers for the image code: debug and error logs under one tag, a worker pool and a
 * main-thread handler for moving work between threads, a permission check, a gif test on url
 * strings, and the folders and file copy used when saving images.
 */
package com.core.lib.common.glide.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Helpers of the image loader: threads, permissions, files and logging.
 */
public final class ImageUtils {
    private static final String TAG = "ImageEngine";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts a new thread when none is idle and reuses idle ones, so bursts of work
     * do not queue behind each other.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    private ImageUtils() {}

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void printLog(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void runOnWorkThread(Runnable runnable) {
        WORKER.execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        // Runs at once when already on the main thread; otherwise it posts to the main looper to
        // run later.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else MAIN.post(runnable);
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static boolean isGif(Object model) {
        // Only string models count. The query is cut off before the extension check, so
        // "a/B.GIF?w=1" becomes "a/b.gif" and gives true.
        return model instanceof String && ((String) model).toLowerCase().split("\\?")[0].endsWith(".gif");
    }

    /** The folder saved images go to. */
    public static String getSaveDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The external app folder is null when shared storage is unavailable, so a folder in
        // internal storage takes its place.
        if (dir == null) dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The save folder with a trailing separator, ready for a file name. */
    public static String getImageSaveDir(Context context) {
        return getSaveDir(context) + File.separator;
    }

    /** Glide's disk cache folder. */
    public static File getCacheDir(Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    public static boolean copyFile(File source, File target) {
        if (source == null || !source.exists()) return false;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            // Copies 8 KB at a time until read returns -1 and overwrites the target;
            // try-with-resources closes both streams.
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return true;
        } catch (Exception e) {
            logError(e.getMessage());
            return false;
        }
    }
}
