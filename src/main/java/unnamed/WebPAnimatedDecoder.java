/*
 * Decodes an animated WebP from a byte array and composes its frames one at a time into full-size
 * ARGB_8888 bitmaps. read() parses the data and resets state, and advance() moves framePointer
 * cyclically. nextFrame() then applies the previous frame's disposal and the current frame's blend
 * rule on the persistent canvasBitmap, draws the frame, and copies the result into a separate
 * bitmap for the caller. status is shared by read, clear and nextFrame and decides whether frames
 * can still be produced. Many methods first ask PatchProxy.isSupport and, on a redirect, return
 * PatchProxy.accessDispatch's result instead of running the body.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.dianping.animated.base.AnimatedImageDecoder;
import com.dianping.animated.base.AnimatedImageFrameInfo;
import com.dianping.animated.webp.WebPFrame;
import com.dianping.animated.webp.WebPImage;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebPAnimatedDecoder implements AnimatedImageDecoder {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG;

    static {
        Paladin.record(3276678634021448271L);
        TAG = WebPAnimatedDecoder.class.getSimpleName();
    }

    // 0 正常，1 无法解码当前帧，2 解析失败，4 已清理
    public int status;

    /**
     * 所有的数据和状态信息
     */
    public WebPImage webPImage;

    /**
     * Index of the frame nextFrame draws. -1 means no frame has been selected yet, and advance()
     * must run before the first nextFrame().
     */
    public int framePointer;

    /**
     * Scratch buffer used to copy the composed canvas into the returned bitmap. It is kept between
     * calls and grows only when the image is larger.
     */
    public int[] pixels;

    // 当前绘制对象的宽度
    public int width;

    // 当前绘制对象的高度
    public int height;

    /**
     * Without a pool, nextFrame returns this same object each time, so a later call overwrites the
     * pixels of the bitmap handed out earlier.
     */
    public Bitmap reusableBitmap;

    public BitmapPool2 bitmapPool;

    /**
     * Holds the composed image across frames, because disposal and blending depend on what earlier
     * frames left behind. clear() returns it to the pool or recycles it.
     */
    public Bitmap canvasBitmap;

    /**
     * Scratch bitmap the size of the whole image, into which each single frame is rendered before
     * it is drawn onto the canvas.
     */
    public Bitmap composeBitmap;

    /**
     * Draws onto canvasBitmap. It is recreated whenever canvasBitmap is reallocated.
     */
    public Canvas canvas;

    /**
     * Transparent fill with SRC mode, so a rectangle drawn with it replaces pixels with
     * transparency instead of blending over them.
     */
    public Paint paint;

    /**
     * 最初始的构造函数
     */
    public WebPAnimatedDecoder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10472655)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10472655);
            return;
        }
        framePointer = -1;
        width = 0;
        height = 0;
        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);
        // SRC ignores the destination, which is what lets clearFrameRegion erase a rectangle with
        // a transparent color.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    /**
     * 根据复用的Bitmap池子对这个decoder的构造进行初始化操作
     *
     * @param bitmapPool 复用Bitmap池子
     */
    public WebPAnimatedDecoder(BitmapPool2 bitmapPool) {
        // Runs the default setup first so paint and framePointer are ready. A null pool is
        // allowed, because every use of bitmapPool checks for null.
        this();
        if (PatchProxy.isSupport(new Object[]{bitmapPool}, this, changeQuickRedirect, 3527349)) {
            PatchProxy.accessDispatch(new Object[]{bitmapPool}, this, changeQuickRedirect, 3527349);
            return;
        }
        this.bitmapPool = bitmapPool;
    }

    // 判断这个 frameInfo 是否包含了整个的frame区域
    private boolean coversFullFrame(AnimatedImageFrameInfo frameInfo) {
        if (PatchProxy.isSupport(new Object[]{frameInfo}, this, changeQuickRedirect, 8440583)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{frameInfo}, this, changeQuickRedirect, 8440583);
        }
        // True only when the frame starts at (0, 0) and has the image's full width and height.
        return frameInfo.xOffset == 0
                && frameInfo.yOffset == 0
                && frameInfo.width == webPImage.getWidth()
                && frameInfo.height == webPImage.getHeight();
    }

    private void clearFrameRegion(Canvas canvas, AnimatedImageFrameInfo frameInfo) {
        if (PatchProxy.isSupport(new Object[]{canvas, frameInfo}, this, changeQuickRedirect, 12432682)) {
            PatchProxy.accessDispatch(new Object[]{canvas, frameInfo}, this, changeQuickRedirect, 12432682);
            return;
        }
        int offsetX = frameInfo.xOffset;
        int offsetY = frameInfo.yOffset;
        int width = frameInfo.width;
        int height = frameInfo.height;
        // Erases exactly the frame's rectangle. A frame at offset (10, 20) sized 30x40 clears x 10
        // to 40 and y 20 to 60.
        canvas.drawRect(offsetX, offsetY, offsetX + width, offsetY + height, paint);
    }

    private void drawFrame(int index, Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{index, canvas}, this, changeQuickRedirect, 14704745)) {
            PatchProxy.accessDispatch(new Object[]{index, canvas}, this, changeQuickRedirect, 14704745);
            return;
        }
        // The frame object is disposed in the finally block even if rendering throws, so every
        // frame obtained here is released.
        WebPFrame webPFrame = webPImage.getFrame(index);
        try {
            if (webPImage.supportsDirectRender()) {
                drawFrameAt(canvas, webPFrame);
            } else {
                drawFrameTranslated(canvas, webPFrame);
            }
        } finally {
            webPFrame.dispose();
        }
    }

    private void drawFrameTranslated(Canvas canvas, WebPFrame webPFrame) {
        if (PatchProxy.isSupport(new Object[]{canvas, webPFrame}, this, changeQuickRedirect, 5734754)) {
            PatchProxy.accessDispatch(new Object[]{canvas, webPFrame}, this, changeQuickRedirect, 5734754);
            return;
        }
        int offsetX = webPFrame.getXOffset();
        int offsetY = webPFrame.getYOffset();
        int frameWidth = webPFrame.getWidth();
        int frameHeight = webPFrame.getHeight();
        // Locks the decoder because composeBitmap is shared. nextFrame already holds this lock,
        // and Java monitors are reentrant.
        synchronized (this) {
            if (composeBitmap == null) {
                composeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            composeBitmap.eraseColor(Color.TRANSPARENT);
            webPFrame.renderFrame(frameWidth, frameHeight, composeBitmap);
            canvas.save();
            // Translating the canvas and drawing at (0, 0) puts the frame at its offset.
            // save/restore keeps the translation from leaking into later draws.
            canvas.translate(offsetX, offsetY);
            canvas.drawBitmap(composeBitmap, 0, 0, null);
            canvas.restore();
        }
    }

    private void drawFrameAt(Canvas canvas, WebPFrame webPFrame) {
        if (PatchProxy.isSupport(new Object[]{canvas, webPFrame}, this, changeQuickRedirect, 8823563)) {
            PatchProxy.accessDispatch(new Object[]{canvas, webPFrame}, this, changeQuickRedirect, 8823563);
            return;
        }
        int offsetX = webPFrame.getXOffset();
        int offsetY = webPFrame.getYOffset();
        int frameWidth = webPFrame.getWidth();
        int frameHeight = webPFrame.getHeight();
        synchronized (this) {
            if (composeBitmap == null) {
                composeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            composeBitmap.eraseColor(Color.TRANSPARENT);
            webPFrame.renderFrame(frameWidth, frameHeight, composeBitmap);
            // Draws the rendered frame at its offset without changing the canvas transform.
            canvas.drawBitmap(composeBitmap, offsetX, offsetY, null);
        }
    }

    // 判断当前帧是否完整替换了其前的一个帧，因此不用去关注前一帧
    public boolean isFullyReplaced(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, 15090163)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{index}, this, changeQuickRedirect, 15090163);
        }
        // The first frame never depends on an earlier one, so the canvas is always fully cleared
        // before it.
        if (index == 0) {
            return true;
        }
        AnimatedImageFrameInfo frameInfo = webPImage.getFrameInfo(index);
        AnimatedImageFrameInfo preFrameInfo = webPImage.getFrameInfo(index - 1);
        // A full-size frame that overwrites instead of blending hides everything, and so does a
        // full-size previous frame that was disposed to background.
        if (frameInfo.blendOperation == AnimatedImageFrameInfo.BlendOperation.NO_BLEND && coversFullFrame(frameInfo)) {
            return true;
        }
        return preFrameInfo.disposalMethod == AnimatedImageFrameInfo.DisposalMethod.DISPOSE_TO_BACKGROUND && coversFullFrame(preFrameInfo);
    }

    private Bitmap createFrameBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14781953)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14781953);
        }
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void reset() {
        // Sets the pointer back to -1. nextFrame then fails with status 1 unless advance() runs
        // first.
        framePointer = -1;
    }

    @Override
    public int load(byte[] data) {
        return read(data);
    }

    @Override
    public Bitmap getFrame() {
        return nextFrame();
    }

    @Override
    public void recycle() {
        clear();
    }

    public synchronized void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11048679)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11048679);
            return;
        }
        if (null != webPImage) {
            try {
                // Errors while releasing the image are printed and swallowed, so the bitmap
                // cleanup below still runs.
                webPImage.finalize();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Status 4 makes nextFrame return null until read() succeeds again.
        status = 4;
        if (null != canvasBitmap) {
            if (null != bitmapPool) {
                bitmapPool.recycleBitmap(canvasBitmap);
            } else {
                canvasBitmap.recycle();
            }
            // Nulling canvasBitmap makes the next nextFrame allocate a new bitmap and a new canvas
            // at the current size.
            canvasBitmap = null;
        }
        if (null != composeBitmap) {
            composeBitmap.recycle();
            composeBitmap = null;
        }
    }

    /**
     * 读取这个webP的数据，并且parse
     *
     * @param contentBytes 这个字节数组
     * @return 返回状态码
     */
    public int read(byte[] contentBytes) {
        if (PatchProxy.isSupport(new Object[]{contentBytes}, this, changeQuickRedirect, 14368417)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{contentBytes}, this, changeQuickRedirect, 14368417);
        }
        try {
            // Clearing first releases the old image and bitmaps, so buffers of a previous size are
            // not reused. composeBitmap is recreated at the new size on first use.
            clear();
            webPImage = WebPImage.create(contentBytes);
            width = webPImage.getWidth();
            height = webPImage.getHeight();
            framePointer = -1;
        } catch (Throwable e) {
            // Parsing failures of any kind end as status 2, which nextFrame treats as permanent
            // until a later read() succeeds.
            return status = 2;
        }
        status = 0;
        return 0;
    }

    @Override
    public int getFrameCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11737761)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11737761);
        }
        return webPImage != null ? webPImage.getFrameCount() : 0;
    }

    @Override
    public int getWidth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2254965)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2254965);
        }
        return webPImage != null ? webPImage.getWidth() : 0;
    }

    @Override
    public int getHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7231460)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7231460);
        }
        return webPImage != null ? webPImage.getHeight() : 0;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void advance() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12012614)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12012614);
            return;
        }
        int frameCount = getFrameCount();
        if (frameCount != 0) {
            // Wraps around. With 3 frames the pointer goes -1, 0, 1, 2, 0. With no image loaded it
            // stays unchanged.
            framePointer = (framePointer + 1) % frameCount;
        }
    }

    @Override
    public int getCurrentFrameDelay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13915766)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13915766);
        }
        int frameCount = getFrameCount();
        // Before the first advance() the pointer is -1, so this returns 0.
        return frameCount > 0 && framePointer >= 0 ? getFrameDelay(framePointer) : 0;
    }

    public int getFramePointer() {
        return framePointer;
    }

    public int getFrameDelay(int frameIndex) {
        if (PatchProxy.isSupport(new Object[]{frameIndex}, this, changeQuickRedirect, 7849076)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{frameIndex}, this, changeQuickRedirect, 7849076);
        }
        if (webPImage != null && frameIndex >= 0) {
            int frameCount = webPImage.getFrameCount();
            // The index wraps by frame count. With 5 frames, index 7 reads the duration of frame
            // 2.
            return webPImage.getFrameDurations()[frameIndex % frameCount];
        } else {
            return 0;
        }
    }

    public int getLoopCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15952251)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15952251);
        }
        return webPImage != null ? webPImage.getLoopCount() : 0;
    }

    public synchronized Bitmap nextFrame() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6503272)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6503272);
        }
        // A missing image, no frames or an unset pointer turns status into 1, but only when status
        // is not already 2 or 4.
        if (status != 2 && status != 4 && (webPImage == null || webPImage.getFrameCount() <= 0 || framePointer < 0)) {
            new StringBuilder()
                    .append("Unable to decode frame, frameCount=")
                    .append(getFrameCount())
                    .append(", framePointer=")
                    .append(framePointer);
            status = 1;
        }
        // Once status is 1, 2 or 4 this returns null. Only a successful read() sets it back to 0.
        if (status == 1 || status == 2 || status == 4) {
            new StringBuilder().append("Unable to decode frame, status=").append(status);
            return null;
        }
        status = 0;
        try {
            if (canvasBitmap == null) {
                if (bitmapPool != null) {
                    // The pool is tried first and may return null, in which case a bitmap is
                    // created directly.
                    canvasBitmap = bitmapPool.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                }
                if (canvasBitmap == null) {
                    canvasBitmap = createFrameBitmap();
                }
                canvas = new Canvas(canvasBitmap);
            }

            // When this frame hides everything before it, the whole canvas is reset to
            // transparent. Otherwise only the previous frame's area is erased, and only if that
            // frame disposes to background.
            if (isFullyReplaced(framePointer) || canvasBitmap == null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
            } else {
                AnimatedImageFrameInfo preFrameInfo = webPImage.getFrameInfo(framePointer - 1);
                if (preFrameInfo.disposalMethod == AnimatedImageFrameInfo.DisposalMethod.DISPOSE_TO_BACKGROUND) {
                    clearFrameRegion(canvas, preFrameInfo);
                }
            }

            AnimatedImageFrameInfo frameInfo = webPImage.getFrameInfo(framePointer);
            // A frame that does not blend must replace its area, so the area is cleared first and
            // alpha in the frame is not mixed with older pixels.
            if (frameInfo.blendOperation == AnimatedImageFrameInfo.BlendOperation.NO_BLEND) {
                clearFrameRegion(canvas, frameInfo);
            }

            // 画当前帧
            drawFrame(framePointer, canvas);

            if (pixels == null || pixels.length < width * height) {
                // The buffer holds width * height ints and is reallocated for a larger image. For example, 200x100
                // gives 20,000 ints, or 80,000 bytes.
                pixels = new int[width * height];
            }

            Bitmap frameBitmap;

            // 优先使用Bitmap池子获取可用的Bitmap
            canvasBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            if (bitmapPool == null) {
                // The reusable bitmap is replaced only when the image size has changed.
                if (reusableBitmap == null || reusableBitmap.getWidth() != width || reusableBitmap.getHeight() != height) {
                    reusableBitmap = createFrameBitmap();
                }
                frameBitmap = reusableBitmap;
            } else {
                frameBitmap = bitmapPool.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                if (frameBitmap == null) {
                    frameBitmap = createFrameBitmap();
                }
            }
            frameBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return frameBitmap;
        } catch (OutOfMemoryError ignored) {
        }
        return null;
    }
}
