/*
 * Lets small child views receive touches that land in a padded region around them inside a parent
 * ViewGroup. The constructor installs the object as the parent's touch delegate. addTouchArea
 * records a view and its per-side padding, holding the view through a weak reference so the list
 * does not keep it alive. On each DOWN, every area's bounds are recomputed from its view's current
 * window position relative to the parent, and the first area that contains the point becomes
 * currentArea. That view then receives the down and release events, with coordinates clamped into
 * its own box.
 */
package unnamed;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TouchExpandDelegate extends TouchDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Order matters: findAreaAt returns the first match, so where padded regions overlap, the area
     * nearer the front of the list wins. addTouchArea creates the list lazily.
     */
    public List<TouchArea> touchAreas;
    public ViewGroup delegateView;
    public boolean enabled;
    /**
     * Reused buffer for the parent's window position, refilled on each lookup.
     */
    public int[] location;
    /**
     * Scaled touch slop, used only to build touchBounds.
     */
    public int touchSlop;
    /**
     * Set on DOWN, read on POINTER_UP and cleared on UP or CANCEL, so one gesture keeps its target
     * even if the finger leaves the region.
     */
    public TouchArea currentArea;

    public static class TouchArea {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<View> viewRef;
        /**
         * Padded bounds in the parent's coordinates; containsPoint tests this rect, not
         * touchBounds.
         */
        public Rect viewBounds;
        public Rect touchBounds;
        /**
         * Extra distance on each side. The Rect passed in is stored, not copied, and addTouchArea
         * later changes it in place.
         */
        public Rect padding;
        public int[] windowLocation;

        public TouchArea(View view, Rect rect) {
            Object[] objArr = {view, rect};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, 12156158)) {
                PatchProxy.accessDispatch(objArr, this, redirect, 12156158);
                return;
            }
            this.viewBounds = new Rect();
            this.touchBounds = new Rect();
            this.windowLocation = new int[2];
            this.viewRef = new WeakReference<>(view);
            this.padding = rect;
        }

        /**
         * Example: a 40x40 view at window (100,200), in a parent at window (0,50), with 10 px
         * padding on every side gives viewBounds (90,140,150,200). touchBounds is that rect grown
         * by the slop on each side. If the view is gone nothing changes, and the last bounds stay
         * in place.
         */
        public void updateBounds(int[] parentLocation, int touchSlop) {
            Object[] objArr = {parentLocation, new Integer(touchSlop)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, 5956464)) {
                PatchProxy.accessDispatch(objArr, this, redirect, 5956464);
                return;
            }
            if (this.viewRef != null && this.viewRef.get() != null) {
                View view = this.viewRef.get();
                view.getLocationInWindow(this.windowLocation);
                this.viewBounds.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                // offsetTo keeps the width and height taken from getLeft and getRight but moves
                // the rect to the view's window position minus the parent's. This also places
                // views nested deeper than direct children.
                this.viewBounds.offsetTo(this.windowLocation[0] - parentLocation[0], this.windowLocation[1] - parentLocation[1]);
                this.viewBounds.left -= this.padding.left;
                this.viewBounds.right += this.padding.right;
                this.viewBounds.top -= this.padding.top;
                this.viewBounds.bottom += this.padding.bottom;
                this.touchBounds.set(this.viewBounds);
                // A negative inset grows the rect outward by the slop.
                this.touchBounds.inset(-touchSlop, -touchSlop);
            }
        }

        public boolean containsPoint(int x, int y) {
            Object[] objArr = {new Integer(x), new Integer(y)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // Follows Rect.contains: left and top edges are inclusive, right and bottom exclusive.
            // An area whose view was collected never matches.
            return PatchProxy.isSupport(objArr, this, redirect, 16684561) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 16684561)).booleanValue() : this.viewRef != null && this.viewRef.get() != null && this.viewBounds.contains(x, y);
        }
    }

    static {
        com.meituan.android.paladin.a.c(3049917534036077083L);
    }
    public TouchExpandDelegate(ViewGroup delegateView) {
        // The base class gets an empty Rect, but onTouchEvent is overridden without calling super,
        // so those bounds are never used.
        super(new Rect(), delegateView);
        Object[] objArr = {delegateView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 531094)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 531094);
            return;
        }
        this.location = new int[2];
        this.enabled = true;
        // The slop is read once here, scaled for this context's display.
        this.touchSlop = ViewConfiguration.get(delegateView.getContext()).getScaledTouchSlop();
        this.delegateView = delegateView;
        delegateView.setTouchDelegate(this);
    }

    /**
     * Returns null when there are no areas. With updateBounds false, the bounds from the last
     * refresh are tested.
     */
    private TouchArea findAreaAt(int x, int y, boolean updateBounds) {
        Object[] objArr = {new Integer(x), new Integer(y), new Byte(updateBounds ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 1219523)) {
            return (TouchArea) PatchProxy.accessDispatch(objArr, this, redirect, 1219523);
        } else if (this.touchAreas == null || this.touchAreas.isEmpty()) {
            return null;
        } else {
            // The parent's window position is read once per lookup and shared by every area's
            // refresh.
            this.delegateView.getLocationInWindow(this.location);
            int len = this.touchAreas.size();
            for (int i = 0; i < len; i++) {
                TouchArea touchArea = this.touchAreas.get(i);
                if (updateBounds) {
                    touchArea.updateBounds(this.location, this.touchSlop);
                }
                if (touchArea.containsPoint(x, y)) {
                    return touchArea;
                }
            }
            return null;
        }
    }

    /**
     * left, top, right and bottom are padding amounts, not coordinates. Re-adding a view reuses
     * its area with the new padding and moves it to the end of the list, so each view has at most
     * one entry. The removeTouchArea call also prunes areas whose views were collected.
     */
    public void addTouchArea(@NonNull View view, int left, int top, int right, int bottom) {
        Object[] objArr = {view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 5962842)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 5962842);
            return;
        }
        if (this.touchAreas == null) {
            this.touchAreas = new ArrayList();
        }
        TouchArea area = removeTouchArea(view);
        if (area != null) {
            area.padding.set(left, top, right, bottom);
        } else {
            area = new TouchArea(view, new Rect(left, top, right, bottom));
        }
        this.touchAreas.add(area);
    }

    /**
     * Scans the whole list, collecting entries whose views were collected and the entry for view.
     * Both are removed after the loop, so indices stay valid during the scan. Returns the removed
     * area, or null if view had none.
     */
    public TouchArea removeTouchArea(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 6725035)) {
            return (TouchArea) PatchProxy.accessDispatch(objArr, this, redirect, 6725035);
        } else if (this.touchAreas == null || this.touchAreas.isEmpty()) {
            return null;
        } else {
            List<TouchArea> needRemoves = null;
            TouchArea remove = null;
            for (int i = 0; i < this.touchAreas.size(); i++) {
                TouchArea t = this.touchAreas.get(i);
                if (t.viewRef.get() == null) {
                    if (needRemoves == null) {
                        needRemoves = new LinkedList<>();
                    }
                    needRemoves.add(this.touchAreas.get(i));
                } else if (t.viewRef.get() == view) {
                    remove = this.touchAreas.get(i);
                }
            }
            if (!ListUtil.isEmpty(needRemoves)) {
                this.touchAreas.removeAll(needRemoves);
            }
            if (remove != null) {
                this.touchAreas.remove(remove);
            }
            return remove;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object[] objArr = {event};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 1488737)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 1488737)).booleanValue();
        }
        if (!this.enabled) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        TouchArea area = null;
        // Any action other than DOWN, UP, CANCEL and POINTER_UP leaves area null
        // and returns false, so the target only sees down and release events. Bounds are refreshed
        // only on DOWN.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                TouchArea foundArea = findAreaAt(x, y, true);
                this.currentArea = foundArea;
                area = foundArea;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                area = this.currentArea;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                TouchArea releasedArea = this.currentArea;
                this.currentArea = null;
                area = releasedArea;
                break;
        }
        // With no area, or with a view collected since DOWN, the event is reported as not handled.
        if (area == null || area.viewRef == null || area.viewRef.get() == null) {
            return false;
        }
        View view = area.viewRef.get();
        int curRawX = (int) event.getRawX();
        int curRawY = (int) event.getRawY();
        int[] windowLocation = new int[2];
        // Comparing screen coordinates on both sides avoids converting between the parent's and
        // the child's frames.
        view.getLocationOnScreen(windowLocation);
        int windowLeft = windowLocation[0];
        int windowTop = windowLocation[1];
        int windowBottom = windowTop + view.getHeight();
        int windowRight = windowLeft + view.getWidth();
        // A touch outside the view's box is pulled 2 px inside the nearest edge. With left 100 and
        // raw x 95, xDiff is 7 and the local x becomes 2; past the right edge, local x becomes
        // width minus 2. A touch inside the box is simply made local.
        if (curRawX < windowLeft || curRawX > windowRight || curRawY < windowTop || curRawY > windowBottom) {
            int xDiff = 0;
            int yDiff = 0;
            if (curRawX < windowLeft) {
                xDiff = (windowLeft - curRawX) + 2;
            } else if (curRawX > windowRight) {
                xDiff = (windowRight - curRawX) - 2;
            }
            if (curRawY < windowTop) {
                yDiff = (windowTop - curRawY) + 2;
            } else if (curRawY > windowBottom) {
                yDiff = (windowBottom - curRawY) - 2;
            }
            event.setLocation((float) (curRawX + xDiff - windowLeft), (float) (curRawY + yDiff - windowTop));
        } else {
            event.setLocation((float) (curRawX - windowLeft), (float) (curRawY - windowTop));
        }
        // The child's dispatch result becomes this delegate's result, so a child that consumes the
        // DOWN makes the touch count as handled.
        return view.dispatchTouchEvent(event);
    }
}
