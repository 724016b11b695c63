/*
 * Holds one shared instance that maps style keys to style names and caches the content looked up
 * for each key. preloadStyles walks every configured key through cacheStyle, and joinStyles
 * concatenates whatever content is cached. joinStyles returns an empty string until preloadStyles
 * has run with a non-null context. Each method first defers to an installed patch redirect when it
 * supports that method.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public final class StyleCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final StyleCache instance;
    // style key -> resolved style content
    public HashMap<String, String> resolvedStyles;
    // style key -> style name to resolve
    public HashMap<String, String> styleNames;

    static {
        com.meituan.android.paladin.a.c(-4918279888526794604L);
        instance = new StyleCache();
    }

    public StyleCache() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StyleCache.changeQuickRedirect;
        // When a patch redirect handles the constructor, it returns here and both maps stay null.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11579716)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11579716);
            return;
        }
        this.resolvedStyles = new HashMap<>();
        this.styleNames = new HashMap<>();
        // Two keys are seeded: "author" maps to a different name, while the page container key
        // maps to itself.
        this.styleNames.put("author", "author-style");
        this.styleNames.put("mt-page-container", "mt-page-container");
    }

    private boolean cacheStyle(Context context, String str) {
        Object[] args = {context, str};
        ChangeQuickRedirect changeQuickRedirect = StyleCache.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2808267)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2808267);
        }
        // A null context or key returns false and leaves the cache untouched.
        if (context != null && str != null) {
            // A key that is already cached is not looked up again, so its first stored value is
            // kept.
            if (this.resolvedStyles.containsKey(str)) {
                return true;
            }
            if (this.styleNames.containsKey(str)) {
                // The value returned for the mapped name is stored under the original key, even if
                // that value is null.
                this.resolvedStyles.put(str, com.meituan.msc.common.utils.b.t(context, this.styleNames.get(str)));
                return true;
            }
        }
        return false;
    }

    public String joinStyles() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StyleCache.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10900462)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10900462);
        }
        if (this.resolvedStyles.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // HashMap iteration order is unspecified, so the order of the joined pieces is not fixed.
        for (String str : this.resolvedStyles.values()) {
            sb.append(str);
        }
        return sb.toString();
    }

    public boolean preloadStyles(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = StyleCache.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14131627)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14131627);
        }
        // The result is true whenever names are configured, even if no key was cached; for
        // example, a null context still gives true.
        if (this.styleNames.isEmpty()) {
            return false;
        }

        for (String str : this.styleNames.keySet()) {
            cacheStyle(context, str);
        }
        return true;
    }

    public static StyleCache getInstance() {
        return instance;
    }
}
