/*
 * Decodes rectangular regions of an in-memory image through Android's BitmapRegionDecoder and
 * pre-splits the image into tile grids for several sample-size levels. initDecoder must run first.
 * preloadTiles then reads the screen size and density, picks a target sample size, and builds tile
 * grids from that level down to full resolution. It then fills the target level's tiles from the
 * shared image cache or by decoding each tile's region. A rotation set through setRotation makes
 * tile rectangles be laid out in the rotated frame and mapped back to the decoder's raw frame
 * before decoding. Each method first asks PatchProxy and, when it reports support, returns the
 * dispatched result instead of running its own body.
 */
package com.dianping.imagemanager.image.loader.decode.regiondecode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.WindowManager;

import com.dianping.imagemanager.image.cache.CacheBucket;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.ImageCache;
import unnamed.ImageRegionDecoder;
import unnamed.FrameSnapshot;
import unnamed.PvReporter;
import unnamed.RefCountedResource;

/**
 * <p>Implementation of {@link ImageRegionDecoder} using Android's {@link BitmapRegionDecoder}.</p>
 *
 * <p>A {@link ReadWriteLock} is used to enforce thread safety between the {@link #decodeRegion(Rect, BitmapFactory.Options)} and
 * {@link #recycle()} methods: the former may run on multiple threads at once, the latter only when no decode is running.</p>
 */
public class SkiaImageRegionDecoder implements ImageRegionDecoder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8311081222094360904L);
    }

    /**
     * Shared by all instances; tiles are stored and looked up under imageKey plus the tile's grid
     * position.
     */
    public static ImageCache tileCache = ImageCache.getInstance();
    /**
     * Static, so they are measured once by initScreenSize and reused by every instance; they stay
     * 0 if no WindowManager was available.
     */
    public static int screenWidth;
    public static int screenHeight;

    public BitmapRegionDecoder decoder;
    public ReadWriteLock readWriteLock;

    public Bitmap.Config config;
    public int rotation;
    /**
     * Average of the display's x and y dpi, set in initScreenSize; computeSampleSize multiplies
     * the view scale by maxDensity / density.
     */
    public float density;
    /**
     * Starts at 160 and is lowered to the display density when that is smaller, so after
     * initScreenSize the ratio maxDensity / density is at most 1.
     */
    public int maxDensity;

    public int sampleSize;//图像要显示的sampleSize
    public SparseArray<List<FrameSnapshot>> tiles;//图片分块的集合 用sampleSize做key
    /**
     * Set in preloadTiles to the screen width and 58% of the screen height; initTiles keeps each
     * sampled tile dimension plus the tile count plus one within it.
     */
    public Point maxTileGrid;//分块的最大尺寸
    /**
     * Reset for each tile in preloadTiles, so after the loop it reflects only the last tile
     * processed.
     */
    public boolean cacheHit;

    @Keep
    public SkiaImageRegionDecoder() {
        this(null);
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SkiaImageRegionDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5237752)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5237752);
        }
    }

    public SkiaImageRegionDecoder(@Nullable Bitmap.Config bitmapConfig) {
        Object[] objArr = new Object[]{bitmapConfig};
        ChangeQuickRedirect changeQuickRedirect = SkiaImageRegionDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10615135)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10615135);
            return;
        }
        // Fair mode: a waiting recycle() holds back readers that arrive after it, so a steady
        // stream of decodeRegion calls cannot keep it waiting indefinitely.
        readWriteLock = new ReentrantReadWriteLock(true);
        maxDensity = 160;
        cacheHit = false;
        if (bitmapConfig != null) {
            this.config = bitmapConfig;
        } else {
            this.config = Bitmap.Config.ARGB_8888;
        }
    }

    public void preloadTiles(Context context, String imageKey, CacheBucket schedName) {
        Object[] objArr = {context, imageKey, schedName};
        ChangeQuickRedirect changeQuickRedirect = SkiaImageRegionDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16174810)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16174810);
            return;
        }

        // Without a context nothing is set up and no tiles load; initDecoder must already have
        // run, or decodeRegion throws IllegalStateException on the first cache miss.
        if (context == null) {
            return;
        }
        initScreenSize(context);
        // Example: a 1080x1920 screen gives a grid limit of (1080, 1113), the height truncated
        // from 1113.6.
        maxTileGrid = new Point(screenWidth, (int) (screenHeight * 0.58));
        // Continuing the example in computeSampleSize, a 4000x3000 image yields 8, halved here to
        // 4, one level finer than fit-to-screen; a result of 1 stays 1.
        sampleSize = computeSampleSize(getFitScale());
        if (sampleSize > 1) {
            sampleSize /= 2;
        }
        initTiles();
        // Only the target level's list is filled below; the finer levels built by initTiles are
        // left without bitmaps.
        List<FrameSnapshot> tileList = tiles.get(sampleSize);
        for (FrameSnapshot snapshot : tileList) {
            // srcRect is in the rotated frame; dstRect becomes the matching region in the
            // decoder's raw frame, which is what decodeRegion reads.
            rotateRect(snapshot.srcRect, snapshot.dstRect);
            cacheHit = false;
            // The key combines imageKey with the tile's column and row via Point.toString(); the
            // sample size is not part of it.
            String key = imageKey + snapshot.offset.toString();
            RefCountedResource resource = tileCache.getFromCache(key, schedName,
                    true, false, false, false,
                    -1, -1, 7);
            if (resource != null && resource.getReferent() != null) {
                snapshot.bitmap = (Bitmap) resource.getReferent();
                cacheHit = true;
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = config;
                // snapshot.rotation holds the level's sample size (set in initTiles), so the tile
                // is decoded downsampled by that factor.
                options.inSampleSize = snapshot.rotation;
                long startTime = System.currentTimeMillis();
                snapshot.bitmap = decodeRegion(snapshot.dstRect, options);
                // Decode time in milliseconds is reported under region_decode, then the tile is
                // cached under the same key for later calls.
                PvReporter.reportPv("region_decode", 200, 0, 0, (int) (System.currentTimeMillis() - startTime));
                tileCache.putToCache(key, schedName, snapshot.bitmap, false, -1, -1);
            }
            // Reports 200 for a cache hit and 1001 for a miss, once per tile.
            PvReporter.reportPv("region_decode_hit_cache", cacheHit ? 200 : 1001, 0, 0, 0);
            snapshot.loading = false;
        }
    }


    /**
     * Turns a view scale into a power-of-two sample size. Example: 4000x3000 image, no rotation,
     * 1080x1920 screen, 420 dpi. The fit scale 0.27 times 160/420 gives about 0.1029 and a scaled
     * size of 411x308. Both ratios round to 10, and the loop returns 8.
     */
    private int computeSampleSize(float viewScale) {
        Object[] objArr = new Object[]{Float.valueOf(viewScale)};
        ChangeQuickRedirect changeQuickRedirect = SkiaImageRegionDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12864699)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12864699)).intValue();
        }
        // After initScreenSize this factor is at most 1, so it can only shrink the scale and raise
        // the sample size; while density is still 0 the scale is used unchanged.
        if (density > 0 && maxDensity > 0) {
            viewScale *= (maxDensity / density);
        }
        int scaledWidth = (int) (getRotatedWidth() * viewScale);
        int scaledHeight = (int) (getRotatedHeight() * viewScale);

        // A scale that truncates either dimension to 0, including a size of 0 when no decoder
        // exists, falls back to 32.
        if (scaledWidth == 0 || scaledHeight == 0) {
            return 32;
        }

        int sampleSize = 1;
        if (getRotatedHeight() > scaledHeight || getWidth() > scaledWidth) {
            int heightRatio = Math.round((float) getRotatedHeight() / scaledHeight);
            int widthRatio = Math.round((float) getRotatedWidth() / scaledWidth);
            // Takes the smaller ratio, the one that downsamples less.
            sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        // largest power of two whose double is still below sampleSize
        int power = 1;
        while (power * 2 < sampleSize) {
            power *= 2;
        }

        return power;
    }

    /**
     * Maps rect from the rotated frame into the decoder's raw frame, writing into dest. Example at
     * 90 degrees on a raw 3000x4000 image: (0, 0, 1000, 3000) becomes (0, 3000, 3000, 4000). Any
     * rotation other than 0, 90 and 180 takes the last branch.
     */
    private void rotateRect(Rect rect, Rect dest) {
        Object[] objArr = {rect, dest};
        ChangeQuickRedirect changeQuickRedirect = SkiaImageRegionDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2801823)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2801823);
            return;
        }
        if (getRotation() == 0) {
            dest.set(rect);
        } else if (getRotation() == 90) {
            dest.set(rect.top, getHeight() - rect.right, rect.bottom, getHeight() - rect.left);
        } else if (getRotation() == 180) {
            dest.set(getWidth() - rect.right, getHeight() - rect.bottom, getWidth() - rect.left, getHeight() - rect.top);
        } else {
            dest.set(getWidth() - rect.bottom, rect.left, getWidth() - rect.top, rect.right);
        }
    }

    /**
     * Builds tile lists for this.sampleSize and each integer half of it down to 1, each stored in
     * tiles under its sample size. sampleSize must be at least 1, so halving ends at 1 and the
     * divisions below never divide by 0.
     */
    private void initTiles() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SkiaImageRegionDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2191396)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2191396);
            return;
        }
        tiles = new SparseArray<>();
        tiles.clear();
        int sampleSize = this.sampleSize;
        // Declared outside the loop, so the column and row counts only grow as the level gets
        // finer.
        int xCount = 1;//x坐标轴的分块数量
        int yCount = 1;//y坐标轴的分块数量
        while (true) {
            int tileWidth = getRotatedWidth() / xCount;
            int tileHeight = getRotatedHeight() / yCount;
            //每个分块不能超过maxTileGrid；比this.sampleSize更小的sampleSize还需限定分块不能超过一个屏幕
            int tileXCount = tileWidth / sampleSize;
            int tileYCount = tileHeight / sampleSize;
            // Example: width 4000, grid limit 1080, target level 4: one column of 1000 sampled
            // pixels fits (1000+1+1 <= 1080). At level 2 two columns are needed. At level 1 the
            // count grows from 2 through 3 to four columns of 1000 pixels.
            while (tileXCount + xCount + 1 > maxTileGrid.x || tileXCount > screenWidth && sampleSize < this.sampleSize) {
                xCount++;
                tileWidth = getRotatedWidth() / xCount;
                tileXCount = tileWidth / sampleSize;
            }
            while (tileYCount + yCount + 1 > maxTileGrid.y || tileYCount > screenHeight && sampleSize < this.sampleSize) {
                yCount++;
                tileHeight = getRotatedHeight() / yCount;
                tileYCount = tileHeight / sampleSize;
            }
            List<FrameSnapshot> tiles = new ArrayList<>(xCount * yCount);
            for (int x = 0; x < xCount; x++) {
                for (int y = 0; y < yCount; y++) {
                    FrameSnapshot snapshot = new FrameSnapshot();
                    // rotation carries the level's sample size and mirrored marks the target
                    // level; preloadTiles reads rotation as inSampleSize.
                    snapshot.rotation = sampleSize;
                    snapshot.mirrored = sampleSize == this.sampleSize;
                    snapshot.srcRect = new Rect(
                            x * tileWidth,
                            y * tileHeight,
                            x == xCount - 1 ? getRotatedWidth() : (x + 1) * tileWidth,//由于tilewidth是按照整除计算的，所以会出现边界问题。对最后一个边界重新计算，保证最后一个刚好到图片边界
                            y == yCount - 1 ? getRotatedHeight() : (y + 1) * tileHeight
                    );//这里就是按照sampleSize 均匀分块的区域
                    snapshot.cropRect = new Rect(0, 0, 0, 0);
                    // preloadTiles overwrites this copy with the raw-frame rectangle before
                    // decoding; offset below feeds the cache key.
                    snapshot.dstRect = new Rect(snapshot.srcRect);//这里表示 加载的图片分块区域
                    snapshot.offset = new Point(x, y);
                    tiles.add(snapshot);
                }
            }
            this.tiles.put(sampleSize, tiles);
            if (sampleSize == 1) {
                break;
            } else {
                sampleSize = (sampleSize / 2);
            }
        }
    }

    private void initScreenSize(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = SkiaImageRegionDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12751807)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12751807);
            return;
        }
        // Measured only while either value is 0, so the first context's display is reused by every
        // later instance.
        if (screenHeight == 0 || screenWidth == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(metrics);
                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;
            }
        }
        DisplayMetrics px = context.getResources().getDisplayMetrics();
        // Example: xdpi 418 and ydpi 422 give density 420 and maxDensity min(420, 160) = 160; a
        // 120 dpi display would lower it to 120.
        density = (px.xdpi + px.ydpi) / 2;
        maxDensity = (int) Math.min(density, maxDensity);
    }

    /**
     * Scale at which the whole rotated image fits the screen: 1080/4000 = 0.27 and 1920/3000 =
     * 0.64 give 0.27.
     */
    private float getFitScale() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SkiaImageRegionDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15471110)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15471110)).floatValue();
        }
        float widthRatio = (float) SkiaImageRegionDecoder.screenWidth / getRotatedWidth();
        float heightRatio = (float) SkiaImageRegionDecoder.screenHeight / getRotatedHeight();
        return Math.min(widthRatio, heightRatio);
    }

    /**
     * Returns the raw height for 90 and 270; any other rotation value returns the raw width, and
     * getRotatedHeight mirrors this.
     */
    private int getRotatedWidth() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SkiaImageRegionDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15147885)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15147885)).intValue();
        }
        switch (getRotation()) {
            case 90:
            case 270:
                return getHeight();
            default:
                return getWidth();

        }
    }

    private int getRotatedHeight() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SkiaImageRegionDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13781245)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13781245)).intValue();
        }
        switch (getRotation()) {
            case 90:
            case 270:
                return getWidth();
            default:
                return getHeight();

        }
    }

    @Override
    public synchronized void recycle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SkiaImageRegionDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5711763)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5711763);
            return;
        }

        // Wait until no other threads are using the decoder before recycling, enforcing thread safety between this method and decodeRegion.
        readWriteLock.writeLock().lock();
        try {
            decoder.recycle();
            // With the field cleared, isReady returns false, getWidth and getHeight return 0, and
            // later decodeRegion calls throw IllegalStateException.
            decoder = null;
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    @NonNull
    @Override
    public Bitmap decodeRegion(Rect sRect, BitmapFactory.Options options) {
        Object[] objArr = {sRect, options};
        ChangeQuickRedirect changeQuickRedirect = SkiaImageRegionDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9046419)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9046419);
        }
        // The read lock lets several decodes run together while keeping recycle out until they
        // finish; finally releases it even when a decode throws.
        getReadLock().lock();
        try {
            // A null or recycled decoder, and also null options, end in IllegalStateException; a
            // null bitmap from the platform becomes a RuntimeException.
            if (decoder != null && !decoder.isRecycled()) {
                if (options == null) {
                    throw new IllegalStateException("Cannot decode region after decoder has been recycled");
                } else {
                    Bitmap bitmap = decoder.decodeRegion(sRect, options);
                    if (bitmap == null) {
                        throw new RuntimeException("Skia image decoder returned null bitmap - image format may not be supported");
                    }
                    return bitmap;
                }
            } else {
                throw new IllegalStateException("Cannot decode region after decoder has been recycled");
            }
        } finally {
            getReadLock().unlock();
        }
    }

    @Override
    public synchronized boolean isReady() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SkiaImageRegionDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 204571)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 204571)).booleanValue();
        }
        // Reads the field once so the null check and isRecycled test the same decoder.
        BitmapRegionDecoder decoder = this.decoder;
        return decoder != null && !decoder.isRecycled();
    }

    @Override
    public int getHeight() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SkiaImageRegionDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4855084)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4855084)).intValue();
        }
        // Raw, unrotated height; 0 before initDecoder or after recycle.
        BitmapRegionDecoder decoder = this.decoder;
        return decoder != null ? decoder.getHeight() : 0;
    }

    @Override
    public int getWidth() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SkiaImageRegionDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5987797)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5987797)).intValue();
        }
        BitmapRegionDecoder decoder = this.decoder;
        // Raw, unrotated width; 0 before initDecoder or after recycle.
        return decoder != null ? decoder.getWidth() : 0;
    }

    /**
     * Creates a {@link Lock} based on the {@link ReadWriteLock}. Using a read lock here allows multiple background
     * threads to use {@link #decodeRegion(Rect, BitmapFactory.Options)} concurrently, whilst the {@link #recycle()} method will only
     * be able to obtain the write lock when no other threads are using the read lock.
     */
    private Lock getReadLock() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SkiaImageRegionDecoder.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3350082) ?
                (Lock) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3350082) :
                readWriteLock.readLock();
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * Compared in degrees against 0, 90, 180 and 270 by rotateRect and the rotated-size getters,
     * with no check here; set it before preloadTiles, which reads it to size and map tiles.
     */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void initDecoder(byte[] data) throws Exception {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect = SkiaImageRegionDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16227533)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16227533);
            return;
        }
        // Create decoder
        decoder = BitmapRegionDecoder.newInstance(data, 0, data.length, false);
    }

}
