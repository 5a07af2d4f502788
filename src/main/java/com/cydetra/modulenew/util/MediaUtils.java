/*
 * Grabs one frame from a video (a local path or an http/https URL) on an AsyncTask, saves it as a
 * JPEG in a newly named file under the public Pictures "image" folder, and gives the file to a
 * listener on the main thread. loadVideoImage creates and runs a LoadVideoImageTask. Its
 * doInBackground asks createMediaFile (through getMediaFile) for the target path. Any failure
 * along the way hands null to the listener instead of a file.
 */
package com.cydetra.modulenew.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

/**
 * @Desc 媒体处理工具类
 */
public class MediaUtils {

    public interface OnLoadVideoImageListener {
        void onImageLoaded(File file);
    }

    /**
     * A new task is built for every call because an AsyncTask instance can be executed only once.
     */
    public static void loadVideoImage(String url, OnLoadVideoImageListener callBack) {
        LoadVideoImageTask task = new LoadVideoImageTask(callBack);
        task.execute(url);
    }


    public static class LoadVideoImageTask extends AsyncTask<String, Integer, File> {
        public OnLoadVideoImageListener callBack;

        public LoadVideoImageTask(OnLoadVideoImageListener callBack) {
            this.callBack = callBack;
        }

        @Override
        public File doInBackground(String... params) {
            MediaMetadataRetriever mmr = null;
            try {
                //创建MediaMetadataRetriever对象
                mmr = new MediaMetadataRetriever();
                // Only the first parameter is read. A null url throws at startsWith and ends in
                // the outer catch, which returns null.
                String videoUrl = params[0];
                //设置视频文件路径
                if (videoUrl.startsWith("http")) {
                    mmr.setDataSource(videoUrl, new HashMap());
                } else {
                    mmr.setDataSource(videoUrl);
                }
                // If no frame comes back, compress below throws and the outer catch returns null.
                Bitmap videobitmap = mmr.getFrameAtTime();
                // The name carries a timestamp and a random UUID, so the delete only clears an
                // unlikely collision. If the folder could not be created this is null, and
                // FileOutputStream then throws NullPointerException rather than IOException, which
                // the outer catch turns into null.
                File imageFile = MediaUtils.getMediaFile(MEDIA_TYPE_IMAGE);
                //如果image存在,则删除。
                if (imageFile != null && imageFile.exists()) {
                    imageFile.delete();
                }
                //生成新的image文件
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(imageFile);
                    // JPEG quality 90 on the 0–100 scale.
                    videobitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    // Closes the stream when compress or flush throws before the close in the try
                    // block runs.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return imageFile;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                //释放资源
                if (mmr != null) {
                    try {
                        mmr.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(File file) {
            super.onPostExecute(file);
            if (callBack != null) {
                callBack.onImageLoaded(file);
            }
        }
    }

    public static File getMediaFile(int type) {
        return createMediaFile(type);
    }

    // 用来标识媒体类型
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Type ids for createMediaFile. Any other value makes it return null.
     */
    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * 按媒体类型在公共图片目录下生成带时间戳的文件，类型未知或目录无法创建时返回null
     */
    public static File createMediaFile(int type) {
        // 存储路径为公共目录Environment.DIRECTORY_PICTURES下的image目录
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "image");
        // 要保证被创建的所有父路径都存在
        //如果目标目录不存在，则创建该目录
        if (!mediaStorageDir.exists()) {
            // If the folder cannot be created there is nowhere to write, so callers get null.
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // 建立媒体文件
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        // Names look like IMG_<yyyyMMdd_HHmmss>_<random UUID>.jpg or VID_…mp4, using the device's
        // default time zone. The UUID keeps two calls in the same second apart.
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + "_" + UUID.randomUUID() + ".jpg");
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + "_" + UUID.randomUUID() + ".mp4");
        } else {
            return null;
        }
        return mediaFile;
    }
}
