package com.cydetra.main;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/** Test helpers: the backend stand-in on this machine, and what an activity's screen shows. */
public final class Screen {
    private static BackendServer server;

    /** Starts the backend stand-in once per JVM on a free port and points the app's API host setting at it. */
    public static String backend() {
        if (server == null) server = BackendServer.start(0);
        String host = "http://127.0.0.1:" + server.port();
        if (!host.equals(com.core.lib.utils.SpUtil.getString("api_host"))) com.core.lib.utils.SpUtil.putString("api_host", host); // a rewrite empties the key for a moment under other threads' requests
        return host;
    }

    /** The text view under root showing exactly this text, null while there is none. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Runs the main looper's pending and delayed work for the given time. */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until value gives non-null (for results delivered from other threads), at most 10 s. */
    public static <T> T await(java.util.function.Supplier<T> value) {
        for (int i = 0; i < 500 && value.get() == null; i++) {
            idle(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        T v = value.get();
        if (v == null) throw new AssertionError("no result within 10 s");
        return v;
    }

    /** The visible views of the activity's window, one a line, with their ids and texts. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder();
        walk(activity.getWindow().getDecorView(), 0, out);
        return out.toString();
    }

    private static void walk(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (Resources.NotFoundException ignored) {
            }
        }
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        out.append("  ".repeat(depth)).append(v.getClass().getSimpleName()).append(id).append(text).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), depth + 1, out);
        }
    }

    /** Draws the activity's window into a PNG file under target/. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
