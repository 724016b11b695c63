/*
 * Reads a root table from a ByteBuffer through the inherited FlatTable helpers offset, indirect,
 * readVector and readVectorLength. Each getter asks offset for a field slot, and a result of 0
 * marks the field as absent, which yields a default. Call wrap first: the getters read bb and
 * bbPos and never set them themselves. Like the other classes here, each method can be replaced by
 * a PatchProxy dispatch.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;

public final class RootTable extends FlatTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5696646317003608167L);
    }

    /**
     * Returns this, so one instance can be repositioned and read in a single expression, for
     * example new RootTable().wrap(pos, buf).getCount().
     */
    public RootTable wrap(int index, ByteBuffer buffer) {
        Object[] objArr = {new Integer(index), buffer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8708581)) {
            return (RootTable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8708581);
        }
        init10(index, buffer);
        return this;
    }

    public void init10(int _i, ByteBuffer _bb) {
        Object[] objArr = {new Integer(_i), _bb};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8489441)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8489441);
        } else {
            init(_i, _bb);
        }
    }

    public int getVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15304233)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15304233)).intValue();
        }
        // Slot 4 holds a 32-bit int read at bbPos plus the slot offset. An absent slot reads as 0,
        // so a stored 0 and a missing field look the same to callers.
        int o = offset(4);
        return o != 0 ? this.bb.getInt(this.bbPos + o) : 0;
    }

    public MessageTable2 getEntry(MessageTable2 obj, int j) {
        Object[] objArr = {obj, new Integer(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9286726)) {
            return (MessageTable2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9286726);
        }
        // Slot 10 is a vector of 4-byte offsets to child tables. Entry j sits j*4 bytes after the
        // vector start, and indirect follows the offset stored there; for example, j = 2 reads the
        // offset 8 bytes in. The passed obj is refilled and returned rather than a new one.
        // Callers keep j below getCount().
        int o = offset(10);
        return o != 0 ? obj.assign(indirect((readVector(o) + (j * 4))), this.bb) : null;
    }

    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12706861)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12706861)).intValue();
        }
        // Reads the same slot 10 as getEntry. A missing vector counts as 0 entries here, whereas
        // getEntry returns null in that case.
        int o = offset(10);
        return o != 0 ? readVectorLength(o) : 0;
    }
}
