/*
 * Static helpers for the media-creation flow: they derive file names and output paths for photos,
 * covers, recordings and live-photo cache files, read an image's bounds or a video's metadata into
 * ImageData or VideoData, write bitmaps to storage, and copy files into the system media store.
 * Every method first asks PatchProxy whether the shared changeQuickRedirect field redirects it
 * and, if so, returns the dispatched result instead of running its own body. Reading feeds
 * writing: getVideoDataByPath extracts a first frame and hands it to saveCoverBitmap, which goes
 * through saveBitmapToFile, and both data readers tag their results with a URI from
 * getKnbMediaUri. Most methods catch their exceptions and return null, 0 or nothing, so callers
 * must check results rather than expect a throw.
 */
package unnamed;

import com.meituan.elsa.statistics.ElsaLogger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MediaFileUtil {
    /**
     * Shared patch hook read at the top of every method; PatchProxy.isSupport decides from it and
     * the method's argument array whether the call goes through PatchProxy.accessDispatch instead
     * of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3631193715832964880L);
    }

    /**
     * Re-encodes an existing image under a derived name and returns the new absolute path. It
     * returns null for an empty path, a missing file, a name or extension that cannot be parsed, a
     * failed decode, or any exception. Example: /sdcard/a/photo.jpg with quality 80 and maxSize
     * 1024 gives the name photo_compressed_80_1024.jpg, which saveBitmapToFile resolves through
     * StorageUtil2 and writes as JPEG at quality 80.
     */
    @Nullable
    public static String compressImage(String path, int maxSize, int quality) {
        Object[] objArr = {path, new Integer(maxSize), new Integer(quality)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 2336575)) {
            return (String) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 2336575);
        }
        try {
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            File file = new File(path);
            if (!file.exists()) {
                Logger24.log("compressAndSaveImage: 源文件不存在, path=" + path);
                return null;
            }
            String name = getFileNameWithoutExtension(path);
            String extension = getFileExtension(path);
            // Both parts are needed to rebuild the output name; a path with no slash or no usable
            // dot suffix yields null here, so such paths are never compressed.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(extension)) {
                return null;
            }
            // A source whose name already carries the marker is returned unchanged, so feeding a
            // result back in does not re-encode it or stack suffixes such as
            // photo_compressed_80_1024_compressed_80_1024.jpg.
            if (name.contains("_compressed_") && new File(path).exists()) {
                return path;
            }
            // try-with-resources closes the input even if decoding throws; a stream BitmapFactory
            // cannot decode gives a null bitmap, which saveBitmapToFile turns into a null result.
            try (InputStream input = new FileInputStream(path)) {
                return saveBitmapToFile(name + "_compressed_" + quality + "_" + maxSize + "." + extension, BitmapFactory.decodeStream(input), quality);
            }
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Flushes and then closes a stream the caller owns; null is ignored, and an IOException from
     * either step is swallowed, so if flush throws, close is not attempted.
     */
    public static void closeStream(OutputStream stream) {
        Object[] objArr = {stream};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 7014426)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 7014426);
        } else if (stream != null) {
            try {
                stream.flush();
                stream.close();
            } catch (IOException unused) {
            }
        }
    }

    /**
     * Returns the text between the last slash and the last dot, or null when there is no slash, no
     * dot, or the dot is not past the first character after the slash. Examples: /a/b/photo.jpg
     * gives photo; /a/.hidden gives null because the dot sits right after the slash; /a.b/c gives
     * null because the dot comes before the slash; photo.jpg gives null because it has no slash. A
     * null path throws, since nothing here checks it.
     */
    @Nullable
    public static String getFileNameWithoutExtension(String path) {
        int lastIndexOf;
        Object[] objArr = {path};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 11067784)) {
            return (String) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 11067784);
        }
        int lastIndexOf2 = path.lastIndexOf("/");
        return (lastIndexOf2 == -1 || (lastIndexOf = path.lastIndexOf(".")) == -1 || lastIndexOf <= lastIndexOf2 + 1) ? null : path.substring(lastIndexOf2 + 1, lastIndexOf);
    }

    /**
     * Returns the length in bytes, or 0 when the file is missing or the check throws, so 0 does
     * not tell an empty file from an absent one.
     */
    public static long getFileSize(String path) {
        Object[] objArr = {path};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 523625)) {
            return (Long) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 523625);
        }
        long size = 0L;
        try {
            File file = new File(path);
            if (file.exists()) {
                size = file.length();
            }
        } catch (Exception unused) {
        }
        return size;
    }

    /**
     * Returns the text after the last dot, or null for an empty path, a dot at index 0 or a
     * trailing dot. Examples: photo.jpg gives jpg; .jpg gives null; photo. gives null. Unlike
     * getFileNameWithoutExtension, it needs no slash.
     */
    @Nullable
    public static String getFileExtension(String path) {
        Object[] objArr = {path};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 11816835)) {
            return (String) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 11816835);
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String trim = path.trim();
        int lastIndexOf = path.lastIndexOf(".");
        if (lastIndexOf <= 0 || lastIndexOf >= trim.length() - 1) {
            return null;
        }
        return trim.substring(lastIndexOf + 1);
    }

    /**
     * Builds ImageData for a local image from its decoded bounds, its size on disk and its
     * knb-media URI. It returns null if the file is missing, if neither decode gives positive
     * dimensions, or if anything throws.
     */
    public static ImageData getImageDataByPath(String localPath) {
        Object[] objArr = {localPath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 2736505)) {
            return (ImageData) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 2736505);
        }
        Logger24.log("FileUtil getImageDataByLocalPath start: " + localPath);
        try {
            File imageFile = new File(localPath);
            if (!imageFile.exists()) {
                Logger24.log("FileUtil getImageDataByLocalPath file not exists: " + localPath);
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels, so
            // large images are measured cheaply; if decoding fails, the fields are not positive.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localPath, options);
            // Second attempt reads the same file through a stream with the same options. An
            // IOException here is only logged, and the check below decides the result.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                try {
                    FileInputStream stream = new FileInputStream(imageFile);
                    BitmapFactory.decodeStream(stream, null, options);
                    stream.close();
                } catch (IOException e) {
                    Logger24.log("FileUtil getImageDataByLocalPath stream decode failed: " + e.getMessage());
                }
            }
            // Past this check both dimensions are positive.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                Logger24.log("FileUtil getImageDataByLocalPath decode failed: " + localPath);
                return null;
            }
            long fileSize = getFileSize(localPath);
            ImageData imageData = new ImageData();
            imageData.localPath = localPath;
            imageData.identifier = localPath;
            imageData.width = options.outWidth != 0 ? options.outWidth : 540;
            imageData.height = options.outHeight != 0 ? options.outHeight : 960;
            imageData.fileSize = fileSize;
            // imageId is the knb-media form of the local path, the same form getVideoDataByPath
            // uses for videos and covers.
            imageData.imageId = getKnbMediaUri(localPath);
            ElsaLogger.log("ElsaClipper", "getImageDataByLocalPath->result" + imageData.localPath);
            Logger24.log("FileUtil getImageDataByLocalPath->result: " + imageData.localPath + ", width: " + imageData.width + ", height: " + imageData.height);
            return imageData;
        } catch (Exception e2) {
            ElsaLogger.log("ElsaClipper", "getImageDataByLocalPath->Exception: " + e2.getMessage());
            Logger24.log("FileUtil getImageDataByLocalPath->Exception: " + e2.getMessage());
            return null;
        }
    }

    public static String getKnbMediaUri(String localPath) {
        Object[] objArr = {localPath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 10246459)) {
            return (String) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 10246459);
        }
        return new Uri.Builder().scheme("knb-media").authority("client").appendQueryParameter("url", localPath).build().toString();
    }

    /**
     * Maps a source path to a stable image path in the live-photo cache directory, creating that
     * directory if needed. It returns null without a context, when the directory is unavailable,
     * is a plain file or cannot be created, or on any exception.
     */
    @Nullable
    public static String getLivePhotoImagePath(@Nullable Context context, @Nullable String originalPath) {
        String hexString;
        Object[] objArr = {context, originalPath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 16332989)) {
            return (String) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 16332989);
        }
        if (context == null) {
            return null;
        }
        try {
            File dir = CIPStorageCenter.requestExternalFilePath(context, "mtplatform_ugc", "livephoto_cache", StorageConstants.storageConfig);
            if (dir == null) {
                return null;
            }
            if (dir.exists() && dir.isFile()) {
                return null;
            }
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            // Missing parts fall back to unknown for the base name and jpg for the extension, so a
            // path is still produced.
            String name = getFileNameWithoutExtension(originalPath);
            if (TextUtils.isEmpty(name)) {
                name = "unknown";
            }
            String ext = getFileExtension(originalPath);
            if (TextUtils.isEmpty(ext)) {
                ext = "jpg";
            }
            StringBuilder postfixBuilder = new StringBuilder();
            postfixBuilder.append("wm_ugc_livephoto_image_");
            postfixBuilder.append(name);
            postfixBuilder.append("_");
            // The hex hash of the full source path keeps same-named files from different folders
            // apart, while one source always maps to one name: the prefix, the base name, an
            // underscore, the hex hash, a dot and the extension.
            if (TextUtils.isEmpty(originalPath)) {
                hexString = "0";
            } else {
                hexString = Integer.toHexString(originalPath.hashCode());
            }
            postfixBuilder.append(hexString);
            postfixBuilder.append(".");
            postfixBuilder.append(ext);
            return new File(dir, postfixBuilder.toString()).getAbsolutePath();
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Same directory checks and naming as getLivePhotoImagePath, but with a video prefix and a
     * fixed .mp4 extension, so an image and a video from one source share the directory and the
     * hash but never share a name.
     */
    @Nullable
    public static String getLivePhotoVideoPath(@Nullable Context context, @Nullable String originalPath) {
        String hexString;
        Object[] objArr = {context, originalPath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 6168507)) {
            return (String) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 6168507);
        }
        if (context == null) {
            return null;
        }
        try {
            File dir = CIPStorageCenter.requestExternalFilePath(context, "mtplatform_ugc", "livephoto_cache", StorageConstants.storageConfig);
            if (dir == null) {
                return null;
            }
            if (dir.exists() && dir.isFile()) {
                return null;
            }
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            String name = getFileNameWithoutExtension(originalPath);
            if (TextUtils.isEmpty(name)) {
                name = "unknown";
            }
            StringBuilder postfixBuilder = new StringBuilder();
            postfixBuilder.append("wm_ugc_livephoto_video_");
            postfixBuilder.append(name);
            postfixBuilder.append("_");
            if (TextUtils.isEmpty(originalPath)) {
                hexString = "0";
            } else {
                hexString = Integer.toHexString(originalPath.hashCode());
            }
            postfixBuilder.append(hexString);
            postfixBuilder.append(".mp4");
            return new File(dir, postfixBuilder.toString()).getAbsolutePath();
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Returns the absolute path of a new recording file, named wm_ugc_video_ plus a local
     * timestamp plus .mp4 and resolved by StorageUtil2; null if storage yields no file or anything
     * throws.
     */
    public static String getVideoRecordFilePath() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 15276555)) {
            return (String) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 15276555);
        }
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
            String timestamp = dateFormat.format(new Date());
            StringBuilder fileNameBuilder = new StringBuilder();
            fileNameBuilder.append("wm_ugc_video_");
            // With the switch on, milliseconds are added so two recordings started in the same
            // second get distinct names; otherwise names repeat within a second.
            if (SwitchHolder.getEnabled()) {
                fileNameBuilder.append(new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA).format(new Date()));
            } else {
                fileNameBuilder.append(timestamp);
            }
            fileNameBuilder.append(".mp4");
            File videoFile = StorageUtil2.getStorageFile(fileNameBuilder.toString(), true);
            if (videoFile != null) {
                return videoFile.getAbsolutePath();
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Builds a PNG path, named by a second-precision timestamp, under a fixed subfolder of the
     * pictures directory from CIPStorageCenter. The subfolder is not created here, and with no try
     * block any exception reaches the caller; null is returned only when the root is unavailable.
     */
    public static String getPhotoOutputPath(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 14230101)) {
            return (String) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 14230101);
        }
        File rootDir = CIPStorageCenter.requestExternalFilePath(context, "mtplatform_ugc", Environment.DIRECTORY_PICTURES, StorageConstants.storageConfig);
        if (rootDir == null) {
            return null;
        }
        File photoDir = new File(rootDir, "meituan");
        return new File(photoDir, "wm_ugc_photo_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".png").getAbsolutePath();
    }

    /**
     * Builds VideoData for a local video from its metadata and a saved first frame; returns null
     * for an empty or missing path or when any step throws.
     */
    @Nullable
    public static VideoData getVideoDataByPath(String localPath) {
        Object[] objArr = {localPath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 2540057)) {
            return (VideoData) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 2540057);
        }
        Logger24.log("FileUtil getVideoDataByLocalPath start: " + localPath);
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            MediaMetadataRetriever retriever = null;
            MediaMetadataRetriever fallbackRetriever = null;
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(localPath);
                // Keys 24, 9, 18 and 19 are MediaMetadataRetriever's rotation, duration in
                // milliseconds, width and height; a missing value makes parsing throw, which ends
                // in the catch and a null result.
                int rotation = Integer.parseInt(retriever.extractMetadata(24));
                long duration = Long.parseLong(retriever.extractMetadata(9));
                int sourceWidth = Integer.parseInt(retriever.extractMetadata(18));
                int sourceHeight = Integer.parseInt(retriever.extractMetadata(19));
                // Width and height are swapped for videos rotated by a quarter turn
                boolean rotated = rotation > 0 && rotation % 180 != 0;
                // For rotation 90 or 270, a 1920x1080 source becomes width 1080 and height 1920;
                // for rotation 0 or 180 it stays 1920x1080.
                int width = rotated ? sourceHeight : sourceWidth;
                int height = rotated ? sourceWidth : sourceHeight;
                // Option 3 asks for the frame closest to time 0, even if it is not a sync frame.
                Bitmap coverBitmap = retriever.getFrameAtTime(0, 3);
                if (coverBitmap == null) {
                    // Retry the first frame with a new retriever and another frame option
                    fallbackRetriever = new MediaMetadataRetriever();
                    fallbackRetriever.setDataSource(localPath);
                    // Option 2 asks for the closest sync frame instead.
                    coverBitmap = fallbackRetriever.getFrameAtTime(0, 2);
                }
                // saveCoverBitmap writes a PNG and recycles the bitmap; a null frame gives a null
                // coverPath, which is still stored in the cover.
                String coverPath = saveCoverBitmap(coverBitmap, 100);
                long fileSize = getFileSize(localPath);
                VideoData videoData = new VideoData();
                videoData.cover = new ImageData();
                videoData.cover.localPath = coverPath;
                videoData.cover.identifier = coverPath;
                // Unlike the video fields below, the cover size gets no 540 by 960 default, so a
                // zero dimension stays zero here.
                videoData.cover.width = width;
                videoData.cover.height = height;
                videoData.cover.imageId = getKnbMediaUri(coverPath);
                videoData.localPath = localPath;
                videoData.identifier = localPath;
                videoData.duration = duration;
                // A zero width or height falls back to 540 by 960.
                videoData.width = width != 0 ? width : 540;
                videoData.height = height != 0 ? height : 960;
                videoData.fileSize = fileSize;
                videoData.imageId = getKnbMediaUri(localPath);
                ElsaLogger.log("ElsaClipper", "getVideoDataByLocalPath->result" + videoData.localPath);
                Logger24.log("FileUtil getVideoDataByLocalPath->result: " + videoData.localPath);
                return videoData;
            } catch (Exception unused) {
                ElsaLogger.log("ElsaClipper", "getVideoDataByLocalPath->Exception");
                return null;
            } finally {
                // Both retrievers are released however the try exits, each in its own catch, so
                // one failing release does not skip the other.
                if (retriever != null) {
                    try {
                        retriever.release();
                    } catch (Exception unused2) {
                    }
                }
                if (fallbackRetriever != null) {
                    try {
                        fallbackRetriever.release();
                    } catch (Exception unused3) {
                    }
                }
            }
        } else {
            Logger24.log("FileUtil getVideoDataByLocalPath: 视频文件不存在, path=" + localPath);
            return null;
        }
    }

    /**
     * Like getVideoRecordFilePath, but always with second precision; it returns the File itself
     * and logs the chosen path, or null.
     */
    @Nullable
    public static File getVideoRecordOutputFile() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 8200243)) {
            return (File) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 8200243);
        }
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
            StringBuilder sb = new StringBuilder();
            sb.append("wm_ugc_video_");
            sb.append(dateFormat.format(new Date()));
            sb.append(".mp4");
            File videoFile = StorageUtil2.getStorageFile(sb.toString(), true);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("FileUtil getVideoRecordOutputFile: ");
            sb2.append(videoFile != null ? videoFile.getAbsolutePath() : "null");
            Logger24.log(sb2.toString());
            return videoFile;
        } catch (Exception e) {
            Logger24.log("FileUtil getVideoRecordOutputFile exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * Copies a local file into the shared media store as a new video or image entry. It does
     * nothing for a null path, a missing or non-file path, or a null resolver, and reports failure
     * only through a printed stack trace.
     */
    public static void saveToMediaStore(Context context, String path, boolean isVideo) {
        Object[] objArr = {context, path, new Byte(isVideo ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 5918669)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 5918669);
        } else if (path != null) {
            File sourceFile = new File(path);
            if (sourceFile.exists() && sourceFile.isFile()) {
                // The resolver comes from the Privacy wrapper with the app's privacy token and may
                // be null.
                ContentResolverWrapper cr = Privacy.createContentResolver(context, AppConfig6.getInstance().getPrivacyToken());
                if (cr != null) {
                    ContentValues cv = new ContentValues();
                    cv.put("_display_name", sourceFile.getName());
                    // The MIME type depends only on isVideo, not on the file's extension.
                    cv.put("mime_type", isVideo ? "video/mp4" : "image/jpeg");
                    // MediaStore dates are in seconds, hence the millisecond clock divided by
                    // 1000.
                    cv.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000));
                    cv.put("date_modified", Long.valueOf(System.currentTimeMillis() / 1000));
                    // relative_path puts the entry under Movies or Pictures in shared storage.
                    cv.put("relative_path", isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
                    Uri uri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    try {
                        // insert creates the entry first, and bytes are then streamed into the
                        // returned Uri; a null Uri means nothing is copied.
                        Uri itemUri = cr.insert(uri, cv);
                        if (itemUri != null) {
                            try (InputStream input = new FileInputStream(sourceFile);
                                 OutputStream output = cr.openOutputStream(itemUri)) {
                                // Copies in 8 KB chunks; read returns -1 at end of file, and only
                                // the bytes actually read are written each time.
                                byte[] bytes = new byte[8192];
                                while (true) {
                                    int read = input.read(bytes);
                                    if (read == -1) {
                                        break;
                                    }
                                    output.write(bytes, 0, read);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Encodes a bitmap into a file that StorageUtil2 resolves from the name, and returns its
     * absolute path. A null bitmap, a null file or any exception gives null. The bitmap is
     * recycled after encoding, so callers must not use it afterwards.
     */
    @Nullable
    public static String saveBitmapToFile(String fileName, Bitmap bitmap, int quality) {
        Object[] objArr = {fileName, bitmap, new Integer(quality)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 11560000)) {
            return (String) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 11560000);
        } else if (bitmap == null) {
            return null;
        } else {
            try {
                File file = StorageUtil2.getStorageFile(fileName, true);
                if (file == null) {
                    return null;
                }
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // The format follows the name's ending: x.png or x.PNG gives PNG, anything else
                // gives JPEG; Bitmap.compress ignores quality for PNG.
                if (fileName.toLowerCase().endsWith("png")) {
                    format = Bitmap.CompressFormat.PNG;
                }
                // Zero or negative quality becomes 100, so callers may pass 0 for full quality.
                if (quality <= 0) {
                    quality = 100;
                }
                bitmap.compress(format, quality, bos);
                bitmap.recycle();
                // Closing the buffered stream flushes the encoded bytes to the file before the
                // path is returned.
                bos.close();
                return file.getAbsolutePath();
            } catch (Exception unused) {
                return null;
            }
        }
    }

    /**
     * Inserts a bitmap into the system image collection with MediaStore.Images.Media.insertImage,
     * titled wm_ugc_photo_ plus a timestamp. It then reads the new row back through AlbumManager
     * and returns its first ImageData. A null or recycled bitmap, a failed insert, a null cursor
     * or an empty list gives null.
     */
    @Nullable
    public static ImageData insertBitmapToGallery(Context context, Bitmap img) {
        Object[] objArr = {context, img};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 3999761)) {
            return (ImageData) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 3999761);
        } else if (img == null || img.isRecycled()) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("wm_ugc_photo_");
            sb.append(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()));
            String insertedUri = MediaStore.Images.Media.insertImage(context.getContentResolver(), img, sb.toString(), null);
            if (insertedUri == null) {
                return null;
            }
            // insertImage returns the new row's content URI as a string, which is parsed and
            // queried to read just that row.
            Cursor c = AlbumManager.queryMediaCursor(context, Uri.parse(insertedUri));
            if (c != null) {
                List<ImageData> imageList = AlbumManager.parseImageDataList(c, true);
                if (ListUtils4.isEmpty(imageList)) {
                    return null;
                }
                return imageList.get(0);
            }
            return null;
        }
    }

    /**
     * Saved as JPEG because the name ends in .jpg; quality goes to saveBitmapToFile, where 0 or
     * less means 100.
     */
    @Nullable
    public static String savePhotoBitmap(Bitmap img, int quality) {
        Object[] objArr = {img, new Integer(quality)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 7748844)) {
            return (String) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 7748844);
        }
        return saveBitmapToFile("wm_ugc_photo_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg", img, quality);
    }

    /**
     * Saved as PNG, so quality does not change the output; covers saved within the same second get
     * the same file name.
     */
    @Nullable
    public static String saveCoverBitmap(Bitmap coverBitmap, int quality) {
        Object[] objArr = {coverBitmap, new Integer(quality)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 10427040)) {
            return (String) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 10427040);
        }
        return saveBitmapToFile("wm_ugc_cover_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".png", coverBitmap, quality);
    }
}
