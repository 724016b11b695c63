/*
 * Reads typed fields of one serialized table entry from a ByteBuffer: ints, floats and strings,
 * each found by a fixed slot number through the inherited __offset. assign or addAt passes a
 * position and the buffer to the inherited init, and the getters read through the inherited bb and
 * bbPos fields, so positioning comes before any getter. When the offset lookup gives 0 the field
 * counts as absent and the getter returns 0, 0.0f or null. assign returns this, so one instance
 * can be moved to another entry and read again without a new allocation.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;

public final class MessageTable2 extends FlatTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1332098878674943842L);
    }

    /**
     * Returns this so a call can be chained, e.g. table.assign(pos, buf).getTitle(); it goes
     * through addAt, so a patch on addAt also changes what assign does.
     */
    public MessageTable2 assign(int i, ByteBuffer byteBuffer) {
        Object[] objArr = {new Integer(i), byteBuffer};
        ChangeQuickRedirect changeQuickRedirect = MessageTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15712306)) {
            return (MessageTable2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15712306);
        }
        addAt(i, byteBuffer);
        return this;
    }


    public void addAt(int i, ByteBuffer byteBuffer) {
        Object[] objArr = {new Integer(i), byteBuffer};
        ChangeQuickRedirect changeQuickRedirect = MessageTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8861146)) {
            // Uses if/else rather than an early return, with the same effect: init runs only when
            // no patch handles the call.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8861146);
        } else {
            init(i, byteBuffer);
        }
    }

    public int getIndex() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8476311)) {
            // The patched value comes back boxed; a patch must return an Integer or this cast
            // throws ClassCastException.
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8476311)).intValue();
        }
        // Slot 28 holds the index. A nonzero result is a byte offset added to bbPos: with bbPos
        // 100 and offset 12, four bytes at 112 are read in the buffer's current byte order.
        int __offset = __offset(28);
        if (__offset != 0) {
            return this.bb.getInt(__offset + this.bbPos);
        }
        // 0 is returned both for an absent field and for a stored 0, and this getter cannot tell
        // them apart.
        return 0;
    }


    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 356576)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 356576)).intValue();
        }
        // Slot 30, read the same way as the index.
        int __offset = __offset(30);
        if (__offset != 0) {
            return this.bb.getInt(__offset + this.bbPos);
        }
        return 0;
    }

    public int getPriority() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10931419)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10931419)).intValue();
        }
        // Slot 26 comes before the index (28) and count (30) slots even though this getter is
        // declared after them; declaration order here does not follow slot order.
        int __offset = __offset(26);
        if (__offset != 0) {
            return this.bb.getInt(__offset + this.bbPos);
        }
        return 0;
    }

    public int getFlags() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11106989)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11106989)).intValue();
        }
        // Slot 36 is returned as a raw int; no bits are decoded here.
        int __offset = __offset(36);
        if (__offset != 0) {
            return this.bb.getInt(__offset + this.bbPos);
        }
        return 0;
    }


    /**
     * The string fields use the even slots 8 through 22: tag 8, name 10, label 12, url 14, caption
     * 16, subtitle 18, description 20, title 22.
     */
    public String getLabel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16519535)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16519535);
        }
        int __offset = __offset(12);
        if (__offset != 0) {
            // The field's absolute position goes to the inherited __string, and its result is
            // returned unchanged.
            return __string(__offset + this.bbPos);
        }
        // An absent string gives null, not an empty string, so callers must null-check every
        // string getter.
        return null;
    }

    public String getCaption() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 922065)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 922065);
        }
        // Slot 16, read the same way as the label.
        int __offset = __offset(16);
        if (__offset != 0) {
            return __string(__offset + this.bbPos);
        }
        return null;
    }

    public String getSubtitle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8502415)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8502415);
        }
        // Slot 18.
        int __offset = __offset(18);
        if (__offset != 0) {
            return __string(__offset + this.bbPos);
        }
        return null;
    }

    public String getDescription() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6619275)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6619275);
        }
        // Slot 20.
        int __offset = __offset(20);
        if (__offset != 0) {
            return __string(__offset + this.bbPos);
        }
        return null;
    }

    public String getTitle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13370598)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13370598);
        }
        // Slot 22, the highest string slot read here.
        int __offset = __offset(22);
        if (__offset != 0) {
            return __string(__offset + this.bbPos);
        }
        return null;
    }

    public String getTag() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2324065)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2324065);
        }
        // Slot 8, the lowest string slot.
        int __offset = __offset(8);
        if (__offset != 0) {
            return __string(__offset + this.bbPos);
        }
        return null;
    }


    public String getName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15292595)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15292595);
        }
        // Slot 10.
        int __offset = __offset(10);
        if (__offset != 0) {
            return __string(__offset + this.bbPos);
        }
        return null;
    }

    public String getUrl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10219656)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10219656);
        }
        // Slot 14.
        int __offset = __offset(14);
        if (__offset != 0) {
            return __string(__offset + this.bbPos);
        }
        return null;
    }

    public int getKind() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13059066)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13059066)).intValue();
        }
        // Slot 4 is the lowest slot this class reads; kind and size (slot 6) are the only fields
        // below the string slots.
        int __offset = __offset(4);
        if (__offset != 0) {
            return this.bb.getInt(__offset + this.bbPos);
        }
        return 0;
    }

    public int getSize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8426789)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8426789)).intValue();
        }
        int __offset = __offset(6);
        if (__offset != 0) {
            return this.bb.getInt(__offset + this.bbPos);
        }
        return 0;
    }

    public float getDepth() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8683026)) {
            // A patch must return a Float here, or the cast throws ClassCastException.
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8683026)).floatValue();
        }
        int __offset = __offset(32);
        if (__offset != 0) {
            // ByteBuffer.getFloat reads four bytes in the buffer's byte order; an absent field
            // gives 0.0f, which looks the same as a stored zero.
            return this.bb.getFloat(__offset + this.bbPos);
        }
        return 0.0f;
    }

    public float getHeight() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9411502)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9411502)).floatValue();
        }
        // Slot 34, between depth (32) and flags (36).
        int __offset = __offset(34);
        if (__offset != 0) {
            return this.bb.getFloat(__offset + this.bbPos);
        }
        return 0.0f;
    }

    public float getWidth() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2773916)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2773916)).floatValue();
        }
        // Slot 44, the highest slot this class reads.
        int __offset = __offset(44);
        if (__offset != 0) {
            return this.bb.getFloat(__offset + this.bbPos);
        }
        return 0.0f;
    }

    public float getScale() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageTable2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1017638)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1017638)).floatValue();
        }
        // Slot 42, just below width.
        int __offset = __offset(42);
        if (__offset != 0) {
            return this.bb.getFloat(__offset + this.bbPos);
        }
        return 0.0f;
    }
}
