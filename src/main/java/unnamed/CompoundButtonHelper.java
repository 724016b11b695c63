/*
 * Reads and tints the button drawable of a CompoundButton. On API 23 and above the public getter
 * is used. Below that, the private field is looked up by reflection and the outcome is cached in
 * static state shared by all calls, so later calls skip the lookup. The tint methods call the
 * platform setters directly.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.CompoundButton;

import java.lang.reflect.Field;

public final class CompoundButtonHelper {
    /**
     * Stays null when the field is missing or a read was refused; since the attempted flag stays
     * set, it is never looked up again.
     */
    private static Field buttonDrawableField;
    private static boolean fieldLookupAttempted;

    @Nullable
    public static Drawable getButtonDrawable(@NonNull CompoundButton compoundButton) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return compoundButton.getButtonDrawable();
        }
        // Before API 23 the drawable is only reachable through the private field
        if (!fieldLookupAttempted) {
            try {
                buttonDrawableField = CompoundButton.class.getDeclaredField("mButtonDrawable");
                buttonDrawableField.setAccessible(true);
            } catch (NoSuchFieldException ignored) {
            }
            // Set even when the field is not found, so later calls do not repeat a failed lookup.
            fieldLookupAttempted = true;
        }
        Field field = buttonDrawableField;
        if (field != null) {
            try {
                return (Drawable) field.get(compoundButton);
            } catch (IllegalAccessException ignored) {
                // Clearing the cached field makes every later call return null at once, because
                // the lookup is not retried.
                buttonDrawableField = null;
            }
        }
        return null;
    }

    public static void setButtonTint(@NonNull CompoundButton compoundButton, @Nullable ColorStateList colorStateList) {
        compoundButton.setButtonTintList(colorStateList);
    }

    public static void setButtonTintMode(@NonNull CompoundButton compoundButton, @Nullable PorterDuff.Mode mode) {
        compoundButton.setButtonTintMode(mode);
    }

    private CompoundButtonHelper() {
    }
}
