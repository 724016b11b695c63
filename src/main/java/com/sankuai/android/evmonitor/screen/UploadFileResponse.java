package com.sankuai.android.evmonitor.screen;

import android.support.annotation.Keep;

/**
 * Answer of the picture store to an upload: whether it worked, and where the stored file is.
 */
@Keep
public class UploadFileResponse {
    public boolean success;
    public Data data;

    @Keep
    public static class Data {
        public String fileKey;
        public String originalFileName;
        public long originalFileSize;
        public String originalLink;
    }
}
