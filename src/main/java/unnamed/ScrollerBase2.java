/*
 * Abstract scroller contract: subclasses compute positions, velocities and the duration, fill
 * curve arrays, and start, extend or abort a scroll. The base constructor only sets the shared
 * defaults, 100 samples and a minimum distance of 75 dp converted to pixels.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ScrollerBase2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int sampleCount;
    public float minDistancePx;

    public abstract float getPosition(float x, float y);

    public abstract float getVelocity(float x, float y);

    public abstract void fillCurve(float[] curve, int from, int to);

    public abstract float getCurrPosition();

    public abstract float getCurrVelocity();

    public abstract int getDuration();

    public abstract void startScroll(float[] curve, float x, float y);

    public abstract float getDeltaX();

    public abstract float getDeltaY();

    public abstract void abort();

    public abstract void extendScroll(float[] curve, float x, float y);

    public ScrollerBase2(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8131571)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8131571);
            return;
        }
        this.sampleCount = 100;
        // applyDimension unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the result is 75 × display
        // density; for example, density 2.0 gives 150 px.
        this.minDistancePx = TypedValue.applyDimension(1, 75.0f, context.getResources().getDisplayMetrics());
    }
}
