/*
 * Reads one int vector held in the table field at vtable offset 4. getLength gives the element
 * count and getIntAt gives a single element. Both return 0 when the field is absent from the
 * buffer. Both rely on the inherited offset, readVector, readVectorLength and bb.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FlatBufferTable extends FlatTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8276442460226610701L);
    }

    public int getIntAt(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = FlatBufferTable.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12555998)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12555998)).intValue();
        }
        int offset = offset(4);
        if (offset == 0) {
            return 0;
        }
        // Each element is 4 bytes wide, so index 3 is read at the vector start plus 12. The index
        // is not checked here, so callers must keep it between 0 and getLength() - 1.
        return bb.getInt(readVector(offset) + (i * 4));
    }

    public int getLength() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FlatBufferTable.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12691443)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12691443)).intValue();
        }
        int offset = offset(4);
        if (offset == 0) {
            return 0;
        }
        return readVectorLength(offset);
    }
}
