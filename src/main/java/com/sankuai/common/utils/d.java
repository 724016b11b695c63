package com.sankuai.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

/**
 * Short forms of {@link CollectionUtils#isEmpty(Collection)} and {@link IOUtils#copy}.
 */
public final class d {

    private d() {
    }

    public static boolean a(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }

    public static long a(InputStream in, OutputStream out) throws IOException {
        return IOUtils.copy(in, out);
    }
}
