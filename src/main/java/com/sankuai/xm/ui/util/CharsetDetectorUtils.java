/*
 * Guesses a stream's charset from its first two bytes. It reads them as one big-endian 16-bit
 * value and compares that with the start of the UTF-16 and UTF-8 byte order marks; anything else
 * is reported as GBK. The path and File overloads open the file and hand its stream to the
 * InputStream overload, which closes it.
 */
package com.sankuai.xm.ui.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 用来检测Codepage的工具类型
 */
public class CharsetDetectorUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String foundCharset;
    private static boolean found;
    /**
     * Returned only for a null stream; input that starts with no recognised mark gives GBK
     * instead.
     */
    private static final String NO_MATCH = "gb2312";

    public CharsetDetectorUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "deef8f01affc6095ef70ec5d64b3ed72", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "deef8f01affc6095ef70ec5d64b3ed72", new Class[0], Void.TYPE);
            return;
        }

    }

    public static String detectCharset(String path) throws IOException {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, true, "b467d09cab3d39255aa18af756f5a906", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, true, "b467d09cab3d39255aa18af756f5a906", new Class[]{String.class}, String.class);
        }
        return detectCharset(new File(path));
    }

    public static String detectCharset(File f) throws IOException {
        if (PatchProxy.isSupport(new Object[]{f}, null, changeQuickRedirect, true, "647f6da409808e0136fa90f8ccfdb5b1", 4611686018427387904L, new Class[]{File.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{f}, null, changeQuickRedirect, true, "647f6da409808e0136fa90f8ccfdb5b1", new Class[]{File.class}, String.class);
        }
        // The overload this is passed to closes the stream opened here. A missing file throws
        // FileNotFoundException, which is an IOException.
        return detectCharset(new FileInputStream(f));
    }

    public static String detectCharset(InputStream stream) throws IOException {
        if (PatchProxy.isSupport(new Object[]{stream}, null, changeQuickRedirect, true, "9ee4d2e6b2bdeec759f385c7b5f407ef", 4611686018427387904L, new Class[]{InputStream.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{stream}, null, changeQuickRedirect, true, "9ee4d2e6b2bdeec759f385c7b5f407ef", new Class[]{InputStream.class}, String.class);
        }
        String codepage;
        if (stream == null) {
            return NO_MATCH;
        } else {
            BufferedInputStream b = new BufferedInputStream(stream);
            // For the bytes FF FE this is 0xFF00 + 0xFE = 0xFFFE. At end of stream read() gives
            // -1, so empty input yields -256 + -1 = -257 and falls to GBK.
            int unicode = (b.read() << 8) + b.read();
            switch (unicode) {
                case 0xFFFE: {
                    codepage = "Unicode";
                    break;
                }
                case 0xFEFF: {
                    codepage = "UTF-16BE";
                    break;
                }
                // EF BB are the first two of the three UTF-8 mark bytes; the third byte is not
                // checked.
                case 0xEFBB: {
                    codepage = "UTF-8";
                    break;
                }
                default:
                    // Text that has no mark at all, plain ASCII included, also lands here.
                    codepage = "GBK";
                    break;

            }
            stream.close();
            b.close();
        }
        return codepage;
    }
}
