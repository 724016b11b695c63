/*
 * Static helpers that turn a ScrollDirection, and optionally an orientation, into a fixed sequence
 * of calls on the given adapter. scrollHorizontalInstant delegates to scrollHorizontal with
 * isLastItem set to false, and scrollHorizontalDefault delegates to scrollWithOrientation with
 * HORIZONTAL. The other methods call the adapter directly. Unless a patch takes over, a null
 * adapter makes every method do nothing.
 */
package unnamed;

import com.dianping.shield.entity.ScrollDirection;
import com.dianping.shield.node.adapter.hotzone.HotZoneLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollHotZoneUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5784603596750496864L);
    }

    public static void scrollHorizontal(com.dianping.shield.node.adapter.a hotZoneAdapter, ScrollDirection direction, boolean isLastItem) {
        Object[] objArr = {hotZoneAdapter, direction, isLastItem ? (byte) 1 : (byte) 0};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12343431)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12343431);
        } else if (hotZoneAdapter != null) {
            // The direction is converted by ScrollDirection.addOuterPrefix, and only the converted
            // value reaches the adapter.
            ScrollDirection outer = ScrollDirection.addOuterPrefix(direction);
            // The adapter calls run in a fixed order: b, then h(true), then l with index 0,
            // HORIZONTAL, the converted direction and isLastItem, then d.
            hotZoneAdapter.b();
            hotZoneAdapter.h(true);
            hotZoneAdapter.l(0, HotZoneLocation.ScrollOrientation.HORIZONTAL, outer, isLastItem);
            hotZoneAdapter.d();
        }
    }

    public static void scrollOuter(com.dianping.shield.node.adapter.a hotZoneAdapter, ScrollDirection direction) {
        Object[] objArr = {hotZoneAdapter, direction};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7679355)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7679355);
        } else if (hotZoneAdapter != null) {
            ScrollDirection outer = ScrollDirection.addOuterPrefix(direction);
            // GO_BACK skips the i call, while every other direction calls i before c. Both
            // branches then call h(false) and n with the converted direction.
            if (direction == ScrollDirection.GO_BACK) {
                hotZoneAdapter.c();
            } else {
                hotZoneAdapter.i();
                hotZoneAdapter.c();
            }
            // h receives false here, whereas scrollHorizontal passes true.
            hotZoneAdapter.h(false);
            hotZoneAdapter.n(outer);
        }
    }

    public static void scrollHorizontalInstant(com.dianping.shield.node.adapter.a adapter, ScrollDirection direction) {
        Object[] objArr = {adapter, direction};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9969830)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9969830);
        } else {
            // isLastItem is fixed to false, so the l call made by scrollHorizontal always receives
            // false on this path.
            scrollHorizontal(adapter, direction, false);
        }
    }

    public static void scrollHorizontalDefault(com.dianping.shield.node.adapter.a hotZoneAdapter, ScrollDirection direction) {
        Object[] objArr = {hotZoneAdapter, direction};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8577302)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8577302);
        } else {
            // Unlike scrollHorizontal, this path passes the direction unconverted and makes a
            // single adapter call.
            scrollWithOrientation(hotZoneAdapter, direction, HotZoneLocation.ScrollOrientation.HORIZONTAL);
        }
    }

    public static void scrollWithOrientation(com.dianping.shield.node.adapter.a hotZoneAdapter, ScrollDirection direction, HotZoneLocation.ScrollOrientation orientation) {
        Object[] objArr = {hotZoneAdapter, direction, orientation};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15085152)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15085152);
        } else if (hotZoneAdapter != null) {
            // Index 0, together with the caller's orientation and direction, goes to j unchanged,
            // with no addOuterPrefix conversion.
            hotZoneAdapter.j(0, orientation, direction);
        }
    }
}
