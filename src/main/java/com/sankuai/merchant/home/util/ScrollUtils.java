/*
 * Reports whether a RecyclerView or NestedScrollView has moved away from its top position. Any
 * other kind of view, or null, counts as not scrolled.
 */
package com.sankuai.merchant.home.util;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("951e288c9ab0a9ab5c79de413f3a715e");
    }

    /**
     * Returns true when the view is scrolled away from its top.
     */
    public static boolean isScrollable(View view) {
        // When a PatchProxy redirect is registered, it supplies the answer instead of the checks
        // below.
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "7a927ad494b69793a4dd8a4005b3a84c", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "7a927ad494b69793a4dd8a4005b3a84c");
        }
        if (view != null) {
            if (view instanceof RecyclerView) {
                // The layout manager must be a LinearLayoutManager or a subclass, or the cast
                // throws. A first fully visible position of 3 gives true. So does
                // RecyclerView.NO_POSITION (-1), returned when no item is fully visible, for
                // example a single item taller than the list.
                return ((LinearLayoutManager) (((RecyclerView) view).getLayoutManager())).findFirstCompletelyVisibleItemPosition() != 0;
            } else if (view instanceof NestedScrollView) {
                // Any nonzero vertical offset counts, so a view scrolled down by 1 px gives true.
                return view.getScrollY() != 0;
            }
        }
        return false;
    }
}
