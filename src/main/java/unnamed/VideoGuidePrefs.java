/*
 * Records whether a one-time guide has been shown, as a boolean under the key
 * poi_video_has_show_guide in app-private SharedPreferences. Generic boolean get and put helpers
 * do the storage, and hasShownGuide and markGuideShown call them with that fixed key after a null
 * check on the context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Flags live in the "enhanced_video" preferences file.
 */
public class VideoGuidePrefs {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8933371849564917675L);
    }

    /**
     * The default is unboxed, so bool must not be null. It is returned when the key has never been
     * written.
     */
    public static Boolean getBoolean(Context context, String str, Boolean bool) {
        Object[] objArr = {context, str, bool};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11865461) ? (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11865461) : Boolean.valueOf(context.getSharedPreferences("enhanced_video", Context.MODE_PRIVATE).getBoolean(str, bool.booleanValue()));
    }

    public static void putBoolean(Context context, String str, Boolean bool) {
        Object[] objArr = {context, str, bool};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14753996)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14753996);
            return;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getBoolean already sees the new value.
        SharedPreferences.Editor edit = context.getSharedPreferences("enhanced_video", Context.MODE_PRIVATE).edit();
        edit.putBoolean(str, bool.booleanValue());
        edit.apply();
    }

    /**
     * Returns false for a null context, and also for a key that has never been written.
     */
    public static boolean hasShownGuide(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2626447)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2626447)).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            return getBoolean(context, "poi_video_has_show_guide", false).booleanValue();
        }
    }

    /**
     * A null context silently skips the write. Once written, the flag stays true, because nothing
     * in this class clears it.
     */
    public static void markGuideShown(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3667642)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3667642);
        } else if (context != null) {
            putBoolean(context, "poi_video_has_show_guide", true);
        }
    }
}
