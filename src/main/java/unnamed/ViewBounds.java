/*
 * Mutable box for four edge coordinates and a scale factor, with plain getters and setters. The
 * constructor puts -1 in every field (-1.0 for scale), so a field still at -1 has not been set
 * since construction unless -1 was written explicitly. Only the constructor and setScale consult
 * PatchProxy first; the other accessors read and write fields directly.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewBounds {
    public int bottom;
    public static ChangeQuickRedirect changeQuickRedirect;
    public int left;
    public double scale;
    public int right;
    public int top;

    static {
        com.meituan.android.paladin.a.c(1343490692388942983L);
    }

    /**
     * If the patch dispatch runs, the body is skipped, and all five fields keep Java's defaults of
     * 0 and 0.0 instead of -1.
     */
    public ViewBounds() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ViewBounds.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12671944)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12671944);
            return;
        }
        this.left = -1;
        this.top = -1;
        this.right = -1;
        this.scale = -1.0d;
        this.bottom = -1;
    }

    public int getLeft() {
        return this.left;
    }

    public int getRight() {
        return this.right;
    }

    public int getTop() {
        return this.top;
    }

    public int getBottom() {
        return this.bottom;
    }

    public double getScale() {
        return this.scale;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setScale(double scale) {
        Object[] objArr = new Object[1];
        objArr[0] = new Double(scale);
        ChangeQuickRedirect changeQuickRedirect = ViewBounds.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9467831)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9467831);
            return;
        }
        this.scale = scale;
    }
}
