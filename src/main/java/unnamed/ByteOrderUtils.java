/*
 * Records once, when the class loads, whether the platform's native byte order is big-endian, and
 * exposes the answer as a static flag.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

import java.nio.ByteOrder;

public class ByteOrderUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean bigEndian;

    static {
        com.meituan.android.paladin.a.c(887944446319783503L);
        if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) {
            bigEndian = true;
        } else {
            bigEndian = false;
        }
    }
}
