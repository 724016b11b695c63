/*
 * Keeps item views detached from a WheelView's LinearLayout so they can be handed out again
 * instead of being rebuilt. recycleItems walks the layout's children alongside their item numbers
 * and removes those outside a WheelRange. Each removed view goes through recycleView, which files
 * it in either the cached list or the spare list. getCachedView and getSpareView later hand views
 * back oldest first, or null when none are left. Both lists start null and are created on first
 * add, and recycleView reads the WheelView's adapter item count, so that adapter must be set
 * before recycling.
 */
package com.meituan.android.paybase.widgets.wheelview;

import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

public class WheelRecycler {

    /**
     * Patch hook: where a method checks it and PatchProxy reports support, the call is handed to
     * PatchProxy.accessDispatch instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds views recycled at an index inside the adapter's items, or at any index when the wheel
     * is cyclic. It stays null until the first such view arrives.
     */
    public List<View> cachedViews;
    /**
     * Holds views recycled at indices outside the adapter's items on a non-cyclic wheel. It is
     * also null until first use.
     */
    public List<View> spareViews;
    public WheelView wheelView;

    static {
        com.meituan.android.paladin.b.a("bd2ce49d4b089c834bdc9bb3ec19a95f");
    }

    public WheelRecycler(WheelView wheelView) {
        Object[] objArr = {wheelView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8523345)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8523345);
            return;
        }
        this.wheelView = wheelView;
    }

    // Removes the children outside the range and returns the updated first item number.
    public int recycleItems(LinearLayout linearLayout, int firstItemNumber, WheelRange wheelRange) {
        Object[] objArr = {linearLayout, new Integer(firstItemNumber), wheelRange};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14677843)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14677843)).intValue();
        }
        // firstItem advances only when the head child is removed. Removing a later child leaves
        // the first shown item number unchanged.
        int firstItem = firstItemNumber;
        int index = firstItemNumber;
        int childIndex = 0;
        // index is the item number of the child at childIndex. After a removal the next child
        // slides into the same slot, so childIndex stays put while index moves on. Example:
        // firstItemNumber 3, range 4..5, children for items 3 to 6. Item 3 is removed at slot 0
        // and firstItem becomes 4; items 4 and 5 are kept; item 6 is removed at slot 2; the result
        // is 4.
        while (childIndex < linearLayout.getChildCount()) {
            if (!wheelRange.contains(index)) {
                // getChildAt has to run before removeViewAt, because afterwards that slot holds
                // the next child.
                recycleView(linearLayout.getChildAt(childIndex), index);
                linearLayout.removeViewAt(childIndex);
                if (childIndex == 0) {
                    firstItem++;
                }
            } else {
                childIndex++;
            }
            index++;
        }
        return firstItem;
    }

    public View getCachedView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12428658)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12428658);
        }
        // Returns null when nothing is cached, so a caller must be ready to build a new view.
        return pollView(this.cachedViews);
    }

    public View getSpareView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9912084)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9912084);
        }
        return pollView(this.spareViews);
    }

    public void clearAll() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2367561)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2367561);
            return;
        }
        // addToList creates these lists lazily, so either one may still be null here.
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }
        if (this.spareViews != null) {
            this.spareViews.clear();
        }
    }

    private List<View> addToList(View view, List<View> list) {
        Object[] objArr = {view, list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9944286)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9944286);
        }
        // The list is created on first use. Callers store the returned list back into their field,
        // which is how a newly created list is kept.
        if (list == null) {
            list = new LinkedList<>();
        }
        list.add(view);
        return list;
    }

    // Views for valid item indices (any index when cyclic) are cached, the rest are kept as spare.
    private void recycleView(View view, int index) {
        Object[] objArr = {view, new Integer(index)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14371262)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14371262);
            return;
        }
        int count = this.wheelView.getViewAdapter().getItemsCount();
        // On a non-cyclic wheel, positions before 0 or from the item count onward hold no real
        // item, so their views go to the spare list. With 5 items, indices -1 and 5 are spare and
        // 0 to 4 are cached.
        if ((index < 0 || index >= count) && !this.wheelView.isCyclic()) {
            this.spareViews = addToList(view, this.spareViews);
            return;
        }
        while (index < 0) {
            index += count;
        }
        this.cachedViews = addToList(view, this.cachedViews);
    }

    private View pollView(List<View> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10266755)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10266755);
        }
        // Views are taken from the head while addToList appends at the tail, so they come back in
        // the order they were recycled. A null or empty list gives null.
        if (list == null || list.size() <= 0) {
            return null;
        }
        View view = list.get(0);
        list.remove(0);
        return view;
    }
}
