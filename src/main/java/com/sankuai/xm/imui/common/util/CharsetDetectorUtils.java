/*
 * Guesses a text encoding from the first two bytes of a path, file or stream. Known byte order
 * marks map to charset names, and anything else falls back to GBK; the path and file overloads
 * open a stream and hand it to the stream overload.
 */
package com.sankuai.xm.imui.common.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CharsetDetectorUtils {
    private static boolean found;
    private static String foundCharset;
    private static final String NO_MATCH = "gb2312";

    static {
        found = false;
    }

    public CharsetDetectorUtils() {
    }

    public static String detectCharset(String path) throws IOException {
        return detectCharset(new File(path));
    }

    /**
     * On a normal return, the stream overload closes the FileInputStream opened here.
     */
    public static String detectCharset(File file) throws IOException {
        return detectCharset(new FileInputStream(file));
    }

    /**
     * A null stream returns "gb2312" without reading. Otherwise the caller's stream is closed
     * before the method returns.
     */
    public static String detectCharset(InputStream stream) throws IOException {
        String charset = "gb2312";
        if (stream == null) {
            return charset;
        } else {
            BufferedInputStream bufferedStream = new BufferedInputStream(stream);
            int first = bufferedStream.read();
            int second = bufferedStream.read();
            // Bytes 0xEF, 0xBB give (0xEF << 8) + 0xBB = 0xEFBB, which selects UTF-8. An empty
            // stream reads -1 twice, so (-1 << 8) + (-1) = -257 and the GBK default applies.
            int head = (first << 8) + second;

            // Decide by the first two bytes (byte order mark)
            switch (head){
                case 0xEFBB:
                    charset = "UTF-8";
                    break;
                case 0xFEFF:
                    charset = "UTF-16BE";
                    break;
                case 0xFFFE:
                    charset = "Unicode";
                    break;
                default:
                    charset = "GBK";
                    break;
            }

            stream.close();
            bufferedStream.close();
            return charset;
        }
    }
}
