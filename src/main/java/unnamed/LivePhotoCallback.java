/*
 * Joins the two halves of a live photo capture, the still bitmap and the recorded clip, and
 * reports one result to a RecordCallback once both are saved. The bitmap is written to disk in a
 * ThreadUtils2 task, while onVideoSaved records the clip's width and height. Each path takes the
 * shared lock, sets its own flag and then checks both, so the completion check passes only for the
 * path that finds the other already done. The lock and one-element arrays are created per capture
 * by VideoRecordFragment.recordLivePhoto and shared by reference, so each path sees the other's
 * writes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meituan.android.elsa.clipper.encoder.avs.PhotoCallback;

class LivePhotoCallback implements PhotoCallback {
    final VideoRecordFragment fragment;
    final Object lock;
    final RecordController.RecordCallback callback;
    /**
     * One-element arrays owned by the caller, so this object can write values that the other
     * callback path reads under the lock.
     */
    final boolean[] bitmapSaved;
    final String[] imagePath;
    final boolean[] videoSaved;
    final String videoPath;
    final int[] size;

    @Override
    public void onCaptured(final Bitmap bitmap) {
        // A null bitmap reports -303 and leaves bitmapSaved false, so the completion check cannot
        // pass from this call.
        if (bitmap == null) {
            synchronized (lock) {
                callback.onLivePhotoError(-303, "LivePhoto image bitmap is null");
                return;
            }
        }
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                String imagePath = MediaFileUtil.savePhotoBitmap(bitmap, 100);
                // An empty path reports -304, and bitmapSaved again stays false.
                if (TextUtils.isEmpty(imagePath)) {
                    synchronized (lock) {
                        callback.onLivePhotoError(-304, "Failed to save LivePhoto image");
                        return;
                    }
                }
                synchronized (lock) {
                    bitmapSaved[0] = true;
                    LivePhotoCallback.this.imagePath[0] = imagePath;
                    if (bitmapSaved[0] && videoSaved[0]) {
                        callback.onLivePhotoTaken(LivePhotoCallback.this.imagePath[0], videoPath, size[0], size[1]);
                    }
                }
            }
        });
    }

    @Override
    public void onVideoSaved(final int width, final int height, final String path, final long durationMs) {
        synchronized (lock) {
            videoSaved[0] = true;
            // If the bitmap finishes last, onCaptured reports these dimensions.
            size[0] = width;
            size[1] = height;
            if (bitmapSaved[0] && videoSaved[0]) {
                ThreadUtils2.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLivePhotoTaken(imagePath[0], videoPath, size[0], size[1]);
                    }
                });
            }
        }
    }

    LivePhotoCallback(VideoRecordFragment fragment, Object lock, RecordController.RecordCallback callback, boolean[] bitmapSaved, String[] imagePath, boolean[] videoSaved, String videoPath, int[] size) {
        super();
        this.fragment = fragment;
        this.lock = lock;
        this.callback = callback;
        this.bitmapSaved = bitmapSaved;
        this.imagePath = imagePath;
        this.videoSaved = videoSaved;
        this.videoPath = videoPath;
        this.size = size;
    }

    @Override
    public void onError(final int code, final String message) {
        // Encoder errors are forwarded unchanged in a ThreadUtils2 task and do not touch the
        // flags.
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                LivePhotoCallback.this.callback.onLivePhotoError(code, message);
            }
        });
    }
}
