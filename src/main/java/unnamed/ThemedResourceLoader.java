/*
 * Loads themed ColorStateList and Drawable resources, with a per-Context cache for color lists on
 * Android versions before API 23. From API 23 on, getColorStateList defers to Context. Below that
 * it checks the cache, then inflates the XML through ColorStateListInflater with the context theme
 * and caches the result, and finally falls back to ContextCompat. Each cached entry keeps the
 * Configuration it was built under and is dropped once that no longer matches. All cache access
 * goes through one lock, while the scratch TypedValue is kept per thread.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class ThemedResourceLoader {
    private static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    /**
     * Weak keys let a Context be collected. Each Context maps resource ids to their cached entry,
     * and the map starts with a capacity of zero.
     */
    private static final WeakHashMap<Context, SparseArray<CachedColorEntry>> colorStateListCache = new WeakHashMap<>(0);
    private static final Object cacheLock = new Object();

    /**
     * Stores colors under resId for this context, together with the Configuration object the
     * context reports at this moment.
     */
    private static void cacheColorStateList(@NonNull Context context, @ColorRes int resId, @NonNull ColorStateList colors) {
        synchronized (cacheLock) {
            WeakHashMap<Context, SparseArray<CachedColorEntry>> cache = colorStateListCache;
            SparseArray<CachedColorEntry> entries;

            entries = cache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                cache.put(context, entries);
            }

            // SparseArray.append falls back to put when resId is not greater than the largest key
            // already stored, so an existing entry for the same id is replaced and never
            // duplicated.
            entries.append(resId, new CachedColorEntry(colors, context.getResources().getConfiguration()));
        }
    }

    @Nullable
    private static ColorStateList getCachedColorStateList(@NonNull Context context, @ColorRes int resId) {
        synchronized (cacheLock) {
            SparseArray<CachedColorEntry> entries;

            entries = colorStateListCache.get(context);
            if (entries == null) {
                return null;
            } else if (entries.size() <= 0) {
                return null;
            } else {
                CachedColorEntry entry = entries.get(resId);
                if (entry != null) {
                    // A hit counts only when the stored Configuration equals the current one, so a
                    // change such as a rotation forces a reload.
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.colors;
                    } else {
                        // Entry was cached under a different configuration
                        entries.remove(resId);
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }
    }

    public static ColorStateList getColorStateList(@NonNull Context context, @ColorRes int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(resId);
        } else {
            ColorStateList colors;
            colors = getCachedColorStateList(context, resId);
            if (colors != null) {
                return colors;
            } else {
                colors = loadColorStateListFromXml(context, resId);
                if (colors != null) {
                    cacheColorStateList(context, resId, colors);
                    return colors;
                } else {
                    // This is reached when resId is a plain color int or inflation failed. The
                    // result is not cached, so such ids take this path on every call.
                    return ContextCompat.getColorStateList(context, resId);
                }
            }
        }
    }

    @NonNull
    private static TypedValue obtainTypedValue() {
        // Each thread reuses one TypedValue, created lazily on first use, so isColorType avoids an
        // allocation per call without sharing a mutable object across threads.
        ThreadLocal<TypedValue> cache = typedValueCache;
        TypedValue value;

        value = cache.get();
        if (value == null) {
            value = new TypedValue();
            cache.set(value);
        }

        return value;
    }

    @Nullable
    private static ColorStateList loadColorStateListFromXml(Context context, int resId) {
        // A color int has no XML to parse, so returning null sends the caller to its ContextCompat
        // fallback.
        if (isColorType(context, resId)) {
            return null;
        } else {
            Resources resources = context.getResources();
            XmlResourceParser parser = resources.getXml(resId);

            // Any inflation error yields null rather than propagating, and the finally block
            // closes the parser on every path.
            try {
                return ColorStateListInflater.createFromXml(resources, parser, context.getTheme());
            } catch (Exception e) {
                return null;
            } finally {
                parser.close();
            }
        }
    }

    // True when the resource is a plain color int (TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT) rather than an XML file
    private static boolean isColorType(@NonNull Context context, @ColorRes int resId) {
        Resources resources = context.getResources();
        TypedValue value = obtainTypedValue();
        // Passing resolveRefs as true follows references, so the type tested is that of the final
        // value. A color entry yields a type in 28..31, while a reference to an XML file yields
        // TYPE_STRING (3) and so returns false.
        resources.getValue(resId, value, true);
        if (value.type < 28) {
            return false;
        } else {
            return value.type <= 31;
        }
    }

    private ThemedResourceLoader() {
    }

    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId) {
        // Drawables are not cached here; loading is left entirely to AppCompatDrawableManager.
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }

    private static class CachedColorEntry {
        final ColorStateList colors;
        final Configuration configuration;

        CachedColorEntry(@NonNull ColorStateList colors, @NonNull Configuration configuration) {
            this.colors = colors;
            this.configuration = configuration;
        }
    }
}
