/*
 * Converts integer sizes with one of two stored scale factors. A single instance is shared through
 * static state: init creates and stores it, and getInstance returns it. Until init has run,
 * getInstance returns null.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Holds a pair of scale factors and converts integer sizes with one of them.
 */
public class ScaleCalculator {

    private final float density;
    private final float scaledDensity;

    /**
     * The field is private and nothing in this class changes it, so scale always uses
     * scaledDensity.
     */
    private static boolean useScaledDensity = true;
    private static ScaleCalculator instance;

    public ScaleCalculator(float density, float scaledDensity) {
        this.density = density;
        this.scaledDensity = scaledDensity;
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest for positive results. For example, 10 ×
     * 2.75 = 27.5, and 27.5 + 0.5 = 28.
     */
    public int scale(int i) {
        return (int) ((useScaledDensity ? i * this.scaledDensity : i * this.density) + .5f);
    }

    @NonNull
    public static ScaleCalculator init(float density, float scaledDensity) {
        ScaleCalculator scaleCalculator = instance = new ScaleCalculator(density, scaledDensity);
        return scaleCalculator;
    }

    @NonNull
    public static ScaleCalculator getInstance(@NonNull Context context) {
        // The context argument is not used; this only returns whatever init last stored.
        return instance;
    }
}
