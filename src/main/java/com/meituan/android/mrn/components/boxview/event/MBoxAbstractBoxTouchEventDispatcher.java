/*
 * Base touch dispatcher that extends React Native's JSTouchDispatcher and keeps the set of
 * touchables registered to receive box touch events. Subclasses hit-test from mRootViewGroup,
 * write the touch point into mTargetCoordinates, then fan the event out over the registered set.
 */
package com.meituan.android.mrn.components.boxview.event;

import android.view.ViewGroup;

import com.facebook.react.uimanager.JSTouchDispatcher;
import com.meituan.android.mrn.components.boxview.component.touchable.MBoxTouchableInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;

public abstract class MBoxAbstractBoxTouchEventDispatcher extends JSTouchDispatcher implements IBoxTouchEventDispatcher {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  /**
   * Being a HashSet, registering the same touchable twice keeps one entry, and the order in which
   * entries are visited is not fixed.
   */
  public HashSet<MBoxTouchableInterface> mRegisteredTouchableEvents;

  /** The root that hit-testing starts from (JSTouchDispatcher keeps its own copy private). */
  protected final ViewGroup mRootViewGroup;

  /** The touch point in the target's coordinates, written by each hit test. */
  protected final float[] mTargetCoordinates = new float[2];
  
  public MBoxAbstractBoxTouchEventDispatcher(ViewGroup paramViewGroup) {
    super(paramViewGroup);
    this.mRootViewGroup = paramViewGroup;
    // When a runtime patch is present, PatchProxy runs it in place of the body below and the
    // method returns early; every method in these files opens with the same guard.
    if (PatchProxy.isSupport(new Object[] { paramViewGroup }, this, changeQuickRedirect, 10231317)) {
      PatchProxy.accessDispatch(new Object[] { paramViewGroup }, this, changeQuickRedirect, 10231317);
      return;
    } 
    this.mRegisteredTouchableEvents = new HashSet<MBoxTouchableInterface>();
  }
  
  public void registerTouchableEvent(MBoxTouchableInterface paramMBoxTouchableInterface) {
    if (PatchProxy.isSupport(new Object[] { paramMBoxTouchableInterface }, this, changeQuickRedirect, 7976995)) {
      PatchProxy.accessDispatch(new Object[] { paramMBoxTouchableInterface }, this, changeQuickRedirect, 7976995);
      return;
    } 
    this.mRegisteredTouchableEvents.add(paramMBoxTouchableInterface);
  }
}
