/*
 * Reads a root table out of a little-endian byte buffer and gives access to a vector of tables
 * stored in its field slot 4. getRootAs finds where the root starts from the offset at the
 * buffer's position, then passes that start and the buffer through assign and initTable to init.
 * After that, getTable and getTableCount read through the inherited offset helpers. Each method
 * first asks PatchProxy whether a redirect is installed for its id and, if so, returns that result
 * instead of running its body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FlatRootTable extends FlatTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The buffer's byte order is switched to little-endian as a side effect, and the caller's
     * table object is reused and returned instead of a new one. The int at the current position is
     * an offset relative to that position: position 8 holding 16 places the root at 24. The
     * absolute getInt leaves the position itself unchanged.
     */
    public static FlatRootTable getRootAs(ByteBuffer byteBuffer, FlatRootTable table) {
        Object[] objArr = {byteBuffer, table};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2654885)) {
            return (FlatRootTable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2654885);
        }
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return table.assign(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
    }

    public FlatRootTable assign(int i, ByteBuffer byteBuffer) {
        Object[] objArr = {new Integer(i), byteBuffer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15316242)) {
            return (FlatRootTable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15316242);
        }
        initTable(i, byteBuffer);
        return this;
    }

    public void initTable(int i, ByteBuffer byteBuffer) {
        Object[] objArr = {new Integer(i), byteBuffer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1165511)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1165511);
        } else {
            init(i, byteBuffer);
        }
    }

    // Reads the table at the given index of the vector stored in field slot 4.
    public BinaryTable getTable(BinaryTable entry, int i) {
        Object[] objArr = {entry, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 255396)) {
            return (BinaryTable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 255396);
        }
        // When offset(4) yields 0 no vector is read, null is returned and entry stays untouched.
        // Index i is not checked against getTableCount, and each element is taken as 4 bytes wide:
        // index 3 reads at vector start + 12 and hands that position to indirect.
        int offset = offset(4);
        return offset != 0 ? entry.assign(indirect(readVector(offset) + (i * 4)), this.bb) : null;
    }

    public int getTableCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14770084)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14770084)).intValue();
        }
        // A zero offset gives a count of 0, so a loop up to this value runs no times.
        int offset = offset(4);
        if (offset != 0) {
            return readVectorLength(offset);
        }
        return 0;
    }

    static {
        com.meituan.android.paladin.a.c(-5137450386831086905L);
    }
}
