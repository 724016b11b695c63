/*
 * Extracts frames from a video at evenly spaced times and delivers them through a listener,
 * center-cropped to a fixed size. getThumbnail returns a cached bitmap, or queues a FrameTask on a
 * pool of at most five threads. Each task takes a frame from the shared MediaMetadataRetriever,
 * crops it with centerCrop and posts the result to mainHandler. On that thread the cache and the
 * pending set are updated and the listener is notified. release frees the retriever and shuts the
 * pool down.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.webkit.URLUtil;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;

public class VideoFrameProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int maxThumbnails;
    /**
     * The number of thumbnails expected, set from the constructor's total. The list-complete
     * callback fires when the cache holds this many bitmaps.
     */
    public int threadCount = 0;

    static {
        com.meituan.android.paladin.a.c(-5637587553700176964L);
        maxThumbnails = 10;
    }

    /**
     * Scales the frame so it covers width x height, then cuts the overflow evenly from both sides.
     * For example, a 1920x1080 frame for a 200x100 target gives ratios 9.6 and 10.8. It keeps all
     * 1920 columns and 960 rows starting at y=60, then scales by 1/9.6 to get 200x100. A null
     * frame returns null.
     */
    private static Bitmap centerCrop(Bitmap sbitmap, int width, int height) {
        Object[] objArr = {sbitmap, Integer.valueOf(width), Integer.valueOf(height)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8758760)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8758760);
        } else if (sbitmap == null) {
            return null;
        } else {
            int width1 = sbitmap.getWidth();
            int height1 = sbitmap.getHeight();
            float widthRatio = (width1 * 1.0f) / width;
            float heightRatio = (height1 * 1.0f) / height;
            int x = 0;
            int y = 0;
            Matrix matrix = new Matrix();
            // When the frame is relatively taller than the target, rows are cropped. Otherwise
            // columns are cropped: 1000x500 to 100x100 gives ratios 10 and 5, so it keeps all 500
            // rows, takes 500 columns from x=250 and scales by 1/5.
            if (heightRatio > widthRatio) {
                width1 = sbitmap.getWidth();
                height1 = (int) (height * widthRatio);
                y = (sbitmap.getHeight() / 2) - (height1 / 2);
                matrix.setScale(1.0f / widthRatio, 1.0f / widthRatio);
            } else {
                width1 = (int) (width * heightRatio);
                height1 = sbitmap.getHeight();
                x = (sbitmap.getWidth() / 2) - (width1 / 2);
                matrix.setScale(1.0f / heightRatio, 1.0f / heightRatio);
            }
            return Bitmap.createBitmap(sbitmap, x, y, width1, height1, matrix, false);
        }
    }

    /**
     * Fetches one frame by its index on an executor thread. On success, shared state is changed
     * only inside the runnable posted to mainHandler.
     */
    private class FrameTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int frameIndex;

        public FrameTask(int i) {
            Object[] objArr = {VideoFrameProvider.this, Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2048515)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2048515);
            } else {
                this.frameIndex = i;
            }
        }

        @Override
        public void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10099422)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10099422);
                return;
            }

            try {
                long timeUs = startMs + intervalMs * this.frameIndex;
                // OPTION_CLOSEST_SYNC takes the nearest sync frame rather than decoding up to the
                // exact time.
                Bitmap bitmap = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                Bitmap scaledBitmap = centerCrop(bitmap, thumbWidth, thumbHeight);
                // Bitmap.createBitmap can return the source itself when no crop or scale is
                // needed. Recycling is skipped in that case so the returned thumbnail is not
                // freed.
                if (scaledBitmap != bitmap && bitmap != null) {
                    bitmap.recycle();
                }

                if (scaledBitmap != null) {
                    // The cache and pending-set updates are posted so they run on mainHandler's
                    // thread, the same thread getThumbnail reads them on. HashMap and HashSet are
                    // not synchronized.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bitmapCache.put(FrameTask.this.frameIndex, scaledBitmap);
                            pendingIndices.remove(FrameTask.this.frameIndex);
                            if (listener != null) {
                                listener.onFetchThumbnailComplete(FrameTask.this.frameIndex, scaledBitmap);
                            }
                            // Counts distinct cached indices. With total 10, the list callback
                            // fires on the post that stores the tenth distinct index.
                            if (threadCount > 0 && bitmapCache.size() == threadCount && listener != null) {
                                listener.onFetchThumbnailListComplete();
                            }
                        }
                    });
                } else if (listener != null) {
                    listener.onFetchThumbnailFailed(frameIndex);
                }
            } catch (Throwable th) {
                th.printStackTrace();
                if (listener != null) {
                    listener.onFetchThumbnailFailed(frameIndex);
                }
            }
        }
    }

    /**
     * The seconds arguments become milliseconds. For example, startSeconds 2 and intervalSeconds 3
     * make frame 4 use 2000 + 3000 * 4 = 14000.
     */
    public VideoFrameProvider(Context context, String filePath, int intervalSeconds, int width, int height, int startSeconds, int total) {
        Object[] objArr = {context, filePath, Integer.valueOf(intervalSeconds), Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(startSeconds), Integer.valueOf(total)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 189850)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 189850);
            return;
        }

        retriever = new MediaMetadataRetriever();
        bitmapCache = new HashMap<>();
        pendingIndices = new HashSet<>();
        // A no-argument Handler binds to the Looper of the constructing thread. That thread
        // therefore needs a Looper, and all success callbacks run on it.
        mainHandler = new Handler();
        this.videoPath = filePath;
        this.intervalMs = intervalSeconds * 1000;
        this.thumbWidth = width;
        this.thumbHeight = height;
        this.startMs = startSeconds * 1000;
        try {
            // Strings with the content or file scheme go through the Context and a parsed Uri, and
            // anything else is passed as a raw path. A failure here is only logged, and each later
            // task then reports onFetchThumbnailFailed.
            if (URLUtil.isContentUrl(filePath) || URLUtil.isFileUrl(filePath)) {
                retriever.setDataSource(context, Uri.parse(filePath));
            } else {
                retriever.setDataSource(filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        threadCount = total;
        // The pool size is total capped at 5. For example, total 12 gives 5 threads, and the
        // remaining tasks wait in the queue.
        executor = Jarvis.newFixedThreadPool("LocalVideoFrameProvider", total >= 5 ? 5 : total);
    }

    /**
     * Frees the retriever and stops the pool from taking new tasks. ExecutorService.shutdown still
     * runs tasks that were already queued.
     */
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6496703)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6496703);
            return;
        }

        if (retriever != null) {
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                // Already released; nothing left to free.
            }
        }
        if (!executor.isShutdown()) {
            executor.shutdown();
        }
    }

    public Handler mainHandler;
    public MediaMetadataRetriever retriever;
    public String videoPath;
    public int intervalMs;
    public int startMs;
    public int thumbWidth;
    public int thumbHeight;

    public HashSet<Integer> pendingIndices; // 缩略图获取队列，获取成功后会从该队列删除
    public HashMap<Integer, Bitmap> bitmapCache; // 缓存，每次获取成功后会记录在该缓存

    public ThumbnailListener listener;
    public ExecutorService executor;

    /**
     * Does not block: it returns the cached bitmap, or null while the frame is fetched, and the
     * result arrives later through the listener. An index is submitted only when it is not already
     * pending, so repeated calls during a fetch queue no duplicates. After release, the index is
     * marked pending but nothing is submitted.
     */
    public Bitmap getThumbnail(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5668423)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5668423);
        }
        Bitmap bitmap = bitmapCache.get(i);
        if (bitmap != null) {
            return bitmap;
        }
        if (!pendingIndices.contains(i)) {
            pendingIndices.add(i);
            if (!(executor == null || executor.isShutdown())) {
                executor.submit(new FrameTask(i));
            }
        }

        return null;
    }

    public void setListener(ThumbnailListener listener) {
        this.listener = listener;
    }

    /**
     * onFetchThumbnailComplete and onFetchThumbnailListComplete are called on mainHandler's
     * thread. onFetchThumbnailFailed is called on the executor thread.
     */
    public interface ThumbnailListener {
        void onFetchThumbnailComplete(int index, Bitmap bitmap);

        void onFetchThumbnailFailed(int index);

        void onFetchThumbnailListComplete();
    }
}
