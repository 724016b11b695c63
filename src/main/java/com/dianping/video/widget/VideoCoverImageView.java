/*
 * Shows a video's thumbnail in an ImageView and loads it on a worker thread, with optional rounded
 * clipping and a border. The setters record the current path and/or media id, clear the image, and
 * if the view is attached call fetchVideoCover. That method checks the in-memory cache, marks the
 * "path#id" key as in flight and hands a FetchVideoCoverRunnable to the executor. The runnable
 * tries the extra cache, a file thumbnail, a thumbnail by id, then a frame from a content URI. It
 * fills both caches and posts the bitmap, or the default cover, to the UI thread only while that
 * key still matches the view's current path and id.
 */
package com.dianping.video.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.BitmapLruCache;
import unnamed.Logger16;
import unnamed.ThrowableUtils;
import unnamed.VideoMediaUtils;

public class VideoCoverImageView extends ImageView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * In-memory cache keyed by getFetchKey; read on the UI thread before any fetch and written by
     * the worker after a successful load.
     */
    public BitmapLruCache<String, Bitmap> mCacheManager;
    /**
     * Second cache the worker consults first; a cover is written back only when it did not come
     * from here.
     */
    public VideoCoverCache mExtraCache;
    public ThreadPoolExecutor mCoverExecutor;
    public String TAG = "VideoCoverImageView@" + hashCode();
    /**
     * Volatile because worker threads compare their captured key with these fields to decide
     * whether a result is still wanted.
     */
    public volatile String mVideoPath = null;
    public volatile int mVideoId = 0;
    /**
     * Keys of fetches already submitted; onAttachedToWindow skips a fetch whose key is here, and
     * the worker removes its key when it finishes, whether or not it found a cover.
     */
    public ConcurrentSkipListSet<String> mFetchingList = new ConcurrentSkipListSet<>();
    public volatile boolean mAttached = false;
    /**
     * Resource id from the defaultcover attribute, shown when no cover can be produced; 0 means
     * none.
     */
    public int mDefaultCover = 0;

    public boolean isRounded = false; // 是否设置过圆角
    /**
     * Radius in pixels, used for both the x and y radii of the clip path.
     */
    public int corner;
    /**
     * Parsed with Color.parseColor only when the border paint is first created in onDraw.
     */
    public String strokeColor;
    public int strokeWidth;
    public Paint mPaint;
    public Path path;
    public RectF pathRect = new RectF();
    public boolean isFitX;
    /**
     * Passed to VideoMediaUtils.canReadPath before any media is read.
     */
    public String privacyToken;

    static {
        Paladin.record(-4075871659310620122L);
    }

    /**
     * Optional second cache that can outlive the in-memory one; it is called from worker threads.
     */
    public interface VideoCoverCache {
        Bitmap getCover(String path, int videoId);

        void putCover(Bitmap cover, String path, int videoId);
    }

    /**
     * Captures the path and id at submit time, so results can be matched against whatever the view
     * shows when they arrive.
     */
    private class FetchVideoCoverRunnable implements Runnable {
        public String videoPath;
        public int videoId;

        public FetchVideoCoverRunnable(String videoPath, int videoId) {
            this.videoPath = videoPath;
            this.videoId = videoId;
        }

        @Override
        public void run() {
            Bitmap b = null;
            boolean fromExtraCache = false;
            if (mExtraCache != null) {
                b = mExtraCache.getCover(videoPath, videoId);
                if (b != null) {
                    fromExtraCache = true;
                }
            }
            String mediaPath = (videoPath != null)? videoPath : ("content://" + videoId);
            // A cached bitmap skips the permission check; otherwise every later source requires
            // readable to be true.
            boolean readable = b != null || VideoMediaUtils.canReadPath(getContext(), mediaPath, privacyToken);
            // Plain file paths go to ThumbnailUtils; content URIs are handled further down.
            if (b == null && readable && videoPath != null && !URLUtil.isContentUrl(videoPath)) {
                // file路径
                b = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
            }
            // The id fallback also runs when a path was given but yielded no thumbnail.
            if (b == null && readable && videoId != 0) {
                // file路径，从videoId获取兜底
                ContentResolver cr = getContext().getContentResolver();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = false;
                // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving thumbnail
                // memory.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                try {
                    b = MediaStore.Video.Thumbnails.getThumbnail(cr, videoId, MediaStore.Video.Thumbnails.MINI_KIND, options);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger16.getInstance().error(VideoCoverImageView.class, "VideoCoverImageView", "fail to get thumbnail for file:" + videoPath + " videoId:" + videoId + ThrowableUtils.getStackTraceString(e));
                }
            }
            // URLUtil.isContentUrl is false for a null path, so this branch needs a content URI
            // path.
            if (b == null && readable && URLUtil.isContentUrl(videoPath)) {
                // content路径
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(getContext(), Uri.parse(videoPath));
                    // A negative time lets the retriever choose a representative frame; if it
                    // returns null, getWidth throws and the catch logs it, leaving b null.
                    Bitmap frame = mediaMetadataRetriever.getFrameAtTime(-1);

                    int srcWidth = frame.getWidth();
                    int srcHeight = frame.getHeight();

                    // Scales so the longer side is at most 512 px: a 1920x1080 frame gives scale
                    // 512/1920 ≈ 0.267 and a 512x288 bitmap, while a 400x300 frame gives 1.28 and
                    // is kept as is.
                    int maxSize = Math.max(srcWidth, srcHeight);
                    int desWidth = 512;
                    float scale = (float) desWidth / maxSize;
                    b = scale >= 1.0f ? frame : Bitmap.createScaledBitmap(frame, Math.round(srcWidth * scale), Math.round(srcHeight * scale), true);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger16.getInstance().error(VideoCoverImageView.class, "VideoCoverImageView", "fail to get thumbnail for ContentUrl:" + videoPath + " videoId:" + videoId + ThrowableUtils.getStackTraceString(e));
                } finally {
                    try {
                        // Release runs even after a failure; an exception from it is dropped so it
                        // cannot replace the result.
                        mediaMetadataRetriever.release();
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
            if (b != null) {
                if (mCacheManager != null) {
                    // Stored under the request's own key, so it serves later lookups even if the
                    // view has moved on.
                    mCacheManager.put(getFetchKey(videoPath, videoId), b);
                }

                // Posts only if the view still shows this video and is attached; otherwise the
                // cover just stays in the caches.
                if (getFetchKey(videoPath, videoId).equals(getFetchKey(mVideoPath, mVideoId)) && mAttached) {
                    final Bitmap bitmapCover = b;
                    post(new Runnable() {

                        @Override
                        public void run() {
                            // Checked again on the UI thread because a setter may have changed the
                            // video between the post and its run.
                            if (getFetchKey(videoPath, videoId).equals(getFetchKey(mVideoPath, mVideoId))) {
                                setImageBitmap(bitmapCover);
                            }
                        }
                    });

                }

                // Skipped for covers read from the extra cache, so they are not written back to
                // it.
                if (!fromExtraCache && mExtraCache != null) {
                    mExtraCache.putCover(b, videoPath, videoId);
                }
            } else {
                // Unlike the success path, the default cover is posted whether or not the view is
                // attached, but still only for the current key.
                if (mDefaultCover != 0) {
                    post(new Runnable() {

                        @Override
                        public void run() {
                            if (getFetchKey(videoPath, videoId).equals(getFetchKey(mVideoPath, mVideoId))) {
                                setImageResource(mDefaultCover);
                            }
                        }
                    });
                }
                new StringBuilder().append("fail to get video cover. video path=").append(videoPath)
                        .append(" video id=").append(videoId);
            }

            // Removing the key lets a later attach start a new fetch for the same video.
            mFetchingList.remove(getFetchKey(videoPath, videoId));
        }
    }

    /**
     * This constructor reads no attributes, so mDefaultCover stays 0.
     */
    public VideoCoverImageView(Context context) {
        super(context);
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {context}, this, changeQuickRedirect, 2298624)) {
            PatchProxy.accessDispatch(new Object[] {context}, this, changeQuickRedirect, 2298624);
            return;
        }
    }

    public VideoCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {context, attrs}, this, changeQuickRedirect, 16716692)) {
            PatchProxy.accessDispatch(new Object[] {context, attrs}, this, changeQuickRedirect, 16716692);
            return;
        }

        // Index 0 of the TypedArray is defaultcover because it is the only attribute requested.
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{R.attr.defaultcover});
        if (a != null) {
            mDefaultCover = a.getResourceId(0, 0);
            a.recycle();
        }
    }


    /**
     * Calculate and apply the image matrix for the current view and drawable size
     */
    private void calAndApplyMatrix() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4528917)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4528917);
            return;
        }
        // Content size excludes padding; before layout or without a drawable, nothing is applied.
        int viewWidth = getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int viewHeight = getHeight()- this.getPaddingTop() - this.getPaddingBottom();
        if (viewWidth <= 0 || viewHeight <= 0 || getDrawable() == null) {
            return;
        }
        int drawableWidth = getDrawable().getIntrinsicWidth();
        int drawableHeight = getDrawable().getIntrinsicHeight();

        Matrix matrix = new Matrix();

        // Fit the width, center vertically
        float fitCenterScale = 1.0f * viewWidth / drawableWidth;
        matrix.postScale(fitCenterScale, fitCenterScale);

        float newHeight = drawableHeight * fitCenterScale;
        matrix.postTranslate((viewWidth - drawableWidth * fitCenterScale) / 2.0f, (viewHeight - newHeight) / 2.0f);


        setImageMatrix(matrix);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{(byte) (changed ? 1 : 0), left, top, right, bottom}, this, changeQuickRedirect, 13729695)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (changed ? 1 : 0), left, top, right, bottom}, this, changeQuickRedirect, 13729695);
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed after layout, because the view size is only known then.
        calAndApplyMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {bm}, this, changeQuickRedirect, 3383749)) {
            PatchProxy.accessDispatch(new Object[] {bm}, this, changeQuickRedirect, 3383749);
            return;
        }
        super.setImageBitmap(bm);
        // Recomputed because a new bitmap changes the drawable's intrinsic size.
        calAndApplyMatrix();
    }

    /**
     * Does not invalidate; the new radius is used on the next draw.
     */
    public void setCorner(int corner) {
        this.corner = corner;
        isRounded = true;
    }

    /**
     * @param fitXEnabled 是否开启FitX模式（填充X轴，居中裁剪Y轴）
     *               默认false
     */
    public void setFitXEnabled(boolean fitXEnabled) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {(byte) (fitXEnabled ? 1 : 0)}, this, changeQuickRedirect, 4300811)) {
            PatchProxy.accessDispatch(new Object[] {(byte) (fitXEnabled ? 1 : 0)}, this, changeQuickRedirect, 4300811);
            return;
        }
        this.isFitX = fitXEnabled;
        if (fitXEnabled) {
            // Passing false leaves the current scale type unchanged.
            setScaleType(ScaleType.MATRIX);
        }
    }

    public void setStroke(String color, int width) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {color, width}, this, changeQuickRedirect, 10553752)) {
            PatchProxy.accessDispatch(new Object[] {color, width}, this, changeQuickRedirect, 10553752);
            return;
        }
        strokeColor = color;
        strokeWidth = width;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {canvas}, this, changeQuickRedirect, 13147371)) {
            PatchProxy.accessDispatch(new Object[] {canvas}, this, changeQuickRedirect, 13147371);
            return;
        }
        if (isRounded) {
            if (path == null) {
                path = new Path();
            }
            // The rounded rectangle covers the whole view, padding included.
            pathRect.set(0, 0, getWidth(), getHeight());
            path.reset();
            path.addRoundRect(pathRect, corner, corner, Path.Direction.CCW);
            canvas.save();
            canvas.clipPath(path);
            super.onDraw(canvas);
            // The border is drawn only when the view is rounded; with isRounded false, setStroke
            // has no visible effect.
            if (strokeWidth > 0) {
                if (mPaint == null) {
                    mPaint = new Paint();
                    mPaint.setColor(Color.parseColor(strokeColor));
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setDither(true);
                    mPaint.setAntiAlias(true);
                    // Doubled because the stroke is centered on the clip path's edge and its outer
                    // half is clipped away, leaving the requested width visible.
                    mPaint.setStrokeWidth(strokeWidth * 2);
                    mPaint.setStrokeCap(Paint.Cap.ROUND);
                }
                canvas.drawPath(path, mPaint);
            }
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Joins path and id, e.g. ("/a.mp4", 0) gives "/a.mp4#0" and (null, 7) gives "null#7"; a null
     * path and an id of 0 give "null#0".
     */
    public static String getFetchKey(String videoPath, int videoId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {videoPath, videoId}, null, changeQuickRedirect, 10312348)) {
            return (String) PatchProxy.accessDispatch(new Object[] {videoPath, videoId}, null, changeQuickRedirect, 10312348);
        }
        return videoPath + "#" + videoId;
    }

    private void reset() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5276659)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5276659);
            return;
        }
        // Clearing both fields means each setter drops whatever it does not set again;
        // setVideoPath after setVideoId leaves only the path.
        mVideoPath = null;
        mVideoId = 0;

        // Clears the old cover so it is not shown while the new one loads.
        setImageBitmap(null);
    }

    private void fetchVideoCover() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15740384)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15740384);
            return;
        }
        // Nothing is set, so there is nothing to load.
        if (mVideoPath == null && mVideoId == 0) {
            return;
        }
        if (mCacheManager != null) {
            Bitmap bitmap = mCacheManager.get(getFetchKey(mVideoPath, mVideoId));
            if (bitmap != null) {
                // A cache hit is applied synchronously on the calling thread, with no worker and
                // no in-flight key.
                setImageBitmap(bitmap);
                return;
            }
        }

        // Marked before submission so a quick detach/attach cycle does not start a second fetch
        // for the same key.
        mFetchingList.add(getFetchKey(mVideoPath, mVideoId));
        // Without an executor nothing is loaded.
        if (mCoverExecutor != null) {
            mCoverExecutor.execute(new FetchVideoCoverRunnable(mVideoPath, mVideoId));
        }
    }

    public void setVideoId(int videoId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {videoId}, this, changeQuickRedirect, 10251070)) {
            PatchProxy.accessDispatch(new Object[] {videoId}, this, changeQuickRedirect, 10251070);
            return;
        }
        // An id of 0 or the current id is ignored.
        if (videoId != 0 && videoId != mVideoId) {
            reset();
            mVideoId = videoId;

            // When detached, the fetch is deferred to onAttachedToWindow.
            if (mAttached) {
                fetchVideoCover();
            }
        }
    }

    public void setVideoPath(String videoPath) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {videoPath}, this, changeQuickRedirect, 11427386)) {
            PatchProxy.accessDispatch(new Object[] {videoPath}, this, changeQuickRedirect, 11427386);
            return;
        }
        // A null path or the current path is ignored.
        if (videoPath != null && !videoPath.equals(mVideoPath)) {
            reset();
            mVideoPath = videoPath;

            if (mAttached) {
                fetchVideoCover();
            }
        }
    }

    public void setVideoInfo(int videoId, String videoPath) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {videoId, videoPath}, this, changeQuickRedirect, 6743788)) {
            PatchProxy.accessDispatch(new Object[] {videoId, videoPath}, this, changeQuickRedirect, 6743788);
            return;
        }
        // The id must be non-zero and both the id and the path must differ from the current ones;
        // videoPath must not be null, since equals is called on it.
        if (videoId != 0 && videoId != mVideoId && !videoPath.equals(mVideoPath)) {
            reset();
            mVideoId = videoId;
            mVideoPath = videoPath;

            if (mAttached) {
                fetchVideoCover();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12915928)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12915928);
            return;
        }
        super.onAttachedToWindow();
        mAttached = true;

        // Skips a fetch already in flight for the current key; with nothing set the key is
        // "null#0" and fetchVideoCover returns at once.
        if (!mFetchingList.contains(getFetchKey(mVideoPath, mVideoId))) {
            fetchVideoCover();
        }
    }


    @Override
    public void onDetachedFromWindow() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14384051)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14384051);
            return;
        }
        super.onDetachedFromWindow();
        // Running fetches still finish and fill the caches, but their bitmaps are no longer posted
        // to this view.
        mAttached = false;
    }

    /**
     * Either argument may be null; the matching cache step is then skipped.
     */
    public void setCache(BitmapLruCache<String, Bitmap> cacheManager, VideoCoverCache extraCache) {
        this.mCacheManager = cacheManager;
        this.mExtraCache = extraCache;
    }

    public void setCacheManager(BitmapLruCache<String, Bitmap> cacheManager) {
        this.mCacheManager = cacheManager;
    }

    public void setCoverExecutor(ThreadPoolExecutor executor) {
        this.mCoverExecutor = executor;
    }

    public void setPrivacyToken(String token) {
        this.privacyToken = token;
    }
}
