/*
 * Interpolates between two packed ARGB colour ints in linear light. Each RGB channel is scaled to
 * 0..1, raised to 2.2, blended by the fraction, raised back by 1/2.2 and rescaled to 0..255, while
 * alpha is blended directly. Both endpoint objects must be Integers; any other type fails the
 * cast.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class GammaColorEvaluator implements TypeEvaluator {
    /**
     * The evaluator holds no state, so one shared instance serves every caller.
     */
    private static final GammaColorEvaluator instance = new GammaColorEvaluator();

    public static GammaColorEvaluator getInstance() {
        return instance;
    }

    @Override
    public Object evaluate(float f, Object obj, Object obj2) {
        int intValue = ((Integer) obj).intValue();
        float f2 = ((float) ((intValue >> 24) & 255)) / 255.0f;
        float pow = (float) Math.pow((double) (((float) ((intValue >> 16) & 255)) / 255.0f), 2.2d);
        float pow2 = (float) Math.pow((double) (((float) ((intValue >> 8) & 255)) / 255.0f), 2.2d);
        float pow3 = (float) Math.pow((double) (((float) (intValue & 255)) / 255.0f), 2.2d);
        int intValue2 = ((Integer) obj2).intValue();
        float pow4 = (float) Math.pow((double) (((float) ((intValue2 >> 16) & 255)) / 255.0f), 2.2d);
        float pow5 = (float) Math.pow((double) (((float) ((intValue2 >> 8) & 255)) / 255.0f), 2.2d);
        float pow6 = (float) Math.pow((double) (((float) (intValue2 & 255)) / 255.0f), 2.2d);
        // Example: black to white at f=0.5 gives a linear value of 0.5, then 0.5^(1/2.2)≈0.7297,
        // and ×255≈186, so the midpoint is 0xFFBABABA rather than the straight average 0xFF808080.
        float pow7 = ((float) Math.pow((double) (pow + ((pow4 - pow) * f)), 0.45454545454545453d)) * 255.0f;
        float pow8 = ((float) Math.pow((double) (pow2 + ((pow5 - pow2) * f)), 0.45454545454545453d)) * 255.0f;
        float pow9 = ((float) Math.pow((double) (pow3 + (f * (pow6 - pow3))), 0.45454545454545453d)) * 255.0f;
        // Alpha is blended without gamma; shifting 255 left by 24 sets the sign bit, which is the
        // normal packed form of an opaque colour.
        int round = Math.round((f2 + ((((float) ((intValue2 >> 24) & 255)) / 255.0f) - f2) * f) * 255.0f) << 24;
        return Integer.valueOf((Math.round(pow7) << 16) | round | (Math.round(pow8) << 8) | Math.round(pow9));
    }
}
