/*
 * Decodes an animated GIF held in memory into frame bitmaps for playback through the
 * AnimatedDecoderBase contract. read must come first: it clears earlier state, decodes and caches
 * a static first frame, wraps the bytes in a GifInfoHandle and records size and frame count. A
 * caller then steps with advanceFrame and draws with renderFrame, which hands one reused Bitmap to
 * the handle. Because read leaves the index at -1, advanceFrame must run before the first
 * renderFrame. The status field records the outcome of read, renderFrame and clear, and
 * getCachedFirstFrame serves the still image from a weak reference or the shared ImageCache.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dianping.imagemanager.animated.gif.GifInfoHandle;
import com.dianping.imagemanager.image.cache.CacheBucket;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class GifFrameDecoder implements AnimatedDecoderBase {
    /**
     * Checked at the start of many methods: when PatchProxy.isSupport returns true, the method
     * body is skipped and the result comes from PatchProxy.accessDispatch instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = GifFrameDecoder.class.getSimpleName();

    /**
     * Key for first-frame lookups and stores in ImageCache; decodeFirstFrame reads it during read,
     * so it needs to be set through setFilePath before read.
     */
    public String filePath;
    /**
     * Held weakly so the garbage collector may reclaim the first frame; when it has,
     * decodeFirstFrame and getCachedFirstFrame fall back to ImageCache.
     */
    public WeakReference<Bitmap> firstFrameRef;
    /**
     * 0 after a successful read or render, 1 when renderFrame finds no frames or no selected
     * index, 2 when read throws, 4 after clear; renderFrame returns null while it is 1 or 2.
     */
    public int status;

    /**
     * Index of the frame to show; -1 means none is selected yet, so the next advanceFrame moves it
     * to 0.
     */
    public int currentIndex;
    public int frameWidth;
    public int frameHeight;

    public int frameCount;
    /**
     * A single bitmap reused for every frame, created lazily by renderFrame and dropped by clear.
     */
    public Bitmap currentFrame;
    public GifInfoHandle gifHandle;
    static {
        com.meituan.android.paladin.a.c(509058708513107668L);
    }
    public GifFrameDecoder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GifFrameDecoder.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6867167)) {
            currentIndex = -1;
            frameWidth = 0;
            frameHeight = 0;
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6867167);
    }

    private void decodeFirstFrame(byte[] data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3486268)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3486268);
        } else if (this.firstFrameRef != null && this.firstFrameRef.get() != null) {
        } else {
            // Reached only when the weak reference is missing or cleared; the cache is checked
            // before decoding so a first frame already stored under filePath is reused.
            Bitmap firstFrame = null;
            RefCountedResource bitmap = ImageCache.getInstance().get(this.filePath, CacheBucket.DEFAULT, false, false, true, false, 0, 0, 5);
            if (bitmap == null || (firstFrame = (Bitmap) bitmap.getReferent()) == null) {
                try {
                    // If decodeByteArray returns null, the getWidth call below throws
                    // NullPointerException, which the catch turns into a log line, leaving
                    // firstFrameRef unchanged.
                    firstFrame = BitmapFactory.decodeByteArray(data, 0, data.length);
                    ImageCache.getInstance().put(this.filePath, CacheBucket.DEFAULT, firstFrame, true, firstFrame.getWidth(), firstFrame.getHeight());
                } catch (Exception e) {
                    ImageManagerLogger.error(TAG, "can't decode first frame using BitmapFactory");
                }
            }
            if (firstFrame != null) {
                this.firstFrameRef = new WeakReference<>(firstFrame);
            }
        }
    }

    @Override
    public void clear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2877464)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2877464);
            return;
        }
        // The gifHandle field is not set to null here; the next read replaces it.
        GifInfoHandle gifInfoHandle = this.gifHandle;
        if (gifInfoHandle != null) {
            gifInfoHandle.e();
        }
        this.status = 4;
        this.currentFrame = null;
        this.firstFrameRef = null;
    }

    @Override
    public synchronized Bitmap renderFrame() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8631038)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8631038);
        }
        // With no frames, or before the first advanceFrame, status becomes 1 and the check below
        // returns null.
        if (this.frameCount <= 0 || this.currentIndex < 0) {
            ImageManagerLogger.debug(TAG, "Unable to decode frame, frameCount=" + this.frameCount + ", framePointer=" + this.currentIndex);
            this.status = 1;
        }
        int i = this.status;
        if (i != 1 && i != 2) {
            this.status = 0;
            // Allocated once at frameWidth by frameHeight; later calls pass the same bitmap to f,
            // so each successful call returns the same instance.
            if (this.currentFrame == null) {
                this.currentFrame = createFrameBitmap();
            }
            this.gifHandle.f(this.currentFrame);
            return this.currentFrame;
        }
        ImageManagerLogger.debug(TAG, "Unable to decode frame, status=" + this.status);
        return null;
    }

    @Override
    public synchronized Bitmap getCachedFirstFrame() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11230311)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11230311);
        } else if (this.firstFrameRef != null && this.firstFrameRef.get() != null) {
            return this.firstFrameRef.get();
        } else {
            // Unlike decodeFirstFrame, a cache hit here is not stored in firstFrameRef, and a miss
            // returns null without decoding.
            RefCountedResource firstFrame = ImageCache.getInstance().get(this.filePath, CacheBucket.DEFAULT, false, false, true, false, 0, 0, 5);
            if (firstFrame == null) {
                return null;
            }
            return (Bitmap) firstFrame.getReferent();
        }
    }

    @Override
    public int getCurrentFrameDuration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6290581)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6290581)).intValue();
        }
        // Gives 0 both when no data has been read and while the index is still -1 before the first
        // advanceFrame.
        return (getFrameCount() <= 0 || this.currentIndex < 0) ? 0 : getFrameDurationAt(this.currentIndex);
    }

    public int getFrameDurationAt(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16189473)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16189473)).intValue();
        }
        GifInfoHandle gifInfoHandle = this.gifHandle;
        // Negative indices and a missing handle give 0; any other index is passed to a(i) as
        // given.
        if (gifInfoHandle == null || i < 0) {
            return 0;
        }
        return gifInfoHandle.a(i);
    }

    @Override
    public int read(byte[] data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 222541)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 222541)).intValue();
        }
        try {
            // Clearing first makes a reused decoder drop its previous frame bitmap and first-frame
            // reference and call e() on the old handle.
            clear();
            decodeFirstFrame(data);
            // The bytes are copied into a direct buffer; put leaves the position at the end, so
            // rewind sets it back to 0 and the handle gets the data from its first byte. Calling
            // rewind through the Buffer type binds to Buffer.rewind rather than the ByteBuffer
            // override.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length);
            byteBuffer.put(data);
            ((Buffer) byteBuffer).rewind();
            GifInfoHandle gifInfoHandle = new GifInfoHandle(byteBuffer);
            this.gifHandle = gifInfoHandle;
            // Width and height come from d() and b(), the same calls getWidth and getHeight make,
            // so the bitmap renderFrame allocates matches what those report.
            this.frameWidth = gifInfoHandle.d();
            this.frameHeight = this.gifHandle.b();
            this.frameCount = this.gifHandle.c();
            this.currentIndex = -1;
            this.status = 0;
            return 0;
        } catch (Throwable th) {
            // Any Throwable from the copy or the GifInfoHandle constructor gives status and return
            // value 2, distinct from the 0 of success; clear has already run by then.
            this.status = 2;
            return 2;
        }
    }

    private Bitmap createFrameBitmap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14303738)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14303738);
        }
        // ARGB_8888 takes 4 bytes per pixel, so a 200 by 100 GIF allocates 80,000 bytes for the
        // reused frame.
        return Bitmap.createBitmap(this.frameWidth, this.frameHeight, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void resetIndex() {
        this.currentIndex = -1;
    }

    @Override
    public String getDecoderName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11602346)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11602346);
        }
        return "gifdecode.native";
    }

    @Override
    public void advanceFrame() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3817746)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3817746);
        } else {
            // Wraps around: with 3 frames, index 2 advances to (2 + 1) % 3 = 0. When getFrameCount
            // is 0 the integer modulo throws ArithmeticException.
            this.currentIndex = (this.currentIndex + 1) % getFrameCount();
        }
    }

    @Override
    public int getFrameCount() {
        // Reports 0 while no handle exists; getCurrentFrameDuration and advanceFrame read the
        // count through here.
        return this.gifHandle != null ? this.frameCount : 0;
    }

    @Override
    public int getHeight() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8412900)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8412900)).intValue();
        }
        // Asks the handle on each call rather than using frameHeight; 0 before any successful
        // read.
        GifInfoHandle gifInfoHandle = this.gifHandle;
        if (gifInfoHandle != null) {
            return gifInfoHandle.b();
        }
        return 0;
    }

    @Override
    public int getStatus() {
        return this.status;
    }

    @Override
    public int getWidth() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 46286)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 46286)).intValue();
        }
        GifInfoHandle gifInfoHandle = this.gifHandle;
        if (gifInfoHandle != null) {
            return gifInfoHandle.d();
        }
        return 0;
    }
}
