/*
 * Resolves a Typeface for a font family and style string using two caches: one keyed by family
 * name for the base typeface, and one keyed by the family and style pair for the styled result.
 * getTypeface checks the pair cache first. On a miss, loadFont tries the optional FontProvider,
 * first as a direct typeface and then as a resolved asset path, before falling back to
 * fonts/<family>.ttf in the app assets. applyStyle then derives the bold or italic variant. Assets
 * are read through the Context of the View passed in as the Drawable.Callback.
 */
package unnamed;

import com.airbnb.lottie.model.MutablePair;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class TypefaceLoader {
    /**
     * One mutable pair, reset on each getTypeface call, is used to look up typefaceByKey without
     * allocating a new key.
     */
    private final MutablePair<String> fontKeyHolder = new MutablePair<String>();
    private final Map<MutablePair<String>, Typeface> typefaceByKey = new HashMap<>();
    private final Map<String, Typeface> typefaceByName = new HashMap<String, Typeface>();
    private String fontExtension;
    private final AssetManager assetManager;
    @Nullable
    private FontProvider fallbackProvider;

    public TypefaceLoader(Drawable.Callback callback, @Nullable FontProvider fallbackProvider) {
        fontExtension = ".ttf";
        this.fallbackProvider = fallbackProvider;
        // Only a View callback supplies a Context, so for any other callback assetManager stays
        // null.
        if (!(callback instanceof View)) {
            assetManager = null;
        } else {
            Context context = ((View) callback).getContext();
            assetManager = context.getAssets();
        }
    }

    private Typeface loadFont(String name) {
        Typeface cachedTypeface = typefaceByName.get(name);
        if (cachedTypeface != null) {
            return cachedTypeface;
        } else {
            Typeface tf = null;
            if (fallbackProvider != null) {
                tf = fallbackProvider.loadTypeface(name);
            }
            // Reached only when a provider exists and returned null. resolveFontFamily yields an
            // asset path that is used as is, without the fonts/ prefix or the extension.
            if (fallbackProvider != null && tf == null) {
                String resolvedFont = fallbackProvider.resolveFontFamily(name);
                if (resolvedFont != null) {
                    tf = Typeface.createFromAsset(assetManager, resolvedFont);
                }
            }
            if (tf == null) {
                // Example: family "Serif" becomes fonts/Serif.ttf.
                String assetPath = "fonts/" + name + fontExtension;
                tf = Typeface.createFromAsset(this.assetManager, assetPath);
            }
            // Later calls for the same name return this entry without consulting the provider
            // again.
            typefaceByName.put(name, tf);
            return tf;
        }
    }

    private Typeface applyStyle(Typeface Typeface, String style) {
        // Matching is a case-sensitive substring search. "Bold Italic" gives BOLD_ITALIC, while
        // "bold" gives NORMAL.
        boolean italic = style.contains("Italic");
        boolean bold = style.contains("Bold");
        int newStyle = Typeface.NORMAL;
        if (italic && bold) {
            newStyle = Typeface.BOLD_ITALIC;
        } else if (italic) {
            newStyle = Typeface.ITALIC;
        } else if (bold) {
            newStyle = Typeface.BOLD;
        }
        // Returns the input unchanged when it already has the wanted style, so no new Typeface is
        // created.
        return Typeface.getStyle() == newStyle ? Typeface : Typeface.create(Typeface, newStyle);
    }

    public Typeface getTypeface(String fontFamily, String style) {
        fontKeyHolder.set(fontFamily, style);
        // The pair cache is checked first, so loadFont and applyStyle run only on a miss.
        Typeface tf = typefaceByKey.get(fontKeyHolder);

        if (tf != null) {
            return tf;
        }

        Typeface loadedFont = this.loadFont(fontFamily);
        tf = applyStyle(loadedFont, style);
        typefaceByKey.put(fontKeyHolder, tf);

        return tf;
    }

    public void setFallback(final @Nullable FontProvider fallbackProvider) {
        this.fallbackProvider = fallbackProvider;
    }
}
