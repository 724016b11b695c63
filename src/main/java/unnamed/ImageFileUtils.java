/*
 * Resolves Android content and file Uris to filesystem paths, checks image files by their header
 * bytes, and prepares images for upload under a size limit. convertImageWithLimit drives the main
 * path: it checks the extension, asks rotateByExif (which reads the Exif orientation and calls
 * rotateImage) for an upright JPEG copy, then calls compressToSize when the file is still larger
 * than the limit. getRealPath picks a branch by Uri authority and scheme and mostly ends in
 * getDataColumn's query. Every method is static and first consults PatchProxy with the shared
 * changeQuickRedirect field.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.pictures.picupload.util.ImageType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

// 图片文件工具类
public class ImageFileUtils {
    /**
     * Shared by every method here as the redirect argument passed to PatchProxy.isSupport and
     * accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int[] PNG_SIGNATURE;

    static {
        com.meituan.android.paladin.a.c(-2650933983602007533L);
        // bPng compares these entries in order against successive bytes read with
        // InputStream.read, which returns values 0 to 255, so the entries are written as unsigned
        // ints.
        PNG_SIGNATURE = new int[]{137, 80, 78, 71, 13, 10, 26, 10};
    }

    // 从Uri获取_data列数据
    public static String getDataColumn(final Context actx, final Uri uri, final String s, final String[] array) {
        Object[] array2 = new Object[]{actx, uri, s, array};
        final ChangeQuickRedirect changeQuickRedirect = ImageFileUtils.changeQuickRedirect;
        // As in each method of this class, when PatchProxy reports a redirect for these arguments
        // the dispatched result is returned and the body below never runs.
        if (PatchProxy.isSupport(array2, null, changeQuickRedirect, 16071571)) {
            return (String) PatchProxy.accessDispatch(array2, null, changeQuickRedirect, 16071571);
        }
        final String s2 = "_data";
        // Only the _data column is requested, so the cursor holds at most that one column per row.
        final String[] array3 = {s2};
        Cursor query = null;
        try {
            // The caller's selection and selection arguments pass through unchanged; a null
            // selection returns every row of the Uri and only the first is read.
            query = actx.getContentResolver().query(uri, array3, s, array, (String) null);
            // A null cursor or an empty result both give null, which getRealPath returns as is.
            if (query == null || !query.moveToFirst()) {
                return null;
            }
            // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no _data
            // column; it propagates to the caller, but the finally block still closes the cursor.
            final String string = query.getString(query.getColumnIndexOrThrow(s2));
            return string;
        } finally {
            // Runs on every exit, including the early return at the empty check and the normal
            // return, so no cursor stays open.
            if (query != null) {
                query.close();
            }
        }
    }

    // 获取文件的扩展名
    public static String getFileExtension(final String s) {
        final Object[] array = {s};
        final ChangeQuickRedirect changeQuickRedirect = ImageFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 2977240)) {
            return (String) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 2977240);
        }
        if (s == null) {
            return null;
        }
        // "photo.JPG" gives ".JPG", keeping the dot and the case; a name with no dot gives the
        // empty string.
        final int lastIndex = s.lastIndexOf(".");
        if (lastIndex < 0) {
            return "";
        }
        return s.substring(lastIndex);
    }

    // 获取真实的文件路径
    public static String getRealPath(final Context actx, final Uri uri) {
        final Object[] array = {actx, uri};
        final ChangeQuickRedirect changeQuickRedirect = ImageFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 15049794)) {
            return (String) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 15049794);
        }
        // Document Uris are resolved by provider authority; any other Uri is resolved by scheme.
        if (DocumentsContract.isDocumentUri(actx, uri)) {
            if (isExternalStorageDocument(uri)) {
                // Limit 2 keeps any later colons in the path: "primary:DCIM/a.jpg" splits into
                // "primary" and "DCIM/a.jpg", giving the external storage directory plus
                // "/DCIM/a.jpg".
                final String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
                // Only the primary volume is mapped; ids for other volumes give null.
                if (!"primary".equalsIgnoreCase(split[0])) {
                    return null;
                }
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else {
                if (isDownloadsDocument(uri)) {
                    // The document id must be a plain number here. Any other id yields null.
                    try {
                        // A numeric id such as 1234 is appended as the final path segment of the
                        // public downloads Uri, and its _data column is queried.
                        return getDataColumn(actx, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(DocumentsContract.getDocumentId(uri))), (String) null, (String[]) null);
                    } catch (NumberFormatException ex) {
                        return null;
                    }
                }
                if (isMediaDocument(uri)) {
                    // An id such as "image:42" selects the Images table and looks up row _id 42.
                    final String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
                    final String s = split2[0];
                    Uri uri2 = null;
                    if ("image".equals(s)) {
                        uri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(s)) {
                        uri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(s)) {
                        uri2 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    // Media types other than image, video and audio give null.
                    if (uri2 == null) {
                        return null;
                    }
                    return getDataColumn(actx, uri2, "_id=?", new String[]{split2[1]});
                }
                return null;
            }
        } else {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                // For this authority the last path segment is returned directly, with no query.
                if (isGooglePhotosUri(uri)) {
                    return uri.getLastPathSegment();
                }
                // Other content Uris are queried for their _data column directly.
                return getDataColumn(actx, uri, (String) null, (String[]) null);
            }
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
            // Schemes other than content and file give null.
            return null;
        }
    }

    // 获取Exif旋转角度
    public static int exif旋转角度(String string) {
        final Object[] array = new Object[]{string};
        final ChangeQuickRedirect changeQuickRedirect = ImageFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 11203763)) {
            return (int) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 11203763);
        }
        // Stays 0 when the orientation needs no turn.
        int n = 0;
        try {
            final ExifInterface exifInterface = new ExifInterface(string);
            // A missing Orientation tag defaults to 1 and gives 0; only tag values 6, 3 and 8 give
            // a nonzero angle, and any other value, mirrored ones included, gives 0.
            switch (exifInterface.getAttributeInt("Orientation", 1)) {
                case 6: {
                    n = 90;
                    break;
                }
                case 3: {
                    n = 180;
                    break;
                }
                case 8: {
                    n = 270;
                    break;
                }
            }
            return n;
        } catch (IOException ex) {
            // An unreadable file counts as unrotated, so rotateByExif will not try to rotate it.
            return 0;
        }
    }

    // 按照限制的尺寸（MB）重新转换图片，必要时先按Exif旋转再压缩
    public static String convertImageWithLimit(final String s, final int n) {
        final Object[] array = {s, new Integer(n)};
        final ChangeQuickRedirect changeQuickRedirect = ImageFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 9302881)) {
            return (String) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 9302881);
        }
        // The limit arrives in megabytes: n = 2 gives 2097152 bytes.
        final int n2 = 1048576 * n;
        final String extension = getFileExtension(s);
        final String lowerCase = extension.toLowerCase();
        // The lowercased extension must occur as a substring of this list, so ".JPG" passes as
        // ".jpg".
        final boolean contains = ".jpg/.jpeg/.png/.gif/.webp/.bmp".contains(lowerCase);
        String s2 = null;
        if (!contains) {
            return null;
        }
        final File file = new File(s);
        if (!file.exists()) {
            return null;
        }
        // Null or empty means no rotation was needed or it failed; otherwise it is the path of a
        // rotated "new.jpg" copy.
        final String rotated = rotateByExif(s);
        File file2;
        // When a rotated path came back, it replaces the original; if that file is missing, file2
        // becomes null and the method returns null.
        if (!TextUtils.isEmpty((CharSequence) rotated)) {
            file2 = new File(rotated);
            if (file2.exists()) {
                s2 = rotated;
            } else {
                file2 = null;
            }
        } else {
            // With no rotated copy the original file is measured and compressed.
            s2 = s;
            file2 = file;
        }
        if (file2 != null) {
            // A file already within the limit is returned unchanged, with no recompression.
            if (file2.length() <= n2) {
                return s2;
            }
            // Passing rotated as the second argument makes compressToSize read and overwrite the
            // rotated copy; when it is null a new "new.jpg" file is written next to the original.
            final String compressed = compressToSize(s2, rotated, n2);
            // A failed compression falls back to the uncompressed path, even though it exceeds the
            // limit.
            if (TextUtils.isEmpty((CharSequence) compressed)) {
                return s2;
            }
            if (!new File(compressed).exists()) {
                return null;
            }
            return compressed;
        } else {
            return null;
        }
    }

    // 根据Exif获取旋转后的图片路径
    public static String rotateByExif(final String s) {
        final Object[] array = {s};
        final ChangeQuickRedirect changeQuickRedirect = ImageFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 11509757)) {
            return (String) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 11509757);
        }
        // Only a nonzero Exif angle leads to a rotated copy; 0 gives null so callers keep the
        // original.
        final int exif旋转角度 = exif旋转角度(s);
        if (exif旋转角度 != 0) {
            return rotateImage(exif旋转角度, s);
        }
        return null;
    }

    // 判断Gif文件
    private static boolean bGif(final Uri uri) {
        final Object[] array = {uri};
        final ChangeQuickRedirect changeQuickRedirect = ImageFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 11827253)) {
            return (boolean) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 11827253);
        }
        if (uri == null) {
            return false;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(new File(uri.getPath()).getAbsolutePath());
            final byte[] buffer = new byte[6];
            // A file shorter than six bytes leaves trailing zeros in the buffer, which cannot
            // match, so it reports false.
            in.read(buffer, 0, 6);
            // "GIF87a" 或 "GIF89a"
            return buffer[0] == 71 && buffer[1] == 73 && buffer[2] == 70 && (buffer[3] == 56 && (buffer[4] == 55 || buffer[4] == 57) && buffer[5] == 97);
        } catch (Exception ex) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex2) {
            }
        }
    }

    // 判断是否为指定格式的图片
    public static boolean isImageOfType(final Uri uri, final ImageType type) {
        final Object[] array = {uri, type};
        final ChangeQuickRedirect changeQuickRedirect = ImageFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 16777)) {
            return (boolean) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 16777);
        }
        // Each supported type has its own header check; any other ImageType gives false.
        switch (type) {
            case GIF: {
                return bGif(uri);
            }
            case JPEG: {
                return bJpegOfType(uri);
            }
            case PNG: {
                return bPng(uri);
            }
            case WEBP: {
                return isWebp(uri);
            }
            default: {
                return false;
            }
        }
    }

    // 判断Jpeg格式图片（检查SOI与EOI标记）
    private static boolean bJpegOfType(final Uri uri) {
        final Object[] array = {uri};
        final ChangeQuickRedirect changeQuickRedirect = ImageFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 15583694)) {
            return (boolean) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 15583694);
        }
        if (uri == null) {
            return false;
        }
        FileInputStream in = null;
        try {
            final File file = new File(uri.getPath());
            // The length is read up front to reach the last two bytes later.
            final long length = file.length();
            in = new FileInputStream(file.getAbsolutePath());
            final byte[] buffer = new byte[2];
            in.read(buffer, 0, 2);
            // Masking with 0xFF compares the signed byte values as unsigned 0 to 255.
            if ((buffer[0] & 0xFF) != 0xFF || (buffer[1] & 0xFF) != 0xD8) {
                return false;
            }
            // After the first two bytes, skipping length - 4 leaves the stream at length - 2: a
            // 100-byte file reads bytes 0 and 1, skips 96, then reads bytes 98 and 99.
            in.skip(length - 4L);
            in.read(buffer, 0, 2);
            // Both the start and end markers must match; trailing data after the end marker makes
            // the check fail.
            return (buffer[0] & 0xFF) == 0xFF && (buffer[1] & 0xFF) == 0xD9;
        } catch (Exception ex) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex2) {
            }
        }
    }

    // 判断Png文件
    private static boolean bPng(final Uri uri) {
        final Object[] array = {uri};
        final ChangeQuickRedirect changeQuickRedirect = ImageFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 4210933)) {
            return (boolean) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 4210933);
        }
        if (uri == null) {
            return false;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(new File(uri.getPath()).getAbsolutePath());
            final int[] png_SIGNATURE = PNG_SIGNATURE;
            for (int length = png_SIGNATURE.length, i = 0; i < length; ++i) {
                // read returns -1 at end of stream, which matches no entry, so a file shorter than
                // eight bytes gives false.
                if (in.read() != png_SIGNATURE[i]) {
                    return false;
                }
            }
            return true;
        } catch (Exception ex) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex2) {
            }
        }
    }

    // 判断Webp格式图片
    private static boolean isWebp(final Uri uri) {
        final Object[] array = {uri};
        final ChangeQuickRedirect changeQuickRedirect = ImageFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 5762162)) {
            return (boolean) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 5762162);
        }
        if (uri == null) {
            return false;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(new File(uri.getPath()).getAbsolutePath());
            final byte[] bytes = new byte[12];
            // Needs a full 12-byte header: bytes 0 to 3 must read "RIFF" and bytes 8 to 11 "WEBP"
            // in ASCII, while bytes 4 to 7 are not checked.
            return in.read(bytes, 0, 12) == 12 && "RIFF".equals(new String(bytes, 0, 4, "US-ASCII")) && "WEBP".equals(new String(bytes, 8, 4, "US-ASCII"));
        } catch (Exception ex) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex2) {
            }
        }
    }

    // 压缩到指定的大小
    public static String compressToSize(final String s, final String s2, final long n) {
        final Object[] array = {s, s2, new Long(n)};
        final ChangeQuickRedirect changeQuickRedirect = ImageFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 12895277)) {
            return (String) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 12895277);
        }
        // The rotated copy is decoded when given, otherwise the original path.
        final String s3 = (s2 != null) ? s2 : s;
        final File file = new File(s3);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass decodes only the dimensions into options and allocates no pixels.
        BitmapFactory.decodeFile(s3, options);
        // The file size to target ratio: a 5 MB file with a 1 MB target gives 5.
        final double ceil = Math.ceil(file.length() / (double) n);
        // 采样率按2的幂增长，使像素数缩小到目标比例以下
        int n2 = 2;
        // Continuing the example, 2 squared is 4, below 5, so the rate doubles to 4, and 16 is at
        // least 5, so it stops at 4; any file over the target is sampled at 2 or more.
        while (n2 * n2 < ceil) {
            n2 *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = n2;
        Bitmap decodeFile;
        try {
            // A bitmap too large for memory ends the compression with null rather than throwing.
            decodeFile = BitmapFactory.decodeFile(s3, options);
        } catch (OutOfMemoryError outOfMemoryError) {
            return null;
        }
        // An undecodable file gives null, which convertImageWithLimit treats as keeping the
        // uncompressed path.
        if (decodeFile == null) {
            return null;
        }
        // With a rotated path given, the output overwrites that file; otherwise a new name is
        // derived from the source.
        String substring = s2;
        if (substring == null) {
            final StringBuilder sb = new StringBuilder();
            // "/a/b.png" becomes "/a/bnew.jpg". This is the same name rotateImage produces; a
            // path without a dot gets "new.jpg" appended.
            sb.append(s3.lastIndexOf(".") < 0 ? s3 : s3.substring(0, s3.lastIndexOf(".")));
            sb.append("new.jpg");
            substring = sb.toString();
        }
        final File file2 = new File(substring);
        try {
            final FileOutputStream fileOutputStream = new FileOutputStream(file2);
            // The output is always a quality-100 JPEG whatever the source format; the size drop
            // comes from the sample rate, not the quality.
            decodeFile.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            // Whether the stream closes or close throws, the target path is returned, and the
            // finally block recycles the decoded bitmap first.
            try {
                fileOutputStream.close();
            } catch (IOException ex) {
                return substring;
            } finally {
                if (!decodeFile.isRecycled()) {
                    decodeFile.recycle();
                }
            }
            if (decodeFile.isRecycled()) {
                return substring;
            }
            decodeFile.recycle();
            return substring;
        } catch (FileNotFoundException fileNotFoundException) {
            return null;
        }
    }

    // 图片旋转一定的角度
    public static String rotateImage(final int degrees, final String s) {
        final Object[] array = {new Integer(degrees), s};
        final ChangeQuickRedirect changeQuickRedirect = ImageFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 4712232)) {
            return (String) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 4712232);
        }
        Bitmap decodeFile;
        try {
            // Decoding the full-size source can exhaust memory; that case gives null, which
            // rotateByExif passes on.
            decodeFile = BitmapFactory.decodeFile(s);
        } catch (OutOfMemoryError outOfMemoryError) {
            return null;
        }
        final Matrix matrix = new Matrix();
        // The matrix carries only the Exif angle, so 90 or 270 swaps the output's width and
        // height.
        matrix.postRotate(degrees);
        final int width = decodeFile.getWidth();
        final int height = decodeFile.getHeight();
        Bitmap bitmap;
        try {
            // The last argument turns on filtering while the pixels are transformed; a second
            // full-size bitmap is allocated here, so memory can run out again.
            bitmap = Bitmap.createBitmap(decodeFile, 0, 0, width, height, matrix, true);
        } catch (OutOfMemoryError outOfMemoryError2) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        // "/a/b.jpg" becomes "/a/bnew.jpg", the same name compressToSize derives, so a later
        // compression of the rotated copy writes to this file.
        sb.append(s.lastIndexOf(".") < 0 ? s : s.substring(0, s.lastIndexOf(".")));
        sb.append("new.jpg");
        final String string = sb.toString();
        try {
            // The output file is opened and created before the bitmap is checked, so a null bitmap
            // can leave an empty file behind.
            final FileOutputStream fileOutputStream = new FileOutputStream(string);
            if (bitmap == null) {
                return null;
            }
            // Written as a quality-100 JPEG, so a rotated PNG source becomes a JPEG under the
            // ".jpg" name.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            // Both close outcomes return the new path; the finally block recycles the rotated
            // bitmap.
            try {
                fileOutputStream.close();
            } catch (IOException ex) {
                return string;
            } finally {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            if (bitmap.isRecycled()) {
                return string;
            }
            bitmap.recycle();
            return string;
        } catch (FileNotFoundException fileNotFoundException) {
            return null;
        }
    }

    // 获取屏幕的宽度
    public static int getScreenWidth() {
        final Object[] array = new Object[0];
        final ChangeQuickRedirect changeQuickRedirect = ImageFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 870657)) {
            return (int) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 870657);
        }
        try {
            // Reads the width from AppContextHolder.appContext; any exception, such as a context
            // not yet set, gives a fixed 1000 pixels.
            return AppContextHolder.appContext.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception ex) {
            return 1000;
        }
    }

    // 是否是Downloads文档类型
    public static boolean isDownloadsDocument(final Uri uri) {
        final Object[] array = {uri};
        final ChangeQuickRedirect changeQuickRedirect = ImageFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 15333823)) {
            return (boolean) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 15333823);
        }
        // Matches the authority exactly; a Uri with no authority gives false.
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    // 是否是外部存储文档类型
    public static boolean isExternalStorageDocument(final Uri uri) {
        final Object[] array = {uri};
        final ChangeQuickRedirect changeQuickRedirect = ImageFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 5524161)) {
            return (boolean) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 5524161);
        }
        // getRealPath checks this one first among document Uris.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    // 是否是Google相册内容类型
    public static boolean isGooglePhotosUri(final Uri uri) {
        final Object[] array = {uri};
        final ChangeQuickRedirect changeQuickRedirect = ImageFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 10286790)) {
            return (boolean) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 10286790);
        }
        // getRealPath returns this Uri's last path segment as the path, with no query.
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    // 是否是媒体文档类型
    public static boolean isMediaDocument(final Uri uri) {
        final Object[] array = {uri};
        final ChangeQuickRedirect changeQuickRedirect = ImageFileUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 5826057)) {
            return (boolean) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 5826057);
        }
        // Document ids under this authority take the form "type:id", which getRealPath splits.
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
