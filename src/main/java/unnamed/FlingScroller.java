/*
 * Wraps an OverScroller behind the ScrollerBase interface. fling starts the motion, computeScroll
 * advances it one step per call, and getCurrX and getCurrY then report the updated position until
 * isFinished turns true or forceFinished stops the animation.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

/** Thin wrapper around {@link OverScroller}. */
 @TargetApi(9)
 public class FlingScroller extends ScrollerBase {

  /* When set, one extra computeScrollOffset() call is made before the reported one. */
  private boolean needsFinish = false;
  protected final OverScroller scroller;

  public FlingScroller(Context context) {
    scroller = new OverScroller(context);
  }

  @Override
  public boolean computeScroll() {
    // When needsFinish is set, the extra advance runs once and the flag is cleared, so the next
    // call goes back to a single advance.
    if (needsFinish) {
      scroller.computeScrollOffset();
      needsFinish = false;
    }
    // Updates the current X and Y and returns true while the animation is still running.
    return scroller.computeScrollOffset();
  }

  @Override
  public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
      int minY, int maxY, int overX, int overY) {
    scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
  }

  @Override
  public void forceFinished(boolean finished) {
    scroller.forceFinished(finished);
  }

  @Override
  public int getCurrX() {
    return scroller.getCurrX();
  }

  @Override
  public int getCurrY() {
    return scroller.getCurrY();
  }

  @Override
  public boolean isFinished() {
    return scroller.isFinished();
  }

}
