/*
 * Turns a finished touch inside a view group into one call to each registered touchable listener.
 * On ACTION_UP, handleTouchEvent asks TouchTargetHelper for the tag of the view under the touch
 * point within mRootViewGroup, which also fills mTargetCoordinates, and then looks that tag up as
 * a view id inside mViewGroup. findClosestTouchableOpacity climbs from that view to the nearest
 * MTouchableOpacity. dispatchTouchable then hands the event, that opacity's native-id tag and its
 * view id to every listener in mRegisteredTouchableEvents.
 */
package com.meituan.android.mrn.components.boxview.event;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.uimanager.TouchTargetHelper;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.meituan.android.mrn.component.Touchable.MTouchableOpacity;
import com.meituan.android.mrn.component.list.event.MAbstractTouchEventDispatcher;
import com.meituan.android.mrn.component.list.event.MTouchableInterface;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class NativeEventDispatcher extends MAbstractTouchEventDispatcher {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewGroup mViewGroup;

    static {
        b.a("");
    }

    public NativeEventDispatcher(ViewGroup viewGroup) {
        super(viewGroup);
        Object[] args = {viewGroup};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
        } else {
            this.mViewGroup = viewGroup;
        }
    }

    @Override
    public void handleTouchEvent(MotionEvent ev, EventDispatcher eventDispatcher) {
        Object[] args = {ev, eventDispatcher};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
            return;
        }
        // Only ACTION_UP starts a lookup, so down and move events never reach listeners and one
        // tap gives at most one dispatch.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            int findTargetTagAndCoordinatesForTouch = findTargetTagAndSetCoordinates(ev);
            // If no descendant of mViewGroup has the found tag as its id, findViewById returns
            // null, the climb returns null and nothing is dispatched.
            MTouchableOpacity closestTouchableOpacity = findClosestTouchableOpacity(this.mViewGroup.findViewById(findTargetTagAndCoordinatesForTouch));
            if (closestTouchableOpacity != null) {
                // Listeners get two params: the view_tag_native_id tag object, which is null if it
                // was never set, and the opacity's view id boxed as an Integer.
                dispatchTouchable(ev, closestTouchableOpacity.getTag(R.id.view_tag_native_id), closestTouchableOpacity.getId());
            }
        }
    }

    private MTouchableOpacity findClosestTouchableOpacity(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            return (MTouchableOpacity) PatchProxy.accessDispatch(args, this, redirect, false, "");
        }
        View current = view;
        while (true) {
            // The parent check runs before the type check, so a view with no parent returns null
            // even when it is itself an MTouchableOpacity.
            if (current == null || current.getParent() == null) {
                return null;
            }
            if (current instanceof MTouchableOpacity) {
                return (MTouchableOpacity) current;
            }
            // A parent that is a ViewParent but not a View, as at the window root, ends the search
            // with null.
            if (!(current.getParent() instanceof View)) {
                return null;
            }
            current = (View) current.getParent();
        }
    }

    private int findTargetTagAndSetCoordinates(MotionEvent motionEvent) {
        Object[] args = {motionEvent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, false, "");
        }
        // Searches from mRootViewGroup rather than mViewGroup, and writes the target's local
        // coordinates into mTargetCoordinates as a side effect.
        return TouchTargetHelper.findTargetTagAndCoordinatesForTouch(motionEvent.getX(), motionEvent.getY(), this.mRootViewGroup, this.mTargetCoordinates, null);
    }

    @Override
    public void dispatchTouchable(MotionEvent motionEvent, Object... params) {
        Object[] args = {motionEvent, params};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
            return;
        }
        // Every listener gets the same event and params, and null entries in the list are skipped
        // instead of failing the loop.
        for (MTouchableInterface mTouchableInterface : this.mRegisteredTouchableEvents) {
            if (mTouchableInterface != null) {
                mTouchableInterface.handleEvent(motionEvent, params);
            }
        }
    }

    @Override
    public void registerTouchableEvent(MTouchableInterface mTouchableInterface) {
        Object[] args = {mTouchableInterface};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
        } else {
            super.registerTouchableEvent(mTouchableInterface);
        }
    }
}
