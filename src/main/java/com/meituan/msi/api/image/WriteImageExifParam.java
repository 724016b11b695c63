/*
 * Request parameters for writing EXIF metadata into an image: a required src and a required
 * ExifData block whose fields are all strings. ExifData also maps orientation words such as "up"
 * or "left-mirrored" to numeric EXIF orientation codes. It uses a static table filled once when
 * the class loads and read by convertOrientationTextToValue.
 */
package com.meituan.msi.api.image;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

@MsiSupport
public class WriteImageExifParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4841393940970614108L);
    }


    @MsiParamChecker(required = true)
    public String src;

    @MsiParamChecker(required = true)
    public ExifData exif;


    @MsiSupport
    public static class ExifData {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String make;
        public String model;
        public String dateTime;
        public String orientation;
        public String dateTimeOriginal;
        public String longitude;
        public String latitude;
        public String longitudeRef;
        public String latitudeRef;
        public String userComment;
        /**
         * Keys are lower-case hyphenated words; values are the EXIF orientation tag codes 1 to 8
         * kept as strings.
         */
        public static final Map<String, String> ORIENTATION_MAP = new HashMap<>();

        static {
            ORIENTATION_MAP.put("up", "1");
            //镜像1
            ORIENTATION_MAP.put("up-mirrored", "2");
            ORIENTATION_MAP.put("down", "3");
            //镜像3
            ORIENTATION_MAP.put("down-mirrored", "4");
            ORIENTATION_MAP.put("left", "8");
            ORIENTATION_MAP.put("right", "6");
            // 镜像8
            ORIENTATION_MAP.put("left-mirrored", "7");
            // 镜像6
            ORIENTATION_MAP.put("right-mirrored", "5");
        }

        /**
         * The lookup is exact and case-sensitive. "left" returns "8", while "Left", an unknown
         * word or null gives null, because HashMap finds no entry for them.
         */
        public static String convertOrientationTextToValue(String text) {
            Object[] args = {text};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, redirect, 2517659)) {
                return (String) PatchProxy.accessDispatch(args, null, redirect, 2517659);
            }
            return ORIENTATION_MAP.get(text);
        }
    }
}
