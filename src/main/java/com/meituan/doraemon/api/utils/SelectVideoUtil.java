/*
 * Produces cover bitmaps for videos and formats durations for display. getVideoCover first asks
 * the MediaStore for a stored mini thumbnail by media id, and only when that yields null does it
 * decode a frame from the file path with MediaMetadataRetriever. Both lookups swallow their
 * exceptions and return null, so callers must handle a null cover when neither source works.
 */
package com.meituan.doraemon.api.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.log.MCLog;

import unnamed.StackTraceUtil;

public class SelectVideoUtil {
    public static final String TAG = "SelectVideoUtil";
    public static final int columns = 3;

    static {
        Paladin.record(-2490585788125464685L);
    }


    /**
     * The fallback runs in a fixed order. A null context or a videoID of 0 skips the thumbnail,
     * and an empty path then skips frame decoding, so the result is null.
     */
    public static Bitmap getVideoCover(Context context, long videoID, String path) {
        Bitmap bitmap = getVideoThumbnail(context, videoID);
        if (bitmap == null) {
            bitmap = getVideoFrame(path);
        }
        return bitmap;
    }

    public static Bitmap getVideoFrame(String path) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path)) {
            MediaMetadataRetriever retriever = null;
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
                // getFrameAtTime with no argument lets the retriever choose a representative
                // frame. A bad path or an unsupported file throws, and the catch leaves bitmap
                // null.
                bitmap = retriever.getFrameAtTime();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The retriever holds native resources, so it is released on every path, including
                // after setDataSource fails.
                if (retriever != null) {
                    try {
                        retriever.release();
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * 获取视频封面
     *
     * @param context
     * @param videoId 视频在视频中的id标识
     * @return 视频的缩略图
     */
    public static Bitmap getVideoThumbnail(Context context, long videoId) {
        if (context == null) {
            return null;
        }
        Bitmap bitmap = null;
        // An id of 0 is treated as having no MediaStore entry, so no query is made and null is
        // returned.
        if (videoId != 0) {
            ContentResolver contentResolver = context.getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            // RGB_565 stores two bytes per pixel with no alpha channel, which halves memory
            // compared with ARGB_8888 for a thumbnail that needs no transparency.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            try {
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, videoId,
                        MediaStore.Images.Thumbnails.MINI_KIND, options);
            } catch (Exception e) {
                e.printStackTrace();
                MCLog.codeLog(TAG, "VideoCoverImageView" + "fail to get thumbnail for videoId:" + videoId + StackTraceUtil.stackTraceToString(e));
            }
        }
        return bitmap;
    }

    /**
     * Splits whole seconds into minutes and leftover seconds, and leaves out any zero part. For
     * example, 125 gives 2 and 5, so "2分钟5秒", while 60 gives "1分钟". An input of 0, or any negative
     * value, gives an empty string.
     */
    public static String secondsToString(int seconds) {
        int minutes = seconds / 60;
        int remainSeconds = seconds % 60;
        StringBuilder stringBuilder = new StringBuilder();
        if (minutes > 0) {
            stringBuilder.append(minutes).append("分钟");
        }
        if (remainSeconds > 0) {
            stringBuilder.append(remainSeconds).append("秒");
        }
        return stringBuilder.toString();
    }
}
