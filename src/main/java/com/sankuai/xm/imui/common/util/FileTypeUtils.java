/*
 * Picks an icon drawable for a file from the extension in its name. getResourceIdByName
 * lower-cases the name and tests it against a fixed series of extension patterns in order. It
 * returns the drawable of the first pattern that matches. Empty names and unknown extensions fall
 * back to the default icon.
 */
package com.sankuai.xm.imui.common.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.R;

import java.util.Locale;

public class FileTypeUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getResourceIdByName(String fileName) {
        if (PatchProxy.isSupport(new Object[]{fileName}, null, changeQuickRedirect, true, "ba2e14c4fd2dfd316107b03418cfb6d0", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{fileName}, null, changeQuickRedirect, true, "ba2e14c4fd2dfd316107b03418cfb6d0");
        }
        // Null or empty names go straight to the default icon.
        if (TextUtils.isEmpty(fileName)) return R.drawable.xm_sdk_rhino_ic_file_default;

        // Locale.ENGLISH keeps lower-casing independent of the device locale, and matches() must
        // cover the whole name, so each pattern means "ends with a dot and one of these
        // extensions": "Photo.JPG" matches, "photo.jpg.bak" does not.
        if (fileName.toLowerCase(Locale.ENGLISH).matches(".*[\\.](bmp|gif|jpg|png|tiff|jpeg)"))
            return R.drawable.xm_sdk_rhino_ic_file_picture;

        if (fileName.toLowerCase(Locale.ENGLISH).matches(".*[\\.](pdf)"))
            return R.drawable.xm_sdk_rhino_ic_file_pdf;

        if (fileName.toLowerCase(Locale.ENGLISH).matches(".*[\\.](zip|7z|rar)"))
            return R.drawable.xm_sdk_rhino_ic_file_zip;

        // Order settles overlaps: wma is also in the audio list below, but it is caught here first
        // and gets the video icon.
        if (fileName.toLowerCase(Locale.ENGLISH).matches(".*[\\.](3gpp|asf|wmv|avi|flv|f4v|mkv|mov|mp4|m4a|mpeg|mpg|ts|ogg|mts|wma|rm|rmvb|webm)"))
            return R.drawable.xm_sdk_rhino_ic_file_video;

        if (fileName.toLowerCase(Locale.ENGLISH).matches(".*[\\.](mp2|wav|mp3|au|wma|aif)"))
            return R.drawable.xm_sdk_rhino_ic_file_aidio;

        if (fileName.toLowerCase(Locale.ENGLISH).matches(".*[\\.](doc|docx|dotx|dot|dotm)"))
            return R.drawable.xm_sdk_rhino_ic_file_doc;

        if (fileName.toLowerCase(Locale.ENGLISH).matches(".*[\\.]" +
                "(ppt|pptx|pps|ppsx|potx|pot|pptm|potm|ppsm)"))
            return R.drawable.xm_sdk_rhino_ic_file_ppt;

        if (fileName.toLowerCase(Locale.ENGLISH).matches(".*[\\.]" +
                "(xls|xlsx|xlsm|xlm|xlsb)"))
            return R.drawable.xm_sdk_rhino_ic_file_xls;

        // Text and source files get the same default icon as an unmatched name.
        if (fileName.toLowerCase(Locale.ENGLISH).matches(".*[\\.]" +
                "(text|txt|html|htm|htmlx|js|java|c|cpp|go|py|ry|swift|ruby|oc|m|h|css|cs|jsp|asp|php|markdown|sass|scss|less|lisp|sql|sh|bash|json)"))
            return R.drawable.xm_sdk_rhino_ic_file_default;

        if (fileName.toLowerCase(Locale.ENGLISH).matches(".*[\\.]" +
                "(ai|eps)"))
            return R.drawable.xm_sdk_rhino_ic_file_ai;

        if (fileName.toLowerCase(Locale.ENGLISH).matches(".*[\\.]" +
                "(numbers)"))
            return R.drawable.xm_sdk_rhino_ic_file_numbers;

        if (fileName.toLowerCase(Locale.ENGLISH).matches(".*[\\.]" +
                "(psd)"))
            return R.drawable.xm_sdk_rhino_ic_file_ps;

        if (fileName.toLowerCase(Locale.ENGLISH).matches(".*[\\.]" +
                "(key)"))
            return R.drawable.xm_sdk_rhino_ic_file_key;

        if (fileName.toLowerCase(Locale.ENGLISH).matches(".*[\\.]" +
                "(sketch)"))
            return R.drawable.xm_sdk_rhino_ic_file_sketch;

        if (fileName.toLowerCase(Locale.ENGLISH).matches(".*[\\.]" +
                "(pages)"))
            return R.drawable.xm_sdk_rhino_ic_file_pages;

        if (fileName.toLowerCase(Locale.ENGLISH).matches(".*[\\.]" +
                "(xmdoc|md)"))
            return R.drawable.xm_sdk_rhino_ic_file_xmdoc;

        // Names with no dot, or with an extension in none of the lists, such as "backup.tar.gz",
        // end here.
        return R.drawable.xm_sdk_rhino_ic_file_default;
    }
}
