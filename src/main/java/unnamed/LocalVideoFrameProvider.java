/*
 * Turns frames of a local video into thumbnails on one background thread and hands them back
 * through the base class's cache, pending set, handler and callback. fetchThumbnail answers from
 * thumbnailCache, or marks a not-yet-pending id and queues a ThumbnailTask, returning null. The
 * task picks a frame time from its index, interval and start offset, grabs and rescales the frame,
 * then posts to handler to cache it, clear the pending mark and notify the callback. loadList
 * queues release of the retriever and shuts the executor down.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.webkit.URLUtil;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

public class LocalVideoFrameProvider extends ThumbnailLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * With intervalSeconds below, places frame index n at (n * intervalSeconds + startSeconds) *
     * 1000 on the retriever's time axis.
     */
    public int startSeconds;
    public int intervalSeconds;
    /**
     * Every produced bitmap is rescaled to exactly this width, while thumbHeight only bounds the
     * scaled grab on newer platforms.
     */
    public int thumbWidth;
    public int thumbHeight;
    public int frameOption;
    /**
     * Cache size that triggers onFetchThumbnailListComplete; 0, the value the six-argument
     * constructor leaves, turns that notice off.
     */
    public int expectedCount;
    public String videoPath;
    public MediaMetadataRetriever retriever;
    /**
     * A single worker thread, so frame grabs run one at a time in submission order and never use
     * the retriever concurrently.
     */
    public ExecutorService executor;

    static {
        com.meituan.android.paladin.Paladin.record(6352822653965259479L);
    }

    public LocalVideoFrameProvider(Context context, String videoPath, int intervalSeconds, int thumbHeight, int thumbWidth, int startSeconds) {
        Object[] objArr = {context, videoPath, Integer.valueOf(intervalSeconds), Integer.valueOf(thumbHeight), Integer.valueOf(thumbWidth), Integer.valueOf(startSeconds)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is supported for this id, the patched code runs instead and none of the
        // fields below are set.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 477710)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 477710);
            return;
        }
        this.expectedCount = 0;
        this.executor = Jarvis.newSingleThreadExecutor("LocalVideoFrameProvider");
        this.frameOption = 2;
        this.retriever = new MediaMetadataRetriever();
        this.videoPath = videoPath;
        this.intervalSeconds = intervalSeconds;
        this.thumbHeight = thumbHeight;
        this.thumbWidth = thumbWidth;
        this.startSeconds = startSeconds;
        try {
            // content: strings must be opened through the Context as a Uri, anything else as a
            // file path; a failure is only logged and construction still completes.
            if (URLUtil.isContentUrl(videoPath)) {
                this.retriever.setDataSource(context, Uri.parse(videoPath));
            } else {
                this.retriever.setDataSource(videoPath);
            }
        } catch (Exception e) {
            Logger16.getInstance().logWarning(LocalVideoFrameProvider.class, ThrowableUtils.getStackTraceString(e));
        }
    }

    /**
     * Tears down rather than loads: release is queued behind frame tasks already submitted, then
     * shutdown lets those finish but refuses new ones. A second call sees isShutdown and does
     * nothing.
     */
    @Override
    public void loadList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8511503)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8511503);
            return;
        }
        final MediaMetadataRetriever mediaMetadataRetriever = this.retriever;
        if (!this.executor.isShutdown()) {
            this.executor.submit(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (mediaMetadataRetriever != null) {
                        try {
                            mediaMetadataRetriever.release();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            this.executor.shutdown();
        }
    }

    /**
     * Runs the six-argument constructor first, then sets expectedCount unless a patch takes this
     * call.
     */
    public LocalVideoFrameProvider(Context context, String videoPath, int intervalSeconds, int thumbHeight, int thumbWidth, int startSeconds, int expectedCount) {
        this(context, videoPath, intervalSeconds, thumbHeight, thumbWidth, startSeconds);
        Object[] objArr = {context, videoPath, Integer.valueOf(intervalSeconds), Integer.valueOf(thumbHeight), Integer.valueOf(thumbWidth), Integer.valueOf(startSeconds), Integer.valueOf(expectedCount)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3001988)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3001988);
        } else {
            this.expectedCount = expectedCount;
        }
    }

    /**
     * Never blocks: returns the cached bitmap or null, and the bitmap arrives later through
     * onFetchThumbnailComplete. A repeated call for an id still pending returns null without
     * queuing a second task.
     */
    @Override
    public Bitmap fetchThumbnail(int id) {
        Object[] objArr = {Integer.valueOf(id)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8606987)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8606987);
        }
        Bitmap bitmap = this.thumbnailCache.get(id);
        if (bitmap != null) {
            return bitmap;
        }
        if (this.pendingIds.contains(Integer.valueOf(id))) {
            return null;
        }
        this.pendingIds.add(Integer.valueOf(id));
        ExecutorService executorService = this.executor;
        if (executorService != null && !executorService.isShutdown()) {
            this.executor.submit(new ThumbnailTask(id));
        }
        return null;
    }

    /**
     * Grabs one frame for index on the worker thread and posts the result back through handler.
     */
    private class ThumbnailTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int index;

        public ThumbnailTask(int index) {
            Object[] objArr = {LocalVideoFrameProvider.this, Integer.valueOf(index)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10072989)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10072989);
            } else {
                this.index = index;
            }
        }

        @Override // java.lang.Runnable
        public void run() {
            Bitmap scaledFrameAtTime;
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12260677)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12260677);
                return;
            }
            try {
                // Example: index 3, intervalSeconds 2, startSeconds 1 gives 3*2*1000 + 1*1000 =
                // 7000 as the time passed to the retriever.
                long j = (this.index * LocalVideoFrameProvider.getIntervalSeconds(LocalVideoFrameProvider.this) * 1000) + (LocalVideoFrameProvider.getStartSeconds(LocalVideoFrameProvider.this) * 1000);
                // From API 27 the retriever scales while decoding within thumbWidth by
                // thumbHeight; older platforms return the full frame. Option 2 is
                // MediaMetadataRetriever.OPTION_CLOSEST_SYNC.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    scaledFrameAtTime = LocalVideoFrameProvider.getRetriever(LocalVideoFrameProvider.this).getScaledFrameAtTime(j, 2, LocalVideoFrameProvider.getThumbWidth(LocalVideoFrameProvider.this), LocalVideoFrameProvider.getThumbHeight(LocalVideoFrameProvider.this));
                } else {
                    scaledFrameAtTime = LocalVideoFrameProvider.getRetriever(LocalVideoFrameProvider.this).getFrameAtTime(j, 2);
                }
                final Bitmap bitmap = scaledFrameAtTime;
                // A null frame throws here and is reported by the catch below.
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // One factor for both axes keeps the aspect ratio: a 640x360 frame with thumbWidth
                // 160 gives scale 0.25 and a 160x90 bitmap.
                float scale = (float) LocalVideoFrameProvider.getThumbWidth(LocalVideoFrameProvider.this) / width;
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                final Bitmap scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                // On success, the cache, pending set and callbacks are touched only from the
                // handler's thread.
                LocalVideoFrameProvider.this.handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        ThumbnailTask.this.getOuter().thumbnailCache.put(ThumbnailTask.this.index, scaleBitmap);
                        ThumbnailTask.this.getOuter().pendingIds.remove(ThumbnailTask.this.index);
                        ThumbnailLoader.Callback2 callback = ThumbnailTask.this.getOuter().callback;
                        if (callback != null) {
                            callback.onFetchThumbnailComplete(ThumbnailTask.this.index, scaleBitmap);
                        }
                        // Fires when the cache size equals expectedCount right after this put,
                        // e.g. on the post that brings it to 10 when expectedCount is 10.
                        if (LocalVideoFrameProvider.getExpectedCount(LocalVideoFrameProvider.this) > 0 && LocalVideoFrameProvider.this.thumbnailCache.size() == LocalVideoFrameProvider.getExpectedCount(LocalVideoFrameProvider.this)) {
                            ThumbnailLoader.Callback2 listCallback = LocalVideoFrameProvider.this.callback;
                            if (listCallback != null) {
                                listCallback.onFetchThumbnailListComplete();
                            }
                        }
                    }
                });
            } catch (Throwable th) {
                Logger16.getInstance().logError(LocalVideoFrameProvider.class, ThrowableUtils.getStackTraceString(th));
                ThumbnailLoader.Callback2 callback = LocalVideoFrameProvider.this.callback;
                if (callback != null) {
                    callback.onFetchThumbnailFailed(this.index);
                }
            }
        }

        final LocalVideoFrameProvider getOuter() {
            return LocalVideoFrameProvider.this;
        }
    }

    public static int getStartSeconds(LocalVideoFrameProvider localVideoFrameProvider) {
        return localVideoFrameProvider.startSeconds;
    }

    public static int getIntervalSeconds(LocalVideoFrameProvider localVideoFrameProvider) {
        return localVideoFrameProvider.intervalSeconds;
    }

    public static int getThumbWidth(LocalVideoFrameProvider localVideoFrameProvider) {
        return localVideoFrameProvider.thumbWidth;
    }

    public static int getThumbHeight(LocalVideoFrameProvider localVideoFrameProvider) {
        return localVideoFrameProvider.thumbHeight;
    }

    public static MediaMetadataRetriever getRetriever(LocalVideoFrameProvider localVideoFrameProvider) {
        return localVideoFrameProvider.retriever;
    }

    public static int getExpectedCount(LocalVideoFrameProvider localVideoFrameProvider) {
        return localVideoFrameProvider.expectedCount;
    }
}
