/*
 * Contract for routing box touch events: touchables register once, and dispatchTouchable later
 * passes an event with extra arguments to them.
 */
package com.meituan.android.mrn.components.boxview.event;

import android.view.MotionEvent;

import com.meituan.android.mrn.components.boxview.component.touchable.MBoxTouchableInterface;

public interface IBoxTouchEventDispatcher {
  void dispatchTouchable(MotionEvent paramMotionEvent, Object... paramVarArgs);
  
  void registerTouchableEvent(MBoxTouchableInterface paramMBoxTouchableInterface);
}
