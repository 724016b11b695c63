/*
 * Computes sizes held to a 9:16 width-to-height ratio, writing width into outPair[0] and height
 * into outPair[1]. fillCurve fits the largest such box into a screen, startScroll derives a pair
 * from the larger of two percentages, and extendScroll rewrites one entry of an existing pair
 * while keeping its sign. The remaining getters convert single values across the same ratio using
 * fields inherited from ScrollerBase2, and abort clears the shared static instance.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RatioAdjuster extends ScrollerBase2 {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-8510700055568391190L);
  }

  /**
   * Static slot shared across the process; abort sets it back to null.
   */
  public static RatioAdjuster instance = null;

  @Override
  public void fillCurve(float[] outPair, int screenWidthPx, int screenHeightPx) {
    if (PatchProxy.isSupport(new Object[]{outPair, screenWidthPx, screenHeightPx}, this, changeQuickRedirect, 1561142)) {
      PatchProxy.accessDispatch(new Object[]{outPair, screenWidthPx, screenHeightPx}, this, changeQuickRedirect, 1561142);
      return;
    }
    // Takes the smaller per-unit size so the box fits both dimensions: 1080x2340 gives min(120,
    // 146.25) = 120, so the result is 1080x1920.
    float distance = ((1.0f * screenWidthPx) / 9.0f < (1.0f * screenHeightPx) / 16.0f) ? ((1.0f * screenWidthPx) / 9.0f) : ((1.0f * screenHeightPx) / 16.0f);
    outPair[0] = 9.0f * distance;
    outPair[1] = 16.0f * distance;
  }

  @Override
  public void startScroll(float[] outPair, float widthPercentage, float heightPercentage) {
    if (PatchProxy.isSupport(new Object[]{outPair, Float.valueOf(widthPercentage), Float.valueOf(heightPercentage)}, this, changeQuickRedirect, 12631409)) {
      PatchProxy.accessDispatch(new Object[]{outPair, Float.valueOf(widthPercentage), Float.valueOf(heightPercentage)}, this, changeQuickRedirect, 12631409);
      return;
    }
    // Equal percentages take the width route, so 0.5 and 0.5 give 0.5 wide and about 0.889 tall;
    // width 0.3 with height 0.8 instead gives 0.45 wide and 0.8 tall.
    if (widthPercentage == heightPercentage) {
      outPair[0] = widthPercentage;
      outPair[1] = (outPair[0] * 16.0f) / 9.0f;
    } else if (widthPercentage > heightPercentage) {
      outPair[0] = widthPercentage;
      outPair[1] = (outPair[0] * 16.0f) / 9.0f;
    } else {
      outPair[1] = heightPercentage;
      outPair[0] = (outPair[1] * 9.0f) / 16.0f;
    }
  }

  @Override
  public void extendScroll(float[] outPair, float widthPercentage, float heightPercentage) {
    if (PatchProxy.isSupport(new Object[]{outPair, Float.valueOf(widthPercentage), Float.valueOf(heightPercentage)}, this, changeQuickRedirect, 10959806)) {
      PatchProxy.accessDispatch(new Object[]{outPair, Float.valueOf(widthPercentage), Float.valueOf(heightPercentage)}, this, changeQuickRedirect, 10959806);
      return;
    }
    // With width 0.5 above height 0.32, outPair[0] becomes 0.18 (0.32 * 9 / 16) and outPair[1] is
    // untouched; otherwise outPair[1] is rebuilt from the width.
    if (widthPercentage > heightPercentage) {
      // A zero entry counts as non-positive, so it receives the negated value.
      if (outPair[0] > 0) {
        outPair[0] = (heightPercentage * 9.0f) / 16.0f;
      } else {
        outPair[0] = -((heightPercentage * 9.0f) / 16.0f);
      }
    } else {
      if (outPair[1] > 0) {
        outPair[1] = (widthPercentage * 16.0f) / 9.0f;
      } else {
        outPair[1] = -((widthPercentage * 16.0f) / 9.0f);
      }
    }
  }

  public RatioAdjuster(Context context) {
    super(context);
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 12237496)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 12237496);
      return;
    }
  }

  @Override
  public float getPosition(float first, float second) {
    if (PatchProxy.isSupport(new Object[]{Float.valueOf(first), Float.valueOf(second)}, this, changeQuickRedirect, 16393923)) {
      return (float) PatchProxy.accessDispatch(new Object[]{Float.valueOf(first), Float.valueOf(second)}, this, changeQuickRedirect, 16393923);
    }
    // Converts a width to its 9:16 height and ignores second, e.g. 9 becomes 16.
    return (first *  16.0f) / 9.0f;
  }

  @Override
  public float getVelocity(float first, float second) {
    if (PatchProxy.isSupport(new Object[]{Float.valueOf(first), Float.valueOf(second)}, this, changeQuickRedirect, 9336849)) {
      return (float) PatchProxy.accessDispatch(new Object[]{Float.valueOf(first), Float.valueOf(second)}, this, changeQuickRedirect, 9336849);
    }
    // Inverse of getPosition: a height of 16 becomes 9.
    return (first * 9.0f) / 16.0f;
  }
  @Override
  public float getCurrVelocity() {
    return (minDistancePx * 16.0f) / 9.0f;
  }

  @Override
  public float getCurrPosition() {
    return minDistancePx;
  }

  @Override
  public int getDuration() {
    // Fixed at 5 regardless of state.
    return 5;
  }

  @Override
  public float getDeltaX() {
    return (16.0f * sampleCount) / 9.0f;
  }

  @Override
  public float getDeltaY() {
    return sampleCount;
  }

  @Override
  public void abort() {
    instance = null;
  }
}
