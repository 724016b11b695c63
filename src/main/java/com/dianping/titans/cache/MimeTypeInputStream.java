package com.dianping.titans.cache;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * A cached web resource's bytes together with the mime type they are served as.
 */
public class MimeTypeInputStream extends FilterInputStream {
    public final String mimeType;

    public MimeTypeInputStream(InputStream in, String mimeType) {
        super(in);
        this.mimeType = mimeType;
    }
}
