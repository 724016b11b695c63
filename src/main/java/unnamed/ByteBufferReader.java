/*
 * Reads the first byte of a ByteBuffer.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;

public class ByteBufferReader {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2051064249386318162L);
    }

    public static byte readByte(ByteBuffer byteBuffer) {

        Object[] objArr = {byteBuffer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7589620)) {
            return ((Byte) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7589620))
                    .byteValue();
        }
        // The absolute get(0) ignores the buffer's position and leaves it unchanged. It throws
        // IndexOutOfBoundsException when the limit is 0.
        return byteBuffer.get(0);
    }
}
