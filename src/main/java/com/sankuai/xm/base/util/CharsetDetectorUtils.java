/*
 * Guesses a text charset from the first two bytes of a file or stream. The path and File overloads
 * open a FileInputStream and pass it to the InputStream overload. That overload reads two bytes,
 * maps them to a name, and closes both the caller's stream and its own buffer, so a stream passed
 * in cannot be read afterwards.
 */
package com.sankuai.xm.base.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CharsetDetectorUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned only for a null stream; bytes that match none of the checked values yield GBK
     * instead.
     */
    private static final String NO_MATCH = "gb2312";
    private static boolean found = false;
    private static String foundCharset = null;

    public static String detectCharset(String path) throws IOException {
        Object[] args = {path};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "e094d6c40df3e2c5c983388800abfdd9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true, "e094d6c40df3e2c5c983388800abfdd9");
        }
        return detectCharset(new File(path));
    }

    public static String detectCharset(File file) throws IOException {
        Object[] args = {file};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "0f7aa4ab2175cc7b9732e457db732a50", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true, "0f7aa4ab2175cc7b9732e457db732a50");
        }
        // FileInputStream throws FileNotFoundException here for a missing file, before any bytes
        // are read.
        return detectCharset(new FileInputStream(file));
    }

    public static String detectCharset(InputStream inputStream) throws IOException {
        Object[] args = {inputStream};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "a3c445932f326ee2c7e89649c8503e2a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true, "a3c445932f326ee2c7e89649c8503e2a");
        } else if (inputStream == null) {
            return NO_MATCH;
        } else {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            // Guess the charset from the first two bytes (byte order mark)
            int header = (bufferedInputStream.read() << 8) + bufferedInputStream.read();
            // The first byte goes into the high half, so bytes 0x12 0x34 give 4660, which matches
            // none of 61371, 65279 or 65534 and returns GBK. An empty stream reads -1 twice,
            // giving header -257, which is also GBK.
            String charset = header != 61371 ? header != 65279 ? header != 65534 ? "GBK" : "Unicode" : "UTF-16BE" : "UTF-8";
            inputStream.close();
            bufferedInputStream.close();
            return charset;
        }
    }
}
