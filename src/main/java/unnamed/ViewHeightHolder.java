/*
 * Pairs a view with a height and prebuilt MarginLayoutParams that fill the parent's width at that
 * height. Equality and hashing use only the view, so holders for one view with different heights
 * count as the same entry in a set or map.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

public class ViewHeightHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ViewGroup.MarginLayoutParams params;
    public int height;
    public View view;

    public ViewHeightHolder(View view, int height) {
        Object[] objArr = {view, Integer.valueOf(height)};
        ChangeQuickRedirect changeQuickRedirect = ViewHeightHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5434135)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5434135);
            return;
        }
        // The params start as WRAP_CONTENT and are then overwritten with the given height, so
        // height 120 gives MATCH_PARENT by 120 pixels. Layout constants such as MATCH_PARENT may
        // also be passed as the height.
        this.params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.view = view;
        this.height = height;
        this.params.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = ViewHeightHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5452228)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5452228)).booleanValue();
        }
        if (this == obj) {
            return true;
        }
        // This uses getClass rather than instanceof, so a subclass instance never equals a plain
        // ViewHeightHolder.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.view.equals(((ViewHeightHolder) obj).view);
    }

    @Override
    public int hashCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ViewHeightHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 724973)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 724973)).intValue();
        }
        return Objects.hash(this.view);
    }
}
