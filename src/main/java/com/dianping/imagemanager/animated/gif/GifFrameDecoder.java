/*
 * Decodes GIF data into animation frames for an animated image decoder. load first caches a
 * BitmapFactory-decoded first frame in the shared memory cache under the image key, so setImageKey
 * must be called before load. It then copies the bytes into a direct buffer for a GifInfoHandle.
 * After load the frame index is -1, so advance must run before getFrame, which asks the handle to
 * render into one reused ARGB_8888 bitmap. The status field records outcomes: 0 after a good load
 * or render, 2 when load throws, 1 when no frame is selectable, and 4 after recycle.
 */
package com.dianping.imagemanager.animated.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dianping.imagemanager.animated.AnimatedFrameSource;
import com.dianping.imagemanager.image.cache.CacheBucket;
import com.dianping.imagemanager.image.cache.memory.MemoryBitmapCache;
import com.dianping.imagemanager.image.resource.BitmapResource;
import com.dianping.imagemanager.utils.LogUtils2;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * Decodes gif frames through GifInfoHandle
 */

public class GifFrameDecoder implements AnimatedFrameSource {
    private static final String TAG = GifFrameDecoder.class.getSimpleName();


    /* current state */
    private int status;

    /* current frame index */
    private int frameIndex = -1;

    /* frame width */
    private int width = 0;

    /* frame height */
    private int height = 0;

    /* frame count */
    private int frameCount;

    /**
     * Set by load from a direct copy of the GIF bytes, and null before the first successful load.
     */
    private GifInfoHandle gifHandle;

    /**
     * Single output bitmap reused by every getFrame call; it is created lazily at the loaded size,
     * and recycle frees and clears it.
     */
    private Bitmap frameBitmap;

    /**
     * Weak so the decoder does not keep the first frame alive; the memory cache is the fallback
     * once it is cleared.
     */
    private WeakReference<Bitmap> firstFrameRef;

    private String imageKey;

    @Override
    public int getWidth() {
        return gifHandle != null ? gifHandle.getWidth() : 0;
    }

    @Override
    public int getHeight() {
        return gifHandle != null ? gifHandle.getHeight() : 0;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void advance() {
        // After load or reset frameIndex is -1, so the first advance selects frame 0; with 3
        // frames the index then runs 0, 1, 2, 0.
        frameIndex = (frameIndex + 1) % getFrameCount();
    }

    public int getFrameDelay(int frameIndex) {
        // A negative index, such as the -1 before the first advance, yields 0 without reaching the
        // handle.
        return gifHandle != null && frameIndex >= 0 ? gifHandle.getFrameDelay(frameIndex) : 0;
    }

    @Override
    public int getCurrentFrameDelay() {
        return getFrameCount() > 0 && frameIndex >= 0 ? getFrameDelay(frameIndex) : 0;
    }

    @Override
    public int getFrameCount() {
        return gifHandle != null ? frameCount : 0;
    }

    @Override
    public void reset() {
        // Back to -1, so the next advance starts again at frame 0.
        frameIndex = -1;
    }

    @Override
    public synchronized Bitmap getFrame() {
        // Index -1 means advance has not run since load or reset; setting status 1 makes the check
        // below return null.
        if (frameCount <= 0 || frameIndex < 0) {
            LogUtils2.log(TAG, "Unable to decode frame, frameCount=" + frameCount + ", framePointer="
                    + frameIndex);
            status = 1;
        }
        // Status 1 or 2 is cleared only by load, so after one such call getFrame keeps returning
        // null until data is loaded again.
        if (status == 1 || status == 2) {
            LogUtils2.log(TAG, "Unable to decode frame, status=" + status);
            return null;
        }
        status = 0;
        if (frameBitmap == null) {
            // Created once and reused, so callers get the same bitmap object each time, and its
            // pixels change on the next render.
            frameBitmap = createFrameBitmap();
        }

        gifHandle.renderFrame(frameBitmap);
        return frameBitmap;
    }

    @Override
    public void recycle() {
        if (gifHandle != null) {
            gifHandle.recycle();
        }
        // Status 4 marks the released state.
        status = 4;

        if (frameBitmap != null) {
            frameBitmap.recycle();
            frameBitmap = null;
        }
        // Only the reference is dropped; the first frame stays in the memory cache.
        firstFrameRef = null;

    }

    @Override
    public int load(byte[] data) {
        try {
            // Releases any previous handle and frame bitmap, so one decoder can be reloaded with
            // new data.
            recycle();
            // Runs before the handle is built, so a first frame can be cached even if
            // GifInfoHandle then fails.
            cacheFirstFrame(data);
            // GifInfoHandle takes a direct buffer; rewind moves the position back to 0 after put,
            // so reading starts at the first byte.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length);
            byteBuffer.put(data);
            byteBuffer.rewind();
            gifHandle = new GifInfoHandle(byteBuffer);
            width = gifHandle.getWidth();
            height = gifHandle.getHeight();
            frameCount = gifHandle.getFrameCount();

            frameIndex = -1;
        } catch (Throwable throwable) {
            status = 2;
            return 2;
        }
        status = 0;
        return 0;
    }

    @Override
    public synchronized Bitmap getFirstFrame() {
        // Served from the weak reference while the bitmap is still reachable, otherwise looked up
        // in the memory cache by imageKey.
        if (firstFrameRef != null && firstFrameRef.get() != null) {
            return firstFrameRef.get();
        }

        BitmapResource firstFrameBitmapResource = MemoryBitmapCache.getInstance().get(imageKey, CacheBucket.DEFAULT, false, true, false, 0, 0);
        return firstFrameBitmapResource == null ? null : firstFrameBitmapResource.getBitmap();
    }

    private void cacheFirstFrame(byte[] gifData) {
        // Skips all work when the first frame is already held.
        if (firstFrameRef != null && firstFrameRef.get() != null) {
            return;
        }
        Bitmap firstFrameBitmap = null;
        BitmapResource firstFrameBitmapResource = MemoryBitmapCache.getInstance().get(imageKey, CacheBucket.DEFAULT, false, true, false, 0, 0);
        if (firstFrameBitmapResource != null){
            firstFrameBitmap = firstFrameBitmapResource.getBitmap();
        }
        // Not cached yet: decode the first frame with BitmapFactory and put it into the memory cache
        if (firstFrameBitmap == null) {
            try {
                // If BitmapFactory returns null, the getWidth call throws, and the exception is
                // caught and logged, leaving nothing cached.
                firstFrameBitmap = BitmapFactory.decodeByteArray(gifData, 0,
                    gifData.length);
                MemoryBitmapCache.getInstance().put(imageKey, CacheBucket.DEFAULT, firstFrameBitmap, true, firstFrameBitmap.getWidth(),
                    firstFrameBitmap.getHeight());
            } catch (Exception e) {
                LogUtils2.logError(TAG, "can't decode first frame using BitmapFactory");
            }
        }

        if (firstFrameBitmap != null)
            firstFrameRef = new WeakReference<>(firstFrameBitmap);
    }

    @Override
    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    private Bitmap createFrameBitmap() {
        // Sized from the values read at load; ARGB_8888 takes 4 bytes per pixel, so a 100x50 GIF
        // needs 20,000 bytes.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
}
