/*
 * Searches a cover view tree for the CoverViewWrapper with a given view id. findCoverView scans
 * the direct wrapper children of a ViewBaseContainer and hands each one to findCoverViewById. That
 * method checks the wrapper itself before walking its children depth first, recursing into nested
 * wrappers and, through findCoverViewInScroll, into the root frame of any MSCScrollView, whose
 * wrappers go back to findCoverViewById. The first match in child order wins, and null means no
 * match; children that are neither wrappers nor scroll views are not searched. findCoverViewInRoot
 * delegates to the root container instead. Each method first hands the call to PatchProxy when it
 * reports support.
 */
package unnamed;

import android.view.View;

import com.meituan.msc.modules.api.msi.components.coverview.MSCScrollView;
import com.meituan.msc.modules.page.view.CoverViewWrapper;
import com.meituan.msc.modules.page.view.coverview.CoverViewRootContainer;
import com.meituan.msc.modules.page.view.coverview.ViewBaseContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CoverViewFinder {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-167546039054832441L);
    }

    /**
     * Pre-order search, for example: a root wrapper with id 5 holds a scroll view whose root frame
     * holds a wrapper with id 9. A search for 9 fails on 5, enters the scroll view and returns the
     * wrapper with id 9.
     */
    private static CoverViewWrapper findCoverViewById(CoverViewWrapper coverViewWrapper, int i) {
        Object[] objArr = {coverViewWrapper, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = CoverViewFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8501663)) {
            return (CoverViewWrapper) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8501663);
        } else if (coverViewWrapper == null) {
            return null;
        } else {
            if (coverViewWrapper.getId() == i) {
                return coverViewWrapper;
            }
            for (int i2 = 0; i2 < coverViewWrapper.getChildCount(); i2++) {
                View childAt = coverViewWrapper.getChildAt(i2);
                if (childAt instanceof CoverViewWrapper) {
                    CoverViewWrapper findCoverViewById = findCoverViewById((CoverViewWrapper) childAt, i);
                    if (findCoverViewById != null) {
                        return findCoverViewById;
                    }
                } else if (childAt instanceof MSCScrollView) {
                    CoverViewWrapper findCoverViewInScroll = findCoverViewInScroll((MSCScrollView) childAt, i);
                    if (findCoverViewInScroll != null) {
                        return findCoverViewInScroll;
                    }
                }
            }
            return null;
        }
    }

    public static CoverViewWrapper findCoverViewInRoot(CoverViewRootContainer coverViewRootContainer, int i) {
        Object[] objArr = {coverViewRootContainer, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = CoverViewFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15717328)) {
            return (CoverViewWrapper) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15717328);
        }
        // A null root gives null instead of calling into the container.
        if (coverViewRootContainer == null) {
            return null;
        }
        return coverViewRootContainer.b(i);
    }

    private static CoverViewWrapper findCoverViewInScroll(MSCScrollView mSCScrollView, int i) {
        Object[] objArr = {mSCScrollView, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = CoverViewFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2497231)) {
            return (CoverViewWrapper) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2497231);
        }
        // The root frame is fetched again on every pass. Only its direct wrapper children start a
        // search, and the scroll view must not be null.
        for (int i2 = 0; i2 < mSCScrollView.getRootFrame().getChildCount(); i2++) {
            View childAt = mSCScrollView.getRootFrame().getChildAt(i2);
            if (childAt instanceof CoverViewWrapper) {
                CoverViewWrapper findCoverViewById = findCoverViewById((CoverViewWrapper) childAt, i);
                if (findCoverViewById != null) {
                    return findCoverViewById;
                }
            }
        }
        return null;
    }

    public static CoverViewWrapper findCoverView(ViewBaseContainer viewBaseContainer, int i) {
        Object[] objArr = {viewBaseContainer, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = CoverViewFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16129169)) {
            return (CoverViewWrapper) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16129169);
        }
        // Only wrapper children are searched here, so a scroll view directly under the container
        // is not entered. A null container throws on getChildCount.
        for (int i2 = 0; i2 < viewBaseContainer.getChildCount(); i2++) {
            View childAt = viewBaseContainer.getChildAt(i2);
            if (childAt instanceof CoverViewWrapper) {
                CoverViewWrapper findCoverViewById = findCoverViewById((CoverViewWrapper) childAt, i);
                if (findCoverViewById != null) {
                    return findCoverViewById;
                }
            }
        }
        return null;
    }
}
