package unnamed;

import android.os.Build;
import android.support.annotation.RestrictTo;

/**
 * Auto-size text operations shared by text views.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface AutoSizeTextCompat {
    // Whether the platform supports auto-sizing text itself (API 27 and above)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    boolean AUTO_SIZE_SUPPORTED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;

    /**
     * Sets the auto-size text type using default settings.
     *
     * @param autoSizeTextType the type of auto-size
     */
    public void setAutoSizeTextTypeWithDefaults(int autoSizeTextType);

    /**
     * Sets uniform auto-sizing with the given minimum size, maximum size, step granularity and unit.
     *
     * @throws IllegalArgumentException if the configuration is not valid
     */
    public void setAutoSizeTextTypeUniformWithConfiguration(int autoSizeMinTextSize,
                                                            int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit)
            throws IllegalArgumentException;
}
