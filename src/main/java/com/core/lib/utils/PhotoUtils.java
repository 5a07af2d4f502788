/*
 * pickImage, takePhoto and cropImage start system activities for a result. Each answer comes back
 * to the caller's onActivityResult under its requestCode. getPathFromUri turns a picked Uri into a
 * readable file path, copying the data when needed. cropImage returns the output path before the
 * crop runs, so the caller must keep that path until its result arrives. Every generated file goes
 * into getAppDirectory().
 */
package com.core.lib.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picking, taking and cropping photos through the system's apps; the files live in
 * getAppDirectory().
 */
public class PhotoUtils {
    public static final PhotoUtils INSTANCE = new PhotoUtils();

    public void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Limits the picker to images.
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public String getAppDirectory() {
        Context context = AppUtils.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used then.
        if (dir == null) dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        // Created on first use, so callers can write new files here directly.
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public void takePhoto(Activity activity, Uri output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Lets the camera app write to `output`; from Android 7 on, this should be a content Uri
        // such as one from FileProvider7.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The file behind a picked image: the media store's path, else a copy in getAppDirectory(). */
    public String getPathFromUri(Context context, Uri uri) throws Exception {
        // A file Uri already carries the path.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // Asks the media store for the file's path. Any failure here is swallowed and falls
        // through to copying.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // A stored path that cannot be read directly is not returned, so the data is
                // copied instead.
                if (path != null && new File(path).canRead()) return path;
            }
        } catch (Exception ignored) {
        }
        // The timestamp keeps names apart. The copy is named .png whatever the picture's real
        // format.
        File copy = new File(getAppDirectory(), "pick_" + System.currentTimeMillis() + ".png");
        // Errors while copying are not caught and reach the caller.
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return copy.getAbsolutePath();
    }

    /** Starts the system crop of a square from the image at path; returns the path the crop writes to. */
    public String cropImage(Activity activity, String path, int requestCode) {
        // Each crop writes to a new timestamped file.
        File output = new File(getAppDirectory(), "crop_" + System.currentTimeMillis() + ".png");
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The input goes through FileProvider7, since from Android 7 on a plain file Uri cannot be
        // handed to another app.
        intent.setDataAndType(FileProvider7.INSTANCE.getUriForFile(activity, new File(path)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Asks for a 300x300 result, which matches the 1:1 aspect above.
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // The result is written to the output file rather than returned as a bitmap in the intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "PNG");
        Uri outputUri = FileProvider7.INSTANCE.getUriForFile(activity, output);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // Putting the output Uri in the ClipData makes the grant flags below cover it as well as
        // the input.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outputUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        // This file exists only after the crop reports success.
        return output.getAbsolutePath();
    }
}
