/*
 * Assembles a 32-bit int from the four bytes starting at offset, in big- or little-endian order;
 * when PatchProxy reports a redirect for this method, the redirect's result is returned instead.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ByteArrayUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7670997136334845733L);
    }

    public static int readInt(byte[] data, int offset, boolean bigEndian) {
        Object[] objArr = {data, new Integer(offset), new Byte(bigEndian ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8644611)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8644611)).intValue();
        }
        if (bigEndian) {
            // Big-endian: the byte at offset is most significant, so bytes {0x12,0x34,0x56,0x78}
            // give 0x12345678. Masking with 255 stops negative bytes from sign-extending.
            return ((data[offset + 3] & 255) | ((data[offset + 2] & 255) << 8) | ((data[offset + 1] & 255) << 16)) | ((data[offset] & 255) << 24);
        }
        // Little-endian: the same bytes give 0x78563412. offset+3 must lie inside the array, or an
        // index exception is thrown.
        return (data[offset] & 255) | ((data[offset + 1] & 255) << 8) | ((data[offset + 2] & 255) << 16) | ((255 & data[offset + 3]) << 24);
    }
}
