/*
 * Reads two fields of a flat binary table: slot 4 holds a string, and slot 6 holds a vector of
 * references to other tables. Each accessor looks up its field's position with offset, and a
 * result of 0 means the field is absent, which yields null or 0.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FlatTableReader4 extends FlatTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6522496532109615903L);
    }

    public String readString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 455243)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 455243);
        }
        int o = offset(4);
        return o != 0 ? string(o + bbPos) : null;
    }


    public BufferTable getVectorItem(BufferTable obj, int j) {
        if (PatchProxy.isSupport(new Object[]{obj, j}, this, changeQuickRedirect, 7920096)) {
            return (BufferTable) PatchProxy.accessDispatch(new Object[]{obj, j}, this, changeQuickRedirect, 7920096);
        }
        int o = offset(6);
        // Each element is a 4-byte reference, so element j sits at the vector start + j*4 (for j =
        // 2 that is start + 8). indirect follows the reference, and obj is re-pointed at that
        // table. Callers keep j below readInt().
        return o != 0 ? obj.assign(indirect(readVector(o) + j * 4), bb) : null;
    }


    public int readInt() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7644159)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7644159);
        }
        int o = offset(6);
        // Despite its name, this returns the element count of the slot-6 vector, or 0 when that
        // vector is absent.
        return o != 0 ? readVectorLength(o) : 0;
    }

}
