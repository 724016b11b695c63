/*
 * Maps the first two bytes of a stream to a charset name, matching byte order mark prefixes and
 * otherwise falling back to GBK, then closes the stream. A null stream yields NO_MATCH instead.
 */
package com.sankuai.xm.integration.nativepage.utils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CharsetDetectorUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned only when the stream is null. An unrecognized prefix yields GBK, not this value.
     */
    public final static String NO_MATCH = "gb2312";

    static {
        Paladin.record(-1370536696901372104L);
    }

    public static String detectCharset(InputStream content) throws IOException {
        Object[] objArr = {content};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8150516)) {
            return (String)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2,8150516);
        }
        if (content == null) {
            return NO_MATCH;
        }
        BufferedInputStream inputStream = new BufferedInputStream(content);
        // Reads two bytes as one big-endian value, so EF BB gives 0xEFBB. An empty stream gives -1
        // twice, which adds up to -257 and falls to GBK.
        int v = (inputStream.read() << 8) + inputStream.read();
        String charset;
        switch (v) {
            case 0xefbb:
                charset = "UTF-8";
                break;
            case 0xfffe:
                charset = "Unicode";
                break;
            case 0xfeff:
                charset = "UTF-16BE";
                break;
            default:
                charset = "GBK";
        }
        // Closes the caller's stream, so the bytes consumed here cannot be read again by the
        // caller.
        content.close();
        inputStream.close();
        return charset;
    }
}
