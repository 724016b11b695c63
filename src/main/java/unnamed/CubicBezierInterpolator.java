/*
 * Wraps one delegate Interpolator, built in the constructor from four fixed curve coefficients,
 * and forwards every getInterpolation call to it. The exception is when a Robust patch takes over
 * the call.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Cubic Bézier curve interpolator for Android UI animations.
 */
public class CubicBezierInterpolator implements Interpolator {
    /**
     * Robust patch hook shared by all instances: when PatchProxy.isSupport accepts a method id,
     * that method's own body is skipped and the patch's result is used instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Interpolator interpolator;

    static {
        com.meituan.android.paladin.a.c(5720675217514777419L);
    }

    public CubicBezierInterpolator() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CubicBezierInterpolator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14383133)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14383133);
            return;
        }
        // If these are the two control points of a cubic curve from (0,0) to (1,1), as for
        // PathInterpolator, the start slope is about 0.37/0.03 ≈ 12 and the end slope about
        // 0.07/0.58 ≈ 0.12, so motion is fast at first and settles slowly.
        interpolator = InterpolatorFactory.createPathInterpolator(0.03f, 0.37f, 0.42f, 0.93f);
    }

    @Override
    public float getInterpolation(float input) {
        Object[] objArr = {Float.valueOf(input)};
        ChangeQuickRedirect changeQuickRedirect = CubicBezierInterpolator.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12624008) ? ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12624008)).floatValue() : interpolator.getInterpolation(input);
    }
}
