/*
 * Draws a large image as a grid of tiles decoded region by region at several sample sizes, placed
 * on screen by a matrix supplied through updateMatrix. The constructor picks up the decoder and a
 * pool shared by all instances; once the host ImageView has a size, loadBaseTiles builds one tile
 * layer per sample size from the base down to 1 and queues the base layer for decoding. Each draw
 * waits until the base layer is loaded and lets refreshTiles pick the layer that suits the current
 * scale, release tiles no longer needed and queue TileLoadTasks for visible ones. It then paints
 * each tile through a corner-to-corner matrix that also applies rotation. Tiles carry flags that
 * draw, refreshTiles and the tasks all read and write: mirrored marks a tile to be shown and
 * loaded, flipped marks a decode in flight, and bitmap holds the result.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.dianping.imagemanager.image.loader.decode.regiondecode.SkiaImageRegionDecoder;
import com.dianping.imagemanager.utils.ThreadHelper;
import com.sankuai.android.jarvis.Jarvis;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TiledImageDrawable extends Drawable {
    /**
     * Fair read-write lock: tile decodes hold the read lock while calling the decoder, and
     * reset(true) takes the write lock, so the decoder is recycled only after in-flight decodes
     * return.
     */
    public ReadWriteLock regionLock;

    /**
     * Keyed by sample size; SparseArray keeps keys in ascending order, so index 0 is the finest
     * layer and the last index the coarsest. Each tile's rotation field stores the key it sits
     * under.
     */
    public SparseArray<List<FrameSnapshot>> tilesBySampleSize; //取样系数下的瓦片集合
    public ImageRegionDecoder regionDecoder;
    /**
     * Points at the static pool shared by every instance; see execute.
     */
    public Executor decodeExecutor;

    // Temp points and matrix
    public float[] srcPoints = new float[8]; // setPolyToPoly source points
    /**
     * These scratch arrays are reused on every draw and updateMatrix call, so no arrays are
     * allocated per tile.
     */
    public float[] dstPoints = new float[8]; // setPolyToPoly destination points
    public float[] matrixValues = new float[9]; // Matrix.getValues output

    public int imageWidth;
    public int imageHeight;
    public int sourceRotation;

    /**
     * Upper bound on a decoded tile's edge in pixels; draw lowers maxTileSize further to the
     * canvas limit before building the grid there.
     */
    public int maxTextureWidth = 1000;
    public int maxTextureHeight = 1000;
    public Point maxTileSize; // basic width height of tile
    /**
     * scale is view pixels per source pixel, taken from the matrix in updateMatrix; dpi is the
     * mean of the screen's x and y dpi.
     */
    public float scale, dpi;
    public float density;
    /**
     * Base layer's sample size: its tiles are kept loaded and drawn beneath finer ones. Zero after
     * reset(true).
     */
    public int sampleSize; //当前取样系数
    /**
     * Capped to min(dpi, 160) in initDisplayMetrics; calculateSampleSize multiplies scale by
     * targetDensity / dpi.
     */
    public int targetDensity = 160;
    public PointF translate; //移动偏移量（imageView坐标系下）
    public Matrix baseMatrix;//移动矩阵（imageView坐标系下）
    public Matrix drawMatrix;//变换矩阵（源图坐标系到imageView坐标系）

    public Paint bitmapPaint;
    public Paint debugTextPaint;
    public Paint debugStrokePaint;

    /**
     * -1 means sourceRotation from the decoder is used; any other value overrides it in
     * getRotation.
     */
    public int userRotation = -1;

    /**
     * Set in updateMatrix as the change of translation distance per millisecond; above 3,
     * refreshTiles loads nothing and draw paints every layer.
     */
    public float zoomSpeed; //移动速度
    public float lastDistance; //最近一次updateMatrix时的偏移距离
    public long lastUpdateTime; //最近一次updateMatrix的时间
    public boolean loadEnabled = true;
    /**
     * Cleared at the end of the first draw that passes isReadyToDraw; while it is set,
     * updateMatrix leaves zoomSpeed alone and draw ignores it.
     */
    public boolean firstDraw = true; //是否首次drawable

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Example: 8 processors give min(7, 4) = 4 core threads and at most 17; 2 processors give
     * max(2, 1) = 2 core threads and at most 5.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    public static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue<>();

    /**
     * Created lazily, once, under the class lock in the constructor.
     */
    private static Executor sharedDecodeExecutor;

    public TiledImageDrawable(Context context, ImageRegionDecoder imageRegionDecoder) {
        // The queue and executor are static and shared by every drawable; the queue is unbounded,
        // so no queued decode is discarded.
        synchronized (TiledImageDrawable.class) {
            if (sharedDecodeExecutor == null) {
                sharedDecodeExecutor = Jarvis.newThreadPoolExecutor("dpimage-decodeImage", CORE_POOL_SIZE, MAX_POOL_SIZE,
                        30L, TimeUnit.SECONDS, POOL_WORK_QUEUE, new ThreadHelper.ThreadFactoryImpl("dpimage-decodeImage")
                        , new ThreadPoolExecutor.DiscardOldestPolicy());
            }
            decodeExecutor = sharedDecodeExecutor;
        }
        // The lock must exist before reset(true), which takes its write lock; regionDecoder is
        // still null then, so that reset only zeroes fields.
        regionLock = new ReentrantReadWriteLock(true);
        reset(true);

        this.regionDecoder = imageRegionDecoder;

        imageWidth = imageRegionDecoder.getWidth();
        imageHeight = imageRegionDecoder.getHeight();
        maxTileSize = new Point(maxTextureWidth, maxTextureHeight);
        // With this decoder type, its rotation, existing tile map and base sample size are
        // adopted, so the tiles it already holds are reused instead of rebuilt.
        if (imageRegionDecoder instanceof SkiaImageRegionDecoder) {
            SkiaImageRegionDecoder decoder = (SkiaImageRegionDecoder) imageRegionDecoder;
            sourceRotation = decoder.getRotation();
            tilesBySampleSize = decoder.tiles;
            sampleSize = decoder.sampleSize;
        }

        // Must run before loadBaseTiles, since calculateSampleSize reads dpi and targetDensity.
        initDisplayMetrics(context);
        // loadBaseTiles returns early while the host has no size; draw calls it again until the
        // grid exists.
        if(tilesBySampleSize==null){
            loadBaseTiles();
        }else{
            refreshTiles();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // If image or view dimensions are not known yet, abort.
        if (imageWidth == 0 || imageHeight == 0 || this.getViewWidth() == 0 || this.getViewHeight() == 0) {
            return;
        }

        initPaints();

        // Built here on the first draw after the host is laid out, so tile size can also be
        // limited by the canvas's maximum bitmap size.
        if (tilesBySampleSize==null) {
            maxTileSize = getMaxBitmapSize(canvas);
            loadBaseTiles();
        }

        // Nothing is drawn until every base tile has a bitmap, so the image never shows with holes
        // at its coarsest level.
        if(!isReadyToDraw()){
            return;
        }

        // Marks visible tiles and queues their decodes; the flags it sets are read below.
        refreshTiles();

        // Sample size of the layer to draw for the current scale.
        int tilesToDrawMaxSampleSize = Math.min(sampleSize, calculateSampleSize(scale));

        boolean hasMissingTiles = false;
        // Check whether any visible tile of that sample size is still loading or has no bitmap.
        for (int i = 0; i < tilesBySampleSize.size(); i++) {
            int size = tilesBySampleSize.keyAt(i);
            if(size==tilesToDrawMaxSampleSize){
                List<FrameSnapshot> frameSnapshotList = tilesBySampleSize.get(size);
                for (FrameSnapshot frameSnapshot : frameSnapshotList) {
                    // A tile counts as missing only when it is marked visible and is still
                    // decoding or has no bitmap; hidden tiles never trigger the fallback.
                    if (frameSnapshot.mirrored && (frameSnapshot.flipped || frameSnapshot.bitmap == null)) {
                        hasMissingTiles = true;
                        break;
                    }
                }
                break;
            }
        }

        // When moving fast or tiles are missing, every layer is drawn as a fallback
        boolean drawAllLayers = hasMissingTiles;
        // More than 3 pixels of translation per millisecond since the previous updateMatrix;
        // refreshTiles loads nothing then, so whatever layers are already decoded are all drawn.
        if(!firstDraw&&zoomSpeed>3){

            drawAllLayers = true;
            PvReporter.reportPv("region_decode_intercept_times_statics",200,0,0,0);
        }else{
            PvReporter.reportPv("region_decode_intercept_times_statics",1000,0,0,0);
        }

        // From now on updateMatrix computes zoomSpeed.
        firstDraw = false;

        // Draw layers from the largest sample size down so finer tiles end up on top.
        for (int i = tilesBySampleSize.size() - 1; i >= 0; i--) {
            int size = tilesBySampleSize.keyAt(i);
            // Example: base 4 and target 1 with nothing missing paints only layer 1; with
            // drawAllLayers, layers 4, 2 and 1 are painted in that order, each only where its
            // tiles are marked visible and loaded.
            if ((size == tilesToDrawMaxSampleSize || drawAllLayers)) {
                List<FrameSnapshot> frameSnapshotList = tilesBySampleSize.get(size);
                for (FrameSnapshot frameSnapshot : frameSnapshotList) {
                    // cropRect receives srcRect mapped into imageView coordinates
                    transformRect(frameSnapshot.srcRect, frameSnapshot.cropRect);
                    // Only draw visible tiles whose bitmap is loaded.
                    if (frameSnapshot.mirrored && !frameSnapshot.flipped && frameSnapshot.bitmap != null) {
                        if (drawMatrix == null) {
                            drawMatrix = new Matrix();
                        }
                        drawMatrix.reset();
                        // The bitmap's corners, clockwise from top-left, form the source polygon;
                        // the bitmap is smaller than srcRect by the tile's sample size, and
                        // setPolyToPoly absorbs that scaling.
                        setPoints(srcPoints, 0, 0, frameSnapshot.bitmap.getWidth(), 0,
                                frameSnapshot.bitmap.getWidth(), frameSnapshot.bitmap.getHeight(), 0, frameSnapshot.bitmap.getHeight());
                        // srcRect and cropRect are in rotated coordinates while the bitmap was
                        // decoded from unrotated image space, so the corner order turns it: for 90
                        // the bitmap's top-left lands on cropRect's top-right, a clockwise quarter
                        // turn.
                        if (getRotation() == 0) {
                            setPoints(dstPoints, frameSnapshot.cropRect.left, frameSnapshot.cropRect.top, frameSnapshot.cropRect.right, frameSnapshot.cropRect.top,
                                    frameSnapshot.cropRect.right, frameSnapshot.cropRect.bottom, frameSnapshot.cropRect.left, frameSnapshot.cropRect.bottom);
                        } else if (getRotation() == 90) {
                            setPoints(dstPoints, frameSnapshot.cropRect.right, frameSnapshot.cropRect.top, frameSnapshot.cropRect.right, frameSnapshot.cropRect.bottom,
                                    frameSnapshot.cropRect.left, frameSnapshot.cropRect.bottom, frameSnapshot.cropRect.left, frameSnapshot.cropRect.top);
                        } else if (getRotation() == 180) {
                            setPoints(dstPoints, frameSnapshot.cropRect.right, frameSnapshot.cropRect.bottom, frameSnapshot.cropRect.left, frameSnapshot.cropRect.bottom,
                                    frameSnapshot.cropRect.left, frameSnapshot.cropRect.top, frameSnapshot.cropRect.right, frameSnapshot.cropRect.top);
                        } else if (getRotation() == 270) {
                            setPoints(dstPoints, frameSnapshot.cropRect.left, frameSnapshot.cropRect.bottom, frameSnapshot.cropRect.left, frameSnapshot.cropRect.top,
                                    frameSnapshot.cropRect.right, frameSnapshot.cropRect.top, frameSnapshot.cropRect.right, frameSnapshot.cropRect.bottom);
                        }
                        // For these axis-aligned rectangles the four point pairs resolve to
                        // scaling, a multiple-of-90-degree rotation and translation.
                        drawMatrix.setPolyToPoly(srcPoints, 0, dstPoints, 0, 4);
                        canvas.drawBitmap(frameSnapshot.bitmap, drawMatrix, bitmapPaint);
                    }
                }
            }
        }
    }

    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        // Width and height swap for 90 and 270 degrees, so the host sizes itself to the image as
        // displayed.
        return getRotatedHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return getRotatedWidth();
    }

    /**
     * convert source rect to screen rect, integer values because rects are easier to canonicalise.
     */
    private void transformRect(@NonNull Rect source, @NonNull Rect target) {
        // The casts truncate toward zero; while translate is null the NaN coordinates cast to 0.
        target.set((int) mapX(source.left), (int) mapY(source.top),
                (int) mapX(source.right), (int) mapY(source.bottom));
    }

    /**
     * Map source coords to screen.
     */
    private float mapX(float sourceX) {
        // Example: scale 0.5 and translate.x 100 map source x 400 to screen x 300.
        return translate == null ? Float.NaN : sourceX * scale + translate.x;
    }

    /**
     * Map source coords to screen.
     */
    private float mapY(float sourceY) {
        return translate == null ? Float.NaN : sourceY * scale + translate.y;
    }

    private boolean isTileVisible(FrameSnapshot frameSnapshot) {
        // ViewArea 和 对应tileRect 相交的时候显示
        float sVisLeft = toSourceX(0), sVisRight = toSourceX(getViewWidth()), sVisTop = toSourceY(0), sVisBottom = toSourceY(getViewHeight());
        // The view's corners are mapped back into source space, and edges that only touch count as
        // overlapping. While translate is null all four bounds are NaN, every comparison is false,
        // and every tile counts as visible.
        return !(sVisLeft > frameSnapshot.srcRect.right || frameSnapshot.srcRect.left > sVisRight || sVisTop > frameSnapshot.srcRect.bottom || frameSnapshot.srcRect.top > sVisBottom);
    }

    private float toSourceX(float screenX) {
        // Inverse of mapX: with scale 0.5 and translate.x 100, screen x 300 gives source x 400.
        return translate == null ? Float.NaN : (screenX - translate.x) / scale;
    }

    private float toSourceY(float screenY) {
        return translate == null ? Float.NaN : (screenY - translate.y) / scale;
    }

    /**
     * Calculates sampling or downsampling scale for the view scale and dpi.
     */
    private int calculateSampleSize(float scale) {
        // Example: with dpi 320 the target density is 160, so scale is halved before the required
        // size is computed, and denser screens ask for a coarser sample.
        if (dpi > 0 && targetDensity > 0) {
            scale *= (targetDensity / dpi);
        }
        int reqWidth = (int) (getRotatedWidth() * scale);
        int reqHeight = (int) (getRotatedHeight() * scale);

        int inSampleSize = 1;
        // A scale so small that either side would round down to zero pixels returns 32 outright.
        if (reqWidth == 0 || reqHeight == 0) {
            return 32;
        }

        // The ratio is taken only when the image is larger than needed, otherwise it stays 1; the
        // smaller ratio is kept so neither side is undersampled.
        if (getRotatedHeight() > reqHeight || getRotatedWidth() > reqWidth) {
            final int heightRatio = Math.round((float) getRotatedHeight() / (float) reqHeight);
            final int widthRatio = Math.round((float) getRotatedWidth() / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        // Reduce to a power of two
        int power = 1;
        // Yields the largest power of two strictly below inSampleSize, or 1: a ratio of 8 gives 4,
        // 5 gives 4, 2 gives 1. Worked case: a 4000x3000 image at scale 0.25 and dpi 320 becomes
        // scale 0.125, request 500x375, ratios 8 and 8, result 4.
        while (power*2 < inSampleSize) {
            power *= 2;
        }
        return power;
    }

    private void initPaints() {
        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setFilterBitmap(true);
            bitmapPaint.setDither(true);
        }
        // Both debug paints are rebuilt together if either is missing; their sizes follow density
        // through dp.
        if (debugTextPaint == null || debugStrokePaint == null) {
            debugTextPaint = new Paint();
            debugTextPaint.setTextSize(dp(12));
            debugTextPaint.setColor(Color.MAGENTA);
            debugTextPaint.setStyle(Paint.Style.FILL);
            debugStrokePaint = new Paint();
            debugStrokePaint.setColor(Color.MAGENTA);
            debugStrokePaint.setStyle(Paint.Style.STROKE);
            debugStrokePaint.setStrokeWidth(dp(1));
        }
    }

    /**
     * Maps a rect from the rotated space used by srcRect into the decoder's unrotated image space,
     * which decodeRegion needs. Any rotation other than 0, 90 or 180 takes the last branch.
     */
    private void rotateRect(Rect source, Rect target) {
        if (this.getRotation() == 0) {
            target.set(source);
        } else if (this.getRotation() == 90) {
            // Example with imageHeight 3000: the rotated rect (0, 0, 100, 50) becomes (0, 2900,
            // 50, 3000).
            target.set(source.top, this.imageHeight - source.right, source.bottom, this.imageHeight - source.left);
        } else if (this.getRotation() == 180) {
            target.set(this.imageWidth - source.right, this.imageHeight - source.bottom, this.imageWidth - source.left, this.imageHeight - source.top);
        } else {
            target.set(this.imageWidth - source.bottom, source.left, this.imageWidth - source.top, source.right);
        }
    }

    /**
     * Follows getCallback through wrapping drawables to the first callback that is not a Drawable;
     * null if the chain ends without one.
     */
    private Callback getRootCallback() {
        Callback temp = this.getCallback();
        while (temp instanceof Drawable) {
            temp = ((Drawable) temp).getCallback();
        }
        return temp;
    }

    /**
     * Size is read only from an ImageView host; any other host reports 0, which stops draw,
     * loadBaseTiles and refreshTiles from doing anything.
     */
    private int getViewHeight() {
        Callback callback = getRootCallback();
        if (callback instanceof ImageView) {
            return ((ImageView) callback).getHeight();
        } else {
            return 0;
        }
    }

    private int getViewWidth() {
        Callback callback = getRootCallback();
        if (callback instanceof ImageView) {
            return ((ImageView) callback).getWidth();
        } else {
            return 0;
        }
    }

    /**
     * The matrix last passed to updateMatrix; null before the first call, and refreshTiles does
     * nothing while it is null.
     */
    public Matrix getBaseMatrix() {
        return baseMatrix;
    }

    private int getRotation() {
        return userRotation == -1 ? sourceRotation : userRotation;
    }

    private int getRotatedHeight() {
        return getRotation() == 90 || getRotation() == 270 ? imageWidth : imageHeight;
    }

    private int getRotatedWidth() {
        return getRotation() == 90 || getRotation() == 270 ? imageHeight : imageWidth;
    }

    /**
     * Helper method for setting the values of a tile matrix array.
     */
    private void setPoints(float[] array, float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        array[0] = x0;
        array[1] = y0;
        array[2] = x1;
        array[3] = y1;
        array[4] = x2;
        array[5] = y2;
        array[6] = x3;
        array[7] = y3;
    }

    /**
     * Overwrites the shared matrixValues array, so each returned value must be used before the
     * next call.
     */
    private float getMatrixValue(Matrix matrix, int valueIndex) {
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    /**
     * Truncates: density 2.75 gives dp(12) = 33.
     */
    private int dp(int input) {
        return (int) (density * input);
    }

    /**
     * Decodes one tile's region on decodeExecutor and hands the bitmap back on the UI thread. Weak
     * references let the drawable or decoder be collected while tasks still wait in the queue.
     */
    private static class TileLoadTask extends AsyncTask<Void, Void, Bitmap> {
        public WeakReference<TiledImageDrawable> drawableRef;
        public Exception exception;
        public WeakReference<ImageRegionDecoder> decoderRef;
        public FrameSnapshot tile;
        public int sampleSize;

        public TileLoadTask(TiledImageDrawable drawable, ImageRegionDecoder decoder, FrameSnapshot tile, int sampleSize) {
            this.drawableRef = new WeakReference<>(drawable);
            this.decoderRef = new WeakReference<>(decoder);
            this.tile = tile;
            // The tile is flagged as in flight before the task is queued, which keeps refreshTiles
            // from queuing a second task for it.
            this.tile.flipped = true;
            this.sampleSize = sampleSize;
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            try {
                TiledImageDrawable drawable = drawableRef.get();
                ImageRegionDecoder decoder = decoderRef.get();
                // If either reference is gone or the decoder reports it is not ready, nothing is
                // decoded and the flag is cleared below.
                if (decoder != null && tile != null && drawable != null && decoder.isReady()) {
                    // Update tile's file sRect according to rotation
                    if (this.tile.mirrored) {
                        LogHelper3.logInfoMessage(TiledImageDrawable.class, String.format("TileLoadTask.doInBackground, tile.sRect=%s, tile.sampleSize=%d", this.tile.srcRect, this.tile.rotation));
                        // The read lock is held across decodeRegion, so reset(true) waits before
                        // recycling the decoder, while several tiles can still decode at once.
                        drawable.regionLock.readLock().lock();
                        try {
                            // dstRect is overwritten with the unrotated region on each run;
                            // srcRect keeps the rotated layout used for drawing.
                            drawable.rotateRect(tile.srcRect, tile.dstRect);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // The tile's rotation field holds its layer's sample size, so a
                            // layer-2 tile is decoded at half size per side.
                            options.inSampleSize = this.tile.rotation;
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            options.inMutable = true;
                            // base layer decodes are timed and reported
                            if (this.tile.rotation == this.sampleSize) {
                                long beginFetchBytesFromDecoder = System.currentTimeMillis();
                                Bitmap bitmap = decoder.decodeRegion(this.tile.dstRect, options);
                                long endFetchBytesFromDecoder = System.currentTimeMillis();
                                PvReporter.reportPv("region_decode",200,0,0,(int)(endFetchBytesFromDecoder-beginFetchBytesFromDecoder));
                                return bitmap;
                            } else {
                                return decoder.decodeRegion(this.tile.dstRect, options);
                            }
                        } finally {
                            drawable.regionLock.readLock().unlock();
                        }
                    }
                }
                // Reached only when nothing was decoded; clearing the flag lets the tile be queued
                // again.
                if (this.tile != null) {
                    this.tile.flipped = false;
                }
            } catch (Exception e) {
                String message = String.valueOf(e);
                LogHelper3.logErrorMessage(TiledImageDrawable.class, "Failed to decode tile" + message);
                this.exception = e;
            } catch (OutOfMemoryError e) {
                String message = String.valueOf(e);
                LogHelper3.logErrorMessage(TiledImageDrawable.class, "Failed to decode tile - OutOfMemoryError" + message);
                this.exception = new RuntimeException(e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // Runs on the UI thread after doInBackground; if the drawable has been collected the
            // result is dropped.
            TiledImageDrawable drawable = drawableRef.get();
            if (drawable != null) {
                if (tile != null) {
                    if (bitmap != null) {
                        tile.bitmap = bitmap;
                        tile.flipped = false;
                        // Schedules another draw, which paints the new bitmap and calls
                        // refreshTiles again.
                        drawable.invalidateSelf();
                    } else {
                        tile.flipped = false;
                        if (exception != null) {
                            String message = String.valueOf(exception);
                            LogHelper3.logErrorMessage(TiledImageDrawable.class, "onPostExecute: " + message);
                        }
                        // Base tiles are queued only by loadBaseTiles, so a base tile without a
                        // bitmap is queued again here.
                        if (tile.mirrored && tile.rotation == drawable.sampleSize && drawable.regionDecoder != null) {
                            // Each retry needs the tile still marked visible, still in the base
                            // layer, and a decoder present; it carries the original base sample
                            // size.
                            drawable.execute(new TileLoadTask(drawable, drawable.regionDecoder, tile, sampleSize));
                        }
                    }
                }
            }
        }
    }

    /**
     * Detect the dpi of the screen.
     */
    private void initDisplayMetrics(Context context) {
        // Example: xdpi 440 and ydpi 436 give dpi 438 and targetDensity min(438, 160) = 160.
        density = context.getResources().getDisplayMetrics().density;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        dpi = (displayMetrics.xdpi + displayMetrics.ydpi) / 2;
        targetDensity = (int) Math.min(dpi, targetDensity);
    }

    /**
     * Computes the base sample size, builds the tile grid and starts loading the base layer.
     */
    private synchronized void loadBaseTiles() {
        // Without a laid-out host there is no fit scale; tilesBySampleSize stays null and draw
        // calls this again later.
        if (getViewWidth() == 0 || getViewHeight() == 0) {
            return;
        }
        // Example: a fit that needs sample size 4 makes the base 2, so the resting image is
        // decoded one level finer than the fit requires; 1 stays 1.
        int scaleToFit = calculateSampleSize(computeFitScale());
        sampleSize = scaleToFit;
        if (sampleSize > 1) { //若是>1,使其多一级采样系数
            sampleSize = sampleSize / 2;
        }

        // Layers run from the base down to 1, but only base tiles are queued here; refreshTiles
        // queues finer ones as the scale calls for them.
        createTileGrid();
        List<FrameSnapshot> frameSnapshots = tilesBySampleSize.get(sampleSize);

        for (FrameSnapshot frame : frameSnapshots) {
            execute(new TileLoadTask(this, regionDecoder, frame, sampleSize));
        }
        // Base tiles are already flagged in flight, so this call only queues finer tiles if the
        // current scale needs them.
        refreshTiles();
    }

    /**
     * Creates and calibrate a grid of tiles.
     */
    private void createTileGrid() {
        // Replaces any earlier map with a new one.
        tilesBySampleSize = new SparseArray<>(); //至少要包含基础层
        int sampleSize = this.sampleSize;
        // Column and row counts carry over from one layer to the next and only grow, so each finer
        // layer has at least as many tiles as the coarser one.
        int srcTileWidth = 1, srcTileHeight = 1; //在sampleSize=1的时候，tile的个数
        while (true) {
            int tileWidth = getRotatedWidth() / srcTileWidth;
            int tileHeight = getRotatedHeight() / srcTileHeight;
            int rectTileWidth = tileWidth / sampleSize; //rectTile的实际大小
            int rectTileHeight = tileHeight / sampleSize;

            // 根据最大大小和个数来调整srcTileWidth,srcTileWidth值的调整，在最大的sampleSize下所计算出来的数值会被采纳作为基层的大小
            while (rectTileWidth + srcTileWidth + 1 > maxTileSize.x || (rectTileWidth > getViewWidth() && sampleSize < this.sampleSize)) {
                srcTileWidth++;
                tileWidth = getRotatedWidth() / srcTileWidth;
                rectTileWidth = tileWidth / sampleSize;
            }
            while (rectTileHeight + srcTileHeight + 1 > maxTileSize.y || (rectTileHeight > getViewHeight() && sampleSize < this.sampleSize)) {
                srcTileHeight++;
                tileHeight = getRotatedHeight() / srcTileHeight;
                rectTileHeight = tileHeight / sampleSize;
            }

            List<FrameSnapshot> snapshotsWithNSampleSize = new ArrayList<>(srcTileWidth * srcTileHeight);
            for (int x = 0; x < srcTileWidth; x++) {
                for (int y = 0; y < srcTileHeight; y++) {
                    FrameSnapshot frame = new FrameSnapshot();
                    frame.rotation = sampleSize;
                    // Only the base layer starts marked visible; refreshTiles decides for the
                    // others.
                    frame.mirrored = sampleSize == this.sampleSize;
                    // The last column and row run to the full rotated edge to absorb the
                    // integer-division remainder: three columns over 4000 pixels span 0-1333,
                    // 1333-2666 and 2666-4000.
                    frame.srcRect = new Rect(x * tileWidth, y * tileHeight,
                            (x == srcTileWidth - 1) ? getRotatedWidth() : (x + 1) * tileWidth,
                            (y == srcTileHeight - 1) ? getRotatedHeight() : (y + 1) * tileHeight);
                    frame.cropRect = new Rect(0, 0, 0, 0);
                    // Starts as a copy and is replaced by the unrotated region before each decode.
                    frame.dstRect = new Rect(frame.srcRect);
                    frame.offset = new Point(x, y);
                    //添加到本次sampleSize的列表
                    snapshotsWithNSampleSize.add(frame);
                }
            }
            tilesBySampleSize.put(sampleSize, snapshotsWithNSampleSize);

            // Sample sizes halve each step: a base of 8 gives layers 8, 4, 2 and 1.
            if (sampleSize == 1) {
                break;
            } else {
                sampleSize /= 2;
            }
        }
    }

    /**
     * 计算处理完之后的图片与试图边框的缩小scale
     *
     * @return 缩小scale
     */
    private float computeFitScale() {
        // Called only after loadBaseTiles has seen a non-zero view size, which means the root
        // callback is an ImageView, so these View casts hold.
        int vTileWidth = getViewWidth() - ((View) getRootCallback()).getPaddingLeft() - ((View) getRootCallback()).getPaddingRight();
        int vTileHeight = getViewHeight() - ((View) getRootCallback()).getPaddingTop() - ((View) getRootCallback()).getPaddingBottom();
        // Example: a 1000x800 content area and a 4000x3000 image give min(0.25, 0.267) = 0.25, so
        // the whole image fits inside the padding.
        return Math.min(vTileWidth / (float) getRotatedWidth(), vTileHeight / (float) getRotatedHeight());
    }

    /**
     * True only when every base tile has a bitmap and no decode in flight; if no layer matches
     * sampleSize, nothing is checked and it returns true.
     */
    private boolean isBaseLayerReady() {
        // Check whether the base layer is fully loaded
        if (tilesBySampleSize != null) {
            for (int i = 0; i < tilesBySampleSize.size(); i++) {
                int size = tilesBySampleSize.keyAt(i);
                if(size==sampleSize){
                    for (FrameSnapshot frameSnapshot : tilesBySampleSize.valueAt(i)) {
                        if (frameSnapshot.flipped || frameSnapshot.bitmap == null) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Recycles tiles outside the base layer; with resetAll also releases the decoder and clears all state.
     */
    public void reset(boolean resetAll) {
        if (resetAll) {
            scale = 0;
            translate = null;
            sampleSize = 0;
            drawMatrix = null;
            // Blocks until decodes holding the read lock finish, so the decoder is not recycled in
            // the middle of a decode.
            regionLock.writeLock().lock();
            try {
                if (this.regionDecoder != null) {
                    this.regionDecoder.recycle();
                    this.regionDecoder = null;
                }
            } finally {
                regionLock.writeLock().unlock();
            }
            imageWidth = 0;
            imageHeight = 0;
            sourceRotation = 0;
        }

        zoomSpeed = 0;
        if (tilesBySampleSize != null) {
            for (int i = 0; i < tilesBySampleSize.size(); i++) {
                for (FrameSnapshot frameSnapshot : tilesBySampleSize.valueAt(i)) {
                    // With resetAll, sampleSize is already 0 here, so every tile loses its bitmap;
                    // otherwise base-layer tiles keep theirs.
                    if (frameSnapshot.rotation != sampleSize) {
                        frameSnapshot.mirrored = false;
                        if (frameSnapshot.bitmap != null) {
                            frameSnapshot.bitmap.recycle();
                            frameSnapshot.bitmap = null;
                        }
                    }
                }
            }
            if (resetAll) {
                tilesBySampleSize.clear();
                tilesBySampleSize = null;
            }
        }
    }

    /**
     * Updates tile visibility for the current scale, recycles unused tiles and loads visible ones.
     */
    private void refreshTiles() {
        // During fast movement the whole refresh is skipped: nothing is queued or released until a
        // later updateMatrix brings zoomSpeed back to 3 or below.
        if (regionDecoder != null && tilesBySampleSize != null && baseMatrix != null && getViewWidth() != 0 && getViewHeight() != 0 && !(zoomSpeed > 3)) {

            //只计算正确的适合当前的scale的数值而不是sampleSize
            int tilesToDrawMaxSampleSize = Math.min(sampleSize, calculateSampleSize(scale));

            for (int i = 0; i < tilesBySampleSize.size(); i++) {
                for (FrameSnapshot frameSnapshot : tilesBySampleSize.valueAt(i)) {
                    // Tiles finer than the target layer, and coarser tiles outside the base layer,
                    // are released; the base layer is always kept as a backdrop.
                    if (frameSnapshot.rotation < tilesToDrawMaxSampleSize
                            || (frameSnapshot.rotation > tilesToDrawMaxSampleSize && frameSnapshot.rotation != sampleSize)) {
                        frameSnapshot.mirrored = false;
                        if (frameSnapshot.bitmap != null) {
                            frameSnapshot.bitmap.recycle();
                            frameSnapshot.bitmap = null;
                        }
                    }
                    if (frameSnapshot.rotation == tilesToDrawMaxSampleSize) {
                        if (isTileVisible(frameSnapshot)) {
                            frameSnapshot.mirrored = true;
                            // Tiles already decoding or loaded are not queued again.
                            if (!frameSnapshot.flipped && frameSnapshot.bitmap == null) {
                                execute(new TileLoadTask(this, this.regionDecoder, frameSnapshot, sampleSize));
                            }
                        } else if (frameSnapshot.rotation != sampleSize) {
                            frameSnapshot.mirrored = false;
                            if (frameSnapshot.bitmap != null) {
                                frameSnapshot.bitmap.recycle();
                                frameSnapshot.bitmap = null;
                            }
                        }
                    } else if (frameSnapshot.rotation == sampleSize) {
                        // Base tiles stay marked visible even when a finer layer is the target, so
                        // draw's fallback can still paint them.
                        frameSnapshot.mirrored = true;
                    }
                }
            }
        }
    }

    /**
     * 传入Matrix，并根据这个值进行数据的计算
     */
    public void updateMatrix(Matrix matrix) {
        // Stores the reference, not a copy; translate and scale are recomputed only on the next
        // call.
        baseMatrix = matrix;
        if (translate == null) {
            translate = new PointF(0, 0);
        }
        translate.x = getMatrixValue(matrix, Matrix.MTRANS_X);
        translate.y = getMatrixValue(matrix, Matrix.MTRANS_Y);
        // Length of the mapped x unit vector, so the scale holds under rotation: a 2x zoom turned
        // 90 degrees has MSCALE_X 0 and MSKEW_Y 2, giving 2.
        scale = (float) Math.sqrt(((float) Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2) + (float) Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2)));
        float distance = (float) Math.sqrt((float) Math.pow(translate.x, 2) + (float) Math.pow(translate.y, 2));
        if (!firstDraw) {
            // Change in translation distance per millisecond: going from distance 100 to 400
            // within 50 ms gives 6, above the threshold of 3 used by draw and refreshTiles.
            zoomSpeed = Math.abs(distance - lastDistance) * 1.0f / (System.currentTimeMillis() - lastUpdateTime);
        }
        invalidateSelf();
        lastDistance = distance;
        lastUpdateTime = System.currentTimeMillis();
    }


    private void execute(AsyncTask<Void, Void, ?> asyncTask) {
        // Every instance shares one pool, so tiles from several drawables compete for the same
        // threads and queue.
        asyncTask.executeOnExecutor(decodeExecutor);
    }

    @NonNull
    private Point getMaxBitmapSize(Canvas canvas) {
        // Takes the smaller of the canvas limit and the 1000-pixel default on each side.
        return new Point(
                Math.min(canvas.getMaximumBitmapWidth(), maxTextureWidth),
                Math.min(canvas.getMaximumBitmapHeight(), maxTextureHeight));
    }

    private boolean isReadyToDraw(){
        // Requires a sized ImageView host, a known image size and a fully loaded base layer.
        return  this.getViewWidth() > 0 && this.getViewHeight() > 0 && this.imageWidth > 0 && this.imageHeight > 0 && this.isBaseLayerReady();
    }

}
