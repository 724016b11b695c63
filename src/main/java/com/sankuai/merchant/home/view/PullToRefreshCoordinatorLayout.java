/*
 * Hosts a pull-to-refresh container whose refreshable view is a new CoordinatorLayout with a fixed
 * id, and decides when a downward pull may begin. isReadyForPullStart scans that layout's direct
 * children for a NestedScrollView, found either directly or as the first child of a nested
 * CoordinatorLayout, and passes it to ScrollUtils.isScrollable. It allows a pull only when that
 * check is false and the shared HomeDataManager2 instance has an empty module list or holds error
 * data. Pulling from the end is never allowed. The constructors, isReadyForPullStart and
 * createCoordinatorLayout first ask PatchProxy whether a replacement should run instead.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.mt.MTPullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.HomeDataManager2;
import com.sankuai.merchant.home.util.ScrollUtils;
import com.sankuai.merchant.platform.utils.CollectionUtils2;

/**
 * Pull-to-refresh wrapper whose refreshable view is a CoordinatorLayout. Whether isReadyForPullStart() returns true
 * depends on the home data state as well as on scroll position.
 */
public class PullToRefreshCoordinatorLayout extends MTPullToRefreshBase {
    /**
     * Passed to every PatchProxy.isSupport check in this class; nothing shown here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("d4adcf72d7bdd6275c22f673c6f7363a");
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        // The refreshable view comes from createCoordinatorLayout, so it is a CoordinatorLayout
        // carrying R.id.ptr_coordinator_layout.
        return createCoordinatorLayout(context, attrs);
    }

    @Override
    public boolean isReadyForPullStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement, its Boolean result is returned and the scan below
        // is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "22124aac27faaefbb192950bc2f053f6", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "22124aac27faaefbb192950bc2f053f6")).booleanValue();
        }
        // Only the last matching child decides the value, because each later match overwrites it.
        boolean scrolled = false;
        ViewGroup coordinatorLayout = (ViewGroup) getRefreshableView();
        int childCount = coordinatorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = coordinatorLayout.getChildAt(i);
            if (child instanceof CoordinatorLayout) {
                // Only index 0 of a nested CoordinatorLayout is checked; a NestedScrollView at any
                // other index there is ignored.
                View cl = ((CoordinatorLayout) child).getChildAt(0);
                if (cl instanceof NestedScrollView) {
                    scrolled = ScrollUtils.isScrollable(cl);
                }
            } else if (child instanceof NestedScrollView) {
                scrolled = ScrollUtils.isScrollable(child);
            }
        }
        // Example: with a non-empty module list and null error data the result is false whatever
        // the scroll state; with an empty list and scrolled false it is true, and with error data
        // present it is also true unless scrolled is true.
        return (CollectionUtils2.isEmpty(HomeDataManager2.getInstance().getModuleList()) || HomeDataManager2.getInstance().getErrorData() != null) && !scrolled;
    }

    @Override
    public boolean isReadyForPullEnd() {
        // Always false, so a pull from the bottom edge never starts.
        return false;
    }

    /**
     * As in the other constructors, a PatchProxy dispatch here runs after the superclass
     * constructor has already run, and nothing else follows it.
     */
    public PullToRefreshCoordinatorLayout(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "adc2ff2a6ab223604985af9071e1673e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "adc2ff2a6ab223604985af9071e1673e");
        }
    }

    public PullToRefreshCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bf04a69f9dc316081154ee0697648925", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bf04a69f9dc316081154ee0697648925");
        }
    }

    public PullToRefreshCoordinatorLayout(Context context, MTPullToRefreshBase.Mode mode) {
        super(context, mode);
        Object[] objArr = {context, mode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "312a7b16d22fda3307536becd1a1265b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "312a7b16d22fda3307536becd1a1265b");
        }
    }

    public CoordinatorLayout createCoordinatorLayout(Context context, AttributeSet attrs) {
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3281c2dd5bb84efff0a2230eb335a02c", 4611686018427387904L)) {
            return (CoordinatorLayout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3281c2dd5bb84efff0a2230eb335a02c");
        }
        // The attrs given to this view are forwarded to the new layout's constructor.
        CoordinatorLayout coordinatorLayout = new CoordinatorLayout(context, attrs);
        coordinatorLayout.setId(R.id.ptr_coordinator_layout);
        return coordinatorLayout;
    }
}
