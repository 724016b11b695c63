package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Size;
import android.webkit.URLUtil;

import com.meituan.android.privacy.interfaces.Privacy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Media helpers of the UGC editor: video length as text, video checks and thumbnails, and
 * loading and mirroring the pictures it edits.
 */
public class DurationFormatter {

    public interface BitmapCallback {
        void onLoaded(Bitmap bitmap);

        void onFailed(String message);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A length in milliseconds as m:ss text, h:mm:ss from one hour on; 0 for a negative length. */
    public static String formatDuration(long durationMs) {
        long totalSeconds = Math.max(0, durationMs) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** Whether the file holds a playable video: it opens, and has a picture size and a length. */
    public static boolean isVideoValid(Context context, String path) {
        MediaMetadataRetriever retriever = openRetriever(context, path, null);
        if (retriever == null) {
            return false;
        }
        try {
            return parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)) > 0
                    && parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)) > 0
                    && parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) > 0;
        } finally {
            release(retriever);
        }
    }

    /**
     * Saves the video's first frame as a JPEG at thumbPath, scaled down to fit size (a null size
     * keeps the frame's size). Returns whether the file was written.
     */
    public static boolean saveVideoThumbnail(Context context, String videoPath, String thumbPath, Size size, String sceneToken) {
        MediaMetadataRetriever retriever = openRetriever(context, videoPath, sceneToken);
        if (retriever == null) {
            return false;
        }
        Bitmap frame;
        try {
            frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            frame = null;
        } finally {
            release(retriever);
        }
        if (frame == null) {
            return false;
        }
        Bitmap thumb = frame;
        if (size != null && size.getWidth() > 0 && size.getHeight() > 0) {
            float scale = Math.min((float) size.getWidth() / frame.getWidth(), (float) size.getHeight() / frame.getHeight());
            if (scale < 1f) {
                thumb = Bitmap.createScaledBitmap(frame, Math.max(1, Math.round(frame.getWidth() * scale)),
                        Math.max(1, Math.round(frame.getHeight() * scale)), true);
            }
        }
        File file = new File(thumbPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (thumb != frame) {
                thumb.recycle();
            }
            frame.recycle();
        }
    }

    /** Saves the video's first frame at its own size as a JPEG at thumbPath. */
    public static boolean createVideoThumbnail(Context context, String videoPath, String thumbPath) {
        return saveVideoThumbnail(context, videoPath, thumbPath, null, null);
    }

    /** The picture turned over left-right and/or upside down, as a new bitmap. */
    public static Bitmap flipBitmap(Bitmap bitmap, boolean horizontal, boolean vertical) {
        if (bitmap == null || (!horizontal && !vertical)) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(horizontal ? -1f : 1f, vertical ? -1f : 1f, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Loads a picture from a file path, a file URI, a content URI (through the privacy checked
     * resolver) or an http(s) URL off the main thread; the callback runs on the main thread.
     */
    public static void loadBitmap(final String path, final String sceneToken, final BitmapCallback callback) {
        if (TextUtils.isEmpty(path)) {
            deliver(callback, null, "empty path");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error = null;
                try {
                    bitmap = decode(path, sceneToken);
                    if (bitmap == null) {
                        error = "can't decode " + path;
                    }
                } catch (Exception e) {
                    error = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                deliver(callback, bitmap, error);
            }
        }, "ugc-load-bitmap").start();
    }

    private static Bitmap decode(String path, String sceneToken) throws IOException {
        if (URLUtil.isHttpUrl(path) || URLUtil.isHttpsUrl(path)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = null;
            try {
                in = connection.getInputStream();
                return BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    in.close();
                }
                connection.disconnect();
            }
        }
        if (URLUtil.isContentUrl(path)) {
            // The editor's image environment holds the context once the editor view is made.
            Context context = DPImageEnvironment.getInstance().context;
            if (context == null) {
                return null;
            }
            ParcelFileDescriptor descriptor = Privacy.createContentResolver(context, sceneToken).b(Uri.parse(path), "r");
            if (descriptor == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
            } finally {
                descriptor.close();
            }
        }
        if (URLUtil.isFileUrl(path)) {
            path = Uri.parse(path).getPath();
        }
        return BitmapFactory.decodeFile(path);
    }

    private static void deliver(final BitmapCallback callback, final Bitmap bitmap, final String error) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    callback.onLoaded(bitmap);
                } else {
                    callback.onFailed(error);
                }
            }
        });
    }

    private static MediaMetadataRetriever openRetriever(Context context, String path, String sceneToken) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (URLUtil.isContentUrl(path)) {
                if (context == null) {
                    release(retriever);
                    return null;
                }
                if (sceneToken != null) {
                    ParcelFileDescriptor descriptor = Privacy.createContentResolver(context, sceneToken).b(Uri.parse(path), "r");
                    if (descriptor == null) {
                        release(retriever);
                        return null;
                    }
                    try {
                        retriever.setDataSource(descriptor.getFileDescriptor());
                    } finally {
                        descriptor.close();
                    }
                } else {
                    retriever.setDataSource(context, Uri.parse(path));
                }
            } else {
                retriever.setDataSource(URLUtil.isFileUrl(path) ? Uri.parse(path).getPath() : path);
            }
            return retriever;
        } catch (Exception e) {
            release(retriever);
            return null;
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }

    private static long parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
