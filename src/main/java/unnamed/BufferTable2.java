package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Reads one table: an element vector in slot 6, an int vector in slot 4, an int in slot 8 and a
 * long in slot 10. An offset of 0 means the field is absent.
 */
public final class BufferTable2 extends FlatTable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a new element read from the given index.
     *
     * @param index The index position of the element in the vector.
     * @return The element at the given index, or null if the vector is absent.
     */
    public BufferTable getElement(int index) {
        Object[] objArr = {Integer.valueOf(index)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Allocates a new element on each call. readElementInto lets a caller reuse one element
        // across a loop.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 180870) ? (BufferTable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 180870) : readElementInto(new BufferTable(), index);
    }

    /**
     * Reads the element at the given index of the vector in field 6 into the given element.
     *
     * @param el the element to fill
     * @param i the index in the vector
     * @return the filled element, or null if the field is absent
     */
    public BufferTable readElementInto(BufferTable el, int i) {
        Object[] objArr = {el, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4955361)) {
            return (BufferTable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4955361);
        }
        int o = offset(6);
        // Vector entries are 4-byte offsets that indirect follows to the element, so element 3 is
        // read at the vector start plus 12. i is not checked against readFlagInt(), so callers
        // keep it in range.
        return o != 0 ? el.assign(indirect(readVector(o) + (i * 4)), this.bb) : null;
    }

    /**
     * @return the number of elements in the vector of field 6, or 0 if absent
     */
    public int readFlagInt() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13291130)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13291130)).intValue();
        }

        int o = this.offset(6);
        return o != 0 ? this.readVectorLength(o) : 0;
    }

    /**
     * Returns an integer at the given index.
     *
     * @param n The index position of the element.
     * @return The integer at the given index.
     */
    public int readIntAt(int n) {
        Object[] objArr = {Integer.valueOf(n)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 51244)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 51244)).intValue();
        }
        int o = this.offset(4);
        // Each int takes 4 bytes, so n = 2 reads the vector start plus 8. An absent vector gives
        // 0, the same as a stored 0. readIntField gives the length to bound n.
        return o != 0 ? this.bb.getInt(this.readVector(o) + (n * 4)) : 0;
    }

    /**
     * Returns the length of the integer vector.
     *
     * @return The length, or 0 if the vector is absent.
     */
    public int readIntField() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11832450)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11832450)).intValue();
        }

        int o = this.offset(4);
        return o != 0 ? this.readVectorLength(o) : 0;
    }

    /**
     * Returns the integer stored in field 8.
     *
     * @return The integer, or 0 if the field is absent.
     */
    public int readIntValue() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6499641)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6499641)).intValue();
        }

        int o = this.offset(8);
        // A scalar is stored inline in the table, so it is read at bbPos + o without going through
        // readVector.
        return o != 0 ? this.bb.getInt(o + this.bbPos) : 0;
    }

    /**
     * Returns whether the long field is present.
     *
     * @return True if the long field is present.
     */
    public boolean hasLongValue() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 844680)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 844680)).booleanValue();
        }

        int o = this.offset(10);
        // readLongValue returns 0 both when the field is absent and when 0 is stored, and this
        // tells the two apart.
        return o != 0;
    }

    /**
     * Returns the long value stored in field 10.
     *
     * @return The long value, or 0 if the field is absent.
     */
    public long readLongValue() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 224944)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 224944)).longValue();
        }

        int o = this.offset(10);
        return o != 0 ? this.bb.getLong(o + this.bbPos) : 0;
    }

    static {
        com.meituan.android.paladin.a.c(7345573361064308386L);
    }
}
