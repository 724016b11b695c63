package unnamed;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;

import com.meituan.msc.jse.bridge.ReactContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The typefaces of MSC text: a family is looked up in the page's assets (fonts/&lt;family&gt;.ttf or .otf)
 * before the system's, and weight and style are applied over the typeface the text already has. Weights are
 * CSS weights (100 to 900; 500 and up draw bold where the system has no numeric weights); -1 keeps the current
 * one.
 */
public class FontLoader {
    public static final int UNSET = -1;
    private static final String[] EXTENSIONS = {".ttf", ".otf"};
    private static final Map<String, Typeface> FAMILIES = new HashMap<>();

    /** A CSS weight to the nearest hundred in 100..900; UNSET for none (0 or less). */
    public static int toFontWeight(int weight) {
        if (weight <= 0) {
            return UNSET;
        }
        int rounded = Math.round(weight / 100f) * 100;
        return Math.max(100, Math.min(900, rounded));
    }

    public static Typeface loadTypeface(@Nullable Typeface typeface, int fontWeight, int fontStyle, @Nullable String fontFamily,
            AssetManager assets, @Nullable ReactContext context) {
        int oldStyle = typeface == null ? Typeface.NORMAL : typeface.getStyle();
        boolean italic = fontStyle == Typeface.ITALIC || (fontStyle == UNSET && (oldStyle & Typeface.ITALIC) != 0);
        boolean bold = fontWeight == UNSET ? (oldStyle & Typeface.BOLD) != 0
                : (fontWeight == Typeface.BOLD || fontWeight >= 500);
        int style = (bold ? Typeface.BOLD : Typeface.NORMAL) | (italic ? Typeface.ITALIC : Typeface.NORMAL);
        Typeface base = typeface;
        if (fontFamily != null) {
            base = getFamily(fontFamily, assets);
        }
        if (base == null) {
            base = Typeface.DEFAULT;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && fontWeight >= 100) {
            return Typeface.create(base, fontWeight, italic);
        }
        return Typeface.create(base, style);
    }

    private static synchronized Typeface getFamily(String fontFamily, AssetManager assets) {
        Typeface cached = FAMILIES.get(fontFamily);
        if (cached != null) {
            return cached;
        }
        Typeface typeface = null;
        if (assets != null) {
            for (String extension : EXTENSIONS) {
                try {
                    typeface = Typeface.createFromAsset(assets, "fonts/" + fontFamily + extension);
                    break;
                } catch (RuntimeException e) {
                    typeface = null;
                }
            }
        }
        if (typeface == null) {
            typeface = Typeface.create(fontFamily, Typeface.NORMAL);
        }
        FAMILIES.put(fontFamily, typeface);
        return typeface;
    }
}
