/*
 * Builds and reads a table that holds one boolean in a ParamBuffer. readIntField opens a table
 * with one field slot, writes the flag through addBooleanField at index 0 and closes it with
 * endTable, returning the int that buffer.endTable yields. getValue reads the flag back through
 * the position fields inherited from FlatTable. Each method first asks PatchProxy whether a patch
 * covers it and, if one does, returns the dispatched result instead of running its own body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BooleanFieldReader extends FlatTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4397268410723865845L);
    }

    public static int readIntField(ParamBuffer buffer, boolean hasField) {
        Object[] objArr = {buffer, new Byte(hasField ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = BooleanFieldReader.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9024989)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9024989)).intValue();
        }
        // The slot count of 1 covers index 0, the only index addBooleanField writes, and fields
        // can only be added between startTable and endTable.
        buffer.startTable(1);
        addBooleanField(buffer, hasField);
        return endTable(buffer);
    }

    public static void addBooleanField(ParamBuffer buffer, boolean initValue) {
        Object[] objArr = {buffer, new Byte(initValue ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = BooleanFieldReader.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12213866)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12213866);
        } else {
            // false is passed as the default value for slot 0.
            buffer.addBoolean(0, initValue, false);
        }
    }

    public static int endTable(ParamBuffer buffer) {
        Object[] objArr = {buffer};
        ChangeQuickRedirect changeQuickRedirect = BooleanFieldReader.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2680719) ? ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2680719)).intValue() : buffer.endTable();
    }

    public boolean getValue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BooleanFieldReader.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2964778)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2964778)).booleanValue();
        }
        int offset = offset(4);
        // A zero offset means the field is absent and reads as false; otherwise any nonzero byte
        // at bbPos + offset reads as true.
        return offset != 0 && bb.get(offset + this.bbPos) != 0;
    }
}
