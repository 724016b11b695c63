/*
 * Static entry points that add or remove a Typeface under a name in LocalGlyphRasterizer, so glyph
 * rendering can look fonts up by that name. The class keeps no state of its own. Each method
 * forwards straight through, unless a patch is registered for it, in which case the patch handles
 * the call and the forwarding is skipped.
 */
package unnamed;

import android.graphics.Typeface;

import com.meituan.mtmap.rendersdk.LocalGlyphRasterizer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GlyphTypefaceRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4466551396895584496L);
    }

    public static void registerTypeface(String name, Typeface typeface) {
        Object[] args = {name, typeface};
        ChangeQuickRedirect changeQuickRedirect = GlyphTypefaceRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15217316)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15217316);
            return;
        }
        LocalGlyphRasterizer.putTypeface(name, typeface);
    }

    public static void unregisterTypeface(String name) {
        Object[] args = {name};
        ChangeQuickRedirect changeQuickRedirect = GlyphTypefaceRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15361321)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15361321);
            return;
        }
        // Takes the same name that was passed to registerTypeface.
        LocalGlyphRasterizer.removeTypeface(name);
    }

}
