/*
 * Maps a small set of permission names to fixed token strings, with a static override that
 * replaces every lookup while it holds a non-empty value. setOverride writes the field directly,
 * so setting it back to null or empty restores the mapping.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionTokenResolver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String overrideValue;

    static {
        com.meituan.android.paladin.a.c(5530850078138648949L);
        overrideValue = "";
    }

    // A non-empty override wins over the token mapped from the permission name.
    public static String resolve(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = PermissionTokenResolver.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2422510)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 2422510);
        }
        if (overrideValue != null && !overrideValue.isEmpty()) {
            return overrideValue;
        }
        // Switching on a String throws NullPointerException for a null str when no override is
        // set. Names not listed fall through to overrideValue, which at this point is null or
        // empty.
        switch (str) {
            case "Locate.once":
                return "pt-e4435026fb3ece3b";
            case "Storage.write":
                return "pt-04712182a763dd85";
            case "Camera":
                return "pt-69dd7347787eb2ab";
            case "Microphone":
                return "pt-69dd7347787eb2ab";
            case "Storage.read":
                return "pt-7fca91a170c88d1b";
            default:
                return overrideValue;
        }
    }

    public static void setOverride(String str) {
        overrideValue = str;
    }
}
