/*
 * Reads facts about a local video file for the media picker and writes a JPEG thumbnail from it.
 * The static methods each open their own MediaExtractor or MediaMetadataRetriever on the path,
 * read what they need and release it in a finally block, so calls share no state and may run in
 * any order. getThumbFromVideo is the only instance method. Exceptions are printed and turned into
 * a fallback return value rather than thrown.
 */
package com.sankuai.xm.integration.mediapicker.picchooser.utils;

import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频信息读取以及抽帧
 */
public class MediaTranscoder {
    /**
     * Checked by PatchProxy.isSupport at the start of each public method; when it reports a patch,
     * the call goes to PatchProxy.accessDispatch and that result is returned instead of running
     * the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MediaTranscoder";

    static {
        b.a("832018294c133c6cf996a579b2c17947");
    }

    /**
     * 判断视频是否支持
     */
    public static boolean isSupportVideo(String path) {
        Object[] objArr = {path};
        ChangeQuickRedirect changeQuickRedirect = MediaTranscoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "60081884f8222ceedcdf735466bc5aa2", 4611686018427387904L)) {
            return ((Boolean)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "60081884f8222ceedcdf735466bc5aa2")).booleanValue();
        }
        FileInputStream fis = null;
        MediaExtractor mediaExtractor = null;
        boolean result = false;
        try {
            // The result becomes true only once the file opens and MediaExtractor accepts its
            // descriptor; no track or codec is inspected. A missing file or an unrecognised format
            // lands in the catch and leaves it false.
            fis = new FileInputStream(path);
            FileDescriptor fd = fis.getFD();
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(fd);
            result = true;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
            if (mediaExtractor != null) {
                mediaExtractor.release();
            }
        }

        return result;
    }

    /**
     * 判断视频大小是否需要压缩
     */
    public static boolean isNeedCompress(String path) {
        Object[] objArr = {path};
        ChangeQuickRedirect changeQuickRedirect = MediaTranscoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "1f15d7be8aa758600b05ab28c794d2bc", 4611686018427387904L)) {
            return ((Boolean)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "1f15d7be8aa758600b05ab28c794d2bc")).booleanValue();
        }
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            // Compression is skipped only when width and height are both at most 640 and the
            // bitrate is at most 1,200,000: a 640x480 clip at 1,000,000 returns false, while
            // 1280x720 returns true. A missing key makes Integer.valueOf throw
            // NumberFormatException, which the catch swallows, so unreadable metadata also ends at
            // true.
            if (Integer.valueOf(width) <= 640 && Integer.valueOf(height) <= 640 && Integer.valueOf(bitrate) <= 1200000) {
                return false;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            releaseRetriever(retriever);
        }
        return true;
    }

    /**
     * 获取视频的高宽以及时间
     */
    public static Map getVideoInfo(String path) {
        Object[] objArr = {path};
        ChangeQuickRedirect changeQuickRedirect = MediaTranscoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "78e1a9f811bdcc57d19200c16ef9a040", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "78e1a9f811bdcc57d19200c16ef9a040");
        }
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The map holds the raw metadata strings under "height", "width" and "duration", and
            // any of them may be null when the file lacks that key. The method returns null only
            // after an exception, such as setDataSource failing.
            Map videoInfo = new HashMap();
            String rotate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Rotation 90 or 270 means the frames are shown sideways, so width and height are
            // swapped to describe the displayed picture: a 1920x1080 stream tagged 90 is stored as
            // height 1920 and width 1080.
            if ("90".equals(rotate) || "270".equals(rotate)) {
                videoInfo.put("height", width);
                videoInfo.put("width", height);
            } else {
                videoInfo.put("height", height);
                videoInfo.put("width", width);
            }
            videoInfo.put("duration", duration);
            return videoInfo;

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            releaseRetriever(retriever);
        }
        return null;
    }

    /**
     * 获取视频的缩略图并保存为JPEG
     */
    public boolean getThumbFromVideo(final String videoPath, final String imagePath) {
        Object[] objArr = {videoPath, imagePath};
        ChangeQuickRedirect changeQuickRedirect = MediaTranscoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3dbbd7f05064049027848b1c22501d5f", 4611686018427387904L)) {
            return ((Boolean)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3dbbd7f05064049027848b1c22501d5f")).booleanValue();
        }
        Bitmap bitmap = null;
        FileOutputStream fos = null;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            // 取视频0.5秒处最近的关键帧
            bitmap = retriever.getFrameAtTime(500000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            fos = new FileOutputStream(imagePath);
            // If no frame could be decoded, bitmap is null and this throws NullPointerException,
            // which the catch turns into a false return.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs after the return value is chosen: it closes the stream, recycles the
            // bitmap (whose pixels were only needed until written) and releases the retriever.
            // Only Exception is caught, so an Error such as OutOfMemoryError still propagates
            // after this cleanup.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
            releaseRetriever(retriever);
        }
        return false;
    }

    /**
     * Skips a null retriever and swallows any exception from release, so calling it from a finally
     * block cannot replace the value the caller is already returning.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }
}
