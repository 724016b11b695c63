/*
 * Turns a finished tap inside a box root into calls on every registered touchable. On ACTION_UP,
 * handleTouchEvent hit-tests the touch point against the root to get a React tag, finds the view
 * with that id, and climbs to the nearest MBoxTouchableOpacity. It then passes the opacity's
 * native-id tag and view id to dispatchTouchable, which hands the event and those arguments to
 * each non-null registered touchable.
 */
package com.meituan.android.mrn.components.boxview.event;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.uimanager.TouchTargetHelper;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.meituan.android.mrn.components.boxview.component.touchable.MBoxTouchableInterface;
import com.meituan.android.mrn.components.boxview.component.touchable.MBoxTouchableOpacity;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Iterator;

public class MBoxNativeEventDispatcher extends MBoxAbstractBoxTouchEventDispatcher {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  /**
   * Holds the same ViewGroup as mRootViewGroup; used here to look up the hit view by id.
   */
  public ViewGroup mViewGroup;
  
  static {
    a.c(664435305679404435L);
  }
  
  public MBoxNativeEventDispatcher(ViewGroup paramViewGroup) {
    super(paramViewGroup);
    if (PatchProxy.isSupport(new Object[] { paramViewGroup }, this, changeQuickRedirect, 9620658)) {
      PatchProxy.accessDispatch(new Object[] { paramViewGroup }, this, changeQuickRedirect, 9620658);
      return;
    } 
    this.mViewGroup = paramViewGroup;
  }
  
  // Walks up the view hierarchy to the nearest MBoxTouchableOpacity, if any.
  private MBoxTouchableOpacity findClosestTouchableOpacity(View paramView) {
    if (PatchProxy.isSupport(new Object[] { paramView }, this, changeQuickRedirect, 13358930))
      return (MBoxTouchableOpacity)PatchProxy.accessDispatch(new Object[] { paramView }, this, changeQuickRedirect, 13358930); 
    // A null start, such as no view matching the hit id, yields null. The walk stops at a view
    // with no parent or whose parent is not a View, so the top of the tree is never tested; a text
    // inside an opacity inside the root returns the opacity.
    while (paramView != null && paramView.getParent() != null) {
      if (paramView instanceof MBoxTouchableOpacity)
        return (MBoxTouchableOpacity)paramView; 
      if (!(paramView.getParent() instanceof View))
        return null; 
      paramView = (View)paramView.getParent();
    } 
    return null;
  }
  
  private int findTargetTagAndSetCoordinates(MotionEvent paramMotionEvent) {
    if (PatchProxy.isSupport(new Object[] { paramMotionEvent }, this, changeQuickRedirect, 14666195))
      return ((Integer)PatchProxy.accessDispatch(new Object[] { paramMotionEvent }, this, changeQuickRedirect, 14666195)).intValue(); 
    // Finds the React tag of the deepest view under the touch's x and y, measured against the
    // root, and stores the point in that view's own coordinates into mTargetCoordinates.
    return TouchTargetHelper.findTargetTagAndCoordinatesForTouch(paramMotionEvent.getX(), paramMotionEvent.getY(), this.mRootViewGroup, this.mTargetCoordinates, null);
  }
  
  public void dispatchTouchable(MotionEvent paramMotionEvent, Object... paramVarArgs) {
    if (PatchProxy.isSupport(new Object[] { paramMotionEvent, paramVarArgs }, this, changeQuickRedirect, 16111681)) {
      PatchProxy.accessDispatch(new Object[] { paramMotionEvent, paramVarArgs }, this, changeQuickRedirect, 16111681);
      return;
    } 
    Iterator<MBoxTouchableInterface> iterator = this.mRegisteredTouchableEvents.iterator();
    while (iterator.hasNext()) {
      MBoxTouchableInterface mBoxTouchableInterface = iterator.next();
      // Null entries in the set are skipped rather than failing the whole dispatch.
      if (mBoxTouchableInterface != null)
        mBoxTouchableInterface.handleEvent(paramMotionEvent, paramVarArgs); 
    } 
  }
  
  public void handleTouchEvent(MotionEvent paramMotionEvent, EventDispatcher paramEventDispatcher) {
    if (PatchProxy.isSupport(new Object[] { paramMotionEvent, paramEventDispatcher }, this, changeQuickRedirect, 4595332)) {
      PatchProxy.accessDispatch(new Object[] { paramMotionEvent, paramEventDispatcher }, this, changeQuickRedirect, 4595332);
      return;
    } 
    // Down, move and cancel are ignored, so one tap dispatches
    // at most once, on release.
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
      int i = findTargetTagAndSetCoordinates(paramMotionEvent);
      // The hit tag is looked up as a view id under mViewGroup; if the tapped view sits outside
      // any opacity, nothing is dispatched.
      MBoxTouchableOpacity mBoxTouchableOpacity = findClosestTouchableOpacity(this.mViewGroup.findViewById(i));
      if (mBoxTouchableOpacity != null)
        dispatchTouchable(paramMotionEvent, new Object[] { mBoxTouchableOpacity.getTag(R.id.view_tag_native_id), Integer.valueOf(mBoxTouchableOpacity.getId()) }); 
    } 
  }
  
  public void registerTouchableEvent(MBoxTouchableInterface paramMBoxTouchableInterface) {
    if (PatchProxy.isSupport(new Object[] { paramMBoxTouchableInterface }, this, changeQuickRedirect, 7593485)) {
      PatchProxy.accessDispatch(new Object[] { paramMBoxTouchableInterface }, this, changeQuickRedirect, 7593485);
      return;
    } 
    super.registerTouchableEvent(paramMBoxTouchableInterface);
  }
}
