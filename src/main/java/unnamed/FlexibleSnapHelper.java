/*
 * Picks a snap target view and the scroll offset needed to reach it for a RecyclerView layout
 * manager, with the behaviour chosen by mode: 2 uses start-side logic, 3 uses end-side logic, and
 * any other value defers to the a0 superclass. findSnapView routes to findStartSnapView or
 * findEndSnapView, which pick an axis (vertical first) and call findStartView or findEndView with
 * a lazily cached OrientationHelper. calculateDistanceToFinalSnap routes the same way to per-axis
 * distance arrays. Both public overrides read mode on each call, so the mode in effect when a view
 * is picked also decides how its distance is measured. Every method first offers the call to
 * PatchProxy and skips its own body when a redirect handles it.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.a0;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FlexibleSnapHelper extends a0 {

    static {
        com.meituan.android.paladin.a.c(7828668660704724085L);
    }

    /**
     * Static, so it is shared by all instances; it is passed with a per-method id to every
     * PatchProxy check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read fresh by both findSnapView and calculateDistanceToFinalSnap; it is public and
     * unguarded, so it can change between those two calls.
     */
    public int mode;
    /**
     * Created on first use by getVerticalHelper and reused for every later call, whatever layout
     * manager is passed then.
     */
    @Nullable
    public OrientationHelper verticalHelper;
    @Nullable
    public OrientationHelper horizontalHelper;

    /**
     * Defaults to mode 2; the patch check runs only after this(2) has stored the mode, so a
     * redirect here cannot undo that assignment.
     */
    public FlexibleSnapHelper() {
        this(2);
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2495936)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2495936);
            return;
        }
    }

    public FlexibleSnapHelper(int i) {
        // The int is boxed so it can travel in the Object[] given to PatchProxy; if a redirect
        // takes the call, mode keeps its default 0, which sends both overrides to a0.
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5414974)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5414974);
            return;
        }
        this.mode = i;
    }

    private int[] calculateDistanceToEnd(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View view) {
        Object[] objArr = {layoutManager, view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14161833)) {
            return (int[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14161833);
        }
        // Index 0 holds the x offset and index 1 the y offset; an axis the layout manager cannot
        // scroll always gets 0.
        int[] iArr = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            iArr[0] = distanceToEnd(layoutManager, view, getHorizontalHelper(layoutManager));
        } else {
            iArr[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            iArr[1] = distanceToEnd(layoutManager, view, getVerticalHelper(layoutManager));
        } else {
            iArr[1] = 0;
        }
        return iArr;
    }

    private int[] calculateDistanceToStart(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View view) {
        Object[] objArr = {layoutManager, view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3144937)) {
            return (int[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3144937);
        }
        // Example: on a vertical-only manager, a view with helper.g = 120 and helper.m() = 16
        // yields {0, 104}.
        int[] iArr = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            iArr[0] = distanceToStart(layoutManager, view, getHorizontalHelper(layoutManager));
        } else {
            iArr[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            iArr[1] = distanceToStart(layoutManager, view, getVerticalHelper(layoutManager));
        } else {
            iArr[1] = 0;
        }
        return iArr;
    }

    private View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        Object[] objArr = {layoutManager, helper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12371138)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12371138);
        }
        // Only LinearLayoutManager is handled because the tie-break below needs
        // findLastVisibleItemPosition; any other manager, or one with no children, gets null.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        // Picks the child whose helper.g offset is nearest helper.m(); the strict < keeps the
        // earliest child on a tie. Example: m = 0 with children at g = -40, 200, 440 gives
        // distances 40, 200, 440, so the first child wins.
        int m = helper.m();
        View view = null;
        int i = Integer.MAX_VALUE;
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = layoutManager.getChildAt(i2);
            int abs = Math.abs(helper.g(childAt) - m);
            if (abs < i) {
                view = childAt;
                i = abs;
            }
        }
        // A nearest child other than the first is returned directly; only a win by the first child
        // goes on to the check below.
        View childAt2 = layoutManager.getChildAt(0);
        if (childAt2 != view) {
            return view;
        }
        int g = helper.g(childAt2);
        // z holds when the final adapter item is at least partly shown. The last child replaces
        // the first when z holds, the first child's g is negative, and the last child's g plus
        // half its helper.e is below helper.h(). Continuing the example, a last child with e = 200
        // gives g2 = 540, so with h() = 600 the last child is returned, while with h() = 500 the
        // first child stays.
        boolean z = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == layoutManager.getItemCount() - 1;
        View childAt3 = layoutManager.getChildAt(childCount - 1);
        int g2 = helper.g(childAt3) + (helper.e(childAt3) / 2);
        return (!z || g >= 0 || g2 >= helper.h()) ? view : childAt3;
    }

    private View findEndSnapView(RecyclerView.LayoutManager layoutManager) {
        Object[] objArr = {layoutManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7385455)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7385455);
        }
        // Vertical is checked before horizontal, so a manager that scrolls both ways uses only the
        // vertical helper; one that scrolls neither way gets null.
        if (layoutManager.canScrollVertically()) {
            return findEndView(layoutManager, getVerticalHelper(layoutManager));
        }
        if (layoutManager.canScrollHorizontally()) {
            return findEndView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    private View findStartSnapView(RecyclerView.LayoutManager layoutManager) {
        Object[] objArr = {layoutManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13119640)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13119640);
        }
        // Same axis order as findEndSnapView, with null when neither axis scrolls.
        if (layoutManager.canScrollVertically()) {
            return findStartView(layoutManager, getVerticalHelper(layoutManager));
        }
        if (layoutManager.canScrollHorizontally()) {
            return findStartView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        Object[] objArr = {layoutManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14791222)) {
            return (OrientationHelper) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14791222);
        }
        // Built once and kept; a later call with a different layout manager still gets the helper
        // built from the first one.
        if (this.horizontalHelper == null) {
            this.horizontalHelper = OrientationHelper.a(layoutManager);
        }
        return this.horizontalHelper;
    }

    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        Object[] objArr = {layoutManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9662700)) {
            return (OrientationHelper) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9662700);
        }
        if (this.verticalHelper == null) {
            this.verticalHelper = OrientationHelper.c(layoutManager);
        }
        return this.verticalHelper;
    }

    @Override // android.support.v7.widget.a0
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View view) {
        Object[] objArr = {layoutManager, view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13865309)) {
            return (int[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13865309);
        }
        // Mode 2 measures with helper.g and helper.m(), mode 3 with helper.d and helper.i(), and
        // other values use a0's own calculation.
        int i = this.mode;
        return i == 2 ? calculateDistanceToStart(layoutManager, view) : i == 3 ? calculateDistanceToEnd(layoutManager, view) : super.calculateDistanceToFinalSnap(layoutManager, view);
    }

    private View findEndView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        Object[] objArr = {layoutManager, helper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16425035)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16425035);
        }
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        // No snap view is returned when adapter item 0 is the last fully visible item.
        if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == 0) {
            return null;
        }
        // Mirrors findStartView on the other edge: picks the child whose helper.d offset is
        // nearest helper.i(), with the earliest child winning ties.
        int i = helper.i();
        View view = null;
        int i2 = Integer.MAX_VALUE;
        for (int i3 = 0; i3 < childCount; i3++) {
            View childAt = layoutManager.getChildAt(i3);
            int abs = Math.abs(helper.d(childAt) - i);
            if (abs < i2) {
                view = childAt;
                i2 = abs;
            }
        }
        // Only a win by the last child is examined further, and that child is kept outright when
        // it is also the last completely visible item.
        if (layoutManager.getChildAt(childCount - 1) != view) {
            return view;
        }
        if (layoutManager.getPosition(view) == linearLayoutManager.findLastCompletelyVisibleItemPosition()) {
            return view;
        }
        // Otherwise the first child replaces it when adapter item 0 is visible, the first child's
        // g is negative, and its g plus half its e exceeds helper.m(). Example: g = -30, e = 100
        // and m = 0 give g2 = 20 > 0, so the first child is returned.
        View childAt2 = layoutManager.getChildAt(0);
        int g = helper.g(childAt2);
        boolean z = linearLayoutManager.findFirstVisibleItemPosition() == 0;
        int g2 = helper.g(childAt2) + (helper.e(childAt2) / 2);
        return (!z || g >= 0 || g2 <= helper.m()) ? view : childAt2;
    }

    private int distanceToEnd(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View view, OrientationHelper helper) {
        Object[] objArr = {layoutManager, view, helper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15032801)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15032801)).intValue();
        }
        // Positive when helper.d(view) lies past helper.i(); for example, d = 700 and i = 680 give
        // 20.
        return helper.d(view) - helper.i();
    }

    private int distanceToStart(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View view, OrientationHelper helper) {
        Object[] objArr = {layoutManager, view, helper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13354686)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13354686)).intValue();
        }
        // Example: helper.g(view) = 50 and helper.m() = 16 give 34, and a negative result means g
        // lies before m.
        return helper.g(view) - helper.m();
    }

    @Override // android.support.v7.widget.a0
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        Object[] objArr = {layoutManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13512648)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13512648);
        }
        // Uses the same mode switch as calculateDistanceToFinalSnap, so the view picked here is
        // measured by the matching distance method.
        int i = this.mode;
        return i == 2 ? findStartSnapView(layoutManager) : i == 3 ? findEndSnapView(layoutManager) : super.findSnapView(layoutManager);
    }
}
