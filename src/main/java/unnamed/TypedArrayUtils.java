package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.StyleableRes;

/**
 * Helper for accessing features in {@link TypedArray}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TypedArrayUtils {

    /**
     * Returns the color state list referenced at {@code index}, resolving a resource id through
     * {@link ColorCompatHelper} first and falling back to {@link TypedArray#getColorStateList(int)}.
     *
     * @param context Context used for resource resolving
     * @param a Array to fetch the color from
     * @param index Index in the array to fetch
     */
    @Nullable
    public static ColorStateList getNamedColorStateList(Context context, TypedArray a,
            @StyleableRes int index) {
        // The helper is tried only for a resource reference. An inline color value gives id 0 and
        // skips it.
        if (a.hasValue(index)) {
            final int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                final ColorStateList value = ColorCompatHelper.getColorStateList(context, resourceId);
                // A null from the helper falls through to the TypedArray lookup, which also
                // handles inline values and returns null when the attribute is absent.
                if (value != null) {
                    return value;
                }
            }
        }
        //noinspection Deprecated
        return a.getColorStateList(index);
    }

    /**
     * Returns the drawable referenced at {@code index}, resolving a resource id through
     * {@link ColorCompatHelper} first and falling back to {@link TypedArray#getDrawable(int)}.
     *
     * @param context Context used for resource resolving
     * @param a Array to fetch the drawable from
     * @param index Index in the array to fetch
     */
    @Nullable
    public static Drawable getNamedDrawable(Context context, TypedArray a,
            @StyleableRes int index) {
        if (a.hasValue(index)) {
            final int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                final Drawable value = ColorCompatHelper.getDrawable(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        // Reached for inline values, id 0, or a null from the helper. It returns null when the
        // attribute is not defined.
        return a.getDrawable(index);
    }

    /**
     * Builds a TextAppearance from the referenced style resource. Returns null when the attribute
     * is missing or is not a resource reference, including an inline value.
     */
    @Nullable
    public static TextAppearance getTintInfo(Context context, TypedArray a,
                                                   @StyleableRes int index) {
        if (a.hasValue(index)) {
            final int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                return new TextAppearance(context, resourceId);
            }
        }
        return null;
    }

    /**
     * Returns {@code attr} if the array has a value at that index, else {@code fallbackAttrIndex}.
     */
    @StyleableRes
    static int getStyleableIndex(TypedArray a, @StyleableRes int attr,
            @StyleableRes int fallbackAttrIndex) {
        // Lets one attribute override a fallback: attr is used only when the array holds a value
        // for it.
        return a.hasValue(attr) ? attr : fallbackAttrIndex;
    }

    private TypedArrayUtils() {}
}
