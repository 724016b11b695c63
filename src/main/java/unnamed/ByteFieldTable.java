/*
 * Reads one byte field from a flat binary table through the inherited offset lookup.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ByteFieldTable extends FlatTable {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        Paladin.record(-2340041609112609571L);
    }

    public ByteFieldTable() {
    }

    public byte readByte() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3465805)) {
            return ((Byte) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3465805)).byteValue();
        }
        int offset = this.__offset(4);
        // A zero offset is treated as a missing field, so the default 0 is returned without
        // reading the buffer.
        return offset != 0 ? bb.get(offset + bbPos) : (byte) 0;
    }
}
