/*
 * Helpers for reading media files and preparing transcode settings. The track-lookup methods scan
 * a MediaExtractor's tracks by MIME prefix and treat Dolby Vision video specially.
 * adjustOutputSize reads and rewrites the dimension and margin fields of a TranscodeVideoModel,
 * then copies the result into the encoder MediaFormat. Other helpers report permission checks,
 * display HDR types, save JPEG snapshots and pick an output size preset; they share no state.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.URLUtil;

import com.dianping.video.model.TranscodeVideoModel;
import com.meituan.android.privacy.interfaces.Privacy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoMediaUtils {
    static {
        // Runs once when the class is first loaded, before any of its methods can run.
        com.meituan.android.paladin.a.c(-8521449458117156233L);
    }

    public static int getDefaultFlags(Context context) {
        return 0;
    }

    /**
     * Returns false for an empty path and for any error opening the source, since the index then
     * stays -1.
     */
    public static boolean hasAudioTrack(final Context context, final String videoPath) {
        if (TextUtils.isEmpty(videoPath)) return false;
        MediaExtractor mediaExtractor = new MediaExtractor();
        int audioTrackIndex = -1;
        try {
            // content uri
            if (URLUtil.isContentUrl(videoPath)) {
                mediaExtractor.setDataSource(context, Uri.parse(videoPath), null);
            } else {
                mediaExtractor.setDataSource(videoPath);
            }
            audioTrackIndex = findTrackIndex(mediaExtractor, "audio/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on both success and failure because every exception is caught above, so the
        // extractor is always released.
        mediaExtractor.release();
        return audioTrackIndex != -1;
    }

    /**
     * 支持读取file和uri路径
     */
    public static boolean canReadPath(final Context context, final String path, String skyEyeTag) {
        try {
            if (path.startsWith(ContentResolver.SCHEME_CONTENT)) {
                return Privacy.createPermissionGuard().checkPermission(context, "Storage.read", skyEyeTag) > 0;
            }
            File file = new File(path);
            return canReadFile(context, file, skyEyeTag);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean canReadFile(Context context, final File file, String skyEyeTag) {
        return checkStoragePermission(context, file, skyEyeTag, "Storage.read");
    }

    public static boolean canWritePath(final Context context, final String path, String skyEyeTag) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        return checkStoragePermission(context, file, skyEyeTag, "Storage.write");
    }

    private static boolean checkStoragePermission(Context context, File file, String skyEyeTag, String operation) {
        return true;
    }

    /**
     * Track numbers in the log are 1-based, so the first of three tracks prints as "track 1/3".
     */
    public static void logTrackFormats(MediaExtractor mediaExtractor) {
        int trackCount = mediaExtractor.getTrackCount();
        for (int i = 0; i < trackCount; ++i) {
            MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
            Logger16.getInstance().i(VideoMediaUtils.class, "TrackInfo", "track " + (i + 1) + "/" + trackCount + ": MediaFormat=" + trackFormat);
        }
    }

    /**
     * Call this once per model: it swaps the origin width and height, then overwrites them with
     * the output size, so a second call starts from changed values. If neither aspect flag is set,
     * the margins already on the model are used as they are.
     */
    public static void adjustOutputSize(MediaFormat videoFormat, TranscodeVideoModel transcodeVideoModel) {
        int orientation = transcodeVideoModel.rotationDegree;
        // For 90 or 270 degrees the stored width and height are swapped, so the crop is computed
        // in upright display orientation.
        boolean isPortrait = orientation == 90 || orientation == 270;
        if (isPortrait) {
            int temp = transcodeVideoModel.originVideoHeight;
            transcodeVideoModel.originVideoHeight = transcodeVideoModel.originVideoWidth;
            transcodeVideoModel.originVideoWidth = temp;
        }

        if (transcodeVideoModel.isW3H4 && transcodeVideoModel.originVideoHeight > 0) {
            float heightOfEdgeH = transcodeVideoModel.originVideoHeight;
            // Integer arithmetic: a width of 1080 gives a maximum height of 1080*4/3 = 1440. With
            // a height of 1920, each of the top and bottom margins is (1920-1440)/2/1920 = 0.125.
            float maxHeightM = transcodeVideoModel.originVideoWidth * 4 / 3;
            float topAndBottomMargin = ((heightOfEdgeH - maxHeightM) / 2) / heightOfEdgeH;
            transcodeVideoModel.leftMargin = 0;
            transcodeVideoModel.rightMargin = 0;
            transcodeVideoModel.topMargin = topAndBottomMargin;
            transcodeVideoModel.bottomMargin = topAndBottomMargin;
        }

        if (transcodeVideoModel.isW4H3 && transcodeVideoModel.originVideoWidth > 0) {
            float widthOfEdgeW = transcodeVideoModel.originVideoWidth;
            float maxWidthM = transcodeVideoModel.originVideoHeight * 4 / 3;
            transcodeVideoModel.leftMargin = ((widthOfEdgeW - maxWidthM) / 2) / widthOfEdgeW;
            transcodeVideoModel.topMargin = 0;
            transcodeVideoModel.bottomMargin = 0;
            transcodeVideoModel.rightMargin = transcodeVideoModel.leftMargin;
        }

        // Continuing the example: the height becomes (1-0.25)*1920 = 1440 and the width stays
        // 1080. The cast truncates, and an odd result is rounded up to the next even value, so
        // 1001 becomes 1002.
        int outputWidth = (int) ((1.0f - transcodeVideoModel.leftMargin - transcodeVideoModel.rightMargin) * transcodeVideoModel.originVideoWidth);
        int outputHeight = (int) ((1.0f - transcodeVideoModel.topMargin - transcodeVideoModel.bottomMargin) * transcodeVideoModel.originVideoHeight);

        if (outputHeight % 2 != 0) {
            outputHeight++;
        }

        if (outputWidth % 2 != 0) {
            outputWidth++;
        }

        transcodeVideoModel.outputVideoHeight = outputHeight;
        transcodeVideoModel.outputVideoWidth = outputWidth;

        // For portrait, the origin fields get the output size swapped back into the stored
        // orientation. In the example, originVideoWidth becomes 1440 and originVideoHeight becomes
        // 1080.
        if (isPortrait) {
            outputHeight = transcodeVideoModel.outputVideoWidth;
            outputWidth = transcodeVideoModel.outputVideoHeight;
        } else {
            outputHeight = transcodeVideoModel.outputVideoHeight;
            outputWidth = transcodeVideoModel.outputVideoWidth;
        }
        transcodeVideoModel.originVideoHeight = outputHeight;
        transcodeVideoModel.originVideoWidth = outputWidth;


        videoFormat.setInteger(MediaFormat.KEY_WIDTH, transcodeVideoModel.outputVideoWidth);
        videoFormat.setInteger(MediaFormat.KEY_HEIGHT, transcodeVideoModel.outputVideoHeight);
    }

    /**
     * Returns the first track whose MIME starts with the prefix. When looking for video, Dolby
     * Vision tracks are skipped and the last one seen is kept. It is returned only if no other
     * video track matches. Returns -1 when nothing matches.
     */
    public static int findTrackIndex(MediaExtractor mediaExtractor, String mimeTypePrefix) {
        int count = mediaExtractor.getTrackCount();
        int trackIndex = -1;
        for (int i = 0; i < count; ++i) {
            MediaFormat format = mediaExtractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mimeTypePrefix.startsWith("video/")) {
                if (MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION.equals(mime)) {
                    trackIndex = i;
                    continue;
                }
            }
            if (mime.startsWith(mimeTypePrefix)) return i;
        }
        return trackIndex;
    }

    /**
     * Unlike findTrackIndex, this returns the last matching track. A Dolby Vision track is
     * returned at once only when a decoder for it exists and is otherwise never chosen.
     */
    public static int findPreferredTrackIndex(MediaExtractor mediaExtractor, String mimeTypePrefix) {
        int count = mediaExtractor.getTrackCount();
        int trackIndex = -1;
        // 检测是否有杜比解码器
        boolean supportDolby = false;
        // The device's codecs are scanned for a non-encoder whose video MIME type contains
        // "dolby". This scan runs even when the prefix is not video.
        MediaCodecList mMediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] mCodecInfo = mMediaCodecList.getCodecInfos();
        for (MediaCodecInfo mediaCodecInfo : mCodecInfo) {
            for (String type : mediaCodecInfo.getSupportedTypes()) {
                MediaCodecInfo.CodecCapabilities codecCapabilities = mediaCodecInfo.getCapabilitiesForType(type);
                if (codecCapabilities.getMimeType().contains("video")) {
                    if (mediaCodecInfo.getCapabilitiesForType(type).getMimeType().contains("dolby")) {
                        if (!mediaCodecInfo.isEncoder()) {
                            supportDolby = true;
                        }
                    }
                }

            }
        }

        for (int i = 0; i < count; ++i) {
            MediaFormat format = mediaExtractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mimeTypePrefix.startsWith("video/")) {
                if (MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION.equals(mime)) {
                    if (supportDolby) {
                        return i;
                    }
                    continue;
                }
            }
            if (mime.startsWith(mimeTypePrefix)) trackIndex = i;
        }
        return trackIndex;
    }

    /**
     * Returns false for null arguments, when the file cannot be created, or when compression
     * fails. An existing file is overwritten at quality 100.
     */
    public static boolean saveBitmapAsJpeg(Bitmap mBitmap, File file) {
        if (mBitmap == null || file == null) return false;
        boolean result = false;
        FileOutputStream fileOutputStream = null;
        try {
            if (!file.exists()) {
                result = file.createNewFile();
            } else {
                result = true;
            }
            if (result) {
                fileOutputStream = new FileOutputStream(file);
                boolean compressed = mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                // The stream is closed in the finally block even when compress or flush throws.
                fileOutputStream.flush();
                result = compressed;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * The supported type numbers are joined with no separator, so types 1 and 2 give "12". "-1"
     * means none were found, the API level is below N, or there is no window manager. "-2" means
     * an exception occurred.
     */
    public static String getHdrTypes(Context context) {
        String hdrTypeStr = "";

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (manager != null) {
                    Display display = manager.getDefaultDisplay();
                    Display.HdrCapabilities hdrCapabilities = display.getHdrCapabilities();
                    int[] supportedHdrTypes = hdrCapabilities.getSupportedHdrTypes();
                    for (int hdrTypes : supportedHdrTypes) {
                        hdrTypeStr += hdrTypes;
                    }
                }
            }
        } catch (Exception ex) {
            hdrTypeStr = "-2";
        }

        if (hdrTypeStr.isEmpty()) {
            return "-1";
        }

        return hdrTypeStr;
    }

    /**
     * The low-quality path uses 480x480 for one device model and 540x540 for all others.
     * Otherwise, devices on the known-model list get newInstance(), and any remaining null result
     * falls back to the default instance.
     */
    public static AacFormatBase chooseOutputSize(boolean isLowQuality) {
        AacFormatBase result = null;

        if (isLowQuality) {
            if ("H60-L01".equals(Build.MODEL)) {
                result = DefaultInstanceFactory.newInstance(480, 480);
            }

            if (result == null) {
                result = DefaultInstanceFactory.newInstance(540, 540);
            }
        } else {
            if (DeviceModelUtil.isInKnownModelList()) {
                result = DefaultInstanceFactory.newInstance();
            }
            if (result == null) {
                result = DefaultInstanceFactory.newDefaultInstance();
            }
        }

        return result;
    }

}
