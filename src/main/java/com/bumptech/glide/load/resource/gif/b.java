package com.bumptech.glide.load.resource.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import unnamed.BitmapPool;
import unnamed.PlayerInfo;
import unnamed.RecyclableResource;
import unnamed.Transformation;

/**
 * An animated GIF as a drawable: the first frame is decoded up front, the others one at a time
 * while the drawable runs, each put through the frame transformation and drawn stretched to the
 * bounds. Runs from the first draw until stop(), looping as the GIF says.
 */
public class b extends Drawable implements Animatable {
    private final Context context;
    private final BitmapPool bitmapPool;
    private final Transformation<Bitmap> frameTransformation;
    private final int targetWidth;
    private final int targetHeight;
    private final byte[] data;
    private final Bitmap firstFrame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect destRect = new Rect();

    private GifDecoder decoder;
    private Bitmap currentFrame;
    private boolean isRunning;
    private boolean isRecycled;
    private boolean hasStarted;
    private int loopCount;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };

    b(Context context, BitmapPool bitmapPool, Transformation<Bitmap> frameTransformation, int targetWidth,
            int targetHeight, byte[] data, Bitmap firstFrame) {
        if (firstFrame == null) {
            throw new NullPointerException("The first frame of the GIF must not be null");
        }
        this.context = context;
        this.bitmapPool = bitmapPool;
        this.frameTransformation = frameTransformation;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.data = data;
        this.firstFrame = firstFrame;
        this.currentFrame = firstFrame;
    }

    /** The same GIF with another (already transformed) first frame and frame transformation. */
    public b(b other, Bitmap firstFrame, Transformation<Bitmap> frameTransformation) {
        this(other.context, other.bitmapPool, frameTransformation, other.targetWidth, other.targetHeight,
                other.data, firstFrame);
    }

    /** The first frame. */
    public Bitmap b() {
        return firstFrame;
    }

    /** The number of frames; 1 when the data can't be read as a GIF. */
    public int d() {
        GifDecoder gifDecoder = getDecoder();
        return gifDecoder == null ? 1 : Math.max(1, gifDecoder.getFrameCount());
    }

    private GifDecoder getDecoder() {
        if (decoder == null && data != null) {
            GifHeader header = new GifHeaderParser().setData(data).parseHeader();
            if (header.getStatus() != GifDecoder.STATUS_OK || header.getNumFrames() <= 0) {
                return null;
            }
            StandardGifDecoder gifDecoder = new StandardGifDecoder(new FrameBitmapProvider(bitmapPool));
            gifDecoder.setData(header, data);
            // The first frame is already decoded: the next one drawn is frame 1.
            gifDecoder.advance();
            decoder = gifDecoder;
        }
        return decoder;
    }

    private void advance() {
        if (!isRunning || isRecycled) {
            return;
        }
        GifDecoder gifDecoder = getDecoder();
        if (gifDecoder == null || gifDecoder.getFrameCount() <= 1) {
            return;
        }
        gifDecoder.advance();
        long delay = gifDecoder.getNextDelay();
        if (gifDecoder.getCurrentFrameIndex() == 0) {
            loopCount++;
            int maxLoops = gifDecoder.getTotalIterationCount();
            if (maxLoops != GifDecoder.TOTAL_ITERATION_COUNT_FOREVER && loopCount >= maxLoops) {
                stop();
                return;
            }
        }
        Bitmap frame = gifDecoder.getNextFrame();
        if (frame != null) {
            currentFrame = transformFrame(frame);
            invalidateSelf();
        }
        scheduleSelf(nextFrame, SystemClock.uptimeMillis() + Math.max(delay, 10));
    }

    private Bitmap transformFrame(final Bitmap frame) {
        if (frameTransformation == null) {
            return frame;
        }
        RecyclableResource<Bitmap> transformed = frameTransformation.transform(new FrameResource(frame),
                targetWidth, targetHeight);
        return transformed == null || transformed.get() == null ? frame : transformed.get();
    }

    @Override
    public void start() {
        if (isRunning || isRecycled) {
            return;
        }
        isRunning = true;
        hasStarted = true;
        GifDecoder gifDecoder = getDecoder();
        if (gifDecoder != null && gifDecoder.getFrameCount() > 1) {
            scheduleSelf(nextFrame, SystemClock.uptimeMillis() + Math.max(gifDecoder.getDelay(0), 10));
        }
    }

    @Override
    public void stop() {
        isRunning = false;
        unscheduleSelf(nextFrame);
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        if (!visible) {
            stop();
        } else if (!isRunning) {
            start();
        }
        return super.setVisible(visible, restart);
    }

    public void recycle() {
        isRecycled = true;
        stop();
        if (decoder != null) {
            decoder.clear();
            decoder = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (isRecycled) {
            return;
        }
        if (!hasStarted) {
            start();
        }
        destRect.set(getBounds());
        canvas.drawBitmap(currentFrame, null, destRect, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return firstFrame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return firstFrame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    /** Frame bitmaps come from the pool when there is one; arrays are plain allocations. */
    private static final class FrameBitmapProvider implements GifDecoder.BitmapProvider {
        private final BitmapPool pool;

        FrameBitmapProvider(BitmapPool pool) {
            this.pool = pool;
        }

        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            Bitmap bitmap = pool == null ? null : pool.getBitmap(width, height, config);
            return bitmap != null ? bitmap : Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
            if (pool == null || !pool.offerBitmap(bitmap)) {
                bitmap.recycle();
            }
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }

    /** A decoded frame handed to the frame transformation. */
    private static final class FrameResource implements RecyclableResource<Bitmap> {
        private final Bitmap frame;
        private PlayerInfo key;

        FrameResource(Bitmap frame) {
            this.frame = frame;
        }

        @Override
        public void setKey(PlayerInfo key) {
            this.key = key;
        }

        @Override
        public PlayerInfo getKey() {
            return key;
        }

        @Override
        public Bitmap get() {
            return frame;
        }

        @Override
        public String getFormat() {
            return "image/gif";
        }

        @Override
        public int getSize() {
            return frame.getByteCount();
        }

        @Override
        public void recycle() {
        }
    }
}
