/*
 * Stores one-time flags for camera guide and prompt dialogs as booleans in the private
 * "enhanced_camera" SharedPreferences file. Each has-shown check reads a key through getBoolean4,
 * and the matching setter writes true to the same key through putBoolean, so a flag stays true
 * once set until the preferences are cleared. Every method first asks PatchProxy whether a
 * replacement is registered for its numeric id; if one is, it returns or runs that instead of its
 * own body. A null Context makes the checks return false and the setters do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CameraPrefs {
    static {
        com.meituan.android.paladin.a.c(6068363508957837406L);
    }
    /**
     * Patch hook handed to PatchProxy by every method here; each local body runs only when
     * PatchProxy.isSupport returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reads the same file name that putBoolean writes, so keys stored there are seen here.
     * defaultValue is returned when the key is absent, and it must not be null because it is
     * unboxed for SharedPreferences.getBoolean.
     */
    public static Boolean getBoolean4(Context context, String key, Boolean defaultValue) {
        Object[] objArr = new Object[]{context, key, defaultValue};
        ChangeQuickRedirect changeQuickRedirect = CameraPrefs.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11439054)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11439054);
        } else {
            SharedPreferences prefs = context.getSharedPreferences("enhanced_camera", Context.MODE_PRIVATE);
            return prefs.getBoolean(key, defaultValue);
        }
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        Object[] objArr = new Object[]{context, key, value};
        ChangeQuickRedirect changeQuickRedirect = CameraPrefs.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3410350)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3410350);
        } else {
            SharedPreferences prefs = context.getSharedPreferences("enhanced_camera", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // value is unboxed here, so callers must not pass a null Boolean.
            editor.putBoolean(key, value.booleanValue());
            // apply updates the in-memory preferences at once, so a following getBoolean4 sees the
            // new value, while the disk write finishes in the background.
            editor.apply();
        }
    }

    public static boolean hasShownDaubGuide(Context context) {
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = CameraPrefs.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4415954)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4415954);
        } else {
            // A null context short-circuits to false before getSharedPreferences is reached. On
            // first use the key is absent, so the default false is returned and the guide counts
            // as not yet shown.
            return context == null ? false : getBoolean4(context, "has_show_daub_guide_dialog", false).booleanValue();
        }
    }

    public static boolean hasShownDaubPenPrompt(Context context) {
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = CameraPrefs.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11140665)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11140665);
        } else {
            // Same pattern as the guide check, but for the pen-prompt key.
            return context == null ? false : getBoolean4(context, "has_show_daub_pen_prompt", false).booleanValue();
        }
    }

    public static boolean hasShownSignPrompt(Context context) {
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = CameraPrefs.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11677497)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11677497);
        } else {
            // Same pattern for the sign-prompt key; false when the context is null or the key was
            // never written.
            return context == null ? false : getBoolean4(context, "has_show_sign_prompt", false).booleanValue();
        }
    }

    public static void setDaubGuideShown(Context context) {
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = CameraPrefs.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9223568)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9223568);
        } else if (context != null) {
            // Writes the key that hasShownDaubGuide reads, so that check returns true from now on.
            putBoolean(context, "has_show_daub_guide_dialog", true);
        }

    }

    public static void setDaubPenPromptShown(Context context) {
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = CameraPrefs.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 106794)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 106794);
        } else if (context != null) {
            // Pairs with hasShownDaubPenPrompt through the shared key string; both must change
            // together.
            putBoolean(context, "has_show_daub_pen_prompt", true);
        }

    }

    public static void setSignPromptShown(Context context) {
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = CameraPrefs.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12017185)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12017185);
        } else if (context != null) {
            // Pairs with hasShownSignPrompt; a null context skips the write without any error.
            putBoolean(context, "has_show_sign_prompt", true);
        }

    }
}
