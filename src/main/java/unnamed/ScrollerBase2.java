package unnamed;

import android.content.Context;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ScrollerBase2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int mNumSamples;
    public float mPhysicalCoef;

    public abstract float computeX(float x, float y);

    public abstract float computeY(float x, float y);

    public abstract void fillSamples(float[] samples, int from, int to);

    public abstract float getStartX();

    public abstract float getEndX();

    public abstract int getSampleCount();

    public abstract void mapSample(float[] sample, float x, float y);

    public abstract float getStartY();

    public abstract float getEndY();

    public abstract void reset();

    public abstract void unmapSample(float[] sample, float x, float y);

    /**
     * The context must be non-null, because its display metrics are read here.
     */
    public ScrollerBase2(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8131571)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8131571);
            return;
        }
        this.mNumSamples = 100;
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is 75 dp in pixels. With density 3.0,
        // that gives 75 × 3.0 = 225 px.
        this.mPhysicalCoef = TypedValue.applyDimension(1, 75.0f, context.getResources().getDisplayMetrics());
    }
}
