/*
 * Static bitmap helpers: compress to and decode from byte arrays, and scale to an exact size with
 * optional recycling of the source. Null or empty input gives null rather than throwing.
 */
package com.core.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

  static {
    new Handler(Looper.getMainLooper());
  }

  /**
   * Private, so the class is never instantiated.
   */
  private ImageUtils() {
  }

  public static byte[] bitmapToBytes(Bitmap bitmap, Bitmap.CompressFormat format) {
    if (bitmap == null) {
      return null;
    }
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    // Quality 100 is the highest setting; the PNG format ignores it.
    bitmap.compress(format, 100, o);
    return o.toByteArray();
  }

  public static Bitmap bytesToBitmap(byte[] bytes) {
    // BitmapFactory also returns null when the bytes cannot be decoded.
    return bytes == null || bytes.length == 0 ? null : BitmapFactory
        .decodeByteArray(bytes, 0, bytes.length);
  }

  public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
    return scaleBitmapOptionallyRecycle(bitmap, width, height, false);
  }

  public static boolean isEmptyBitmap(Bitmap bitmap) {
    // A zero width or height counts as empty, just like null.
    return bitmap == null
        || bitmap.getWidth() == 0
        || bitmap.getHeight() == 0;
  }

  public static Bitmap scaleBitmapOptionallyRecycle(Bitmap bitmap,
                                                    int newWidth,
                                                    int newHeight,
                                                    boolean recycle) {
    if (isEmptyBitmap(bitmap)) {
      return null;
    }

    Bitmap result = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    // createScaledBitmap may hand back the source itself when the size is unchanged. Recycling
    // then would destroy the result, hence the identity check.
    if (recycle && !bitmap.isRecycled() && result != bitmap) {
      bitmap.recycle();
    }

    return result;
  }

}
