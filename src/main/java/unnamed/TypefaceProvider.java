/*
 * Contract for resolving typefaces by family name: the two getters must return non-null,
 * findTypeface may return null, and cacheTypeface stores one under a name.
 */
package unnamed;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface TypefaceProvider {
    @NonNull Typeface getTypefaceWithStyle(@NonNull String fontFamily, int fontStyle);

    @NonNull Typeface getTypeface(@NonNull String fontFamily);

    @Nullable Typeface findTypeface(@NonNull String fontFamily);

    void cacheTypeface(@NonNull String fontFamily, @NonNull Typeface typeface);
}
