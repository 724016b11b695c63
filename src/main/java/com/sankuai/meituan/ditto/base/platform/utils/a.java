package com.sankuai.meituan.ditto.base.platform.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * File type helpers of the ditto platform.
 */
public class a {

    public static final String ANY_TYPE = "*/*";

    /** The MIME type of the file a path, url or uri names, from its extension; any type when unknown. */
    public static String c(String path) {
        if (TextUtils.isEmpty(path)) {
            return ANY_TYPE;
        }
        String extension = DttFileUtils.getExtension(path);
        if (TextUtils.isEmpty(extension)) {
            return ANY_TYPE;
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        return TextUtils.isEmpty(type) ? ANY_TYPE : type;
    }
}
