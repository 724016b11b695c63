/*
 * Static string storage on CIPStorageCenter, split into one named storage per first argument.
 * Every call builds that name with getStorageName and looks the storage up again from
 * ReccePlatform's context.
 */
package unnamed;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecceBundleStorage {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(854822930063991938L);
    }

    public static void clear(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 12628630)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 12628630);
        } else {
            // clearByDefaultConfig empties the whole storage for this name, not one key; remove
            // deletes a single key.
            CIPStorageCenter.instance(ReccePlatform.getContext(), getStorageName(str)).clearByDefaultConfig();
        }
    }

    public static String getString(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A missing key yields the empty-string default passed here, so an absent key and a stored
        // empty value read the same.
        return PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 5288848) ? (String) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 5288848) : CIPStorageCenter.instance(ReccePlatform.getContext(), getStorageName(str)).getString(str2, "");
    }

    public static void remove(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 12882429)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 12882429);
        } else {
            CIPStorageCenter.instance(ReccePlatform.getContext(), getStorageName(str)).remove(str2);
        }
    }

    public static void putString(String str, String str2, String str3) {
        Object[] objArr = {str, str2, str3};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 7854633)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 7854633);
        } else {
            // Writes under the same derived name that getString and remove use, so a value put
            // with name "a" is visible only to calls that also pass "a".
            CIPStorageCenter.instance(ReccePlatform.getContext(), getStorageName(str)).setString(str2, str3);
        }
    }

    /**
     * Prefixes the name, so "abc" becomes "pay_recce_bundle_abc"; string concatenation turns a
     * null name into "pay_recce_bundle_null" rather than throwing.
     */
    private static String getStorageName(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 2510749) ? (String) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 2510749) : "pay_recce_bundle_" + str;
    }
}
