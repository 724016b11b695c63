/*
 * Turns a file path or content URI into an image file ready to upload, and drives one upload
 * through checks, preparation and a subclass's doUpload. PhotoUploadTask.uploadWithType first
 * checks the environment, read permission, signature and stream readability. prepareSource then
 * either passes the original bytes through, copying content URIs into the cache directory with
 * copyStreamToFile, or re-encodes them: createUploadImage samples, scales, rotates and flattens
 * the image, and the result is compressed to JPEG. fillImageInfo writes type, size, dimensions,
 * EXIF values and format into the ImageRequest4 that uploadWithType returns, and failures and
 * cancellation are recorded in that same object. Copied and re-encoded files are marked temporary
 * and deleted after doUpload; both paths write into the cache directory that ensureUploadDir
 * creates lazily on the ImageConfig2 singleton.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.dianping.imagemanager.utils.ImageTypeHelper;
import com.dianping.imagemanager.utils.ImageUri;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class PhotoUploadUtils2 {

    /**
     * Each method below starts by asking PatchProxy.isSupport with this hook and a fixed id; when
     * it reports support, accessDispatch's result is returned and the method body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static float[] latLong = new float[2];

    /**
     * Drains the whole stream into a new cache file named from the current time in milliseconds,
     * and closes the stream whether or not the copy succeeds, so callers must not reuse it.
     * Returns null on any exception and also when the written file is missing or has zero length,
     * so a null result covers both failed and empty copies.
     */
    public static File copyStreamToFile(InputStream inputStream) {
        Object[] objArr = {inputStream};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9643273)) {
            return (File) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9643273);
        }
        ensureUploadDir();
        // ensureUploadDir must run first, because it is what sets cacheDirectory when that is
        // still null.
        File file = new File(ImageConfig2.getInstance().cacheDirectory, System.currentTimeMillis() + ".jpg");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();
        } catch (Exception e) {
            String error = e.getMessage();
            LogHelper3.logError(PhotoUploadUtils2.class, "uploadPhotoError", "copy file failed: exception=" + error);
            // Setting the file to null here is what makes the method return null once both streams
            // are closed.
            file = null;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(fileOutputStream);
        }
        if (file == null || !file.exists() || file.length() == 0) {
            return null;
        }
        return file;
    }

    /**
     * Decodes the image at a power-of-two sample size, then scales it down so the short side is at
     * most the matching reference and the long side at most MAX_EDGE_LENGTH. It then rotates by
     * the decoder's orientation and paints alpha images onto white. The bitmaps it replaces along
     * the way are recycled. Returns null for non-positive references, for a decode failure after
     * five attempts, or when both resize attempts throw.
     */
    public static Bitmap createUploadImage(ImageDecoder2 decoder, ImageTypeHelper.ImageType imageType, int refWidthIfShortSide, int refHeightIfShortSide) {
        Object[] objArr = {decoder, imageType, new Integer(refWidthIfShortSide), new Integer(refHeightIfShortSide)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12036733)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12036733);
        } else if (refWidthIfShortSide <= 0 || refHeightIfShortSide <= 0) {
            LogHelper3.logError(PhotoUploadUtils2.class, "createUploadImage", "refWidthIfShortSide=" + refWidthIfShortSide + ", refHeightIfShortSide=" + refHeightIfShortSide);
            return null;
        }
        BitmapFactory.Options sourceSize = decoder.createDecodeOptions();
        int exifOrientation = decoder.getOrientation();
        // For 90 and 270 degrees the stored width and height are swapped, so sourceWidth and
        // sourceHeight are the dimensions as displayed after rotation.
        int sourceWidth = (exifOrientation == 0 || exifOrientation == 180) ? sourceSize.outWidth : sourceSize.outHeight;
        int sourceHeight = (exifOrientation == 0 || exifOrientation == 180) ? sourceSize.outHeight : sourceSize.outWidth;
        // A square image counts as width-short, so its width is checked against
        // refWidthIfShortSide.
        boolean isWidthShortSide = sourceWidth <= sourceHeight;
        // Doubles the sample size until one more doubling would bring the image within the limits
        int inSampleSize = 1;
        // Example: a 4000x3000 source at orientation 0 with refHeightIfShortSide 1000 is
        // height-short. At next size 2 the height is 1500, which is over 1000, so inSampleSize
        // becomes 2. At next size 4 the image is 1000x750, which fits, so decoding uses 2 and
        // gives 2000x1500.
        while (true) {
            int nextSampleSize = inSampleSize * 2;
            int w = sourceWidth / nextSampleSize;
            int h = sourceHeight / nextSampleSize;
            boolean fits = isWidthShortSide
                    ? (w <= refWidthIfShortSide && h <= MAX_EDGE_LENGTH)
                    : (h <= refHeightIfShortSide && w <= MAX_EDGE_LENGTH);
            if (fits) {
                break;
            }
            inSampleSize = nextSampleSize;
        }
        sourceSize.inPreferredConfig = Bitmap.Config.ARGB_8888;
        sourceSize.inPurgeable = true;
        sourceSize.inInputShareable = true;
        sourceSize.inJustDecodeBounds = false;
        Bitmap resultBitmap = null;
        // Up to five attempts are made. Each attempt after the first uses double the previous
        // sample size, whether the last one threw (for example out of memory) or returned null, so
        // a later attempt decodes at a quarter of the pixels.
        for (int times = 1; times <= 5 && resultBitmap == null; times++) {
            try {
                sourceSize.inSampleSize = inSampleSize;
                resultBitmap = decoder.decodeBitmap(sourceSize);
                inSampleSize *= 2;
            } catch (Throwable ex) {
                String inContent = StackTraceUtil.stackTraceToString(ex);
                LogHelper3.logError(PhotoUploadUtils2.class, "createUploadImage", "error occurs in sampling bitmap, times=" + times + ", error=" + inContent);
                inSampleSize *= 2;
            }
        }
        if (resultBitmap == null) {
            LogHelper3.logError(PhotoUploadUtils2.class, "createUploadImage", "error occurs in sampling bitmap");
            return null;
        }
        // These are again dimensions as displayed, so the scale factors below compare like with
        // like after the rotation is applied.
        float bitmapWidth = (exifOrientation == 0 || exifOrientation == 180) ? (float) resultBitmap.getWidth() : (float) resultBitmap.getHeight();
        float bitmapHeight = (float) ((exifOrientation == 0 || exifOrientation == 180) ? resultBitmap.getHeight() : resultBitmap.getWidth());
        float widthScale = isWidthShortSide ? ((float) refWidthIfShortSide) / bitmapWidth : ((float) MAX_EDGE_LENGTH) / bitmapWidth;
        float heightScale = (isWidthShortSide ? (float) MAX_EDGE_LENGTH : (float) refHeightIfShortSide) / bitmapHeight;
        Bitmap scaledBitmap = resultBitmap;
        try {
            // Continuing the example, widthScale = 4096/2000 = 2.048 and heightScale = 1000/1500 ≈
            // 0.667. The smaller factor, 0.667, wins, which gives 1333x1000.
            float scale = Math.min(heightScale, widthScale);
            Matrix matrix = new Matrix();
            // Scaling is applied only to shrink; a factor of 1 or more leaves the size unchanged,
            // so an image is never enlarged.
            if (scale < 1.0f) {
                matrix.postScale(scale, scale);
            }
            if (exifOrientation != 0) {
                matrix.postRotate(exifOrientation);
            }
            // A new bitmap is created only when scaling or rotation is needed; otherwise the
            // decoded bitmap is returned as it is.
            if (scale < 1.0f || exifOrientation != 0) {
                scaledBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), matrix, true);
                // The source is recycled only when createBitmap actually returned a different
                // object, so the result is never recycled.
                if (resultBitmap != scaledBitmap) {
                    resultBitmap.recycle();
                }
            }
        } catch (Throwable ex) {
            String inContent = StackTraceUtil.stackTraceToString(ex);
            LogHelper3.logError(PhotoUploadUtils2.class, "createUploadImage", "error occurs in resize bitmap, error=" + inContent);
            // Retry with a smaller fixed target size
            float fallbackWidthScale = 1400.0f / bitmapWidth;
            float fallbackHeightScale = 1400.0f / bitmapHeight;
            try {
                float fallbackScale = Math.min(fallbackHeightScale, fallbackWidthScale);
                Matrix fallbackMatrix = new Matrix();
                if (fallbackScale < 1.0f) {
                    fallbackMatrix.postScale(fallbackScale, fallbackScale);
                }
                if (exifOrientation != 0) {
                    fallbackMatrix.postRotate(exifOrientation);
                }
                if (fallbackScale < 1.0f || exifOrientation != 0) {
                    Bitmap fallbackBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), fallbackMatrix, true);
                    if (resultBitmap != fallbackBitmap) {
                        resultBitmap.recycle();
                    }
                    scaledBitmap = fallbackBitmap;
                }
            } catch (Throwable ex2) {
                String inContent2 = StackTraceUtil.stackTraceToString(ex2);
                LogHelper3.logError(PhotoUploadUtils2.class, "createUploadImage", "error occurs in resize bitmap 2, error=" + inContent2);
                return null;
            }
        }
        resultBitmap = scaledBitmap;
        if (resultBitmap != null) {
            // This is read before flattening, because a white canvas cannot use the RGBA_F16
            // config on API 27, so ARGB_8888 is chosen for it instead.
            boolean hasRGBA_F16 = Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && resultBitmap.getConfig() == Bitmap.Config.RGBA_F16;
            // Draw transparent images onto a white background
            if (imageType != null && imageType.hasAlpha()) {
                try {
                    Bitmap opaqueBitmap = Bitmap.createBitmap(resultBitmap.getWidth(), resultBitmap.getHeight(),
                            hasRGBA_F16 ? Bitmap.Config.ARGB_8888 : resultBitmap.getConfig());
                    // -1 as an ARGB int is opaque white, so transparent pixels come out white once
                    // the source is drawn on top.
                    opaqueBitmap.eraseColor(-1);
                    new Canvas(opaqueBitmap).drawBitmap(resultBitmap, 0.0f, 0.0f, null);
                    // If flattening throws, the error is only logged and the transparent bitmap is
                    // kept.
                    resultBitmap.recycle();
                    resultBitmap = opaqueBitmap;
                } catch (Throwable ex) {
                    String inContent = StackTraceUtil.stackTraceToString(ex);
                    LogHelper3.logError(PhotoUploadUtils2.class, "createUploadImage", "error occurs in converting transparent pixel, error=" + inContent);
                }
            }

            // Convert RGBA_F16 bitmaps on API 27 to ARGB_8888
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
                    && resultBitmap.getConfig() == Bitmap.Config.RGBA_F16) {
                // The copy can return null; the source has already been recycled by then, so the
                // method returns null in that case.
                Bitmap resultBitmap2 = resultBitmap.copy(Bitmap.Config.ARGB_8888, false);
                resultBitmap.recycle();
                if (resultBitmap2 == null) {
                    LogHelper3.logError(PhotoUploadUtils2.class, "createUploadImage", "resultBitmap is null after converting Bitmap.Config.RGBA_F16 to ARGB_8888 ");
                }
                resultBitmap = resultBitmap2;
            }
        }
        return resultBitmap;
    }

    /**
     * Upper bound for the long side, used both when choosing the sample size and when scaling in
     * createUploadImage.
     */
    private static final int MAX_EDGE_LENGTH = 4096;

    /**
     * Lazily resolves the cache directory from the app context under the name "uploader" and
     * creates it, with any parent directories, when it does not exist. It runs before every cache
     * file is created.
     */
    public static void ensureUploadDir() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13980800)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13980800);
            return;
        }
        if (ImageConfig2.getInstance().cacheDirectory == null) {
            ImageConfig2.getInstance().cacheDirectory = CIPStorageCenter.requestFilePath(ImageConfig2.getInstance().appContext, "uploader", null, StorageConfig.CONFIG_NON_USER_CACHE);
        }
        if (!ImageConfig2.getInstance().cacheDirectory.exists()) {
            ImageConfig2.getInstance().cacheDirectory.mkdirs();
        }
    }

    /**
     * Maps the EXIF Orientation tag to clockwise degrees: 3 gives 180, 6 gives 90 and 8 gives 270.
     * A null interface, a missing tag (default 1) and every other value, including the mirrored
     * ones, give 0.
     */
    public static int getExifRotation(ExifInterface exifInterface) {
        Object[] objArr = {exifInterface};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13730069)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13730069)).intValue();
        } else if (exifInterface == null) {
            return 0;
        } else {
            int orientation = exifInterface.getAttributeInt("Orientation", 1);
            switch (orientation) {
                case 3:
                    return 180;
                case 6:
                    return 90;
                case 8:
                    return 270;
                default:
                    return 0;
            }
        }
    }

    /**
     * Fills the request's type, file length, EXIF-derived values, dimensions, requested size and
     * format from the temp or original file and the decoder. createTempFile decides whether
     * reqWidth and reqHeight come from the measured dimensions or from maxWidth and maxHeight. An
     * IOException, for example from reading EXIF by file path, is printed and skips every field
     * after it.
     */
    public static void fillImageInfo(ImageRequest4 imageRequest, ImageTypeHelper.ImageType imageType, ImageDecoder2 imageDecoder, String tempFilePath, String privacyToken, boolean createTempFile, int maxWidth, int maxHeight) {
        Object[] objArr = {imageRequest, imageType, imageDecoder, tempFilePath, privacyToken, new Byte(createTempFile ? (byte) 1 : 0), new Integer(maxWidth), new Integer(maxHeight)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4384069)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4384069);
            return;
        }
        imageRequest.autoRotate = createTempFile;
        try {
            int widthInExif = 0;
            int heightInExif = 0;
            int exifOrientation = 0;
            imageRequest.imageType = imageType;
            imageRequest.expireTime = new File(tempFilePath).length();
            // EXIF is read only for types that support it. For the others, orientation stays 0 and
            // the dimensions come from the decoder bounds.
            if (imageType.isExifSupported()) {
                ExifInterface exifInterface = null;
                if (URLUtil.isContentUrl(imageRequest.tag)) {
                    // ExifInterface can only be built from an InputStream on API 24 and up, so
                    // below that content URIs get no EXIF data. Any exception while opening the
                    // stream is also ignored, leaving exifInterface null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri uri = Uri.parse(imageRequest.tag);
                        try {
                            InputStream exifStream = Privacy.createContentResolver(ImageConfig2.getInstance().appContext, privacyToken).k(uri);
                            try {
                                exifInterface = new ExifInterface(exifStream);
                            } finally {
                                closeQuietly(exifStream);
                            }
                        } catch (Exception e) {
                        }
                    }
                } else {
                    exifInterface = new ExifInterface(imageRequest.tag);
                }
                // getLatLong fills coords only when both coordinates are present; otherwise the
                // two fields are left unchanged.
                if (exifInterface != null) {
                    widthInExif = exifInterface.getAttributeInt("ImageWidth", -1);
                    heightInExif = exifInterface.getAttributeInt("ImageLength", -1);
                    float[] coords = new float[2];
                    if (exifInterface.getLatLong(coords)) {
                        imageRequest.cacheTag = String.valueOf(coords[0]);
                        imageRequest.signature = String.valueOf(coords[1]);
                    }
                    imageRequest.referer = exifInterface.getAttribute("UserComment");
                    exifOrientation = getExifRotation(exifInterface);
                }
            }
            BitmapFactory.Options decodeOptions = imageDecoder.createDecodeOptions();
            // Missing EXIF dimensions default to -1 and a zero is not usable, so either case falls
            // back to the bounds measured by the decoder.
            if (widthInExif <= 0 || heightInExif <= 0) {
                widthInExif = decodeOptions.outWidth;
                heightInExif = decodeOptions.outHeight;
            }
            if (exifOrientation == 0 || exifOrientation == 180) {
                int temp = widthInExif;
                widthInExif = heightInExif;
                heightInExif = temp;
            }
            imageRequest.height = heightInExif;
            imageRequest.width = widthInExif;
            // Pass-through uploads record the image's own measured size, while re-encoded uploads
            // record the size the caller passes, which is the compressed bitmap's size.
            if (createTempFile) {
                imageRequest.reqWidth = imageRequest.height;
                imageRequest.reqHeight = imageRequest.width;
            } else {
                imageRequest.reqWidth = maxWidth;
                imageRequest.reqHeight = maxHeight;
            }
            // The extension is derived from the MIME type the decoder reports, for example
            // "image/jpeg" gives "jpg".
            imageRequest.format = MimeTypeMap.getSingleton().getExtensionFromMimeType(decodeOptions.outMimeType);
        } catch (IOException io) {
            io.printStackTrace();
        }
    }

    /**
     * Accepts null and prints any IOException from close instead of throwing it, so it can run in
     * finally blocks without hiding an earlier exception.
     */
    public static void closeQuietly(Closeable closeable) {
        Object[] objArr = {closeable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 920511)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 920511);
        } else if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException io) {
                io.printStackTrace();
            }
        }
    }

    /**
     * Wraps the path of the file to upload. The temporary flag tells uploadWithType whether to
     * delete that file after doUpload.
     */
    public static class UploadSource {
        public static ChangeQuickRedirect changeQuickRedirect;
        public File file;
        public boolean temporary;
        public ImageUri uri;

        public UploadSource(String path) {
            Object[] objArr = {path};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12298797)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12298797);
                return;
            }
            this.uri = new ImageUri(path);
            // The file is set only when the URI type is FILE. For any other type getFile returns
            // null, and uploadWithType reports -6003.
            if (this.uri.b() == ImageUri.Type.FILE) {
                this.file = new File(this.uri.a());
            }
        }

        /**
         * Deletes the wrapped file when one is set. uploadWithType calls this only for sources
         * marked temporary, so the user's own local files are kept.
         */
        public void deleteTemp() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14146889)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14146889);
            } else if (this.file != null) {
                this.file.delete();
            }
        }

        public File getFile() {
            return this.file;
        }
    }

    /**
     * Base class for one upload. Subclasses supply the signature and the transfer itself, and
     * uploadWithType runs every step before and around them.
     */
    public static abstract class PhotoUploadTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Volatile so that a cancel set from another thread is seen by the thread running
         * uploadWithType.
         */
        public volatile boolean canceled;
        public String path;
        public String privacyToken;
        public long startTime;
        public TagInfo listener;
        public int maxHeight;
        public int maxWidth;
        public long uploadStartTime;

        /**
         * Receives the prepared file and the request. The file may be deleted as soon as this
         * method returns or throws, so it must be fully consumed before then.
         */
        public abstract void doUpload(File file, ImageRequest4 imageRequest);

        /**
         * Returning false stops the upload with error -6000 before any file is read.
         */
        public abstract boolean prepareSignature();

        public PhotoUploadTask(String path2, String privacyToken2, TagInfo l) {
            Object[] objArr = {path2, privacyToken2, l};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12128308)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12128308);
                return;
            }
            this.canceled = false;
            this.path = path2;
            this.listener = l;
            this.privacyToken = privacyToken2;
            // The default limits come from the config at construction time; setMaxSize can replace
            // them before upload.
            this.maxWidth = ImageConfig2.getInstance().getWidth();
            this.maxHeight = ImageConfig2.getInstance().getHeight();
        }

        /**
         * Marks the request with the code -9999 and a message in the same two fields that
         * reportFailure uses, so callers read cancellation like any other error.
         */
        public void onCanceled(ImageRequest4 result) {
            Object[] objArr = {result};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6572992)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6572992);
                return;
            }
            if (result != null) {
                result.rotation = -9999;
                result.suffix = "upload photo task has been canceled.";
            }
            LogHelper3.logInfo(getClass(), "uploadPhotoDebug", "upload photo task has been canceled.");
        }

        public boolean isCanceled() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4029360)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4029360)).booleanValue();
            }
            // An interrupted thread also counts as canceled; the interrupt flag is read but not
            // cleared.
            return this.canceled || Thread.currentThread().isInterrupted();
        }

        /**
         * Notifies the listener first, then stores the code and message on the request, then logs
         * them. Each step is skipped only where its target is null; the log always runs.
         */
        public void reportFailure(ImageRequest4 result, int errorCode, String errorMessage) {
            Object[] objArr = {result, new Integer(errorCode), errorMessage};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6402755)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6402755);
                return;
            }
            if (this.listener != null) {
                this.listener.onUploadFailed(errorCode, errorMessage);
            }
            if (result != null) {
                result.rotation = errorCode;
                result.suffix = errorMessage;
            }
            logUploadError(errorCode, errorMessage);
        }

        public void logUploadError(int errorCode, String errorMessage) {
            Object[] objArr = {new Integer(errorCode), errorMessage};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12352280)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12352280);
                return;
            }
            LogHelper3.logError(getClass(), "uploadPhotoError", "upload error, errorCode=" + errorCode + ", errorMsg=" + errorMessage);
        }

        public void setMaxSize(int maxWidth2, int maxHeight2) {
            this.maxWidth = maxWidth2;
            this.maxHeight = maxHeight2;
        }

        /**
         * Same as uploadWithType(0), which re-encodes every image.
         */
        public ImageRequest4 upload() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12342593)) {
                return (ImageRequest4) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12342593);
            }
            return uploadWithType(0);
        }

        /**
         * Runs the steps in order: cancel check, environment check (-6001), read permission
         * (-6006), signature (-6000), a second cancel check, empty path (-6002), and unsupported
         * URI type (-6004). It then opens a probe stream (-6005, -6006, -6007), prepares the
         * source (-6003), checks for cancel a third time, and calls doUpload. The quality value is
         * passed on as prepareSource's maxPixel: 2 uploads the original, 1 uploads the original
         * only for GIF, and other values re-encode.
         */
        public ImageRequest4 uploadWithType(int quality) {
            Object[] objArr = {new Integer(quality)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10264341)) {
                return (ImageRequest4) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10264341);
            }
            // startTime is set before any check, so it covers the whole call, while
            // uploadStartTime marks only the doUpload step.
            this.startTime = SystemClock.elapsedRealtime();
            UploadTrace.begin();
            ImageRequest4 info = new ImageRequest4();
            info.quality = quality;
            if (isCanceled()) {
                onCanceled(info);
                return info;
            } else if (!ImageConfig2.getInstance().initialized) {
                reportFailure(info, -6001, "upload environment is not inited yet. Please init environment with IMUploaderEnvironment.ensureInit(context) before uploading.");
                return info;
            } else if (!CacheDirUtil.checkReadPermission(ImageConfig2.getInstance().appContext, this.path, this.privacyToken)) {
                reportFailure(info, -6006, "Can't obtain read permission by token " + this.privacyToken + " for file:" + this.path);
                return info;
            } else {
                LogHelper3.logInfo(PhotoUploadUtils2.class, "uploadPhotoDebug", "Upload photo task is called, privacyToken = " + this.privacyToken + ", path=" + this.path);
                if (!prepareSignature()) {
                    reportFailure(info, -6000, "can't get a valid signature");
                    return info;
                } else if (isCanceled()) {
                    onCanceled(info);
                    return info;
                } else {
                    info.tag = this.path;
                    if (TextUtils.isEmpty(info.tag)) {
                        reportFailure(info, -6002, "illegal path = " + this.path);
                        return info;
                    }
                    info.imageUri = new ImageUri(this.path);
                    // Only file and content URIs can be opened below; every other type stops here.
                    if (info.imageUri.b() != ImageUri.Type.FILE && info.imageUri.b() != ImageUri.Type.CONTENT) {
                        reportFailure(info, -6004, "not supported uri= " + info.imageUri);
                        return info;
                    }
                    InputStream fis = null;
                    try {
                        long fileLength;
                        // Content URIs give no file length, so for them the emptiness check
                        // depends only on available().
                        if (info.imageUri.b() == ImageUri.Type.CONTENT) {
                            fis = Privacy.createContentResolver(ImageConfig2.getInstance().appContext, this.privacyToken).k(Uri.parse(info.tag));
                            fileLength = 0;
                        } else {
                            File file = new File(this.path);
                            fis = new FileInputStream(file);
                            fileLength = file.length();
                        }
                        // The stream is opened only to check that the source can be read and is
                        // not empty; the finally below closes it before preparation starts.
                        int available = fis.available();
                        if (available <= 0 && fileLength <= 0) {
                            reportFailure(info, -6007, "file is empty! uri= " + info.imageUri + ", fis.available()=" + available + ", fileLength=" + fileLength);
                            return info;
                        } else if (available <= 0 && fileLength > 0) {
                            LogHelper3.logError(getClass(), "uploadPhotoErrorFileSize", "file size doesn't equal! uri= " + info.imageUri + ", fis.available()=" + available + ", fileLength=" + fileLength);
                            PvReporter.reportPv("uploadphotofilesizemonitor", 0, available, (int) fileLength, 0);
                        }
                    } catch (Exception ex) {
                        String exceptionMessage = ex.toString();
                        // Exceptions whose text mentions "Permission denied" count as permission
                        // failures (-6006); any other exception counts as a missing file (-6005).
                        if (!TextUtils.isEmpty(exceptionMessage) && exceptionMessage.contains("Permission denied")) {
                            reportFailure(info, -6006, ex.toString());
                            return info;
                        }
                        reportFailure(info, -6005, "file is not exist! uri= " + info.imageUri + ",Exception=" + StackTraceUtil.stackTraceToString(ex));
                        return info;
                    } finally {
                        PhotoUploadUtils2.closeQuietly(fis);
                    }
                    try {
                        // Preparation can take a long time (decoding and compressing), so
                        // cancellation is checked again right after it and before uploading.
                        UploadSource source = prepareSource(info, this.privacyToken, quality, this.maxWidth, this.maxHeight);
                        if (isCanceled()) {
                            onCanceled(info);
                            return info;
                        } else if (source == null || source.getFile() == null || !source.getFile().exists()) {
                            reportFailure(info, -6003, "prepareUploadSource failed");
                            return info;
                        } else {
                            String path2 = this.path;
                            String simpleName = getClass().getSimpleName();
                            String name = Thread.currentThread().getName();
                            LogHelper3.logInfo(PhotoUploadUtils2.class, "uploadPhotoDebug", "start upload a photo " + path2 + " use channel " + simpleName + " " + name);
                            this.uploadStartTime = SystemClock.elapsedRealtime();
                            try {
                                doUpload(source.getFile(), info);
                            } finally {
                                // Temporary files are deleted once doUpload finishes, even when it throws.
                                if (source.temporary) {
                                    source.deleteTemp();
                                }
                            }
                            // doUpload is expected to write its outcome into info; the remote URL
                            // and the code read here come from it.
                            String path3 = this.path;
                            String photoKey = info.remoteUrl;
                            int errorCode = info.rotation;
                            String name2 = Thread.currentThread().getName();
                            LogHelper3.logInfo(PhotoUploadUtils2.class, "uploadPhotoDebug", "finish uploading a photo " + path3 + ",photokey=" + photoKey + ", errorCode= " + errorCode + ", @" + name2);
                        }
                    } catch (Throwable t) {
                        // Catches anything thrown by prepareSource or doUpload, including Errors,
                        // and reports it as -6009; by then any temporary file has already been
                        // deleted in the inner finally.
                        reportFailure(info, -6009, "exception occurs: " + StackTraceUtil.stackTraceToString(t));
                    }
                    return info;
                }
            }
        }

        /**
         * Chooses between uploading the original bytes and re-encoding to JPEG, and returns the
         * file to upload with its temporary flag set, or null on any failure. result must already
         * hold tag and imageUri, as set by uploadWithType.
         */
        public UploadSource prepareSource(ImageRequest4 result, String permissionToken, int maxPixel, int maxWidth2, int maxHeight2) {
            Object[] objArr = {result, permissionToken, new Integer(maxPixel), new Integer(maxWidth2), new Integer(maxHeight2)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8286493)) {
                return (UploadSource) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8286493);
            }
            long start = SystemClock.elapsedRealtime();
            String originalFile = result.tag;
            // Content URIs are decoded through BaseLoader2 and every other URI through
            // ResourceLoader2; the same decoder gives the image type and, later, the bounds used
            // by fillImageInfo.
            ImageDecoder2 decoder = result.imageUri.b() == ImageUri.Type.CONTENT ? new BaseLoader2(result.tag, permissionToken) : new ResourceLoader2(result.tag, permissionToken);
            ImageTypeHelper.ImageType imageType = decoder.getImageType();
            // Upload the original file without re-encoding
            if (maxPixel == 2 || (maxPixel == 1 && imageType == ImageTypeHelper.ImageType.GIF)) {
                // A content URI has no file path to upload from, so its bytes are first copied to
                // a cache file, which is marked temporary.
                if (result.imageUri.b() == ImageUri.Type.CONTENT) {
                    try {
                        InputStream fis = Privacy.createContentResolver(ImageConfig2.getInstance().appContext, permissionToken).k(Uri.parse(result.tag));
                        if (fis == null) {
                            LogHelper3.logError(PhotoUploadUtils2.class, "uploadPhotoErrorPrepare", "prepareUploadSource failed by copy file, input stream is null");
                            return null;
                        }
                        // copyStreamToFile closes fis in every case, so no close is needed here.
                        File copiedFile = PhotoUploadUtils2.copyStreamToFile(fis);
                        if (copiedFile == null || !copiedFile.exists()) {
                            LogHelper3.logError(PhotoUploadUtils2.class, "uploadPhotoErrorPrepare", "prepareUploadSource failed by copy file, copiedFile is null or not exists");
                            return null;
                        }
                        UploadSource uploadPath = new UploadSource(copiedFile.getAbsolutePath());
                        uploadPath.temporary = true;
                        PhotoUploadUtils2.fillImageInfo(result, imageType, decoder, copiedFile.getAbsolutePath(), permissionToken, true, 0, 0);
                        return uploadPath;
                    } catch (FileNotFoundException fep) {
                        fep.printStackTrace();
                        LogHelper3.logError(PhotoUploadUtils2.class, "uploadPhotoErrorPrepare", "prepareUploadSource failed by copy file, FileNotFoundException path=" + result.tag);
                        return null;
                    }
                } else {
                    // The user's own file is uploaded in place and marked non-temporary, so
                    // deleteTemp is never called on it.
                    UploadSource localfileuploadPath = new UploadSource(originalFile);
                    localfileuploadPath.temporary = false;
                    PhotoUploadUtils2.fillImageInfo(result, imageType, decoder, originalFile, permissionToken, true, 0, 0);
                    return localfileuploadPath;
                }
            } else {
                LogHelper3.logInfo(PhotoUploadUtils2.class, "uploadPhotoDebug", "start to process a photo, path=" + originalFile);
                // maxWidth2 and maxHeight2 are used as the short-side references, so a
                // non-positive value makes createUploadImage return null.
                Bitmap bmp = PhotoUploadUtils2.createUploadImage(decoder, imageType, maxWidth2, maxHeight2);
                if (bmp == null) {
                    LogHelper3.logError(PhotoUploadUtils2.class, "uploadPhotoErrorPrepare", "fail to create bitmap from path " + originalFile);
                    return null;
                }
                PhotoUploadUtils2.ensureUploadDir();
                File outputFile = new File(ImageConfig2.getInstance().cacheDirectory, System.currentTimeMillis() + ".jpg");
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(outputFile);
                    // Values above 100 are clamped in the shared config itself, so the change
                    // stays for later calls too.
                    if (ImageConfig2.getInstance().quality > 100) {
                        ImageConfig2.getInstance().quality = 100;
                    }
                    // The stream is flushed before the result is checked; a false result leaves
                    // the written file in place but returns null.
                    boolean result2 = bmp.compress(Bitmap.CompressFormat.JPEG, ImageConfig2.getInstance().quality, fos);
                    fos.flush();
                    if (!result2) {
                        LogHelper3.logError(PhotoUploadUtils2.class, "uploadPhotoErrorPrepare", "fail to compress bitmap to file");
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String exceptionStr = e.getMessage();
                    LogHelper3.logError(PhotoUploadUtils2.class, "uploadPhotoErrorPrepare", "fail to compress bitmap to file by exception=" + exceptionStr);
                    return null;
                } finally {
                    PhotoUploadUtils2.closeQuietly(fos);
                }
                // The original is opened a second time to get its size and, perhaps, to copy it
                // below. A failure here is only logged, leaving originalSize 0 and fisOrigin
                // possibly null.
                InputStream fisOrigin = null;
                long originalSize = 0;
                try {
                    if (result.imageUri.b() == ImageUri.Type.CONTENT) {
                        fisOrigin = Privacy.createContentResolver(ImageConfig2.getInstance().appContext, permissionToken).k(Uri.parse(result.tag));
                        // For content URIs, available() stands in for the file size.
                        originalSize = (long) fisOrigin.available();
                    } else {
                        File originalFileObject = new File(originalFile);
                        fisOrigin = new FileInputStream(originalFileObject);
                        originalSize = originalFileObject.length();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    String exceptionToString = StackTraceUtil.stackTraceToString(ex);
                    LogHelper3.logError(PhotoUploadUtils2.class, "GetOriginalStreamError", "originalPath = " + originalFile + ",Exception=" + exceptionToString);
                }
                long compressedSize = outputFile.length();
                if (originalSize > 0) {
                    // The reported bucket is ceil(compressed × 10 / original) × 10, capped at 210.
                    // For example, 500,000 bytes from 2,000,000 gives ceil(2.5) = 3, reported as
                    // 30, and a result five times larger gives 50, capped to 21 and reported as
                    // 210.
                    PvReporter.reportPv("picsizeratioaftercompressed", Math.min(21, (int) Math.ceil(((double) compressedSize) * 10.0d / ((double) originalSize))) * 10, (int) originalSize, (int) compressedSize, (int) (SystemClock.elapsedRealtime() - start));
                }
                // Keep the original JPEG when re-encoding made it larger
                boolean useOriginal;
                // Only JPEGs fall back to the original bytes, and only when the size of the
                // original is known and re-encoding made the file larger. If the copy fails, the
                // re-encoded file is kept.
                if (fisOrigin != null && originalSize > 0 && compressedSize > originalSize && imageType == ImageTypeHelper.ImageType.JPEG) {
                    // The copy consumes and closes fisOrigin. On success the re-encoded file is
                    // deleted and the copy becomes the output.
                    File copiedFile2 = PhotoUploadUtils2.copyStreamToFile(fisOrigin);
                    if (copiedFile2 == null || !copiedFile2.exists()) {
                        useOriginal = false;
                    } else {
                        outputFile.delete();
                        outputFile = copiedFile2;
                        useOriginal = true;
                    }
                } else {
                    // In every other case the stream is not needed and must be closed here.
                    PhotoUploadUtils2.closeQuietly(fisOrigin);
                    useOriginal = false;
                }
                // The output may be either the compressed file or the copied original, so it is
                // checked again before its details are recorded.
                if (!outputFile.exists() || outputFile.length() == 0) {
                    LogHelper3.logError(PhotoUploadUtils2.class, "uploadPhotoErrorPrepare", "outputFile is not valid. " + ("length=" + outputFile.length()));
                    return null;
                }
                // useOriginal selects the measured-dimension branch in fillImageInfo. The bitmap's
                // size is passed for the re-encoded case even though it is ignored when
                // useOriginal is true.
                PhotoUploadUtils2.fillImageInfo(result, imageType, decoder, outputFile.getAbsolutePath(), permissionToken, useOriginal, bmp.getWidth(), bmp.getHeight());
                String path2 = outputFile.getPath();
                long length = outputFile.length();
                LogHelper3.logInfo(PhotoUploadUtils2.class, "uploadPhotoDebug", "finish processing a photo  path=" + path2 + " length=" + length);
                // Both the compressed file and the copied original live in the cache directory, so
                // either one is marked temporary and deleted after upload.
                UploadSource uploadPath2 = new UploadSource(outputFile.getAbsolutePath());
                uploadPath2.temporary = true;
                return uploadPath2;
            }
        }
    }
}
