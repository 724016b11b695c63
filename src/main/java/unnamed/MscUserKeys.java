/*
 * Builds keys scoped to the current MSC user by appending the user ID to a base string. When no
 * user ID is available, the base string is used unchanged.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MscUserKeys {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6018452721264337266L);
    }

    public static String appendUserId(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = MscUserKeys.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8358760)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8358760);
        }
        String userID = MSCEnvHelper.getEnvInfo().getUserID();
        if (!TextUtils.isEmpty(userID)) {
            // This is plain concatenation: base cache_ with user 42 gives cache_42, and a null
            // base becomes the text null followed by the ID.
            return String.format("%s%s", str, userID);
        }
        // Null here signals that there is no user; resolveKey turns it into the unchanged base.
        return null;
    }

    public static String passThrough(String str) {
        return str;
    }

    public static String resolveKey(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = MscUserKeys.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12520897)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12520897);
        }
        String appendUserId = appendUserId(str);
        // With a user, the key gains the user ID; without one, the input comes back as it was
        // passed in.
        return appendUserId != null ? appendUserId : passThrough(str);
    }
}
