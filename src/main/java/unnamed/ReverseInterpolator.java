/*
 * Runs another TimeInterpolator's curve upside down, so a curve rising from 0 to 1 falls from 1 to
 * 0 over the same time.
 */
package unnamed;

import android.animation.TimeInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 返回相反的插值
 * 例如， the behaviour {@code 1 - interpolator.getInterpolation(time)}
 */
public class ReverseInterpolator implements TimeInterpolator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5715588909321157284L);
    }

    public TimeInterpolator delegate;

    public ReverseInterpolator(TimeInterpolator delegate) {
        Object[] objArr = {delegate};
        ChangeQuickRedirect changeQuickRedirect = ReverseInterpolator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11512717)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11512717);
            // With a redirect in place the dispatched call replaces the constructor and delegate
            // is not stored.
            return;
        }
        this.delegate = delegate;
    }

    @Override
    public float getInterpolation(float v) {
        Object[] objArr = {Float.valueOf(v)};
        ChangeQuickRedirect changeQuickRedirect = ReverseInterpolator.changeQuickRedirect;
        // The input is passed unchanged and only the output is flipped: a linear delegate at 0.25
        // gives 0.75.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16201775) ? ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16201775)).floatValue() : 1.0f - delegate.getInterpolation(v);
    }
}
