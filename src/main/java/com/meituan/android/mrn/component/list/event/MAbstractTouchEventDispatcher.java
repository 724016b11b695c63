package com.meituan.android.mrn.component.list.event;

import android.view.ViewGroup;

import com.facebook.react.uimanager.JSTouchDispatcher;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A JS touch dispatcher that also hands touches to registered native touchables. Each touchable
 * is kept once, in the order it registered.
 */
public abstract class MAbstractTouchEventDispatcher extends JSTouchDispatcher implements ITouchEventDispatcher {

    public final Set<MTouchableInterface> mRegisteredTouchableEvents = new LinkedHashSet<>();

    /** The root that hit-testing starts from (JSTouchDispatcher keeps its own copy private). */
    protected final ViewGroup mRootViewGroup;

    /** The touch point in the target's coordinates, written by each hit test. */
    protected final float[] mTargetCoordinates = new float[2];

    public MAbstractTouchEventDispatcher(ViewGroup viewGroup) {
        super(viewGroup);
        this.mRootViewGroup = viewGroup;
    }

    @Override
    public void registerTouchableEvent(MTouchableInterface touchable) {
        if (touchable != null) {
            mRegisteredTouchableEvents.add(touchable);
        }
    }
}
