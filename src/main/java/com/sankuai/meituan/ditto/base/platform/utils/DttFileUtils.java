package com.sankuai.meituan.ditto.base.platform.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

import unnamed.DttEnv;

/**
 * Where ditto downloads are kept and how they are put into shared storage (MediaStore).
 * A file's type is one of image, video, audio, or DEFAULT_FILE_TYPE for any other file.
 */
public class DttFileUtils {

    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_AUDIO = "audio";
    /** Any file that is no media: kept under Download. */
    public static final String DEFAULT_FILE_TYPE = "file";
    /** The folder of ditto's own downloads, inside the app's files and inside each shared folder. */
    public static final String DOWNLOAD_DIR = "ditto";

    /** The extension of a name, path or url (without query or fragment), or "" when it has none. */
    public static String getExtension(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String path = name;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1);
    }

    private static String getMimeType(String fileName) {
        String extension = getExtension(fileName).toLowerCase(Locale.ROOT);
        return TextUtils.isEmpty(extension) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /** The type of a file by its name: image, video, audio or DEFAULT_FILE_TYPE. */
    public static String getFileType(String fileName) {
        String mimeType = getMimeType(fileName);
        if (mimeType != null) {
            if (mimeType.startsWith("image/")) {
                return TYPE_IMAGE;
            }
            if (mimeType.startsWith("video/")) {
                return TYPE_VIDEO;
            }
            if (mimeType.startsWith("audio/")) {
                return TYPE_AUDIO;
            }
        }
        return DEFAULT_FILE_TYPE;
    }

    /** The shared folder a type belongs in. */
    private static String getPublicDirectory(String fileType) {
        if (TYPE_IMAGE.equals(fileType)) {
            return Environment.DIRECTORY_PICTURES;
        }
        if (TYPE_VIDEO.equals(fileType)) {
            return Environment.DIRECTORY_MOVIES;
        }
        if (TYPE_AUDIO.equals(fileType)) {
            return Environment.DIRECTORY_MUSIC;
        }
        return Environment.DIRECTORY_DOWNLOADS;
    }

    /**
     * The MediaStore row of a new shared file: its name, its folder, and for media (isNewFile) its
     * MIME type, by which MediaStore files it.
     */
    public static ContentValues buildContentValues(String fileName, String fileType, boolean isNewFile) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        if (isNewFile) {
            String mimeType = getMimeType(fileName);
            if (mimeType != null) {
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, getPublicDirectory(fileType) + File.separator + DOWNLOAD_DIR);
        }
        return values;
    }

    /** The MediaStore collection a type is inserted into. */
    public static Uri getExternalContentUri(String fileType) {
        if (TYPE_IMAGE.equals(fileType)) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        if (TYPE_VIDEO.equals(fileType)) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        if (TYPE_AUDIO.equals(fileType)) {
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        }
        return MediaStore.Files.getContentUri("external");
    }

    /** The shared folder a file of this name is downloaded into (below Android 10, where it stays). */
    public static File getExternalDownloadDir(String fileName) {
        File root = Environment.getExternalStoragePublicDirectory(getPublicDirectory(getFileType(fileName)));
        return new File(root, DOWNLOAD_DIR);
    }

    /** The app's own folder a file of this name is downloaded into. */
    public static File getInnerDownloadDir(String fileName) {
        Context context = DttEnv.getInstance().getContext();
        File root = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(new File(root, DOWNLOAD_DIR), getFileType(fileName));
    }

    /** The file path behind a MediaStore uri, or null when it cannot be read. */
    public static String getFilePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /** The authority of DttFileProvider in the manifest. */
    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".dtt.fileprovider";
    }

    /** A content uri other apps may read for the file (through DttFileProvider), or a file uri if it is not shared. */
    public static Uri getUriForFile(Context context, File file) {
        if (file == null) {
            return null;
        }
        if (context == null) {
            return Uri.fromFile(file);
        }
        try {
            return FileProvider.getUriForFile(context, getFileProviderAuthority(context), file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }
}
