/*
 * Makes an activity draw under a transparent status bar, then pushes title content down so the
 * status bar does not cover it. setImmersiveStatusBar sets the decor view's system UI visibility,
 * runs fixStatusBarHeight, and then clears the status bar color. fixStatusBarHeight finds the
 * mil_container view and installs the shared layoutChangeListener plus a hierarchy listener on
 * each of its direct LineTitleLayout children. On each layout pass that listener calls
 * adjustLineTitlePadding, which adds the status bar height to the children's top padding and to
 * the title's layout height. getNavigationBarHeight stands apart and only reads a framework
 * dimension.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.titans.widget.LineTitleLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class ImmersiveStatusBarHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One listener instance, built in the static block and shared by every LineTitleLayout.
     */
    public static final View.OnLayoutChangeListener layoutChangeListener;

    static {
        com.meituan.android.paladin.a.c(-6372022840456536690L);
        layoutChangeListener = (view, i, i2, i3, i4, i5, i6, i7, i8) -> adjustLineTitlePadding(view, i, i2, i3, i4, i5, i6, i7, i8);
    }

    public static int getNavigationBarHeight(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4296715)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4296715)).intValue();
        }
        // Looks up the framework's navigation_bar_height dimen by name; getIdentifier returns 0
        // when no such resource exists, and this method then returns 0.
        int identifier = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    private static void adjustLineTitlePadding(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        Object[] objArr = {view, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4), new Integer(i5), new Integer(i6), new Integer(i7), new Integer(i8)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8549076)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8549076);
            return;
        }
        LogUtils8.debugWithFormat("lineTitleLayout layoutchange view:%s,%s", view.getClass().getSimpleName(), Integer.valueOf(view.hashCode()));
        // Only LineTitleLayout views whose context is itself an Activity are adjusted; any other
        // view is just logged.
        if (view instanceof LineTitleLayout) {
            Context context = view.getContext();
            if (context instanceof Activity) {
                LineTitleLayout lineTitleLayout = (LineTitleLayout) view;
                int statusBarHeight = ScreenUtils12.getStatusBarHeight((Activity) context);
                // An empty title has no children to pad, so its height is also left alone.
                if (lineTitleLayout.getChildCount() == 0) {
                    return;
                }
                int i9 = 0;
                while (i9 < lineTitleLayout.getChildCount()) {
                    View childAt = lineTitleLayout.getChildAt(i9);
                    LogUtils8.debugWithFormat("lineTitleLayout layoutchange child:%s,%s", childAt.getClass().getSimpleName(), Integer.valueOf(childAt.hashCode()));
                    int paddingTop = childAt.getPaddingTop();
                    LogUtils8.debugWithFormat("lineTitleLayout layoutchange paddingtop %d,%d", Integer.valueOf(paddingTop), Integer.valueOf(statusBarHeight));
                    // A child whose padding already covers the status bar ends the whole method,
                    // leaving later children and the height untouched. This check stops repeated
                    // growth: setLayoutParams below triggers another layout, the listener fires
                    // again, and the first child, now padded, returns here. Example: with a status
                    // bar of 24, a first-child padding of 8 becomes 32 and the height grows by 24;
                    // on the next pass 32 >= 24 stops it.
                    if (paddingTop >= statusBarHeight) {
                        return;
                    }
                    childAt.setPadding(childAt.getPaddingLeft(), paddingTop + statusBarHeight, childAt.getPaddingRight(), childAt.getPaddingBottom());
                    i9++;
                }
                ViewGroup.LayoutParams layoutParams = lineTitleLayout.getLayoutParams();
                // The height grows by the status bar height once, however many children were
                // padded.
                layoutParams.height += statusBarHeight;
                lineTitleLayout.setLayoutParams(layoutParams);
            }
        }
    }

    public static void setImmersiveStatusBar(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12172938)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12172938);
            return;
        }
        if (activity == null) {
            return;
        }
        LogUtils8.debug("titans setImmersiveStatusBar");
        int i = Build.VERSION.SDK_INT;
        // API 23 and later get a different flag set than older releases. The value is applied to
        // the decor view, so it governs the whole window.
        activity.getWindow().getDecorView().setSystemUiVisibility(i >= 23 ? 9472 : 1280);
        fixStatusBarHeight(activity);
        // A color of 0 is fully transparent in ARGB, which lets the window content show through
        // the status bar.
        activity.getWindow().setStatusBarColor(0);
    }

    private static void fixStatusBarHeight(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10717890)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10717890);
            return;
        }
        LogUtils8.debug("start fix statusbarHeight");
        // Activities without an mil_container view are left unchanged. Only direct children of
        // that container are checked, not deeper descendants.
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(R.id.mil_container);
        if (viewGroup == null) {
            return;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof LineTitleLayout) {
                LogUtils8.debug("has been LineTitleLayout");
                LineTitleLayout lineTitleLayout = (LineTitleLayout) childAt;
                // The layout listener handles children that already exist when this runs, because
                // it fires on the title's next layout.
                lineTitleLayout.addOnLayoutChangeListener(layoutChangeListener);
                // Children added later get the status bar height added to their top padding unless
                // it already covers that height. This replaces any hierarchy listener set
                // earlier.
                lineTitleLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override // android.view.ViewGroup.OnHierarchyChangeListener
                    public void onChildViewAdded(View view, View view2) {
                        LogUtils8.debugWithFormat("lineTitleLayout child add parent:%s,%s,child:%s,%s", view.getClass().getSimpleName(), Integer.valueOf(view.hashCode()), view2.getClass().getSimpleName(), Integer.valueOf(view2.hashCode()));
                        int statusBarHeight = ScreenUtils12.getStatusBarHeight(activity);
                        int paddingTop = view2.getPaddingTop();
                        if (paddingTop >= statusBarHeight) {
                            return;
                        }
                        view2.setPadding(view2.getPaddingLeft(), paddingTop + statusBarHeight, view2.getPaddingRight(), view2.getPaddingBottom());
                    }

                    @Override // android.view.ViewGroup.OnHierarchyChangeListener
                    public void onChildViewRemoved(View view, View view2) {
                    }
                });
            }
        }
    }
}
