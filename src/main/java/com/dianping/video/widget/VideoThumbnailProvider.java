package com.dianping.video.widget;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Frames of a local video, one every interval ms, scaled to the given height. A frame not yet
 * fetched is queued on first request; the listener hears of each one on the main thread.
 */
public class VideoThumbnailProvider {

    public interface OnFetchThumbnailCompleteListener {
        void onFetchThumbnailComplete(int index, Bitmap thumbNail);
    }

    private final String mVideoPath;
    private final long mIntervalMs;
    private final int mThumbnailHeight;
    private final HashMap<Integer, Bitmap> mCache = new HashMap<>();
    private final HashSet<Integer> mPending = new HashSet<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private MediaMetadataRetriever mRetriever;
    private OnFetchThumbnailCompleteListener mListener;
    private volatile boolean mExited;

    public VideoThumbnailProvider(String videoPath, long intervalMs, int thumbnailHeight) {
        mVideoPath = videoPath;
        mIntervalMs = intervalMs;
        mThumbnailHeight = thumbnailHeight;
    }

    public void setFetchThumbnailCompleteListener(OnFetchThumbnailCompleteListener listener) {
        mListener = listener;
    }

    /** The cached frame, or null while it loads. Call on the main thread. */
    public Bitmap getThumbnailByIndex(final int index) {
        Bitmap bitmap = mCache.get(index);
        if (bitmap != null || mExited || mPending.contains(index)) {
            return bitmap;
        }
        mPending.add(index);
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap frame = fetchFrame(index);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPending.remove(index);
                        if (frame == null || mExited) {
                            return;
                        }
                        mCache.put(index, frame);
                        if (mListener != null) {
                            mListener.onFetchThumbnailComplete(index, frame);
                        }
                    }
                });
            }
        });
        return null;
    }

    private Bitmap fetchFrame(int index) {
        if (mExited) {
            return null;
        }
        try {
            if (mRetriever == null) {
                mRetriever = new MediaMetadataRetriever();
                mRetriever.setDataSource(mVideoPath);
            }
            Bitmap frame = mRetriever.getFrameAtTime(index * mIntervalMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null || mThumbnailHeight <= 0 || frame.getHeight() == mThumbnailHeight) {
                return frame;
            }
            int width = Math.max(1, frame.getWidth() * mThumbnailHeight / frame.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(frame, width, mThumbnailHeight, true);
            if (scaled != frame) {
                frame.recycle();
            }
            return scaled;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Stops fetching and frees the decoder; frames still queued are dropped. */
    public void exit() {
        mExited = true;
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (mRetriever != null) {
                    try {
                        mRetriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mRetriever = null;
                }
            }
        });
        mExecutor.shutdown();
    }
}
