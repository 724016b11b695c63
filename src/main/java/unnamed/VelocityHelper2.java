/*
 * Tracks pointer velocity for one gesture at a time. addEvent feeds events to a lazily obtained
 * VelocityTracker. On ACTION_UP or ACTION_CANCEL it stores the final X and Y velocity and recycles
 * the tracker, and the getters return the last stored values.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VelocityHelper2 {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(6060284753427243624L);
  }

  /**
   * Null between gestures; a new tracker is obtained on the first event after the previous one was
   * recycled.
   */
  @Nullable
  public VelocityTracker velocityTracker;
  /**
   * Last computed velocity, kept after recycling; it stays 0 until a gesture ends.
   */
  public float velocityX;
  public float velocityY;

  public void addEvent(MotionEvent event) {
    if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 10243748)) {
      PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 10243748);
      return;
    }
    int action = event.getAction() & MotionEvent.ACTION_MASK;
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(event);
    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      // a unit of 1 gives the velocity in pixels per millisecond
      velocityTracker.computeCurrentVelocity(1);
      velocityX = velocityTracker.getXVelocity();
      velocityY = velocityTracker.getYVelocity();
      if (velocityTracker != null) {
        velocityTracker.recycle();
        velocityTracker = null;
      }
    }
  }

  public float getVelocityX() {
    return velocityX;
  }

  public float getVelocityY() {
    return velocityY;
  }
}
