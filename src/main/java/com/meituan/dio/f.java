package com.meituan.dio;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Tells a dio package (the zip of one bundle's files, its meta.json at the root) from other
 * streams.
 */
public final class f {

    private static final String BUNDLE_META = "meta.json";

    private f() {
    }

    /**
     * True when the stream holds a dio package. The stream is read (and closed when close is true).
     */
    public static boolean a(InputStream inputStream, boolean close) {
        if (inputStream == null) {
            return false;
        }
        ZipInputStream zip = new ZipInputStream(inputStream);
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                while (name.startsWith("./") || name.startsWith("/")) {
                    name = name.substring(name.indexOf('/') + 1);
                }
                if (!entry.isDirectory() && BUNDLE_META.equals(name)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            if (close) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
