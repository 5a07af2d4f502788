/*
 * Pages through a list of image URLs in a ViewPager, one zoomable PhotoView per page.
 * instantiateItem inflates a page, wires tap, outside-tap and long-press callbacks to the optional
 * listeners with the page position, and calls loadImage. loadImage registers a progress listener
 * for the URL before starting the load so the circular indicator tracks the download. The
 * placeholder's retry action reruns loadImage for the same position. Each page is identified by
 * its root view, which destroyItem removes from the container.
 */
package com.cydetra.modulehome.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.core.lib.common.glide.progress.CircleProgressView;
import com.core.lib.common.glide.progress.ProgressInfo;
import com.core.lib.common.glide.progress.ProgressListener;
import com.core.lib.common.glide.progress.ProgressManager;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.photoview.OnOutsidePhotoTapListener;
import com.core.lib.photoview.OnPhotoTapListener;
import com.core.lib.photoview.PhotoView;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.modulehome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：
 * 图集页面的ImageAdapter
 **/
public class ImagesAdapter extends PagerAdapter {
    /**
     * Own list filled by the constructor; items added later need notifyDataSetChanged before the
     * pager sees them.
     */
    public List<String> imageUrls = new ArrayList<>(); // 图片地址列表
    public LayoutInflater inflater;
    public Activity activity;
    public ImagesAdapter.OnLongClickListener longClickListener;
    public ImagesAdapter.OnClickListener clickListener;
    /**
     * Only stored and returned here; nothing in this adapter updates it from paging.
     */
    public int currentPosition = 0;  // 当前显示的position

    public interface OnLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface OnClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * A null or empty list leaves the adapter with zero pages; otherwise the URLs are copied into
     * the own list.
     */
    public ImagesAdapter( List<String> imageUrls, LayoutInflater inflater,Activity activity) {
        if (imageUrls != null && imageUrls.size() > 0) {
            this.imageUrls.addAll(imageUrls);
        }
        this.inflater = inflater;
        this.activity = activity;
    }

    /**
     * Removes the page view returned by instantiateItem; if the object is not a View, the child at
     * the page position is removed instead.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object != null && object instanceof View) {
            container.removeView((View) object);
        } else {
            container.removeViewAt(position);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public String getImageUrl(int pos) {
        return imageUrls.get(pos);
    }

    /** 获取图片数量 */
    @Override
    public int getCount() {
        return imageUrls.size();
    }


    /**
     * 加载图片时需要调用的方法
     */
    @SuppressLint("CheckResult")
    public final void loadImage(final Context context, int position, final PlaceholderView placeHolder, final PhotoView photoView, final CircleProgressView circleProgressView) {
        // The URL is both the image source and the key for the progress listener.
        String newUrl = imageUrls.get(position);

        ProgressManager.getInstance().addListener(newUrl, new ProgressListener() {
            @Override
            public void onProgress(final ProgressInfo progressInfo) {
                // Callbacks may arrive after the activity starts finishing; they stop here before
                // touching views.
                if (getActivity(ImagesAdapter.this).isFinishing()) {
                    return;
                }
                circleProgressView.setProgress(progressInfo.getPercent());
                // 隐藏进度条
                if (progressInfo.isFinish() || progressInfo.getContentLength() == -1) {
                    // A finished load or a content length of -1 hides the indicator and enables
                    // the PhotoView; reaching 100% otherwise only hides it.
                    circleProgressView.setVisibility(View.GONE);
                    photoView.setEnabled(true);
                } else if (progressInfo.getPercent() >= 100) {
                    circleProgressView.setVisibility(View.GONE);
                } else {
                    circleProgressView.setVisibility(View.VISIBLE);
                }

            }

            // On failure the indicator is hidden and the PhotoView enabled, so the page stays
            // interactive.
            @Override
            public void onError(long id, Exception e) {
                if (getActivity(ImagesAdapter.this).isFinishing()) {
                    return;
                }
                circleProgressView.setVisibility(View.GONE);
                photoView.setEnabled(true);
            }
        });
        ImgLoadUtil.loadSimpleImage(context, newUrl, photoView);
    }

    /** 获取当前的position */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**  设置当前的position */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated without a parent; container.addView attaches it below.
        final View view = inflater.inflate(R.layout.item_infor_img, null);
        final CircleProgressView circleProgressView = view.findViewById(R.id.circleProgressView);
        final PhotoView photoView = view.findViewById(R.id.photoView);// 缩放view
        final PlaceholderView placeHolder = view.findViewById(R.id.placeHolder);
        // Sets the placeholder and its first child to the transparent color so the pager's
        // background shows through.
        placeHolder.setBackgroundColor(inflater.getContext().getResources().getColor(com.cydetra.lib_common.R.color.transparent));
        placeHolder.getChildAt(0).setBackgroundColor(inflater.getContext().getResources().getColor(com.cydetra.lib_common.R.color.transparent));
        // Retry reloads the same position into the same views.
        placeHolder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 重新加载
                reloadImage(ImagesAdapter.this, getInflater(ImagesAdapter.this).getContext(), position, placeHolder, photoView, circleProgressView);
            }
        });

        loadImage(inflater.getContext(), position, placeHolder, photoView, circleProgressView);
        // photoView长按事件
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getLongClickListener(ImagesAdapter.this) != null) {
                    getLongClickListener(ImagesAdapter.this).onItemLongClick(v, position);
                }
                // Returns true to consume the long press even when no listener is set.
                return true;
            }
        });
        // Taps outside the image report the page root view, while taps on the image report the
        // image view; both pass the page position.
        photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                if (getClickListener(ImagesAdapter.this) != null) {
                    getClickListener(ImagesAdapter.this).onItemClick(view, position);
                }
            }
        });
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView imageView, float x, float y) {
                if (getClickListener(ImagesAdapter.this) != null) {
                    getClickListener(ImagesAdapter.this).onItemClick(imageView, position);
                }
            }
        });

        // The returned view is the key object that isViewFromObject and destroyItem compare
        // against.
        container.addView(view);
        return view;
    }



    /**
     * Static accessors used by the anonymous callbacks above to reach the adapter's fields.
     */
    public static LayoutInflater getInflater(ImagesAdapter adapter) {
        return adapter.inflater;
    }

    public static void reloadImage(ImagesAdapter adapter, Context context, int position, PlaceholderView placeHolder, PhotoView photoView, CircleProgressView circleProgressView) {
        adapter.loadImage(context, position, placeHolder, photoView, circleProgressView);
    }

    public static Activity getActivity(ImagesAdapter adapter) {
        return adapter.activity;
    }

    public static ImagesAdapter.OnClickListener getClickListener(ImagesAdapter adapter) {
        return adapter.clickListener;
    }

    public static ImagesAdapter.OnLongClickListener getLongClickListener(ImagesAdapter adapter) {
        return adapter.longClickListener;
    }

    /**
     * Callbacks read the field at event time, so a listener set after pages exist still receives
     * taps.
     */
    public void setOnClickListener(ImagesAdapter.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnLongClickListener(ImagesAdapter.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * The identity check works because instantiateItem returns the page view itself.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
