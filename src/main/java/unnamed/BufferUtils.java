/*
 * Checks that an offset and a byte count describe a range inside an array of the given length, and
 * throws ArrayIndexOutOfBoundsException carrying all three values otherwise.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.charset.Charset;

/**
 * Utility methods on buffer.
 */
public final class BufferUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Charset UTF_8;

    static {
        com.meituan.android.paladin.a.c(-27216003728521624L);
        UTF_8 = Charset.forName("UTF-8");
    }

    public static void checkOffsetAndCount(long arrayLength, long offset, long count) {
        Object[] objArr = {Long.valueOf(arrayLength), Long.valueOf(offset), Long.valueOf(count)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16311474)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16311474);
            return;
        }
        // ORing the two values gives a negative result when either one is negative. Subtracting
        // offset from the length, rather than adding offset and count, cannot overflow. Example:
        // length 10, offset 4, count 7 gives 6 < 7, so it throws.
        if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", new Object[]{Long.valueOf(arrayLength), Long.valueOf(offset), Long.valueOf(count)}));
        }
    }
}
