/*
 * Reads typed fields out of a binary table held in a ByteBuffer, using offset helpers inherited
 * from FlatTable. wrap, through init4 and init, fixes the buffer and the table position bbPos. It
 * must come first, because every getter reads bb and bbPos. Each getter asks __offset for its
 * field slot (4 type, 6 label, 8 item list, 10 id, 12 flag). The code treats a result of 0 as an
 * absent field and then returns a default of 0, false or null.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;

public final class FlatTableReader extends FlatTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4415196876133688279L);
    }

    /**
     * Returns this, so a reused reader can be positioned and read in one expression.
     */
    public FlatTableReader wrap(int i, ByteBuffer byteBuffer) {
        Object[] obj = new Object[]{new Integer(i), byteBuffer};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 13504875)) {
            return (FlatTableReader) PatchProxy.accessDispatch(obj, this, redirect, 13504875);
        }
        init4(i, byteBuffer);
        return this;
    }

    public void init4(int i, ByteBuffer byteBuffer) {
        Object[] obj = new Object[]{new Integer(i), byteBuffer};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 13265752)) {
            PatchProxy.accessDispatch(obj, this, redirect, 13265752);
        } else {
            init(i, byteBuffer);
        }
    }

    public boolean getFlag() {
        Object[] obj = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 3616863)) {
            return ((Boolean) PatchProxy.accessDispatch(obj, this, redirect, 3616863)).booleanValue();
        }
        int __offset = __offset(12);
        // Any nonzero byte counts as true; an absent field reads as false.
        return __offset != 0 && this.bb.get(__offset + this.bbPos) != 0;
    }

    public String getLabel() {
        Object[] obj = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 2079213)) {
            return (String) PatchProxy.accessDispatch(obj, this, redirect, 2079213);
        }
        int __offset = __offset(6);
        if (__offset != 0) {
            return __string(__offset + this.bbPos);
        }
        return null;
    }

    public BufferTable getItem(BufferTable bufferTable, int i) {
        Object[] obj = new Object[]{bufferTable, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 15513389)) {
            return (BufferTable) PatchProxy.accessDispatch(obj, this, redirect, 15513389);
        }
        int __offset = __offset(8);
        if (__offset != 0) {
            // Each list entry is a 4-byte reference, so entry i sits i * 4 bytes after the list
            // start; for i = 2 that is 8 bytes in. __indirect follows the reference, and the
            // passed-in table is re-wrapped at that spot and returned, so i should be below
            // getLength().
            return bufferTable.wrap(__indirect(__vector(__offset) + (i * 4)), this.bb);
        }
        return null;
    }

    public int getLength() {
        Object[] obj = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 11786436)) {
            return ((Integer) PatchProxy.accessDispatch(obj, this, redirect, 11786436)).intValue();
        }
        int __offset = __offset(8);
        if (__offset != 0) {
            // Uses the same slot 8 as getItem, so it gives the bound for getItem's index; an
            // absent list has length 0.
            return __vector_len(__offset);
        }
        return 0;
    }

    public int getId() {
        Object[] obj = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 2549466)) {
            return ((Integer) PatchProxy.accessDispatch(obj, this, redirect, 2549466)).intValue();
        }
        int __offset = __offset(10);
        if (__offset != 0) {
            return this.bb.getInt(__offset + this.bbPos);
        }
        return 0;
    }

    public int getType() {
        Object[] obj = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(obj, this, redirect, 4848078)) {
            return ((Integer) PatchProxy.accessDispatch(obj, this, redirect, 4848078)).intValue();
        }
        int __offset = __offset(4);
        if (__offset != 0) {
            return this.bb.getInt(__offset + this.bbPos);
        }
        return 0;
    }
}
