/*
 * An ImageView that shows a still frame for a video named by a media-store id, a file path, or
 * both, and loads it off the main thread. setVideoInfo records the target, and once the view is
 * attached, fetchVideoCover serves the frame from an LruCache that all instances share or submits
 * a FetchVideoCoverRunnable to the executor given through setCoverExecutor. The worker tries the
 * media-store thumbnail first, falls back to decoding a frame from the file, and caches the
 * result. It posts the frame to the main thread only if the view still shows the same path#id key.
 * mFetchingList holds the keys with a load in flight, so reattaching does not start a duplicate.
 */
package com.meituan.doraemon.component.videopicker.view;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import com.dianping.util.exception.ExceptionUtils;
import com.meituan.doraemon.R;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.ThreadPoolExecutor;

public class VideoCoverImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String TAG;
    /**
     * Written on the main thread by attach and detach and read by worker threads before they post
     * a result, hence volatile.
     */
    public volatile boolean mAttached;
    private LruCache<String, Bitmap> mCacheManager;
    /**
     * Process-wide cache keyed by getFetchKey, so a cover loaded for one view is reused by any
     * other view bound to the same video.
     */
    private static LruCache<String, Bitmap> sCoverCache;
    /**
     * Resource id of the fallback image from the defaultcover XML attribute; 0 means none, and the
     * single-argument constructor leaves it at 0.
     */
    private int mDefaultCover;
    /**
     * Keys with a load queued or running. It is a concurrent set because workers remove keys while
     * the main thread adds and checks them.
     */
    public ConcurrentSkipListSet<String> mFetchingList;
    private ThreadPoolExecutor mCoverExecutor;
    /**
     * The current binding, volatile because workers compare it with the key they loaded in order
     * to drop stale results.
     */
    public volatile String mVideoPath;
    public volatile int mVideoId;

    public VideoCoverImageView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "89fbaa86b160d6bc6763c1ec81abf666", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "89fbaa86b160d6bc6763c1ec81abf666");
            return;
        }
        this.TAG = "VideoCoverImageView";
        this.mFetchingList = new ConcurrentSkipListSet<>();
        initCacheManager();
    }

    public VideoCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9239f4ab6a122263b88718ad6ed1c4c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9239f4ab6a122263b88718ad6ed1c4c4");
            return;
        }
        this.TAG = "VideoCoverImageView";
        this.mFetchingList = new ConcurrentSkipListSet<>();
        // The TypedArray is recycled right after the value is copied out, as Android requires for
        // obtained attribute arrays.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.VideoCoverImageView);
        if (a != null) {
            this.mDefaultCover = a.getResourceId(R.styleable.VideoCoverImageView_defaultcover, 0);
            a.recycle();
        }
        initCacheManager();
    }

    private void initCacheManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "57fb03b1f4c6faa5f21bb6d16f6372de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "57fb03b1f4c6faa5f21bb6d16f6372de");
            return;
        }
        // Created lazily on the first construction and reused afterwards, so every instance points
        // at the same cache.
        if (sCoverCache == null) {
            sCoverCache = createCoverCache();
        }
        this.mCacheManager = sCoverCache;
    }

    private static LruCache<String, Bitmap> createCoverCache() {
        // All views share one cache. It is sized at one eighth of the max heap in bytes,
        // because sizeOf counts bytes; a 256 MB heap gives 32 MB.
        final int maxCache = (int) (Runtime.getRuntime().maxMemory() / 8);
        return new LruCache<String, Bitmap>(maxCache) {
            public static ChangeQuickRedirect changeQuickRedirect;

            public int sizeOf(String key, Bitmap value) {
                Object[] objArr = {key, value};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ba33908e8b733ab1f17343a34f70e242", 4611686018427387904L)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ba33908e8b733ab1f17343a34f70e242")).intValue();
                }
                return value.getByteCount();
            }
        };
    }

    public void setVideoInfo(int videoId, String path) {
        Object[] objArr = {new Integer(videoId), path};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6423a5a8e1c815255bca4a17ca735b01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6423a5a8e1c815255bca4a17ca735b01");
        } else if ((videoId != 0 || path != null) && !getFetchKey(path, videoId).equals(getFetchKey(this.mVideoPath, this.mVideoId))) {
            reset();
            this.mVideoId = videoId;
            this.mVideoPath = path;
            if (this.mAttached) {
                fetchVideoCover();
            }
        }
    }

    /**
     * Clears the binding and the shown image; setVideoInfo sets the new binding straight after.
     */
    private void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "150ade3cadc70ae54f8c11c6719a650d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "150ade3cadc70ae54f8c11c6719a650d");
            return;
        }
        this.mVideoPath = null;
        this.mVideoId = 0;
        setImageBitmap((Bitmap) null);
    }

    public void setCoverExecutor(ThreadPoolExecutor executor) {
        this.mCoverExecutor = executor;
    }

    public void onAttachedToWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "807edc3e6e68e2fed26e4df55e713cbd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "807edc3e6e68e2fed26e4df55e713cbd");
            return;
        }
        super.onAttachedToWindow();
        this.mAttached = true;
        // Starts a load on attach unless one for the current key is already in flight. With no
        // binding, fetchVideoCover returns without doing anything.
        if (!this.mFetchingList.contains(getFetchKey(this.mVideoPath, this.mVideoId))) {
            fetchVideoCover();
        }
    }

    public void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b676c47d812b0d1fae1104a9488080b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b676c47d812b0d1fae1104a9488080b5");
            return;
        }
        super.onDetachedFromWindow();
        // Cleared so a worker that finishes later does not post its bitmap to a detached view; the
        // cached copy still lets the next attach show it at once.
        this.mAttached = false;
    }

    private void fetchVideoCover() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "21d7eaf799cc8cbc1822de3e45b3e599", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "21d7eaf799cc8cbc1822de3e45b3e599");
        } else if (this.mVideoPath != null || this.mVideoId != 0) {
            if (this.mCacheManager != null) {
                Bitmap bitmap = this.mCacheManager.get(getFetchKey(this.mVideoPath, this.mVideoId));
                if (bitmap != null) {
                    setImageBitmap(bitmap);
                    return;
                }
            }
            this.mFetchingList.add(getFetchKey(this.mVideoPath, this.mVideoId));
            // No load starts until an executor has been supplied through setCoverExecutor.
            if (this.mCoverExecutor != null) {
                this.mCoverExecutor.execute(new FetchVideoCoverRunnable(this.mVideoPath, this.mVideoId));
            }
        }
    }

    private static String getFetchKey(String path, int id) {
        Object[] objArr = {path, new Integer(id)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "4ca36cf3e2c3269608ddb57827e66217", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "4ca36cf3e2c3269608ddb57827e66217");
        }
        // Joins path and id, for example "/sdcard/v.mp4#12"; a null path becomes "null#12". Both
        // parts count, so the same file under two ids gets two cache entries.
        return path + "#" + id;
    }

    /**
     * Captures path and id at submit time so the result can be checked against whatever the view
     * is bound to when the load finishes.
     */
    private class FetchVideoCoverRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String videoPath;
        private int videoId;

        public FetchVideoCoverRunnable(String path, int videoId) {
            Object[] objArr = {VideoCoverImageView.this, path, new Integer(videoId)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fd8d58b4fbd2934b56c7a8756b5667c2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fd8d58b4fbd2934b56c7a8756b5667c2");
                return;
            }
            this.videoPath = path;
            this.videoId = videoId;
        }

        public void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f49da1e417e6ee2bcd32e50a434dc984", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f49da1e417e6ee2bcd32e50a434dc984");
                return;
            }
            Bitmap coverBitmap = null;
            // The media-store lookup is tried only for a non-zero id. RGB_565 uses 2 bytes per
            // pixel instead of the default 4, which halves each bitmap's share of the byte-sized
            // cache.
            if (this.videoId != 0) {
                ContentResolver crThumb = VideoCoverImageView.this.getContext().getContentResolver();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                try {
                    coverBitmap = MediaStore.Video.Thumbnails.getThumbnail(crThumb, (long) this.videoId, 1, options);
                } catch (Exception e) {
                    e.printStackTrace();
                    MCLog.codeLog("VideoCoverImageView", "VideoCoverImageViewfail to get thumbnail for file:" + this.videoPath + " videoId:" + this.videoId + ExceptionUtils.getStackTraceString(e));
                }
            }
            // Falls back to decoding a frame from the file when the id gave nothing or failed;
            // getFrameAtTime with no argument lets the retriever pick a representative frame.
            if (coverBitmap == null && this.videoPath != null) {
                MediaMetadataRetriever retriever = null;
                try {
                    retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(this.videoPath);
                    coverBitmap = retriever.getFrameAtTime();
                } catch (Exception e2) {
                    e2.printStackTrace();
                } finally {
                    // The retriever is released in finally so its native resources are freed
                    // whether decoding succeeded or threw.
                    if (retriever != null) {
                        try {
                            retriever.release();
                        } catch (Throwable t) {
                            throw sneakyThrow(t);
                        }
                    }
                }
            }
            if (coverBitmap != null) {
                // Cached even if the view has moved on, so another view showing this video, or a
                // later rebind, gets it without a reload.
                if (VideoCoverImageView.this.mCacheManager != null) {
                    VideoCoverImageView.this.mCacheManager.put(VideoCoverImageView.getFetchKey(this.videoPath, this.videoId), coverBitmap);
                }
                // Posts only while the view is still bound to this key and attached. The key is
                // checked again inside the posted task because setVideoInfo may rebind the view
                // between post and run on the main thread.
                if (VideoCoverImageView.getFetchKey(this.videoPath, this.videoId).equals(VideoCoverImageView.getFetchKey(VideoCoverImageView.this.mVideoPath, VideoCoverImageView.this.mVideoId))) {
                    if (VideoCoverImageView.this.mAttached) {
                        final Bitmap bitmap = coverBitmap;
                        VideoCoverImageView.this.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void run() {
                                Object[] objArr = new Object[0];
                                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "42da9df8106fc335600b121d97bbe891", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "42da9df8106fc335600b121d97bbe891");
                                } else if (VideoCoverImageView.getFetchKey(FetchVideoCoverRunnable.this.videoPath, FetchVideoCoverRunnable.this.videoId).equals(VideoCoverImageView.getFetchKey(VideoCoverImageView.this.mVideoPath, VideoCoverImageView.this.mVideoId))) {
                                    VideoCoverImageView.this.setImageBitmap(bitmap);
                                }
                            }
                        });
                    } else {
                        MCLog.codeLog("VideoCoverImageView", "no longer attached");
                    }
                } else {
                    MCLog.codeLog("VideoCoverImageView", "video id or video path is changed");
                }
            } else {
                // On failure the fallback image is posted only if one was configured, behind the
                // same key check; the failure is logged either way.
                if (VideoCoverImageView.this.mDefaultCover != 0) {
                    VideoCoverImageView.this.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            Object[] objArr = new Object[0];
                            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8cddb500aceeb39389daa156418b6796", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8cddb500aceeb39389daa156418b6796");
                            } else if (VideoCoverImageView.getFetchKey(FetchVideoCoverRunnable.this.videoPath, FetchVideoCoverRunnable.this.videoId).equals(VideoCoverImageView.getFetchKey(VideoCoverImageView.this.mVideoPath, VideoCoverImageView.this.mVideoId))) {
                                VideoCoverImageView.this.setImageResource(VideoCoverImageView.this.mDefaultCover);
                            }
                        }
                    });
                }
                MCLog.codeLog("VideoCoverImageView", "fail to get video cover. video path=" + this.videoPath + " video id=" + this.videoId);
            }
            // Removing the key lets a later attach retry; this runs after both the success path
            // and the failure path.
            VideoCoverImageView.this.mFetchingList.remove(VideoCoverImageView.getFetchKey(this.videoPath, this.videoId));
        }

        // Rethrows any throwable (including checked ones) without declaring it.
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
