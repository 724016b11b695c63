/*
 * Gives the child views of one ViewGroup a custom drawing order, keyed by integer order values.
 * addOrder, removeOrder and setOrderSilently edit a weak view-to-order map and drop the cached
 * index array. getChildDrawingIndex rebuilds that array on demand by sorting the children by
 * order. orderCount tracks only changes made through addOrder and removeOrder, and hasOrders reads
 * it.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.WeakHashMap;

public class ViewOrderHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps drawing position to child index. Null marks it stale, and it is rebuilt on the next
     * lookup.
     */
    @Nullable
    public int[] childIndices;
    public ViewGroup group;
    /**
     * setOrderSilently leaves this unchanged. addOrder counts a view again even if it already had
     * an order, so the count can exceed the map size.
     */
    public int orderCount = 0;
    /**
     * Weak keys let a detached view be collected without a removeOrder call.
     */
    public WeakHashMap<View, Integer> viewOrders;

    static {
        com.meituan.android.paladin.a.c(-4632195473735104959L);
    }

    public ViewOrderHelper(ViewGroup group) {
        Object[] args = {group};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1077538)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1077538);
        } else {
            this.group = group;
            this.viewOrders = new WeakHashMap<>();
        }
    }

    public int getChildDrawingIndex(int childCount, int childIndex) {
        Object[] args = {Integer.valueOf(childCount), Integer.valueOf(childIndex)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2836607)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2836607)).intValue();
        }
        // The cache is built for the current childCount and rebuilt when the child count changes or
        // an order call clears it.
        if (this.childIndices == null || this.childIndices.length != childCount) {
            ArrayList<View> orderedChildren = new ArrayList<>();
            for (int i = 0; i < childCount; i++) {
                orderedChildren.add(this.group.getChildAt(i));
            }
            // Collections.sort is stable, so views with equal order keep their child order,
            // including views with no entry, which count as 0. For example, children A, B, C with
            // B at -1 and A at 2 draw as B, C, A, giving indices [1, 2, 0].
            Collections.sort(orderedChildren, new Comparator<View>() {
                @Override
                public int compare(View lhs, View rhs) {
                    Integer lhsOrder = ViewOrderHelper.this.viewOrders.get(lhs);
                    if (lhsOrder == null) {
                        lhsOrder = 0;
                    }
                    Integer rhsOrder = ViewOrderHelper.this.viewOrders.get(rhs);
                    if (rhsOrder == null) {
                        rhsOrder = 0;
                    }
                    return lhsOrder.intValue() - rhsOrder.intValue();
                }
            });
            this.childIndices = new int[childCount];
            for (int childrenIndex = 0; childrenIndex < childCount; childrenIndex++) {
                this.childIndices[childrenIndex] = this.group.indexOfChild(orderedChildren.get(childrenIndex));
            }
        }
        // childIndex must lie in 0 to childCount-1, or the array access throws.
        return this.childIndices[childIndex];
    }

    public void addOrder(View view, int order) {
        Object[] args = {view, Integer.valueOf(order)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11669815)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11669815);
            return;
        }
        this.viewOrders.put(view, Integer.valueOf(order));
        this.orderCount++;
        this.childIndices = null;
    }

    public void removeOrder(View view) {
        Object[] args = {view};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1060354)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1060354);
            return;
        }
        // Only a view that had an entry lowers the count, but the cache is cleared either way.
        if (this.viewOrders.remove(view) != null) {
            this.orderCount--;
        }
        this.childIndices = null;
    }

    public void setOrderSilently(View view, int order) {
        Object[] args = {view, Integer.valueOf(order)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10549858)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10549858);
            return;
        }
        // Works like addOrder but leaves orderCount alone, so hasOrders can stay false while
        // orders exist.
        this.viewOrders.put(view, Integer.valueOf(order));
        this.childIndices = null;
    }

    public boolean hasOrders() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6147795)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6147795)).booleanValue();
        }
        return this.orderCount > 0;
    }
}
