/*
 * Reads two float coordinates from a table held in the byte buffer inherited from FlatTable, each
 * located through offset. A field that offset reports as absent reads as zero.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PointTable extends FlatTable {
public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8892618987903168136L);
    }

    public float getX() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 16163524)) {
            return ((Float) PatchProxy.accessDispatch(params, this, redirect, 16163524)).floatValue();
        }
        // offset(6) gives the field's position relative to bbPos; a result of zero means the field
        // isn't stored, so 0.0f is returned.
        int offset = offset(6);
        if (offset != 0) {
            return this.bb.getFloat(offset + this.bbPos);
        }
        return 0.0f;
    }

    public float getY() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 5146012)) {
            return ((Float) PatchProxy.accessDispatch(params, this, redirect, 5146012)).floatValue();
        }
        // Same lookup as getX but through offset(4).
        int offset = offset(4);
        if (offset != 0) {
            return this.bb.getFloat(offset + this.bbPos);
        }
        return 0.0f;
    }
}
