/*
 * Static image helpers: compressImage decodes a file at a sample size picked from its dimensions,
 * rescales it to a percentage of the original and re-encodes it, while writeExifMetadata copies
 * EXIF tags from a source image to a destination and stores a JSON summary of the source in the
 * destination's UserComment. Paths may be content URLs, file URLs or plain paths;
 * getImageMimeType, createExifInterface and getFileLength each branch on that form. Every method
 * first asks PatchProxy whether a replacement is registered for its numeric id and, if so, returns
 * the dispatched result instead of running its own body.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片压缩处理
 */

public class ImageUtils6 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3218117820694495713L);
    }

    /**
     * 图片压缩方法，压缩后的图片宽高按percent参数等比例缩放
     *
     * @param oldFilePath 原图片路径
     * @param newFilePath 压缩后图片路径
     * @param percent     0到100。压缩图片的百分比。如果percent为0或100，则不进行缩放
     * @param quality     0到100。此参数会透传给bitmap.compress，小于等于0时按100处理
     * @return 成功返回true，失败返回false
     */
    public static boolean compressImage(String oldFilePath, String newFilePath, int percent, int quality) {
        Object[] objArr = {oldFilePath, newFilePath, new Integer(percent), new Integer(quality)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3811944)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3811944)).booleanValue();
        }
        // Any exception below, such as a missing source file, ends in the catch and a false
        // result.
        try {
            FileInputStream fileInputStream = new FileInputStream(new File(oldFilePath));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions without allocating pixels; the stream is
            // then closed and reopened because it has been consumed.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fileInputStream, null, options);
            IoCloseUtils.closeQuietly(fileInputStream);
            int i = options.outWidth;
            int i2 = options.outHeight;
            // The target comes from the original bounds with integer division: 4000x3000 at
            // percent 50 gives 2000x1500, and a side of 333 becomes 166.
            if (percent > 0 && percent <= 100) {
                i = (i * percent) / 100;
                i2 = (i2 * percent) / 100;
            }
            FileInputStream fileInputStream2 = new FileInputStream(new File(oldFilePath));
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            // The sample size depends only on the original bounds, so a very large image is
            // decoded at half or a quarter of its size before rescaling.
            options2.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight);
            Bitmap decodeStream = BitmapFactory.decodeStream(fileInputStream2, null, options2);
            IoCloseUtils.closeQuietly(fileInputStream2);
            // Whenever the decoded size differs from the target, the bitmap is rescaled to exactly
            // the target and the intermediate recycled; for 4000x3000 at 50 percent the sample
            // size is 1, so the full decode is scaled to 2000x1500.
            if (!(decodeStream.getWidth() == i && decodeStream.getHeight() == i2)) {
                Bitmap createScaledBitmap = Bitmap.createScaledBitmap(decodeStream, i, i2, true);
                decodeStream.recycle();
                decodeStream = createScaledBitmap;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(new File(newFilePath));
            // The format follows the source path's suffix, compared case-sensitively: endings webp
            // and png keep their format, and anything else, including jpg or an uppercase PNG, is
            // written as JPEG.
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            if (oldFilePath.endsWith("webp")) {
                compressFormat = Bitmap.CompressFormat.WEBP;
            } else if (oldFilePath.endsWith("png")) {
                compressFormat = Bitmap.CompressFormat.PNG;
            }
            decodeStream.compress(compressFormat, quality <= 0 ? 100 : quality, fileOutputStream);
            IoCloseUtils.closeQuietly(fileOutputStream);
            decodeStream.recycle();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 写入EXIF信息
     */
    public static void writeExifMetadata(ContentResolverWrapper contentResolverWrapper, String imageFilePath, String newImageFilePath) {
        Object[] objArr = {contentResolverWrapper, imageFilePath, newImageFilePath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 587624)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 587624);
            return;
        }
        // The summary is built only when both EXIF handles open; otherwise the method returns
        // without touching the destination.
        JSONObject jSONObject = new JSONObject();
        try {
            // The source opens read-only and the destination read-write, because only the
            // destination is saved.
            ExifInterface createExifInterface = createExifInterface(contentResolverWrapper, imageFilePath, true);
            ExifInterface createExifInterface2 = createExifInterface(contentResolverWrapper, newImageFilePath, false);
            if (createExifInterface != null && createExifInterface2 != null) {
                // Orientation is left out of the copy, so the destination's own orientation tag is
                // not replaced.
                copyExifTags(createExifInterface, createExifInterface2, true);
                String dateTime = getDateTime(createExifInterface);
                // Size and MIME type come from the source file itself rather than its EXIF data,
                // and the MIME type is turned into a file extension.
                long fileLength = getFileLength(contentResolverWrapper, imageFilePath);
                String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(getImageMimeType(contentResolverWrapper, imageFilePath));
                // Width and height are -1 when the source has no such tags.
                int attributeInt = createExifInterface.getAttributeInt("ImageWidth", -1);
                int attributeInt2 = createExifInterface.getAttributeInt("ImageLength", -1);
                // The source's UserComment is kept in the JSON as orgUserComment, because the
                // copied UserComment on the destination is overwritten below.
                String attribute = createExifInterface.getAttribute("UserComment");
                createExifInterface.getAttribute("Make");
                jSONObject.put("path", imageFilePath);
                jSONObject.put("orgFileModifiedDate", dateTime);
                jSONObject.put("orgFileTypeExtension", extensionFromMimeType);
                jSONObject.put("orgWidth", attributeInt);
                jSONObject.put("orgHeight", attributeInt2);
                jSONObject.put("picsize", fileLength);
                jSONObject.put("orgUserComment", attribute);
                jSONObject.put("isFromCamera", false);
                // saveAttributes writes the changes into the destination file; a failure there
                // ends in the IOException handler.
                createExifInterface2.setAttribute("UserComment", jSONObject.toString());
                createExifInterface2.saveAttributes();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * 从ExifInterface中获取时间戳
     */
    public static String getDateTime(ExifInterface exifInterface) {
        Object[] objArr = {exifInterface};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6591954)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6591954);
        }
        return exifInterface.getAttribute("DateTime");
    }

    /**
     * 将exifInterface的EXIF标签复制到exifInterface2，z为true时跳过Orientation
     */
    private static void copyExifTags(ExifInterface exifInterface, ExifInterface exifInterface2, boolean z) {
        Object[] objArr = {exifInterface, exifInterface2, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16618011)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16618011);
        } else if (exifInterface != null) {
            try {
                // Tag names are found by reflection: each public field whose name starts with
                // TAG_, except TAG_XMP, is read as a tag name, and only tags with a non-empty
                // value in the source are written.
                for (Field field : exifInterface.getClass().getFields()) {
                    if (field.getName().startsWith("TAG_") && !"TAG_XMP".equals(field.getName())) {
                        // The TAG_ constants hold tag names, so for example TAG_ORIENTATION yields
                        // "Orientation", which the skip check below compares against.
                        String obj = field.get(exifInterface).toString();
                        if (!z || !"Orientation".equals(obj)) {
                            String attribute = exifInterface.getAttribute(obj);
                            if (attribute != null && attribute.length() > 0) {
                                exifInterface2.setAttribute(obj, attribute);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getImageMimeType(ContentResolverWrapper contentResolverWrapper, String str) {
        Object[] objArr = {contentResolverWrapper, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2705610)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2705610);
        }
        // A content URL is resolved through the wrapper; a file URL is reduced to its path, and a
        // plain path is used as given.
        if (URLUtil.isContentUrl(str)) {
            return contentResolverWrapper.getMimeType(Uri.parse(str));
        }
        if (URLUtil.isFileUrl(str)) {
            str = Uri.parse(str).getPath();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        return options.outMimeType;
    }

    public static ExifInterface createExifInterface(ContentResolverWrapper contentResolverWrapper, String str, boolean z) {
        Object[] objArr = {contentResolverWrapper, str, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8436686)) {
            return (ExifInterface) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8436686);
        }
        try {
            // The flag picks the mode: "r" for reading, or "rw" so the destination can later be
            // saved.
            if (URLUtil.isContentUrl(str)) {
                FileDescriptor fileDescriptor = contentResolverWrapper.openFile(Uri.parse(str), z ? "r" : "rw").getFileDescriptor();
                // From Android N, ExifInterface can read a file descriptor; on older versions the
                // content URL string itself is passed as a path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    return new ExifInterface(fileDescriptor);
                }
                return new ExifInterface(str);
            } else if (URLUtil.isFileUrl(str)) {
                return new ExifInterface(Uri.parse(str).getPath());
            } else {
                return new ExifInterface(str);
            }
        } catch (Exception unused) {
            return null;
        }
    }

    public static long getFileLength(ContentResolverWrapper contentResolverWrapper, String str) {
        Object[] objArr = {contentResolverWrapper, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9325845)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9325845)).longValue();
        }
        try {
            if (URLUtil.isContentUrl(str)) {
                // For a content URL the size comes from the descriptor's stat, and
                // try-with-resources closes the descriptor before returning.
                try (ParcelFileDescriptor parcelFileDescriptor = contentResolverWrapper.openFile(Uri.parse(str), "r")) {
                    return parcelFileDescriptor.getStatSize();
                }
            }
            if (URLUtil.isFileUrl(str)) {
                // For paths, File.length gives 0 when the file does not exist, the same value the
                // catch returns on failure.
                return new File(Uri.parse(str).getPath()).length();
            }
            return new File(str).length();
        } catch (Exception unused) {
            return 0;
        }
    }

    /**
     * 根据图片路径获取图片的宽高
     *
     * @return imageSize 长度为2的数组。imageSize[0]代表图片的宽度，imageSize[1]代表图片的高度
     */
    public static int[] getImageSize(String imagePath) {
        Object[] objArr = {imagePath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10243327)) {
            return (int[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10243327);
        }
        FileInputStream fileInputStream = null;
        int[] iArr = null;
        // A null or empty path returns null before any file access.
        if (imagePath == null || imagePath.length() == 0) {
            return null;
        }
        // If the file cannot be opened, the array is never created and null is returned; otherwise
        // it holds whatever bounds the decoder reported.
        try {
            fileInputStream = new FileInputStream(imagePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fileInputStream, null, options);
            iArr = new int[2];
            iArr[0] = options.outWidth;
            iArr[1] = options.outHeight;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return iArr;
    }

    /**
     * 根据图片的宽和高计算该图片的合适缩放值
     */
    private static int calculateSampleSize(int i, int i2) {
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14429494)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14429494)).intValue();
        }
        // Odd sides are rounded up to even first, which only changes the result at 4989 or 10239,
        // moving it to the next step.
        if (i % 2 == 1) {
            i++;
        }
        if (i2 % 2 == 1) {
            i2++;
        }
        // The longer side picks the sample size: below 4990 gives 1, from 4990 to 10239 gives 2,
        // and 10240 or more gives 4; 6000x4000 therefore decodes at 2.
        int max = Math.max(i, i2);
        if (max < 4990) {
            return 1;
        }
        return (max < 4990 || max >= 10240) ? 4 : 2;
    }
}
