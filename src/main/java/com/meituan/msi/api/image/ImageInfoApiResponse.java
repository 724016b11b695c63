/*
 * Image information returned to callers: dimensions, path, type, file size, orientation, decoded
 * byte count and optional EXIF extras in _mt. The nested ExtraInfo is built either from a File, by
 * opening an ExifInterface on its absolute path, or directly from an ExifInterface, and both
 * routes end in convertByExifInterface. Latitude and longitude are copied only when the boolean
 * flag is true, while the GPS reference tags, camera and datetime fields are read regardless.
 * @Keep is applied to both classes.
 */
package com.meituan.msi.api.image;

import android.media.ExifInterface;
import android.os.Build;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;

@MsiSupport
@Keep
public class ImageInfoApiResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int width;

    public int height;

    public String path;

    public String type;

    public long size;

    public String orientation;

    /**
     * 图片解码后的字节数。
     */
    public long bitmapByteCount;

    public ExtraInfo _mt;

    @MsiSupport
    @Keep
    static class ExtraInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String dateTimeOriginal;
        public String userComment;
        public String camera;
        public String datetime;
        public Float latitude;
        public Float longitude;
        public String latitudeRef;
        public String longitudeRef;

        public ExtraInfo() {
        }

        /**
         * Returns null for a null ExifInterface, which is how convertByFile passes on a file that
         * could not be opened.
         */
        public static ExtraInfo convertByExifInterface(ExifInterface exifInterface, boolean z) {
            Object[] objArr = {exifInterface, new Byte(z ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect = ExtraInfo.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4004663)) {
                return (ExtraInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4004663);
            } else if (exifInterface == null) {
                return null;
            } else {
                ExtraInfo extraInfo = new ExtraInfo();
                // z gates only the numeric latitude and longitude; when getLatLong finds no usable
                // GPS data, both stay null.
                if (z) {
                    float[] fArr = new float[2];
                    if (exifInterface.getLatLong(fArr)) {
                        extraInfo.latitude = Float.valueOf(fArr[0]);
                        extraInfo.longitude = Float.valueOf(fArr[1]);
                    }
                }
                // A missing make or model tag is concatenated as the text "null", so a file with
                // neither tag gives "null;null".
                extraInfo.camera = exifInterface.getAttribute(ExifInterface.TAG_MAKE) + ";" + exifInterface.getAttribute(ExifInterface.TAG_MODEL);
                extraInfo.latitudeRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
                extraInfo.longitudeRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
                // DateTimeOriginal and UserComment are read only on API 24 (N) and above, so they
                // stay null on older devices.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    extraInfo.dateTimeOriginal = exifInterface.getAttribute("DateTimeOriginal");
                    extraInfo.userComment = exifInterface.getAttribute(ExifInterface.TAG_USER_COMMENT);
                }
                extraInfo.datetime = exifInterface.getAttribute("DateTime");
                return extraInfo;
            }
        }

        public static ExtraInfo convertByFile(File file, boolean z) {
            Object[] objArr = {file, new Byte(z ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect = ExtraInfo.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5747098)) {
                return (ExtraInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5747098);
            }
            // An IOException from opening the file is printed and swallowed; the null
            // ExifInterface then makes the result null.
            ExifInterface exifInterface = null;
            try {
                exifInterface = new ExifInterface(file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return convertByExifInterface(exifInterface, z);
        }
    }

    static {
        a.c(-2169231481645839394L);
    }
}
