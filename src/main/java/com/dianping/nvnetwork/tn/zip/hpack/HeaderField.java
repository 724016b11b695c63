/*
 * Holds a header as raw name and value byte arrays, sized for table accounting and ordered for
 * sorting. compareTo casts its argument and delegates to compare, which orders by name and breaks
 * ties by value, both through compareBytes. Equality instead defers to HpackUtil.equals on each
 * array. Each method other than compareTo and entrySize first checks PatchProxy and returns the
 * dispatched result when it is supported.
 */
package com.dianping.nvnetwork.tn.zip.hpack;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HeaderField implements Comparable {

    static {
        com.meituan.android.paladin.b.a("d2516b82b7b4ba0d7dc99bb4f4f908d6");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public byte[] name;
    public byte[] value;

    @Override
    public int compareTo(Object o) {
        // An argument that is not a HeaderField makes the cast throw ClassCastException.
        return this.compare((com.dianping.nvnetwork.tn.zip.hpack.HeaderField) o);
    }

    /**
     * Byte length of name plus value plus a fixed 32; e.g. a 4-byte name and a 5-byte value count
     * as 41. DynamicTable subtracts this from its size when evicting.
     */
    public int entrySize() {
        return name.length + value.length + 32;
    }

    public int compare(com.dianping.nvnetwork.tn.zip.hpack.HeaderField o) {
        Object[] objects = {o};
        ChangeQuickRedirect changeQuickRedirect = HeaderField.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "aae1d1bd0408c394f487b028bffe23c9", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "aae1d1bd0408c394f487b028bffe23c9")).intValue();
        }
        int c = compareBytes(this.name, o.name);
        // The name decides the order unless the names are byte-equal, in which case the values
        // decide.
        return c == 0 ? compareBytes(value, o.value) : c;
    }

    private int compareBytes(final byte[] aBytes, final byte[] bBytes) {
        Object[] objects = {aBytes, bBytes};
        ChangeQuickRedirect changeQuickRedirect = HeaderField.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "7e14ddc8354893e07af811835a4b8e4e", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "7e14ddc8354893e07af811835a4b8e4e")).intValue();
        }
        final int length = aBytes.length;
        final int length1 = bBytes.length;
        final int min = Math.min(length, length1);
        // Bytes compare as signed Java values, so 0x80 (-128) orders before 0x7F (127).
        for (int i = 0; i < min; ++i) {
            final byte aByte = aBytes[i];
            final byte bByte = bBytes[i];
            if (aByte != bByte) {
                return aByte - bByte;
            }
        }
        // When the arrays are equal up to the shorter length, the shorter array sorts first, e.g.
        // {1} before {1,2}; equal lengths give 0.
        return length - length1;
    }

    @Override
    public boolean equals(Object obj) {
        Object[] objects = {obj};
        ChangeQuickRedirect changeQuickRedirect = HeaderField.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "d4213270c5e4b303f480eea27d1356cd", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "d4213270c5e4b303f480eea27d1356cd");
        }
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof com.dianping.nvnetwork.tn.zip.hpack.HeaderField)) {
            return false;
        }

        com.dianping.nvnetwork.tn.zip.hpack.HeaderField other = (com.dianping.nvnetwork.tn.zip.hpack.HeaderField) obj;

        return HpackUtil.equals(name, other.name) && HpackUtil.equals(value, other.value);
    }

    @Override
    public String toString() {
        Object[] objects = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = HeaderField.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "923f16a785dad45597f8533d448454c3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "923f16a785dad45597f8533d448454c3");
        } else {
            // Both arrays are decoded with the platform default charset.
            return new String(name) + ": " + new String(value);
        }
    }
}
