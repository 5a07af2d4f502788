/*
 * Passes every touch to a GestureDetector while the view is enabled. A single tap, confirmed once
 * a double tap is ruled out, is placed against the picture's on-screen bounds. A long press
 * becomes performLongClick. The bounds are the drawable's intrinsic size mapped through the image
 * matrix and shifted by the padding. A tap inside reports its position as fractions 0–1; anything
 * else goes to the outside listener.
 */
package com.core.lib.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that tells taps on the picture from taps beside it (the picture's bounds come from
 * the image matrix); a long press goes to the view's long-click listener.
 */
public class PhotoView extends AppCompatImageView {
    private OnPhotoTapListener photoTapListener;
    private OnOutsidePhotoTapListener outsideTapListener;
    private final GestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER scales the picture to fit and centres it. Whatever scale type is set, the tap
        // mapping follows the image matrix.
        setScaleType(ScaleType.FIT_CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down keeps the detector receiving the gesture. Without it,
                // taps and long presses would never be reported.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    private void onTap(float x, float y) {
        Drawable d = getDrawable();
        RectF rect = null;
        if (d != null) {
            rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            getImageMatrix().mapRect(rect);
            // The image matrix places the picture inside the padded area, while event coordinates
            // include the padding.
            rect.offset(getPaddingLeft(), getPaddingTop());
        }
        // RectF.contains takes left/top as inside and right/bottom as outside. A drawable with no
        // intrinsic size (-1) gives an empty rect, so every tap counts as outside, as it does with
        // no drawable.
        if (rect != null && rect.contains(x, y)) {
            if (photoTapListener != null) {
                // Example: picture at left 0, width 1080, top 420, height 810. A tap at (540, 825)
                // reports (0.5, 0.5).
                photoTapListener.onPhotoTap(this, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
            }
        } else if (outsideTapListener != null) {
            outsideTapListener.onOutsidePhotoTap(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false and so ignores the gesture.
        return isEnabled() && detector.onTouchEvent(event);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        outsideTapListener = listener;
    }
}
