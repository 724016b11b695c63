/*
 * Static helpers for dynamic module views: building show and hide animations from a
 * PopAnimationType, picking the diff items of one view type, and deriving sizes from a
 * CellManager's container theme. The widths chain together: getContentWidth takes content padding
 * off getAvailableWidth, which takes container margins off the screen width, and
 * getAvailableHeight does the same with vertical margins on getWindowHeight. Each method first
 * offers the call to PatchProxy and returns the dispatched result when a redirect exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.dianping.shield.dynamic.utils.DMConstant;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class DynamicViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4108806780950775584L);
    }

    /**
     * z selects entering (true) or leaving (false); for a slide, the edge offset goes into the
     * from value when entering and the to value when leaving. Example: Left with z true moves from
     * -1 to 0 of the view's width, and with z false from 0 to -1. A type matched by none of the
     * branches gets all four offsets 0.
     */
    public static Animation createPopAnimation(boolean z, DMConstant.PopAnimationType popAnimationType) {
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0), popAnimationType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 924169)) {
            return (Animation) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 924169);
        } else if (popAnimationType == DMConstant.PopAnimationType.PopAnimationTypeNone) {
            // None yields no animation, so callers get null rather than an Animation.
            return null;
        } else {
            if (popAnimationType == DMConstant.PopAnimationType.PopAnimationTypeFade) {
                // Fade in goes from transparent to opaque, fade out the reverse.
                return z ? new AlphaAnimation(0.0f, 1.0f) : new AlphaAnimation(1.0f, 0.0f);
            }
            float fromX = 0.0f;
            float toX = 0.0f;
            float fromY = 0.0f;
            float toY = 0.0f;
            if (popAnimationType == DMConstant.PopAnimationType.PopAnimationTypeLeft) {
                if (z) {
                    fromX = -1.0f;
                } else {
                    toX = -1.0f;
                }
            } else if (popAnimationType == DMConstant.PopAnimationType.PopAnimationTypeRight) {
                if (z) {
                    fromX = 1.0f;
                } else {
                    toX = 1.0f;
                }
            } else if (popAnimationType == DMConstant.PopAnimationType.PopAnimationTypeTop) {
                if (z) {
                    fromY = -1.0f;
                } else {
                    toY = -1.0f;
                }
            } else if (popAnimationType == DMConstant.PopAnimationType.PopAnimationTypeBottom) {
                if (z) {
                    fromY = 1.0f;
                } else {
                    toY = 1.0f;
                }
            }
            // Offsets are fractions of the view's own size (Animation.RELATIVE_TO_SELF)
            return new TranslateAnimation(1, fromX, 1, toX, 1, fromY, 1, toY);
        }
    }

    public static List<DiffViewItem> filterByType(List<DiffViewItem> list, DMConstant.DynamicModuleViewType dynamicModuleViewType) {
        Object[] objArr = {list, dynamicModuleViewType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6608949)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6608949);
        }
        ArrayList arrayList = new ArrayList();
        // A null or empty list gives a new empty list, never null; matching is by identity on the
        // enum value and keeps the input order.
        if (list != null && list.size() != 0) {
            for (DiffViewItem diffViewItem : list) {
                if (dynamicModuleViewType == diffViewItem.getViewInfo().getViewType()) {
                    arrayList.add(diffViewItem);
                }
            }
        }
        return arrayList;
    }

    public static int getDefaultHeight() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10062763)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10062763)).intValue();
        }
        // Compact is checked first, so it wins if both styles report true; a style that is neither
        // gives 0.
        if (DynamicConfig.isCompactStyle()) {
            return 12;
        }
        return DynamicConfig.isDefaultStyle() ? 15 : 0;
    }

    public static int getAvailableHeight(CellManager cellManager) {
        Object[] objArr = {cellManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5154376)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5154376)).intValue();
        }
        Rect margin = cellManager.getContainerThemePackage().getContainerMargin();
        // Example: a window height of 1920 with a top margin of 20 and a bottom margin of 40 gives
        // 1860.
        return getWindowHeight(cellManager.getHostContext()) - margin.top - margin.bottom;
    }

    public static int getAvailableWidth(CellManager cellManager) {
        Object[] objArr = {cellManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11587178)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11587178)).intValue();
        }
        Rect margin = cellManager.getContainerThemePackage().getContainerMargin();
        // Example: a screen width of 1080 with left and right margins of 16 gives 1048.
        return ScreenUtils.getScreenWidth(cellManager.getHostContext()) - margin.left - margin.right;
    }

    public static int getContentWidth(CellManager cellManager) {
        Object[] objArr = {cellManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13852437)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13852437)).intValue();
        }
        Rect padding = cellManager.getContainerThemePackage().getContentPadding();
        // Continuing the example, content padding of 12 on each side gives 1024.
        return getAvailableWidth(cellManager) - padding.left - padding.right;
    }

    public static int getWindowHeight(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5398226)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5398226)).intValue();
        } else if (!(context instanceof Activity)) {
            return ScreenUtils.getScreenHeight(context);
        } else {
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            return rect.height();
        }
    }
}
