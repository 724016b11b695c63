/*
 * Produces scaled thumbnails of a template video lazily. The first fetchThumbnail miss starts one
 * background extraction on a single-thread executor; each frame CoverGenerator returns is scaled
 * to thumbWidth and stored in the inherited thumbnailCache by frame index. Results reach the
 * inherited callback through the inherited handler, and a list-complete event fires once the cache
 * reaches the expected count. Cached positions are served synchronously and every other call
 * returns null. loadList cancels the run and detaches the callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dianping.video.template.model.TemplateModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;

public class TemplateThumbnailProvider extends ThumbnailLoader {

    public static ChangeQuickRedirect changeQuickRedirect;
    public int startMs;
    public int endMs;
    public int frameStepMs;
    public int thumbWidth;
    public String videoPath;
    /**
     * Assigned on the worker thread when the task starts, so a loadList that runs before then
     * finds it null and only shuts the executor down.
     */
    public CoverGenerator extractor;
    public ExecutorService executor;
    public TemplateModel templateModel;

    static {
        com.meituan.android.paladin.a.c(1496098265992491601L);
    }

    public TemplateThumbnailProvider(TemplateModel templateModel, int frameStepMs, int startMs, int thumbWidth, int endMs, String videoPath) {
        Object[] objArr = {templateModel, Integer.valueOf(frameStepMs), Integer.valueOf(startMs), Integer.valueOf(thumbWidth), Integer.valueOf(endMs), videoPath};
        ChangeQuickRedirect changeQuickRedirect = TemplateThumbnailProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16035473)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16035473);
            return;
        }
        // One worker per instance; once loadList calls shutdownNow, the executor refuses further
        // submits because an ExecutorService cannot be restarted.
        this.executor = Jarvis.newSingleThreadExecutor("TemplateVideoFrameProvider");
        this.templateModel = templateModel;
        this.frameStepMs = frameStepMs;
        this.startMs = startMs;
        this.thumbWidth = thumbWidth;
        this.endMs = endMs;
        this.videoPath = videoPath;
    }

    /**
     * Stops an extraction in progress: cancels the extractor, interrupts the worker and drops
     * callback so later posts deliver nothing. Does nothing if no extraction has been requested.
     */
    @Override
    public void loadList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TemplateThumbnailProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15064335)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15064335);
            return;
        }
        // With nothing started (no extractor and no pending id), the executor is left running, so
        // a later fetch can still submit.
        if (extractor != null || !pendingIds.isEmpty()) {
            if (extractor != null) {
                extractor.cancel();
            }
            executor.shutdownNow();
            callback = null;
        }
    }

    @Override
    public Bitmap fetchThumbnail(final int position) {
        Object[] objArr = {Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect = TemplateThumbnailProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10963244)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10963244);
        }
        // A hit returns on the caller's thread. Keys are frame indices filled by the worker, so a
        // position hits only after the extractor has produced that index.
        if (thumbnailCache.containsKey(position)) {
            return thumbnailCache.get(position);
        }
        // 只发起一次抽帧任务
        if (!pendingIds.isEmpty()) return null;
        // Marked before submitting, so a second call that arrives while the task is still queued
        // also returns null.
        pendingIds.add(position);

        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Created on the worker, which is why extractor stays null until the task
                    // begins running.
                    extractor = new CoverGenerator(templateModel);
                    extractor.extractFrames(endMs, frameStepMs, videoPath, new CoverGenerator.FrameCallback() {
                        @Override
                        public void onFrame(Bitmap bmp, final int index) {
                            // The failure branch notifies directly on the thread that calls
                            // onFrame, while the success branch below goes through handler.
                            if (bmp == null || bmp.getWidth() <= 0 || bmp.getHeight() <= 0) {
                                ThumbnailLoader.Callback2 failedListener = callback;
                                if (failedListener != null) {
                                    failedListener.onFetchThumbnailFailed(index);
                                }
                                return;
                            }

                            int width = bmp.getWidth();
                            int height = bmp.getHeight();
                            // A uniform scale keeps the aspect ratio. For example, a 1080x1920
                            // frame with thumbWidth 120 gives a scale of about 0.111 and a 120x213
                            // filtered thumbnail.
                            float scale = (float) thumbWidth / width;
                            final Matrix matrix = new Matrix();
                            matrix.postScale(scale, scale);
                            final Bitmap scaled = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
                            // Keyed by the extractor's frame index, not by the position that
                            // triggered fetchThumbnail.
                            thumbnailCache.put(index, scaled);
                            // The size is read right after this put on the worker, so each posted
                            // runnable compares the count as of its own frame rather than at
                            // delivery time.
                            final int cachedCount = thumbnailCache.size();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ThumbnailLoader.Callback2 listener = callback;
                                    if (listener != null) {
                                        listener.onFetchThumbnailComplete(index, scaled);
                                    }
                                    if (frameStepMs > 0) {
                                        // Integer division: duration 10500, endMs 500 and
                                        // frameStepMs 3000 give 10000 / 3000 = 3, so list-complete
                                        // needs exactly three cached thumbnails. The frameStepMs >
                                        // 0 guard above keeps this from dividing by zero.
                                        int count = (templateModel.getDuration() - endMs) / frameStepMs;
                                        // Equality, so list-complete fires only on the post whose
                                        // put brought the cache size to count exactly.
                                        if (cachedCount == count) {
                                            ThumbnailLoader.Callback2 listListener = callback;
                                            if (listListener != null) {
                                                listListener.onFetchThumbnailListComplete();
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // Any exception from creating the extractor or extracting frames is logged and
                    // reported as a failure of index 0, whichever frame was involved, and the
                    // report is made on the worker thread.
                    Logger16.getLogger().error(TemplateThumbnailProvider.class, ThrowableUtils.getStackTraceString(e));
                    ThumbnailLoader.Callback2 errorListener = callback;
                    if (errorListener != null) {
                        errorListener.onFetchThumbnailFailed(0);
                    }
                }
            }
        });
        // Uncached positions always get null; the thumbnail arrives later through
        // onFetchThumbnailComplete.
        return null;
    }

}
