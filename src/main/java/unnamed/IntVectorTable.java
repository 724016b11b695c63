/*
 * Reads an int vector stored in one field of a FlatTable buffer. getIntAt returns a single element
 * and getIntProperty returns the element count. Both find the field through offset(4) and treat a
 * zero offset as an absent field.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IntVectorTable extends FlatTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8870981907153946930L);
    }

    public int getIntAt(int index) {
        Object[] objectArray = new Object[]{new Integer(index)};
        ChangeQuickRedirect changeQuickRedirect = IntVectorTable.changeQuickRedirect;
        // When PatchProxy reports a redirect for this method id, the value comes from
        // accessDispatch and the body below is skipped; getIntProperty opens with the same check.
        boolean bl = PatchProxy.isSupport(objectArray, this, changeQuickRedirect, 10928396);
        if (bl) {
            return (Integer)PatchProxy.accessDispatch(objectArray, this, changeQuickRedirect, 10928396);
        }
        // A zero offset means the field is absent, so the method returns 0 without reading the
        // buffer.
        int n = this.offset(4);
        // Elements sit at readVector(n) + index * 4, so index 3 reads 12 bytes past the vector
        // start; callers must keep index below getIntProperty().
        if (n != 0) {
            // each element is a 4-byte int
            n = this.bb.getInt(this.readVector(n) + index * 4);
        }
        return n;
    }

    /**
     * Despite its name, this returns the vector's length from readVectorLength, or 0 when the
     * field is absent.
     */
    public int getIntProperty() {
        Object[] objectArray = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = IntVectorTable.changeQuickRedirect;
        boolean bl = PatchProxy.isSupport(objectArray, this, changeQuickRedirect, 7550610);
        if (bl) {
            return (Integer)PatchProxy.accessDispatch(objectArray, this, changeQuickRedirect, 7550610);
        }
        int n = this.offset(4);
        if (n != 0) {
            n = this.readVectorLength(n);
        }
        return n;
    }
}
