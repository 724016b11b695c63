/*
 * Loads images from local paths or content URIs on a shared thread pool whose sizes come from
 * stored settings, with CPU-based defaults as a fallback. A session is marked pending and run by
 * SessionLoadTask. The task decodes once through decodeImage and hands that result to every
 * request queued on the session. loadImage serves a single request directly on the caller's
 * thread. decodeImage first settles the decode type from the detected image format. It then
 * prepares a region decoder, passes the encoded bytes through, or decodes a bitmap, trying a
 * media-store thumbnail first when a picture id is given.
 */
package unnamed;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.provider.MediaStore;

import com.dianping.imagemanager.image.cache.CacheBucket;
import com.dianping.imagemanager.image.loader.SessionState;
import com.dianping.imagemanager.image.loader.decode.regiondecode.SkiaImageRegionDecoder;
import com.dianping.imagemanager.utils.ImageTypeHelper;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.privacy.interfaces.Privacy;

import java.util.Iterator;

public class ContentImageLoader extends AbstractImageLoader<PhotoRequest, ContentImageSession> {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Defaults apply when storage holds no setting: with 8 processors the core size is 9 and the
     * maximum is 17.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    /**
     * Effective pool sizes, fixed once in the static block before the singleton is built.
     */
    public static int corePoolSize;
    public static int maxPoolSize;

    static {
        CIPStorageCenter center = DPImageEnvironment.getInstance().getStorage();
        // A missing key yields -1, so only negative values fall back to the defaults; a stored 0
        // is kept as is.
        corePoolSize = center.getInteger("localLoaderCoreThreadNum", -1);
        maxPoolSize = center.getInteger("localLoaderMaxThreadNum", -1);

        if (corePoolSize < 0) {
            corePoolSize = CORE_POOL_SIZE;
        }

        if (maxPoolSize < 0) {
            maxPoolSize = MAX_POOL_SIZE;
        }
    }

    /**
     * The instance is created on the first getInstance call, after the static block has set both
     * sizes.
     */
    private static class SingletonHolder {
        public static final ContentImageLoader INSTANCE =
                new ContentImageLoader(corePoolSize, maxPoolSize);
    }

    public static ContentImageLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ContentImageLoader(int corePoolSize, int maxPoolSize) {
        super(corePoolSize, maxPoolSize);
        // Logs the static sizes, not the constructor arguments.
        ImageManagerLogger.info("ContentImageLoader", "corePoolSize is " + ContentImageLoader.corePoolSize + ", maxPoolSize is " + ContentImageLoader.maxPoolSize);
    }

    public static int getCorePoolSize() {
        return corePoolSize;
    }

    public static int getMaxPoolSize() {
        return maxPoolSize;
    }

    @Override
    public void submit(ContentImageSession session) {
        // The session is marked pending before it is scheduled. finish only sets the state, so a
        // task that has not started yet returns early.
        session.setState(SessionState.PENDING);
        schedule(new SessionLoadTask(session));
    }

    @Override
    public void finish(ContentImageSession session) {
        session.setState(SessionState.FINISHED);
    }

    @Override
    public ImageResult loadImage(PhotoRequest request) {
        // processResult runs only on a successful result, so failures come back unprocessed and a
        // null result passes straight through.
        ImageResult res = decodeImage(request.getDecodeType(), request.getKeySource().getSource(), request.getIndex(), request.getStartTime(), request.getEndTime(), request.isArgb8888(), request.isProgressive(), request.isResizeNeeded(), request.getTag());
        if (res != null && res.isSuccess()) {
            res = processResult(request, res);
        }
        return res;
    }

    public ImageResult decodeImage(int decodeType, String path, int pictureId, long startTime,
                                   long endTime, boolean argb8888, boolean progressive, boolean resizeNeeded, String tag) {
        // One bytes loader is reused for type detection, rotation, region decoding and bitmap
        // decoding. If it cannot open the source, its error code is returned at once.
        CachingBytesLoader bytesLoader = new CachingBytesLoader(path, tag);
        ImageResult result;
        if (!bytesLoader.isValid()) {
            return new ImageResult(bytesLoader.errorCode);
        }
        boolean thumbnail = false;
        // change decodeType
        ImageTypeHelper.ImageType imageType = bytesLoader.getImageType();
        // A type of -1 is chosen from the format: GIF becomes 1, still formats become 0 and
        // animated WebP becomes 2. Any other format keeps -1 and takes the bitmap branch below.
        if (decodeType == -1) {
            switch (imageType) {
                case GIF:
                    decodeType = 1;
                    break;
                case JPEG:
                case PNG:
                case PNG_A:
                case BMP:
                case LOSSLESS_WEBP:
                case SIMPLE_WEBP:
                case EXTENDED_WEBP_WITH_ALPHA:
                    decodeType = 0;
                    break;
                case ANIMATED_WEBP:
                    decodeType = 2;
                    break;
                default:
                    break;
            }
        } else if (decodeType == 5) {
            // Type 5 is kept only for the formats listed here. BMP and extended WebP with alpha
            // drop to plain decoding as 0, while GIF and animated WebP are sent to 1 and 2 as in
            // the -1 case.
            switch (imageType) {
                case GIF:
                    decodeType = 1;
                    break;
                case JPEG:
                case PNG:
                case PNG_A:
                case LOSSLESS_WEBP:
                case SIMPLE_WEBP:
                    decodeType = 5;
                    break;
                case BMP:
                case EXTENDED_WEBP_WITH_ALPHA:
                    decodeType = 0;
                    break;
                case ANIMATED_WEBP:
                    decodeType = 2;
                    break;
                default:
                    break;
            }
        }
        if (decodeType != 0 && decodeType != -1) {
            if (decodeType == 5) {
                // Formats that pass the region check get a region decoder fed with the loaded
                // bytes and the rotation instead of a full bitmap. Otherwise the whole image is
                // decoded with resizing forced on.
                if (ImageDecodeHelper.canRegionDecode(bytesLoader)) {
                    SkiaImageRegionDecoder regionDecoder = new SkiaImageRegionDecoder();
                    try {
                        regionDecoder.g(bytesLoader.loadBytes(false));
                        regionDecoder.m(bytesLoader.getRotation());
                        regionDecoder.f(DPImageEnvironment.getInstance().context, path, CacheBucket.DEFAULT);
                        result = new ImageResult(true, decodeType).setImageType(imageType).setRegionDecoder(regionDecoder);
                    } catch (final Exception e) {
                        // If setting up the region decoder throws, the image is still delivered as
                        // a full bitmap and the failure is only logged.
                        result = ImageDecodeHelper.decodeBytesToBitmap(bytesLoader, imageType, path, startTime, endTime, argb8888, progressive, CacheBucket.DEFAULT, true);
                        LogHelper3.logError(ImageDecodeHelper.class, "regionDecodeFailed", "Failed to initialize bitmap decoder" + e);
                        e.printStackTrace();
                    }
                } else {
                    result = ImageDecodeHelper.decodeBytesToBitmap(bytesLoader, imageType, path, startTime, endTime, argb8888, progressive, CacheBucket.DEFAULT, true);
                }
            } else if (decodeType == 3) {
                // Type 3, and any type not handled here, succeeds with no image data attached.
                result = new ImageResult(true, decodeType);
            } else if (decodeType == 1 || decodeType == 2) {
                // Types 1 and 2 return the raw encoded bytes and the format, leaving frame
                // decoding to whoever consumes the result.
                result = new ImageResult(true, decodeType)
                        .setEncodedData(bytesLoader.loadBytes(true)).setImageType(imageType);
            } else {
                result = new ImageResult(true, decodeType);
            }
        } else {
            ContentResolverWrapper cr = Privacy.createContentResolver(AppEnvironment.getInstance().context, tag);
            // check if a thumbnail is available for decode.
            if (pictureId > 0 && cr != null) {
                // The thumbnail lookup runs only for a positive picture id with an available
                // resolver. It queries the media-store thumbnails table for the row whose image id
                // matches.
                Cursor c = null;
                try {
                    String[] columns = new String[]{MediaStore.Images.Thumbnails._ID};
                    c = cr.query(
                            MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns,
                            MediaStore.Images.Thumbnails.IMAGE_ID + "=" + pictureId,
                            null, null);
                    if (c != null && c.moveToFirst()) {
                        // The loader's path is switched to the thumbnail URI built from the first
                        // row's id, so the decode below reads the thumbnail; the local path
                        // variable still holds the original source.
                        bytesLoader.path = ContentUris.withAppendedId( // replace path
                                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, c.getLong(0)).toString();
                        thumbnail = true;
                    }
                } catch (final Exception e) {
                    // A failed query is swallowed and the cursor is closed in finally, so decoding
                    // goes on from the original path.
                    e.printStackTrace();
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            }
            // decode
            CacheBucket bucket = CacheBucket.DEFAULT;
            result = ImageDecodeHelper.decodeBytesToBitmap(bytesLoader, imageType, path, startTime, endTime, argb8888, progressive, bucket, resizeNeeded);
            // determine if thumbnail is decodable, if not, restore original path for decode
            if (thumbnail) {
                // The original path is restored whether or not the thumbnail decoded, so later
                // reads through the loader go to the source again.
                bytesLoader.path = path;
                if (result != null && result.isSuccess()) {
                    try {
                        BitmapFactory.Options options = bytesLoader.getOptions();
                        options.inPreferredConfig = argb8888 ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565;
                        int rotation = bytesLoader.getRotation();
                        // The reported size comes from the loader's decode options, with width and
                        // height swapped for other rotations. For example, outWidth 4000 and
                        // outHeight 3000 at rotation 90 give width 3000 and height 4000.
                        if (rotation == 0 || rotation == 180) {
                            result.width = options.outWidth;
                            result.height = options.outHeight;
                        } else {
                            result.width = options.outHeight;
                            result.height = options.outWidth;
                        }
                        result.getSizeInfo().setSize(result.width, result.height);
                        if (rotation != 0) {
                            Matrix m = new Matrix();
                            Bitmap oldBitmap = result.getBitmap();
                            m.setRotate(rotation, oldBitmap.getWidth() / 2.0F, oldBitmap.getHeight() / 2.0F);
                            // The bitmap is rotated about its centre. createBitmap may return the
                            // same object, and recycling it then would destroy the bitmap being
                            // returned, hence the identity check.
                            Bitmap newBitmap = Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.getWidth(),
                                    oldBitmap.getHeight(), m, false);
                            if (newBitmap != oldBitmap) { // if they are different, they are no longer needed
                                oldBitmap.recycle();
                            }
                            result.setBitmap(newBitmap);
                        }
                    } catch (final Exception e) {
                        // Any failure while sizing or rotating leaves the thumbnail result as it
                        // was decoded.
                        e.printStackTrace();
                    }
                } else {
                    // A thumbnail that failed to decode is replaced by a decode of the original
                    // source.
                    result = ImageDecodeHelper.decodeBytesToBitmap(bytesLoader, imageType, path, startTime, endTime, argb8888, progressive, bucket, resizeNeeded);
                }
            }
        }
        result.setStatus(1);
        return result;
    }

    @Override
    public ContentImageSession createSession() {
        return new ContentImageSession();
    }

    class SessionLoadTask extends ImageSessionTask<PhotoRequest, ContentImageSession> {

        public SessionLoadTask(ContentImageSession session) {
            super(session);
        }

        @Override
        public void run() {
            // Returns without notifying anyone when there is no session, nothing is queued, or the
            // session is already finished.
            if (session == null || session.isQueueEmpty()
                    || session.getState() == SessionState.FINISHED) {
                return;
            }

            int pictureId = session.request.getIndex();
            // Decodes once with the session's settings; every request queued on the session shares
            // this one result.
            ImageResult result = decodeImage(session.getDecodeType(),
                    session.getKeySource().getSource(),
                    pictureId,
                    session.getStartTime(),
                    session.getEndTime(),
                    session.isArgb8888(),
                    session.isProgressive(),
                    session.isResizeNeeded(),
                    session.getTag());

            // Holding the session lock keeps the request queue from changing while each request
            // gets its processed copy, is notified and is removed through the iterator.
            synchronized (session) { // sync decoded bitmap and iterate requests
                if (result != null && result.isSuccess()) {
                    result.setStatus(1);
                    Iterator<ImageRequestHolder<PhotoRequest>> iter = session.getRequestIterator();
                    while (iter.hasNext()) {
                        ImageRequestHolder<PhotoRequest> holder = iter.next();
                        // Each request gets its own processResult output. Success notifies with 3;
                        // a failed or null processed result notifies with 4.
                        ImageResult processed = processResult(holder.request, result);
                        holder.loader = processed;
                        if (processed != null && processed.isSuccess()) {
                            notifyStatus(3, holder);
                        } else {
                            notifyStatus(4, holder);
                        }
                        session.removeRequest(iter);
                    }
                } else {
                    Iterator<ImageRequestHolder<PhotoRequest>> iter = session.getRequestIterator();
                    while (iter.hasNext()) {
                        ImageRequestHolder<PhotoRequest> holder = iter.next();
                        // On a failed decode every request receives the same result, or a new
                        // error result with code 10001 when decode returned null, and is notified
                        // with 4.
                        holder.loader = result != null ? result : new ImageResult(10001);
                        notifyStatus(4, holder);
                        session.removeRequest(iter);
                    }
                }
            }
        }
    }
}
