/*
 * Implements the ScrollerBase2 hooks with a fixed 16:9 aspect ratio. Each method either converts a
 * value by 16/9 or 9/16, or writes a width-height pair with that ratio into the first two slots of
 * a caller-supplied array. fillCurve fits the pair inside a box, startScroll grows it from the
 * larger of two sides, and extendScroll replaces one component from the other dimension. The
 * current-value getters derive from the inherited minDistancePx and sampleCount, and abort clears
 * the static instance.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SixteenNineRatio extends ScrollerBase2 {
    public static SixteenNineRatio instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7748332665505336356L);
    }

    public SixteenNineRatio(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 7967676)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 7967676);
        }
    }

    @Override
    public float getPosition(float time, float distance) {
        if (PatchProxy.isSupport(new Object[]{time, distance}, this, changeQuickRedirect, 1174933)) {
            return (Float) PatchProxy.accessDispatch(new Object[]{time, distance}, this, changeQuickRedirect, 1174933);
        }
        // Scales by 9/16, so 160 becomes 90; distance is ignored here and in getVelocity.
        return time * 9 / 16;
    }

    @Override
    public float getVelocity(float time, float distance) {
        if (PatchProxy.isSupport(new Object[]{time, distance}, this, changeQuickRedirect, 9802312)) {
            return (Float) PatchProxy.accessDispatch(new Object[]{time, distance}, this, changeQuickRedirect, 9802312);
        }
        // The inverse scale, 16/9, so 90 becomes 160.
        return time * 16 / 9;
    }

    @Override
    public float getCurrVelocity() {
        return minDistancePx;
    }

    @Override
    public float getCurrPosition() {
        return minDistancePx * 16 / 9;
    }

    @Override
    public float getDeltaX() {
        return sampleCount;
    }

    @Override
    public float getDeltaY() {
        return sampleCount * 16 / 9;
    }

    @Override
    public int getDuration() {
        return 6;
    }

    @Override
    public void fillCurve(float[] value, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{value, new Integer(width), new Integer(height)}, this, changeQuickRedirect, 15669972)) {
            PatchProxy.accessDispatch(new Object[]{value, new Integer(width), new Integer(height)}, this, changeQuickRedirect, 15669972);
            return;
        }
        // Fits the largest 16:9 box in width×height by taking the smaller per-unit size: for
        // 1920×1200, 1920/16 = 120 and 1200/9 ≈ 133.3, so 120 gives 1920×1080. value needs at
        // least two slots.
        float ture_width = Math.min(width * 1.0f / 16, height * 1.0f / 9);
        value[0] = ture_width * 16;
        value[1] = ture_width * 9;
    }

    @Override
    public void startScroll(float[] value, float ratio_x, float ratio_y) {
        if (PatchProxy.isSupport(new Object[]{value, ratio_x, ratio_y}, this, changeQuickRedirect, 12984847)) {
            PatchProxy.accessDispatch(new Object[]{value, ratio_x, ratio_y}, this, changeQuickRedirect, 12984847);
            return;
        }
        // The larger side drives and the other is derived: ratio_x 32 with ratio_y 9 gives 32×18,
        // while 10 with 18 gives 32×18 from the height. Equal inputs take the height as driver,
        // like the last branch.
        if (ratio_x == ratio_y) {
            value[1] = ratio_y;
            value[0] = value[1] * 16 / 9;
        } else if (ratio_x > ratio_y) {
            value[0] = ratio_x;
            value[1] = value[0] * 9 / 16;
        } else {
            value[1] = ratio_y;
            value[0] = value[1] * 16 / 9;
        }
    }

    @Override
    public void extendScroll(float[] value, float width, float height) {
        if (PatchProxy.isSupport(new Object[]{value, width, height}, this, changeQuickRedirect, 3267704)) {
            PatchProxy.accessDispatch(new Object[]{value, width, height}, this, changeQuickRedirect, 3267704);
            return;
        }
        // Only one component is rewritten, keeping its old sign: a wider box sets value[0] from
        // height, otherwise value[1] from width. A zero component takes the negative branch. For
        // width 400, height 90 and value[0] 5, value[0] becomes 160.
        if (width > height) {
            if (value[0] > 0) {
                value[0] = height * 16 / 9;
            } else {
                value[0] = -height * 16 / 9;
            }
        } else if (value[1] > 0) {
            value[1] = width * 9 / 16;
        } else {
            value[1] = -width * 9 / 16;
        }
    }

    @Override
    public void abort(){
        // Only clears the shared static reference; no other field is reset.
        instance = null;
    }

}
