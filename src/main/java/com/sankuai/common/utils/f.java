package com.sankuai.common.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Short form of {@link IOUtils#toByteArray}.
 */
public final class f {

    private f() {
    }

    public static byte[] a(InputStream in) throws IOException {
        return IOUtils.toByteArray(in);
    }
}
