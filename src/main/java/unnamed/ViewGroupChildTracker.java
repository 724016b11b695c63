/*
 * Counts the children of one ViewGroup that carry a view tag from RNViewGroupManager and reports
 * whether there are any. onViewAdded and onViewRemoved change the count by one for each tagged
 * view, while recount rebuilds it from the group's current children. Each of these three methods
 * also clears cachedChildren, so no array built for an earlier set of children is kept after a
 * change.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.uimanager.RNViewGroupManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewGroupChildTracker {
    @Nullable
    public int[] cachedChildren;
    /**
     * Only tagged children count; adding or removing an untagged view leaves it unchanged.
     */
    public int childCount;
    public ViewGroup viewGroup;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-5808526283562901654L);
    }

    public ViewGroupChildTracker(ViewGroup viewGroup) {
        Object[] objArr = {viewGroup};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4663462)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4663462);
            return;
        }
        this.childCount = 0;
        this.viewGroup = viewGroup;
    }

    public void onViewAdded(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9436108)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9436108);
            return;
        }
        // The tag is read at the moment of the call, so a view tagged only after it was added is
        // counted by recount but not here.
        if (RNViewGroupManager.getViewTag(view) != null) {
            this.childCount++;
        }
        this.cachedChildren = null;
    }

    public void onViewRemoved(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9185110)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9185110);
            return;
        }
        if (RNViewGroupManager.getViewTag(view) != null) {
            // A tagged view removed without a matching counted add takes the count below zero.
            this.childCount--;
        }
        this.cachedChildren = null;
    }

    public void recount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5330691)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5330691);
            return;
        }
        // Starting from zero means counts left wrong by missed or unmatched add and remove calls
        // are corrected.
        this.childCount = 0;
        for (int i = 0; i < this.viewGroup.getChildCount(); i++) {
            if (RNViewGroupManager.getViewTag(this.viewGroup.getChildAt(i)) != null) {
                this.childCount++;
            }
        }
        this.cachedChildren = null;
    }

    public boolean hasChildren() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The test is > 0, so a negative count also reads as having no children.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14894134) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14894134)).booleanValue() : this.childCount > 0;
    }

    /** Whether the group draws its children in a custom order: while it holds any tagged (z-indexed) child. */
    public boolean shouldEnableDrawingOrder() {
        // Gives exactly what hasChildren gives, so it is only as current as the last add, remove
        // or recount call.
        return hasChildren();
    }
}
