/*
 * Turns Android touch events on a cover view into named touch events ("onTouchStart",
 * "onTouchMove", "onTouchEnd", "onTouchCancel"), each sent through MscViewWrapper with a "touches"
 * array of pointer ids and dp coordinates. An instance keeps per-gesture state across calls: a
 * down event records the tracked pointer and its position, and later move events are reported only
 * once that pointer travels farther than touchSlop from the last reported point. The static
 * setListening method attaches or toggles a LongPressTouchListener on a view and keeps it in a
 * view tag.
 */
package com.meituan.msc.modules.api.msi.components.coverview;

import android.support.annotation.Keep;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.DisplayUtil;
import unnamed.LongPressTouchListener;
import com.sankuai.meituan.merchant.R;
import unnamed.MapBuilder3;
import unnamed.MscViewWrapper;

public final class MSCCoverViewTouchHelper {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Last reported position in pixels, cut to int; set on down and after each reported move, it is
   * the baseline the slop check measures from.
   */
  public int lastY;
  public int lastX;
  public int touchSlop;
  /**
   * Id of the tracked pointer, or -1 when no gesture is active; move events are ignored while it
   * is -1.
   */
  public int activePointerId;
  /**
   * Becomes true on the first reported move; only the constructor sets it to false.
   */
  public boolean moved;

  static {
    Paladin.register(3941328004186952661L);
  }

  public MSCCoverViewTouchHelper(int touchSlop) {
    Object[] objArr = {Integer.valueOf(touchSlop)};
    ChangeQuickRedirect changeQuickRedirect = MSCCoverViewTouchHelper.changeQuickRedirect;
    // When PatchProxy.isSupport reports a redirect for this call, the work goes to accessDispatch
    // and the normal body is skipped; every method here starts the same way.
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8073149)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8073149);
      return;
    }
    this.lastY = 0;
    this.lastX = 0;
    this.activePointerId = -1;
    this.moved = false;
    this.touchSlop = touchSlop;
  }

  public void dispatchTouchEvent(MotionEvent event, MscViewWrapper viewWrapper) {
    Object[] objArr = {event, viewWrapper};
    ChangeQuickRedirect changeQuickRedirect = MSCCoverViewTouchHelper.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7822629)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7822629);
      return;
    }
    String eName = null;
    // Masking with 0xff drops the pointer-index bits, so secondary-pointer down and up actions
    // match no case and send nothing.
    switch (event.getAction() & 0xff) {
      case MotionEvent.ACTION_DOWN:
        lastY = (int) event.getY();
        lastX = (int) event.getX();
        // Only the first pointer of the gesture is tracked.
        activePointerId = event.getPointerId(0);
        eName = "onTouchStart";
        break;
      case MotionEvent.ACTION_UP:
        // Clearing the id makes later moves ignored until the next down event.
        activePointerId = -1;
        eName = "onTouchEnd";
        break;
      case MotionEvent.ACTION_MOVE:
        if (activePointerId == -1) {
          break;
        }
        int pointerIndex = event.findPointerIndex(activePointerId);
        // The tracked pointer may be missing from this event, which gives -1.
        if (pointerIndex == -1) {
          break;
        }
        int yDiff = (int) Math.abs(event.getY(pointerIndex) - lastY);
        int xDiff = (int) Math.abs(event.getX(pointerIndex) - lastX);
        // Only report a move once the pointer has left the touch slop
        if (yDiff > touchSlop || xDiff > touchSlop) {
          lastY = (int) event.getY(pointerIndex);
          lastX = (int) event.getX(pointerIndex);
          moved = true;
          eName = "onTouchMove";
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        eName = "onTouchCancel";
        break;
    }

    if (eName != null) {
      viewWrapper.dispatchEvent(eName, MapBuilder3.hashMapOf1("touches", toTouchInfos(event)));
    }
  }

  private static TouchInfo[] toTouchInfos(MotionEvent motionEvent) {
    Object[] objArr = {motionEvent};
    ChangeQuickRedirect changeQuickRedirect = MSCCoverViewTouchHelper.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3260921)) {
      return (TouchInfo[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3260921);
    }
    // One entry per pointer in the event, not just the tracked one; positions go from pixels to
    // dp, while ids are kept as given.
    TouchInfo[] touchInfos = new TouchInfo[motionEvent.getPointerCount()];
    for (int i = 0; i < motionEvent.getPointerCount(); i++) {
      touchInfos[i] = new TouchInfo(motionEvent.getPointerId(i), DisplayUtil.pxToDp(motionEvent.getX
          (i)), DisplayUtil.pxToDp(motionEvent.getY(i)));
    }
    return touchInfos;
  }

  @Keep
  private static class TouchInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int id;
    public double x;
    public double y;

    public TouchInfo(int id, double x, double y) {
      Object[] objArr = {Integer.valueOf(id), Double.valueOf(x), Double.valueOf(y)};
      ChangeQuickRedirect changeQuickRedirect = TouchInfo.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3598681)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3598681);
        return;
      }
      this.id = id;
      this.x = x;
      this.y = y;
    }
  }

  public static void setListening(View view, MscViewWrapper viewWrapper, Boolean catchTouch) {
    Object[] objArr = {view, viewWrapper, catchTouch};
    ChangeQuickRedirect changeQuickRedirect = MSCCoverViewTouchHelper.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12929671)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12929671);
      return;
    }
    // A null flag or view leaves any existing listener as it is.
    if (catchTouch == null || view == null) {
      return;
    }
    // The listener lives in a view tag, so repeated calls reuse one instance and only toggle it.
    if (view.getTag(R.id.mpmsc_cover_view_long_press) != null) {
      LongPressTouchListener listener = (LongPressTouchListener) view.getTag(R.id.mpmsc_cover_view_long_press);
      // The Boolean is unboxed for the comparison, and setEnabled runs only when the state
      // changes.
      if (catchTouch != listener.isEnabled()) {
        listener.setEnabled(catchTouch);
      }
    } else {
      // Nothing is created when touch catching is off and no listener exists yet.
      if (!catchTouch) {
        return;
      }
      // A new listener uses the platform's scaled touch slop for this view's context.
      LongPressTouchListener listener = new LongPressTouchListener(
          viewWrapper,
          ViewConfiguration.get(view.getContext()).getScaledTouchSlop()
      );
      view.setTag(R.id.mpmsc_cover_view_long_press, listener);
      // setOnTouchListener replaces any touch listener the view already had.
      view.setOnTouchListener(listener);
    }
  }
}
