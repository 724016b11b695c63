/*
 * Stream helpers. copyToFile copies an input stream into a file, replacing what was there, and
 * reports success as a boolean. close closes each non-null closeable in order, and closeQuietly
 * swallows the IOException that close lets through.
 */
package com.meituan.doraemon.api.utils;

import com.meituan.android.paladin.a;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class IOUtils {

    static {
        a.c(8654154283485815122L);
    }

    /**
     * A null array and null elements are skipped. The first close that throws ends the loop,
     * leaving the later closeables unclosed.
     */
    public static void close(final Closeable... closeables) throws IOException {
        if (closeables != null) {
            for (final Closeable closeable : closeables) {
                if (closeable != null) {
                    closeable.close();
                }
            }
        }
    }

    /**
     * Returns false for null arguments or any exception during the copy, and true after a full
     * flush. The caller's stream is closed here through its buffered wrapper. The old file is
     * deleted first, so a failed copy leaves a partial file or none.
     */
    public static boolean copyToFile(final InputStream inputStream, final File file) {
        if (inputStream == null || file == null) {
            return false;
        }
        final File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(inputStream);
            out = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (final Exception e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static void closeQuietly(final Closeable... closeables) {
        try {
            close(closeables);
        } catch (final IOException ignored) {
        }
    }
}
