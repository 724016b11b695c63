package com.sankuai.xm.ui.util;

import com.sankuai.xm.base.util.FileUtils;

/**
 * MIME type of a file from its name's extension, as FileUtils works it out.
 */
public class FileMimeType {
    public static String getMIMEType(String path) {
        return FileUtils.getMimeType(path);
    }
}
