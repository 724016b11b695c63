package unnamed;

import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The typefaces MSC pages draw text with, by font family and style: families a page loaded (see
 * {@link #setTypeface}) first, then the system's.
 */
public class FontManager {
    private static final FontManager INSTANCE = new FontManager();

    private final Map<String, Typeface> typefaces = new ConcurrentHashMap<>();

    public static FontManager getInstance() {
        return INSTANCE;
    }

    /** Registers a loaded font for the family and style (a {@link Typeface} style constant). */
    public void setTypeface(String fontFamily, int style, Typeface typeface) {
        if (!TextUtils.isEmpty(fontFamily) && typeface != null) {
            typefaces.put(key(fontFamily, style), typeface);
        }
    }

    /** The typeface of the family in the style; a system family when none was loaded; null for no family. */
    public Typeface getTypeface(String fontFamily, int style) {
        if (TextUtils.isEmpty(fontFamily)) {
            return null;
        }
        Typeface loaded = typefaces.get(key(fontFamily, style));
        if (loaded != null) {
            return loaded;
        }
        Typeface base = typefaces.get(key(fontFamily, Typeface.NORMAL));
        if (base != null) {
            return Typeface.create(base, style);
        }
        Typeface system = Typeface.create(fontFamily, style);
        typefaces.put(key(fontFamily, style), system);
        return system;
    }

    private static String key(String fontFamily, int style) {
        return fontFamily + "#" + style;
    }
}
