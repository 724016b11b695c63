/*
 * Wraps a WebPAnimatedDecoder that is fed one byte array and then asked for frame values and
 * next-frame bitmaps. The BitmapPool2 callbacks handed to the decoder allocate and release its
 * bitmaps through a pool that is fetched from ImageLoaderFacade on first use.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapBuffer {

    static {
        com.meituan.android.paladin.a.c(-1226163376419015872L);
    }

    /**
     * Null until the decoder first allocates or releases a bitmap; both callbacks fill it before
     * using it.
     */
    private BitmapPool bitmapPool;
    private WebPAnimatedDecoder decoder = new WebPAnimatedDecoder(new BitmapPool2() {
        @Override
        public Bitmap createBitmap(int w, int h, Bitmap.Config config) {
            if (BitmapBuffer.this.bitmapPool == null) {
                BitmapBuffer bitmapBuffer = BitmapBuffer.this;
                bitmapBuffer.bitmapPool = ImageLoaderFacade.getDefaultRequestBuilder();
            }
            return BitmapBuffer.this.bitmapPool.createBitmap(w, h, config);
        }

        @Override
        public void recycleBitmap(Bitmap bitmap) {
            if (BitmapBuffer.this.bitmapPool == null) {
                BitmapBuffer bitmapBuffer = BitmapBuffer.this;
                bitmapBuffer.bitmapPool = ImageLoaderFacade.getDefaultRequestBuilder();
            }
            // A bitmap the pool declines is recycled here so its memory is freed.
            if (!BitmapBuffer.this.bitmapPool.offerBitmap(bitmap)) {
                bitmap.recycle();
            }
        }
    });
    private byte[] data;

    public void load(byte[] data2) {
        // Only the first array is kept and decoded; later calls are ignored while data is set.
        if (this.data != null) {
            return;
        }
        this.data = data2;
        this.decoder.read(data2);
    }

    public void recycle() {
        this.decoder.advance();
    }

    public void clear() {
        this.decoder.clear();
    }

    /**
     * Returns the decoder's getFramePointer() value.
     */
    public int getFrameCount() {
        return this.decoder.getFramePointer();
    }

    public int getFrameDelay(int n) {
        return this.decoder.getFrameDelay(n);
    }

    /**
     * Returns the decoder's getFrameCount() value.
     */
    public int getCurrentIndex() {
        return this.decoder.getFrameCount();
    }

    public int getLoopCount() {
        return this.decoder.getLoopCount();
    }

    /**
     * Returns the decoder's getCurrentFrameDelay() value.
     */
    public int getHeight() {
        return this.decoder.getCurrentFrameDelay();
    }

    /**
     * Synchronized on this buffer; returns whatever frame the decoder produces next.
     */
    public synchronized Bitmap getNextBitmap() {
        return this.decoder.nextFrame();
    }

    public void advance() {
        this.decoder.reset();
    }
}
