/*
 * Maps values through a curve that is linear near zero and bends further out toward -(start +
 * range), which is the size given to the constructor; positionAt inverts velocityAt. setStart
 * changes only start, so the end moves with it unless setRange follows.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CurveSegment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public float range;
    public float start;

    static {
        com.meituan.android.paladin.a.c(-738876021349500064L);
    }

    public CurveSegment(float start, float size) {
        Object[] objArr = {Float.valueOf(start), Float.valueOf(size)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12599260)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12599260);
            return;
        }
        this.start = start;
        this.range = size - start;
    }

    // Linear below the threshold, hyperbolically damped beyond it.
    public float velocityAt(float f) {
        Object[] objArr = {Float.valueOf(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16598417)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16598417)).floatValue();
        }
        // With start 10 and size 30 (range 20), -10 maps to -5, while -40 passes the threshold 2 *
        // start = 20 and maps to -30 + 400/40 = -20. Both branches give -start at the threshold,
        // and the f == 0 test keeps a negative start from dividing by zero.
        return (-f) <= this.start / 0.5f || f == 0.0f ? f * 0.5f
                : -this.start - this.range + this.range * this.start / 0.5f / (-f);
    }

    // Inverse of velocityAt.
    public float positionAt(float f) {
        Object[] objArr = {Float.valueOf(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 183328)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 183328)).floatValue();
        }
        // This undoes the example above: -20 is past -start and maps to -400/(-20 + 30) = -40. The
        // equality test avoids dividing by zero at -(start + range).
        return (-f) <= this.start || f == -this.start - this.range ? f / 0.5f
                : -(this.range * this.start / 0.5f) / (f + this.start + this.range);
    }

    public void setRange(float f) {
        Object[] objArr = {Float.valueOf(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6861380)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6861380);
        } else {
            // f is an end point, not a length, so range is stored relative to the current start.
            this.range = f - this.start;
        }
    }

    public void setStart(float f) {
        this.start = f;
    }
}
