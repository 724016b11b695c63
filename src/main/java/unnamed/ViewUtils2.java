/*
 * Static helpers that locate views on screen and describe them. findViewAt scans the tracked
 * windows from the list's last entry to its first and takes the first one whose anchor view covers
 * the point. findTopChildAt then descends through that view's children, again last child first,
 * until no child covers the point; both steps test with isPointInView, which compares screen
 * location with measured size. The remaining helpers turn a view into its centre coordinates,
 * text, visibility, id name or path, or convert an absolute point into fractions of a page's size.
 */
package unnamed;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ViewUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4421163982445064039L);
    }

    /**
     * 判断点(x,y)是否在view的绘制范围内
     */
    private static boolean isPointInView(@NonNull View view, int[] point) {
        Object[] objArr = {view, point};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils2.changeQuickRedirect;
        // When a Robust patch is registered for this method, the patch answers instead of the
        // body; each method below opens with the same guard.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7389732)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7389732);
        }
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        Rect rect = new Rect();
        // Uses measured size and screen location only, and visibility is not checked.
        // Rect.contains includes the left and top edges but excludes the right and bottom: a view
        // at (10,20) sized 100x50 gives the rect (10,20,110,70), so x=110 lies outside.
        rect.set(iArr[0], iArr[1], iArr[0] + view.getMeasuredWidth(), iArr[1] + view.getMeasuredHeight());
        return rect.contains(point[0], point[1]);
    }

    /**
     * 递归在 view 中查找在 (x,y) 坐标的View. 这里是从上层View开始查找的
     */
    @Nullable
    private static View findTopChildAt(View view, int[] point) {
        Object[] objArr = {view, point};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7901143)) {
            return (View) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7901143);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            if (viewGroup.getChildCount() > 0) {
                // Children are tried from the highest index down because later children draw over
                // earlier ones, so the first child found under the point is the topmost.
                for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                    View childAt = viewGroup.getChildAt(i);
                    if (childAt != null && isPointInView(childAt, point)) {
                        // Returns on the first matching child, so the search follows a single path
                        // and never goes back to a sibling, even if that child's own children miss
                        // the point.
                        return findTopChildAt(childAt, point);
                    }
                }
            }
        }
        // A view that is not a group, an empty group, or a group with no child under the point is
        // itself the answer, so a non-null input never yields null.
        return view;
    }

    /**
     * 从最上层的窗口开始查找包含该点的窗口，再在其中查找该点处最上层的 View
     *
     * @param point
     * @return
     */
    @Nullable
    public static View findViewAt(int[] point) {
        Object[] objArr = {point};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils2.changeQuickRedirect;
        View view = null;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13283000)) {
            return (View) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13283000);
        }
        List<FloatingWindow> viewListCopy = WindowViewTracker.getInstance().getViewListCopy();
        View view2 = null;
        if (viewListCopy.size() > 0) {
            // Entries are tried from last to first; if no window's anchorView covers the point, or
            // the list is empty, the result stays null.
            for (int i = viewListCopy.size() - 1; i >= 0; i--) {
                FloatingWindow floatingWindow = viewListCopy.get(i);
                if (isPointInView(floatingWindow.anchorView, point)) {
                    view2 = floatingWindow.anchorView;
                    break;
                }
            }
        }
        if (view2 != null) {
            view = findTopChildAt(view2, point);
        }
        return view;
    }

    public static String getViewCenterPosition(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5659323)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5659323);
        } else if (view == null) {
            return "";
        } else {
            int[] iArr = new int[2];
            view.getLocationOnScreen(iArr);
            // The centre is the screen location plus half the measured size, with x capped at
            // WindowRootCollector.getFlags() and y at WindowRootCollector.getWindowCount(). For
            // example, a 200x100 view at (40,300) gives "140,350" when both caps are larger.
            return Math.min(WindowRootCollector.getFlags(), iArr[0] + (view.getMeasuredWidth() / 2)) + "," + Math.min(WindowRootCollector.getWindowCount(), iArr[1] + (view.getMeasuredHeight() / 2));
        }
    }

    public static String getViewText(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4895149)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4895149);
        } else if (view == null) {
            return "";
        } else {
            // EditText and Button both extend TextView, so any of them takes the first branch;
            // every other view gives an empty string.
            return view instanceof TextView ? ((TextView) view).getText().toString() : view instanceof EditText ? ((EditText) view).getText().toString() : view instanceof Button ? ((Button) view).getText().toString() : "";
        }
    }

    /**
     * 判断 View 在屏幕上的可见区域是否不小于其宽高
     *
     * @param view
     * @return
     */
    public static boolean isViewVisible(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10163211)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10163211);
        } else if (view == null) {
            return false;
        } else {
            // A fully clipped view returns false. Otherwise the visible rect must reach the width
            // and the height of the view.
            Rect rect = new Rect();
            if (!view.getGlobalVisibleRect(rect)) {
                return false;
            }
            // For example, a 100x50 view cut to a visible rect of 100x30 gives false; only a view
            // shown at its full width and height gives true.
            return (rect.right - rect.left >= view.getWidth()) && (rect.bottom - rect.top >= view.getHeight());
        }
    }

    /**
     * 转换绝对点坐标为百分比
     *
     * @param start: 渲染页面在屏幕中的的位置
     * @param whole: 渲染页面总宽和高
     * @param pt:    绝对坐标
     * @return 对应的百分比坐标
     */
    public static float[] normalizePoint(int[] start, int[] whole, float[] pt) {
        Object[] objArr = {start, whole, pt};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils2.changeQuickRedirect;
        // Subtracts the page origin and divides by the page size on each axis: start (100,200),
        // whole (1000,2000) and pt (600,700) give (0.5, 0.25). Because the division is in float, a
        // zero size yields Infinity or NaN rather than an exception, and points outside the page
        // give values below 0 or above 1.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7702142) ? (float[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7702142) : new float[]{((pt[0] - start[0]) * 1.0f) / whole[0], ((pt[1] - start[1]) * 1.0f) / whole[1]};
    }

    /**
     * 获取 view 的 Id 名称，可能发生异常，此处做异常处理
     */
    @Nullable
    public static String getViewIdName(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16756119)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16756119);
        }

        // A null view, or an id with no resource entry such as View.NO_ID, throws inside the try
        // and yields null.
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取view的path
     *
     * @param view
     * @return
     */
    public static String getViewPath(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = ViewUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16517824)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16517824);
        }
        return ViewPathResolver.resolve(view);
    }
}
