/*
 * Supplies a privacy token for a permission name. A token stored through setToken takes
 * precedence. Otherwise, four known permission names map to fixed tokens, and any other name gets
 * the stored token back.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TokenRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1419065442706032199L);
    }

    public static String token = "";

    public static String tokenFor(String permissionName) {
        Object[] args = new Object[]{permissionName};
        ChangeQuickRedirect changeQuickRedirect = TokenRegistry.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9582761)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9582761);
        }

        final String gray = token;
        if (gray != null && !gray.isEmpty()) {
            // 已设置的token优先
            return token;
        }
        // Names are matched exactly and case-sensitively. An unknown name falls through to return
        // the field, which the check above found null or empty. A null name reaches this switch
        // only when no token is set, and then throws NullPointerException.
        switch (permissionName) {
            case "Camera":
                return "<PRIVACY_TOKEN_CAMERA>";
            case "Locate.once":
                return "<PRIVACY_TOKEN_LOCATE_ONCE>";
            case "Storage.read":
                return "<PRIVACY_TOKEN_STORAGE_READ>";
            case "Storage.write":
                return "<PRIVACY_TOKEN_STORAGE_WRITE>";
        }

        return token;
    }

    public static void setToken(String token) {
        // Setting null or an empty string removes the override, so tokenFor goes back to the
        // per-permission table.
        TokenRegistry.token = token;
    }
}
