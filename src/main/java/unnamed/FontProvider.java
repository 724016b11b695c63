package unnamed;

import android.graphics.Typeface;

/**
 * Default font provider; resolves nothing unless overridden.
 */
public class FontProvider {

    /**
     * Returning null means no mapping; subclasses override this method and loadTypeface.
     */
    public String resolveFontFamily(String baseFontFamily) {
        return null;
    }

    public Typeface loadTypeface(String font) {
        return null;
    }
}
