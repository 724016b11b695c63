/*
 * Typed accessor for a FlatBuffers-style table with one int field: wrap or initTable hands an
 * offset and a ByteBuffer to the base class init, and getValue then reads the field through the
 * base class's __offset, bb and bbPos. wrap returns this, so one instance can be repositioned and
 * read in a single expression.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;

public final class FlatBufferTable2 extends FlatTable {

    /**
     * When PatchProxy reports a patch for a method's id, the patch's result is returned and the
     * method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-28429996268593363L);
    }

    public FlatBufferTable2 wrap(int i, ByteBuffer byteBuffer) {
        Object[] obj = new Object[]{new Integer(i), byteBuffer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, changeQuickRedirect2, 11190276)) {
            return (FlatBufferTable2) PatchProxy.accessDispatch(obj, this, changeQuickRedirect2, 11190276);
        }
        initTable(i, byteBuffer);
        return this;
    }

    public void initTable(int i, ByteBuffer byteBuffer) {
        Object[] obj = new Object[]{new Integer(i), byteBuffer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, changeQuickRedirect2, 9720359)) {
            PatchProxy.accessDispatch(obj, this, changeQuickRedirect2, 9720359);
            return;
        }
        super.init(i, byteBuffer);
    }

    public int getValue() {
        Object[] obj = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        int i = 0;
        if (PatchProxy.isSupport(obj, this, changeQuickRedirect2, 13535598)) {
            return ((Integer) PatchProxy.accessDispatch(obj, this, changeQuickRedirect2, 13535598)).intValue();
        }
        // Field at vtable slot 4; 0 when absent.
        int __offset = super.__offset(4);
        if (__offset != 0) {
            // The int sits at bbPos plus the field's offset; with bbPos 100 and offset 8, bytes
            // 108 to 111 are read.
            i = super.bb.getInt(__offset + super.bbPos);
        }
        return i;
    }
}
