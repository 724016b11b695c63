/*
 * Reads a vector field, found through offset(4), whose elements are 4-byte references to nested
 * tables in the shared buffer bb. getValue gives the element count, and getItem and readItem
 * position a FlatTableReader on one element. Both return an empty result, 0 or null, when
 * offset(4) gives 0.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VectorTable extends FlatTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1270815491737404530L);
    }

    /**
     * Creates a new reader on every call; readItem lets a caller reuse one reader instead.
     */
    public FlatTableReader getItem(int j) {
        Object[] objArr = {new Integer(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 962335)) {
            return (FlatTableReader) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 962335);
        }
        return readItem(new FlatTableReader(), j);
    }

    public FlatTableReader readItem(FlatTableReader flatTableReader, int i) {
        Object[] objArr = {flatTableReader, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12730595)) {
            return (FlatTableReader) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12730595);
        }
        int __offset = offset(4);
        // Element i sits at the vector start plus i * 4, so i = 2 reads at start + 8, and indirect
        // follows the reference stored there to the target table. Nothing here checks i against
        // getValue().
        return __offset != 0 ? flatTableReader.wrap(indirect(readVector(__offset) + (i * 4)), this.bb) : null;
    }

    public int getValue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 197685)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 197685)).intValue();
        }
        int __offset = offset(4);
        if (__offset != 0) {
            return readVectorLength(__offset);
        }
        return 0;
    }
}
