/*
 * Holds one header as name and value byte arrays, orders fields by comparing the name and then the
 * value byte by byte, and reports an entry size from the two lengths. Equality goes through
 * HpackUtil on both arrays. Any method that checks PatchProxy first can be replaced by a
 * registered patch.
 */
package unnamed;

import com.dianping.nvnetwork.tnold.zip.hpack.HpackUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HpackHeaderField implements Comparable<HpackHeaderField> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1917901850647496031L);
    }

    public byte[] name;
    public byte[] value;

    public HpackHeaderField(String str, String str2) {
        // The byte-array constructor, with its own patch check, has already set name and value
        // before this check runs; both strings must be non-null.
        this(str.getBytes(HpackUtil.a_4), str2.getBytes(HpackUtil.a_4));
        Object[] objArr = new Object[]{str, str2};
        ChangeQuickRedirect changeQuickRedirect = HpackHeaderField.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16132576)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16132576);
        }
    }

    public HpackHeaderField(byte[] bArr, byte[] bArr2) {
        Object[] objArr = new Object[]{bArr, bArr2};
        ChangeQuickRedirect changeQuickRedirect = HpackHeaderField.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10372504)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10372504);
            return;
        }
        // The fields hold what HpackUtil.b returns for each argument.
        this.name = HpackUtil.b(bArr);
        this.value = HpackUtil.b(bArr2);
    }

    /**
     * Compares as signed Java bytes, so 0xFF (-1) sorts before 0x01: -1 - 1 = -2. When one array
     * is a prefix of the other, the shorter comes first: "ab" against "abc" gives 2 - 3 = -1.
     * Equal arrays give 0.
     */
    private int compareBytes(byte[] bArr, byte[] bArr2) {
        Object[] objArr = new Object[]{bArr, bArr2};
        ChangeQuickRedirect changeQuickRedirect = HpackHeaderField.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5274348)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5274348)).intValue();
        }
        int length = bArr.length;
        int length2 = bArr2.length;
        int min = Math.min(length, length2);
        for (int i = 0; i < min; i++) {
            byte b = bArr[i];
            byte b2 = bArr2[i];
            if (b != b2) {
                return b - b2;
            }
        }
        return length - length2;
    }

    // entry size: name length + value length + 32 bytes of overhead
    public static int sizeOf(byte[] bArr, byte[] bArr2) {
        return bArr.length + bArr2.length + 32;
    }

    /**
     * Same sum as sizeOf over the stored arrays: a 4-byte name and a 3-byte value give 4 + 3 + 32
     * = 39.
     */
    public int size() {
        return this.name.length + this.value.length + 32;
    }

    /**
     * Orders by name first and compares values only when the names tie, so ("a","z") sorts before
     * ("b","a").
     */
    @Override
    public int compareTo(HpackHeaderField hpackHeaderField) {
        Object[] objArr = new Object[]{hpackHeaderField};
        ChangeQuickRedirect changeQuickRedirect = HpackHeaderField.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1312645)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1312645)).intValue();
        }
        int b = compareBytes(this.name, hpackHeaderField.name);
        return b == 0 ? compareBytes(this.value, hpackHeaderField.value) : b;
    }

    /**
     * The identity and type checks come first, so a null or non-field argument returns false
     * without touching the arrays.
     */
    @Override
    public boolean equals(Object obj) {
        Object[] objArr = new Object[]{obj};
        ChangeQuickRedirect changeQuickRedirect = HpackHeaderField.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7036809)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7036809)).booleanValue();
        } else if (obj == this) {
            return true;
        } else {
            if (!(obj instanceof HpackHeaderField)) {
                return false;
            }
            HpackHeaderField hpackHeaderField = (HpackHeaderField) obj;
            // both comparisons always run, the result is combined afterwards
            boolean nameEquals = HpackUtil.a(this.name, hpackHeaderField.name);
            boolean valueEquals = HpackUtil.a(this.value, hpackHeaderField.value);
            return nameEquals && valueEquals;
        }
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HpackHeaderField.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12375006)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12375006);
        }
        // new String(byte[]) decodes with the platform default charset, not with HpackUtil.a_4.
        return new String(this.name) + ": " + new String(this.value);
    }
}
