package com.dianping.dataservice.mapi;

import java.io.IOException;
import java.io.InputStream;

/**
 * A POST body of text sent gzip-compressed: each read of a fresh stream compresses the text anew.
 */
public class MapiGzipWarpInputStream extends MApiFormInputStream {
    private final String content;

    public MapiGzipWarpInputStream(String content) {
        this.content = content;
    }

    @Override
    public InputStream wrappedInputStream() throws IOException {
        return BaseMApiRequest.compress(content);
    }

    @Override
    public String toString() {
        return content;
    }
}
