/*
 * Supplies 4:3 geometry to a scroller-style base class. fillCurve fits the largest 4:3 box inside
 * a width and height. startScroll and extendScroll rewrite a two-element size array so it follows
 * the 4:3 ratio from the given x and y. Index 0 of each size array holds the 4-part side and index
 * 1 the 3-part side. The other overrides convert values by factors of 3/4 and 4/3, several of them
 * derived from the base fields minDistancePx and sampleCount.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FourThreeAspectRatio2 extends ScrollerBase2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6389911788528642979L);
    }

    /**
     * Static, so the clear done in abort is seen through every object of this class.
     */
    public static FourThreeAspectRatio2 instance;

    @Override
    public void fillCurve(float[] size, int width, int height) {
        Object[] objArr = {size, new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12626982)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12626982);
            return;
        }
        // The smaller scale keeps both sides inside the bounds: width 800 and height 300 give
        // min(200, 100) = 100, so size becomes 400 by 300.
        float r = Math.min((width * 1.0f) / 4, (height * 1.0f) / 3);
        size[0] = 4 * r;
        size[1] = 3 * r;
    }

    @Override
    public float getPosition(float start, float end) {
        Object[] objArr = {new Float(start), new Float(end)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13651164)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13651164)).floatValue();
        }
        // Maps a 4-part length to its 3-part partner and ignores end: start 200 gives 150.
        return start * 3 / 4;
    }

    @Override
    public float getVelocity(float start, float end) {
        Object[] objArr = {new Float(start), new Float(end)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1341779)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1341779)).floatValue();
        }
        // Inverse of getPosition: start 150 gives 200; end is not used.
        return start * 4 / 3;
    }

    @Override
    public float getCurrVelocity() {
        // Treated as the 3-part side; getCurrPosition returns the matching 4-part side, 4/3 of
        // this value.
        return minDistancePx;
    }

    @Override
    public float getCurrPosition() {
        return minDistancePx * 4 / 3;
    }

    @Override
    public int getDuration() {
        return 4;
    }

    @Override
    public float getDeltaX() {
        return sampleCount;
    }

    @Override
    public float getDeltaY() {
        // Returns 4/3 of getDeltaX, pairing the two deltas in the same ratio as the other getters.
        return sampleCount * 4 / 3;
    }

    @Override
    public void abort() {
        instance = null;
    }

    @Override
    public void startScroll(float[] size, float x, float y) {
        Object[] objArr = {size, new Float(x), new Float(y)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6538548)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6538548);
        } else if (x == y) {
            size[1] = y;
            size[0] = 4 * size[1] / 3;
        } else if (x > y) {
            size[0] = x;
            size[1] = 3 * size[0] / 4;
        } else {
            size[1] = y;
            size[0] = 4 * size[1] / 3;
        }
    }

    @Override
    public void extendScroll(float[] size, float x, float y) {
        Object[] objArr = {size, new Float(x), new Float(y)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5848151)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5848151);
        } else if (x > y) {
            if (size[0] > 0.0f) {
                size[0] = 4 * y / 3;
            } else {
                size[0] = -((4 * y) / 3);
            }
        } else if (size[1] > 0.0f) {
            size[1] = 3 * x / 4;
        } else {
            size[1] = -((3 * x) / 4);
        }
    }

    /**
     * The patch check runs after super(context), so the base is already built whether or not a
     * patch handles the rest.
     */
    public FourThreeAspectRatio2(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9222513)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9222513);
        }
    }
}
