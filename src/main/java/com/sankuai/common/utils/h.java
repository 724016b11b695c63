package com.sankuai.common.utils;

import java.io.Closeable;

/**
 * Short form of {@link IOUtils#closeQuietly}.
 */
public final class h {

    private h() {
    }

    public static void a(Closeable closeable) {
        IOUtils.closeQuietly(closeable);
    }
}
