/*
 * Reads fields of one table in a FlatBuffers-style buffer. Each getter asks __offset for its
 * field's vtable slot and, when the result is non-zero, reads from the shared buffer bb at that
 * offset past the table start bbPos. The eight float getters return 0.0f for an absent field. The
 * border is a nested RootTable reached through __indirect, or null when absent. bb and bbPos come
 * from FlatTable, so every getter reads whichever table this object currently points at.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Slots map to fields as left 4, scale 6, top 8, alpha 10, right 12, centerX 14, bottom 16,
 * centerY 18 and border 22. No getter reads slot 20, so a schema change means updating these
 * constants here.
 */
public final class FlatFrame extends FlatTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(6855268811295902766L);
    }

    public float getAlpha() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FlatFrame.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16001319)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16001319)).floatValue();
        }
        // A zero offset means the field was not written, so an alpha of exactly 0.0f cannot be
        // told apart from a missing alpha.
        int __offset = __offset(10);
        if (__offset != 0) {
            // Reads at an absolute buffer index, field offset plus table start: a field 12 bytes
            // into a table at 200 is read from index 212.
            return this.bb.getFloat(__offset + this.bbPos);
        }
        return 0.0f;
    }

    public RootTable getBorder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FlatFrame.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3637916)) {
            return (RootTable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3637916);
        }
        // Allocates a new RootTable on every call; the one-argument overload lets a caller reuse
        // one instance.
        return getBorder(new RootTable());
    }

    /**
     * Fills the caller's RootTable instead of allocating. __indirect follows the reference stored
     * at slot 22 to the nested table. When the slot is absent it returns null and does not touch
     * rootTable.
     */
    public RootTable getBorder(RootTable rootTable) {
        Object[] objArr = {rootTable};
        ChangeQuickRedirect changeQuickRedirect = FlatFrame.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3694208)) {
            return (RootTable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3694208);
        }
        int __offset = __offset(22);
        if (__offset != 0) {
            return rootTable.wrap(__indirect(__offset + this.bbPos), this.bb);
        }
        return null;
    }

    public float getCenterY() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FlatFrame.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13189363)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13189363)).floatValue();
        }
        int __offset = __offset(18);
        if (__offset != 0) {
            return this.bb.getFloat(__offset + this.bbPos);
        }
        return 0.0f;
    }

    public float getCenterX() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FlatFrame.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10819556)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10819556)).floatValue();
        }
        int __offset = __offset(14);
        if (__offset != 0) {
            return this.bb.getFloat(__offset + this.bbPos);
        }
        return 0.0f;
    }

    public float getBottom() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FlatFrame.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4261892)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4261892)).floatValue();
        }
        int __offset = __offset(16);
        if (__offset != 0) {
            return this.bb.getFloat(__offset + this.bbPos);
        }
        return 0.0f;
    }

    public float getRight() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FlatFrame.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13072089)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13072089)).floatValue();
        }
        int __offset = __offset(12);
        if (__offset != 0) {
            return this.bb.getFloat(__offset + this.bbPos);
        }
        return 0.0f;
    }

    public float getTop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FlatFrame.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3663148)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3663148)).floatValue();
        }
        int __offset = __offset(8);
        if (__offset != 0) {
            return this.bb.getFloat(__offset + this.bbPos);
        }
        return 0.0f;
    }

    public float getLeft() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FlatFrame.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7935543)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7935543)).floatValue();
        }
        int __offset = __offset(4);
        if (__offset != 0) {
            return this.bb.getFloat(__offset + this.bbPos);
        }
        return 0.0f;
    }

    public float getScale() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FlatFrame.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 852741)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 852741)).floatValue();
        }
        int __offset = __offset(6);
        if (__offset != 0) {
            // Scale also defaults to 0.0f rather than 1.0f, so a caller multiplying by it gets
            // zero for a frame without a scale field.
            return this.bb.getFloat(__offset + this.bbPos);
        }
        return 0.0f;
    }
}
