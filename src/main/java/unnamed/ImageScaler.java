/*
 * Holds sizes and scroll values to a fixed ratio of width to height on top of ScrollerBase2. The
 * methods that fill arrays write a width into index 0 and a height into index 1, deriving one from
 * the other through ratio. The getters scale the base class's minDistancePx and sampleCount by
 * ratio, choosing a formula by whether ratio is below 1.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageScaler extends ScrollerBase2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ImageScaler sInstance;

    // Aspect ratio, width divided by height.
    public float ratio;

    static {
        com.meituan.android.paladin.a.c(2868114462541849312L);
    }

    public ImageScaler(Context context, float f) {
        super(context);
        Object[] objArr = {context, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14594040)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14594040);
        } else {
            this.ratio = f;
        }
    }

    @Override
    public void extendScroll(float[] fArr, float f, float f2) {
        Object[] objArr = {fArr, new Float(f), new Float(f2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8118459)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8118459);
        } else if (f > f2) {
            if (fArr[0] > 0.0f) {
                fArr[0] = this.ratio * f2;
            } else {
                fArr[0] = (-f2) * this.ratio;
            }
        } else if (fArr[1] > 0.0f) {
            fArr[1] = f / this.ratio;
        } else {
            fArr[1] = (-f) / this.ratio;
        }
    }

    @Override
    public void fillCurve(float[] fArr, int i, int i2) {
        Object[] objArr = {fArr, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6689226)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6689226);
            return;
        }
        // Finds the largest box of this ratio that fits inside i by i2. It tries the full width
        // first and uses the full height if the height that width needs is too large. Example:
        // ratio 2, i 100, i2 40 needs height 50 > 40, so the box is 80 by 40.
        float f = i;
        float f2 = this.ratio;
        float f3 = (1.0f * f) / f2;
        float f4 = i2;
        if (f3 > f4) {
            fArr[0] = f2 * f4;
            fArr[1] = f4;
            return;
        }
        fArr[0] = f;
        fArr[1] = f3;
    }

    @Override
    public float getCurrPosition() {
        // Together with getCurrVelocity this splits minDistancePx so that the two results keep the
        // ratio: with minDistancePx 10, ratio 0.5 gives 10 and 20, and ratio 2 gives 20 and 10.
        float f = this.ratio;
        return f < 1.0f ? this.minDistancePx : this.minDistancePx * f;
    }

    @Override
    public float getCurrVelocity() {
        float f = this.ratio;
        return f < 1.0f ? this.minDistancePx / f : this.minDistancePx;
    }

    @Override
    public float getDeltaX() {
        // Together with getDeltaY this scales sampleCount so that deltaY divided by deltaX equals
        // ratio: with sampleCount 10, ratio 0.5 gives 20 and 10.
        float f = this.ratio;
        return f < 1.0f ? this.sampleCount / f : this.sampleCount;
    }

    @Override
    public float getDeltaY() {
        float f = this.ratio;
        return f < 1.0f ? this.sampleCount : this.sampleCount * f;
    }

    @Override
    public int getDuration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Without a patch the duration is Integer.MAX_VALUE.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13497425) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13497425)).intValue() : Integer.MAX_VALUE;
    }

    @Override
    public float getPosition(float f, float f2) {
        // Converts a width into the matching height; f2 is not used.
        return f / this.ratio;
    }

    @Override
    public float getVelocity(float f, float f2) {
        // Converts a height into the matching width; f2 is not used.
        return this.ratio * f;
    }

    @Override
    public void startScroll(float[] fArr, float f, float f2) {
        Object[] objArr = {fArr, new Float(f), new Float(f2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2239487)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2239487);
        } else if (f == f2) {
            float f3 = this.ratio;
            if (f3 < 1.0f) {
                fArr[0] = f;
                fArr[1] = f / f3;
                return;
            }
            fArr[1] = f2;
            fArr[0] = f2 * f3;
        } else if (f > f2) {
            fArr[0] = f;
            fArr[1] = f / this.ratio;
        } else {
            fArr[1] = f2;
            fArr[0] = f2 * this.ratio;
        }
    }

    @Override
    public void abort() {
        // Only the static sInstance reference is cleared; this object's fields stay as they are.
        sInstance = null;
    }
}
