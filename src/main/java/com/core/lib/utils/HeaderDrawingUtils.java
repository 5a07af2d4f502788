/*
 * Builds a round group avatar of up to five people and draws it on a background thread.
 * composeAvatarAsync hands a task to SingleThreadPool. The task turns each SuspensionData into a
 * bitmap through buildAvatarBitmaps and loadAvatarBitmap: a cached image, a one-character text
 * badge, or a Glide download with a placeholder fallback. mergeBitmaps then lays the bitmaps out
 * on a 50dp canvas through drawAvatars. The count picks a row from scaleFactors (size and spread)
 * and from sizeFactors (bite angles), computeOffset places each circle, and cropCircleSegment cuts
 * it. Downloaded bitmaps are shared through the static weak-reference bitmapCache, keyed by the
 * image string.
 */
package com.core.lib.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.core.lib.common.api.Callback;
import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.manager.suspension.SuspensionData;
import com.core.lib.common.threadpool.SingleThreadPool;
import com.cydetra.lib_common.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HeaderDrawingUtils {
    /**
     * Only loadBitmapFromUrl adds entries, and it stores the Glide result before any border is
     * added. A value can be collected by the garbage collector while its key stays, so readers
     * must handle a null referent.
     */
    public static HashMap<String, WeakReference<Bitmap>> bitmapCache = new HashMap<String, WeakReference<Bitmap>>();


    /**
     * 处理头像图片
     *
     * @param avatar 头像数据列表
     */
    public static ArrayList toBitmapList(List avatar, int count) {
        // Entries that yield no bitmap are dropped, so the list can be shorter than the input.
        return buildAvatarBitmaps(avatar, count);
    }


    /**
     * 合成头像
     *
     * @param bitmaps 图片列表
     */
    public static Bitmap createGroupAvatar(final ArrayList bitmaps, int w, int h) {
        // The result is always the fixed 50dp square built by mergeBitmaps.
        return mergeBitmaps(bitmaps, w, h);
    }

    /**
     * 裁切成圆
     *
     * @param bitmap
     * @param outerRadian 图片宽度
     * @param innerRadian 图片高度
     * @param degrees     被减掉部位的旋转角度  360 为一个圆
     * @param clipRadio   被减掉部位的位置比例
     */
    public static final Bitmap cropCircleSegment(Bitmap bitmap, int outerRadian, int innerRadian, int degrees, float clipRadio) {
        // The output has the same pixel size as the input, so anything outside the circle ends up
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor(Color.WHITE);
        // This opaque disc of diameter outerRadian becomes the mask. The SRC_IN draw that follows
        // keeps bitmap pixels only where the disc is, which crops the image to a circle.
        canvas.drawCircle(Math.round(outerRadian / 2f), Math.round(outerRadian / 2f), Math.round(outerRadian / 2f), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);


        // 360 means no bite; any other angle, including 0, erases a segment.
        if (degrees != 360) {
            Matrix matrix = new Matrix();
            // The rotation is about the centre, so the bite swings around the circle edge towards
            // the neighbouring avatar.
            matrix.setRotate(degrees, outerRadian / 2, innerRadian / 2);
            canvas.setMatrix(matrix);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // CLEAR erases a same-size circle shifted right. For example, with outerRadian 100 and
            // clipRadio 0.15 the centre is at x = 135 with radius 50, so everything right of x =
            // 85 is cut before rotation.
            canvas.drawCircle(outerRadian * (1.5f - clipRadio), Math.round(outerRadian / 2f), Math.round(outerRadian / 2f), paint);

        }
        return output;
    }

    public static Bitmap addCircleBorder(Bitmap originBitmap, int size) {
        int width = originBitmap.getWidth();
        int height = originBitmap.getHeight();
        // The square side is the shorter edge, and 4dp is added for the ring. A longer edge is cut
        // off, because its negative draw offset pushes it partly outside the canvas.
        int innerSize = Math.min(width, height);
        int astrictWidth = DisplayUtil.dip2px(4);
        int outSize = innerSize + astrictWidth;
        Bitmap outputBitmap = Bitmap.createBitmap(outSize, outSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        canvas.drawBitmap(originBitmap, (outSize - width) / 2, (outSize - height) / 2, null);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(astrictWidth);
        paint.setColor(Color.WHITE);

        // The stroke is centred on radius outSize/2, so half of it falls outside the bitmap. If
        // dip2px(4) gave 8 and innerSize were 40, then outSize is 48 and the visible ring covers
        // radii 20–24, just hugging a circle-cropped image drawn at (4,4).
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getWidth() / 2, outSize / 2, paint);

        return outputBitmap;
    }

    public static Bitmap createTextAvatar(String inputString, int count) {
        // A lone avatar gets a 50dp badge; in a group each badge is 20dp.
        int size = count == 1 ? 50 : 20;
        int strokeW = DisplayUtil.dip2px(2);
        Bitmap bitmap = Bitmap.createBitmap(DisplayUtil.dip2px(size), DisplayUtil.dip2px(size), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        int textSize = DisplayUtil.dip2px(10);
        // In a group the blue disc is inset by 2dp over a white disc, which leaves a white rim; a
        // lone badge is plain blue.
        if (count > 1) {
            textSize = DisplayUtil.dip2px(10);
            paint.setColor(Color.parseColor("#ffffff"));
            canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
            paint.setColor(Color.parseColor("#2780ff"));
            canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2 - strokeW, paint);

        } else {
            textSize = DisplayUtil.dip2px(25);
            paint.setColor(Color.parseColor("#2780ff"));
            canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
        }
        paint.setTextSize(textSize);
        paint.setColor(Color.parseColor("#ffffff"));
        // The x position shifts left by half the text size instead of measuring the glyph, so
        // centring holds only for about one character. The y shift of a third of the size lowers
        // the baseline.
        canvas.drawText(inputString, bitmap.getWidth() / 2 - textSize / 2, bitmap.getHeight() / 2 + textSize / 3, paint);

        return bitmap;

    }

    public static int getPlaceholderResId(int count) {
        // Counts 2 to 5 give the single-user icon; every other value gives the team placeholder.
        // loadBitmapFromUrl passes getType() here, not an avatar count.
        return count > 1 && count < 6 ? R.drawable.ic_user_default : R.drawable.common_placeholder_team;
    }

    public static void composeAvatarAsync(List<SuspensionData> urls, int w, int h, Callback<Bitmap> callback) {
        // Empty input fails at once on the caller's thread, before any work is queued.
        if (urls == null || urls.size() <= 0) {
            throw new IllegalArgumentException("url不能为空");
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ArrayList<Bitmap> avatars = toBitmapList(urls, urls.size());
                // The callback runs on the pool thread and only on success; if every load fails,
                // it is never called.
                if (avatars != null && avatars.size() > 0 && callback != null) {
                    Bitmap avatar = createGroupAvatar(avatars, w, h);
                    if (avatar != null) {
                        callback.onCall(avatar);
                    }
                }
            }
        };

        SingleThreadPool.getInstance().execute(runnable);

    }

    /**
     * 绘制头像
     *
     * @param canvas  画布
     * @param length  画布的最小边
     * @param avatars 单独的头像
     */
    public static final void drawAvatars(Canvas canvas, int length, List<Bitmap> avatars) {
        if (avatars == null) {
            return;
        }

        // 绘制头像
        int count = Math.min(avatars.size(), 5);
        float factors[] = getScaleFactorRow(count);
        drawAvatarLayout(canvas, length, avatars, count, factors);

    }

    public static final void drawAvatarLayout(Canvas canvas, int length, List<Bitmap> avatars, int count, float[] factors) {
        // Uses a default bite position of 0.15 of the diameter.
        drawAvatarLayoutWithGap(canvas, length, avatars, count, factors, 0.15f);
    }

    public static final void drawAvatarLayoutWithGap(Canvas canvas, int length, List<Bitmap> avatars, int count, float[] factors, float clipRadio) {
        if (avatars == null) {
            return;
        }
        float[] sizeFactors = getSizeFactorRow(count);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Matrix matrixScale = new Matrix();
        // This shrink is shared by every avatar and is applied after each one is fitted to the
        // full canvas side.
        matrixScale.postScale(factors[0], factors[0]);

        canvas.save();
        float offsetX = 0;
        float offsetY = 0;

        for (int i = 0; i < count; i++) {

            Bitmap avatar = avatars.get(i);

            Matrix matrix = new Matrix();
            // Each avatar is first stretched to length×length. For example, length 100, a 40px
            // avatar and two avatars give 2.5 × 0.5, so it is drawn at 50px.
            matrix.postScale(((float) length / avatar.getWidth()), ((float) length / avatar.getHeight()));

            canvas.save();
            matrix.postConcat(matrixScale);

            float[] offsets = computeOffset(count, i, length, factors);
            offsetX = offsets[0];
            offsetY = offsets[1];

            // The save/restore pair around each avatar keeps these translations absolute rather
            // than cumulative.
            canvas.translate(offsetX, offsetY);

            Bitmap temp = Bitmap.createBitmap(avatar, 0, 0, avatar.getWidth(), avatar.getHeight(), matrix, true);
            // Both branches crop with the row's angle. For four avatars that row is all 360, so
            // each is only circle-cropped with no bite.
            if (count == 4) {
                Bitmap temp1 = cropCircleSegment(temp, temp.getWidth(), temp.getHeight(), (int) sizeFactors[i], clipRadio);
                canvas.drawBitmap(temp1, 0, 0, paint);
            } else {
                Bitmap temp1 = cropCircleSegment(temp, temp.getWidth(), temp.getHeight(), (int) sizeFactors[i], clipRadio);
                canvas.drawBitmap(temp1, 0, 0, paint);
            }
            canvas.restore();
        }

        canvas.restore();
    }

    public static Bitmap loadAvatarBitmap(SuspensionData modelSize, int width, int height, int count) {

        String avatar = modelSize.getImg();
        // A cache hit holds the borderless Glide result, so the ring is added here to match fresh
        // loads.
        Bitmap bitmap = getCachedBitmap(avatar);
        if (bitmap != null) {
            return addCircleBorder(bitmap, width);
        } else {
            try {
                // A single character that is not a URL is drawn as a text badge, which is neither
                // bordered nor cached.
                if (avatar != null && !avatar.startsWith("http") && avatar.length() == 1) {
                    bitmap = createTextAvatar(avatar, count);
                } else {
                    // A lone avatar is fetched at 40dp, group members at 20dp.
                    int reSize = count == 1 ? DisplayUtil.dip2px(40) : DisplayUtil.dip2px(20);

                    bitmap = loadBitmapFromUrl(avatar, reSize, reSize, modelSize.getType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitmap;

    }

    public static ArrayList<Bitmap> buildAvatarBitmaps(List<SuspensionData> listSize, int count) {

        ArrayList<Bitmap> avatars = new ArrayList<>();

        int bitmapWH = 50;
        for (SuspensionData modelSize : listSize) {
            // The list size is passed as the count, so badge and fetch sizes depend on how many
            // avatars share the group.
            Bitmap avatar = loadAvatarBitmap(modelSize, DisplayUtil.dip2px(bitmapWH), DisplayUtil.dip2px(bitmapWH), listSize.size());

            if (avatar == null) {
                continue;
            }

            avatars.add(avatar);
        }

        return avatars;
    }

    public static Bitmap getCachedBitmap(String avatar) {
        // A null key is a valid HashMap lookup; it returns null unless something was stored under
        // null.
        WeakReference<Bitmap> weakReference = bitmapCache.get(avatar);

        if (weakReference == null) {
            return null;
        }

        return weakReference.get();

    }

    public static Bitmap loadBitmapFromUrl(String avatar, int width, int height, int placeholderId) {
        Bitmap bitmap = null;

        try {
            // Glide's get() blocks until the image is ready, which is why composeAvatarAsync runs
            // this off the calling thread. The error drawable covers failed requests.
            bitmap = Glide.with(AppContext.getContext()).asBitmap()
                    .load(avatar)
                    .error(getPlaceholderResId(placeholderId))
                    .circleCrop().into(width, height).get();
            if (bitmap != null) {
                bitmapCache.put(avatar, new WeakReference<Bitmap>(bitmap));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // 加载失败或地址为空时使用占位图
            if (bitmap == null || TextUtils.isEmpty(avatar)) {
                // Only a BitmapDrawable placeholder gives a bitmap. Any other drawable leaves
                // bitmap null, addCircleBorder then throws, the catch below handles it, and null
                // is returned.
                Drawable drawable = AppContext.getContext().getResources().getDrawable(getPlaceholderResId(placeholderId));
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                }
            }
            return addCircleBorder(bitmap, width);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 每种头像数量下各头像被减掉部位的旋转角度，360 表示不裁切
     */
    public static final float sizeFactors[][] = {
            {360},
            {45, 360},
            {120, 0, -120},
            {360, 360, 360, 360},
            {144, 72, 0, -72, -144},
    };


    public static Bitmap mergeBitmaps(ArrayList<Bitmap> list, int width, int height) {
        if (list.size() < 1 && list.size() > 9) {
            return null;
        }
        // A null first entry aborts the merge, and composeAvatarAsync then never calls back.
        if (list.get(0) == null) {
            return null;
        }
        int canvasWidth = DisplayUtil.dp2px(50);
        int canvasHeight = DisplayUtil.dp2px(50);
        Bitmap bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        drawAvatars(canvas, Math.min(canvasWidth, canvasHeight), list);

        return bitmap;
    }


    /**
     * 计算图片的偏移量
     *
     * @param avatarCount 图片的个数
     * @param index       第几个图片
     * @param w           画布宽度
     * @param factors     缩放比例与偏移量的比例
     */
    public static float[] computeOffset(int avatarCount, int index, float w, float[] factors) {
        // Returns the top-left corner, in canvas pixels, of the already scaled avatar number
        // index; counts outside 1–5 get (0,0).
        switch (avatarCount) {
            case 1: {
                return offsetForOne(index, w, factors);
            }
            case 2: {
                return offsetForTwo(index, w, factors);
            }
            case 3: {
                return offsetForThree(index, w, factors);
            }
            case 4: {
                return offsetForFour(index, w, factors);
            }
            case 5: {
                return offsetForFive(index, w, factors);
            }

            default:
                return new float[]{0, 0};

        }
    }

    public static float[] offsetForOne(int index, float w, float[] factors) {
        // With w = 100 the avatar is 90px, so the offset is (5,5), which centres it.
        float padding = w - w * factors[0];

        return new float[]{padding / 2, padding / 2};
    }

    public static float[] offsetForTwo(int index, float w, float[] factors) {
        // Example with w = 100 and row {0.5, 0.65}: size 50, y1 = 32.5, padding 17.5. The avatars
        // land at (8.75, 23.75) and (41.25, 23.75), side by side with equal side margins and
        // overlapping.
        float avatarSize = factors[0] * w;
        float padding = w - avatarSize - avatarSize * factors[1];
        float x1 = 0;
        float y1 = avatarSize * factors[1];
        Log.d("offset2", "x1:" + x1 + "/y1:" + y1);

        float x2 = y1;
        float y2 = y1;
        Log.d("offset2", "x2:" + x2 + "/y2:" + y2);
        switch (index) {
            case 0: {

                return new float[]{x1 + padding / 2, y1 - padding / 2};
            }
            case 1: {

                return new float[]{x2 + padding / 2, y2 - padding / 2};
            }
        }
        return new float[]{0, 0};
    }

    /**
     * 三个头像的偏移量
     */
    public static float[] offsetForThree(int index, float w, float[] factors) {
        // One avatar sits on top and two below, mirrored about x = offset. With w = 100 and row
        // {0.45, 0.8} this gives (27.5, 9.5), (6.72, 45.5) and (48.28, 45.5), which spans
        // 6.72–93.28 horizontally.
        float avatarSize = factors[0] * w;
        float offset = avatarSize * factors[1];
        float x1 = offset;
        float y1 = 0;
        float x2 = offset - offset / 1.73205f;
        float y2 = offset;
        float x3 = offset * 2 - x2;
        float y3 = offset;

        float fullPadding = (w - avatarSize) - offset;
        float padding = (w - avatarSize) / 2 - offset;

        switch (index) {
            case 0: {
                return new float[]{x1 + padding, y1 + fullPadding / 2};
            }
            case 1: {
                return new float[]{x2 + padding, y2 + fullPadding / 2};
            }
            case 2: {
                return new float[]{x3 + padding, y3 + fullPadding / 2};
            }
        }
        return new float[]{0, 0};
    }

    /**
     * 四个头像的偏移量
     */
    public static float[] offsetForFour(int index, float w, float[] factors) {
        // The avatars form a diamond (left, top, right, bottom). With w = 100 and row {0.45, 0.91}
        // they land at (7.03, 33.93), (31.5, 14.05), (47.98, 33.93) and (31.5, 55). The +4 is a
        // raw pixel nudge that is not scaled by density.
        float avatarSize = factors[0] * w;
        float x1 = 0;
        float y1 = avatarSize * factors[1];
        Log.d("offset4_2", "x1:" + x1 + "/y1:" + y1);
        float x2 = y1;
        float y2 = y1;
        Log.d("offset4_2", "x2:" + x2 + "/y2:" + y2);
        float remaining = w - avatarSize;
        float fullPadding = remaining - y1;
        float padding = fullPadding / 2;
        float centerOffset = remaining / 2 - y1;
        switch (index) {
            case 0: {
                return new float[]{x1 + padding, y1 - padding};
            }
            case 1: {
                return new float[]{x2 + centerOffset + 4, padding * 2};

            }
            case 2: {
                return new float[]{x2 + padding, y2 - padding};
            }
            case 3: {
                return new float[]{x2 + centerOffset + 4, y2 + padding * 2};

            }
        }
        return new float[]{0, 0};
    }

    /**
     * 五个头像的偏移量
     */
    public static float[] offsetForFive(int index, float w, float[] factors) {
        // The avatars sit on a ring of radius avatarSize × factors[1], index 0 on top and the rest
        // spread by fixed angles. paddingTop shifts x and paddingLeft shifts y. With w = 100 and
        // row {0.38, 0.8}, index 0 lands at (31, 3.5).
        float avatarSize = factors[0] * w;
        float x1 = 0;
        float y1 = -avatarSize * factors[1];

        float x2 = (float) (y1 * Math.cos(0.3316125578789226));
        float y2 = (float) (y1 * Math.sin(0.3141592653589793));

        float x3 = (float) (y1 * Math.cos(0.9424777960769379));
        float y3 = (float) (-y1 * Math.sin(0.9424777960769379));

        float x4 = (float) (-y1 * Math.cos(0.9424777960769379));
        float y4 = (float) (-y1 * Math.sin(0.9424777960769379));

        float x5 = (float) (-y1 * Math.cos(0.3316125578789226));
        float y5 = (float) (y1 * Math.sin(0.3141592653589793));

        float fullPading = (w - avatarSize) - y3 - y1;
        float paddingLeft = fullPading / 2;
        float paddingTop = (w - avatarSize) / 2;
        switch (index) {
            case 0: {
                return new float[]{paddingTop + x1, y1 + paddingLeft};
            }
            case 1: {
                return new float[]{x2 + paddingTop, y2 + paddingLeft};
            }

            case 2: {
                return new float[]{x3 + paddingTop, y3 + paddingLeft};

            }

            case 3: {
                return new float[]{x4 + paddingTop, y4 + paddingLeft};

            }

            case 4: {
                return new float[]{x5 + paddingTop, y5 + paddingLeft};

            }

        }
        return new float[]{0, 0};
    }

    /**
     * 得到每个头像被减掉部位的旋转角度
     */
    public static float[] getSizeFactorRow(int avatarCount) {
        // Returns the shared table row itself, so a caller that writes to it changes the layout
        // for every later call.
        if (avatarCount <= 0 || avatarCount > sizeFactors.length) {
            return null;
        }
        return sizeFactors[avatarCount - 1];
    }


    /***
     * {一个头像的比例},{偏移量的比例}
     *
     */
    public static final float scaleFactors[][] = {
            {0.9f, 0.9f},
            {0.5f, 0.65f},
            {0.45f, 0.8f},
            {0.45f, 0.91f},
            {0.38f, 0.8f},

    };

    public static float[] getScaleFactorRow(int avatarCount) {
        // Out-of-range counts give null. Callers index the row directly, so they must pass 1–5.
        if (avatarCount <= 0 || avatarCount > scaleFactors.length) {
            return null;
        }
        return scaleFactors[avatarCount - 1];
    }


}
