/*
 * Reads typed fields from a table held in a ByteBuffer, building on the inherited FlatTable
 * helpers. reset or setBuffer pass a position and a buffer to init. Each getter then asks
 * offset(int) for the field's relative offset and reads through bb at bbPos plus that offset,
 * returning a default when offset yields 0. Every method first lets PatchProxy take over the call
 * when isSupport reports a redirect for its ID, and in that case the body is skipped.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;

public final class ByteBufferTable extends FlatTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5574802159614015401L);
    }

    /**
     * Same effect as setBuffer, but returns this so rebinding and reading fit in one expression,
     * e.g. table.reset(pos, bb).getInt().
     */
    public ByteBufferTable reset(int i, ByteBuffer byteBuffer) {
        Object[] objArr = {new Integer(i), byteBuffer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11913148)) {
            return (ByteBufferTable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11913148);
        }
        setBuffer(i, byteBuffer);
        return this;
    }

    public void setBuffer(int i, ByteBuffer byteBuffer) {
        Object[] objArr = {new Integer(i), byteBuffer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1235913)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1235913);
        } else {
            init(i, byteBuffer);
        }
    }

    public boolean getBoolean() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16143303)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16143303)).booleanValue();
        }
        int offset = offset(8);
        // A present field is one byte, and any nonzero value reads as true; an absent field
        // (offset 0) reads as false.
        return offset != 0 && this.bb.get(this.bbPos + offset) != 0;
    }

    public int getInt() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5304393)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5304393)).intValue();
        }
        int offset = offset(6);
        // ByteBuffer.getInt reads four bytes in the buffer's current byte order; an absent field
        // yields 0.
        return offset != 0 ? this.bb.getInt(this.bbPos + offset) : 0;
    }

    public FlatTable getTable(FlatTable flatTable) {
        Object[] objArr = {flatTable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1709585)) {
            return (FlatTable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1709585);
        }
        int offset = offset(12);
        // union receives the caller's FlatTable together with the absolute position; when
        // offset(12) is 0, null is returned and the argument is not touched.
        return offset != 0 ? union(flatTable, this.bbPos + offset) : null;
    }

    public byte getByte() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2073357)) {
            return ((Byte) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2073357)).byteValue();
        }
        int offset = offset(10);
        // Returns the raw signed byte; an absent field gives 0, which cannot be told apart from a
        // stored 0.
        return offset != 0 ? this.bb.get(this.bbPos + offset) : 0;
    }
}
