/*
 * Implements the ScrollerBase2 callbacks with fixed or pass-through answers: the scroll methods
 * copy their two inputs straight into the output array, position and velocity queries return their
 * second argument, and the current-state getters echo inherited fields. abort clears the shared
 * static instance field.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FloatPointMapper extends ScrollerBase2 {
    /**
     * Shared static reference that abort() sets to null; nothing in this class assigns it.
     */
    public static FloatPointMapper instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-9222586679499992320L);
    }

    public FloatPointMapper(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement for this constructor the call is handed to it; the
        // super call has already run in either case.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3144463)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3144463);
        }
    }

    @Override // unnamed.ScrollerBase2
    public void abort() {
        instance = null;
    }

    @Override // unnamed.ScrollerBase2
    public void extendScroll(float[] fArr, float f, float f2) {
    }

    @Override // unnamed.ScrollerBase2
    public void fillCurve(float[] fArr, int i, int i2) {
        Object[] objArr = {fArr, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 223766)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 223766);
            return;
        }
        // fArr needs at least two slots, or this throws ArrayIndexOutOfBoundsException; the ints
        // are widened, so 3 and 7 become 3.0 and 7.0.
        fArr[0] = i;
        fArr[1] = i2;
    }

    @Override // unnamed.ScrollerBase2
    public float getCurrPosition() {
        // Current position and current velocity both report the inherited minDistancePx value.
        return this.minDistancePx;
    }

    @Override // unnamed.ScrollerBase2
    public float getCurrVelocity() {
        return this.minDistancePx;
    }

    @Override // unnamed.ScrollerBase2
    public float getDeltaX() {
        // Both deltas report the inherited sampleCount, widened to float.
        return this.sampleCount;
    }

    @Override // unnamed.ScrollerBase2
    public float getDeltaY() {
        return this.sampleCount;
    }

    @Override // unnamed.ScrollerBase2
    public int getDuration() {
        // A fixed duration of 1, whatever the distance.
        return 1;
    }

    @Override // unnamed.ScrollerBase2
    public float getPosition(float f, float f2) {
        // Ignores f and returns f2 unchanged; getVelocity does the same.
        return f2;
    }

    @Override // unnamed.ScrollerBase2
    public float getVelocity(float f, float f2) {
        return f2;
    }

    @Override // unnamed.ScrollerBase2
    public void startScroll(float[] fArr, float f, float f2) {
        Object[] objArr = {fArr, new Float(f), new Float(f2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10083413)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10083413);
            return;
        }
        // Same two-slot requirement as fillCurve: f lands in fArr[0] and f2 in fArr[1].
        fArr[0] = f;
        fArr[1] = f2;
    }
}
