/*
 * Keeps one login record in a CIPStorageCenter store, serialised to JSON under the single key
 * "msi_sso_account_info". Saving overwrites the previous record. Reading parses whatever is stored
 * back into a LoginRequestInfo, and clearing removes the key so the next read finds nothing. All
 * three methods share the one static store and can be patched through PatchProxy.
 */
package unnamed;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SsoAccountStorage {
    /**
     * Final and shared: every read, write and removal below goes to this one instance.
     */
    public static final CIPStorageCenter storage;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8360605590410465845L);
        // The store is opened once at class load, so AppContext must already hold a context
        // before this class is first used.
        storage = CIPStorageCenter.instance(AppContext.getContext(), "msi_sso_account_info_channel", 2);
    }

    public static LoginRequestInfo getAccountInfo() {
        ChangeQuickRedirect changeQuickRedirect = SsoAccountStorage.changeQuickRedirect;
        // A missing entry hands null to JsonUtils7.fromJson.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3771973) ? (LoginRequestInfo) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 3771973) : JsonUtils7.fromJson(storage.getString("msi_sso_account_info", null), LoginRequestInfo.class);
    }

    public static void clearAccountInfo() {
        ChangeQuickRedirect changeQuickRedirect = SsoAccountStorage.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13550885)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13550885);
        } else {
            // Only the record key is removed; the store stays usable for later saves.
            storage.remove("msi_sso_account_info");
        }
    }

    public static void saveAccountInfo(LoginRequestInfo loginRequestInfo) {
        Object[] objArr = {loginRequestInfo};
        ChangeQuickRedirect changeQuickRedirect = SsoAccountStorage.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6343948)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6343948);
        } else {
            // Writes a string under the same key that getAccountInfo reads, so the two must keep
            // key and format in step.
            storage.setString("msi_sso_account_info", JsonUtils7.toJson(loginRequestInfo));
        }
    }
}
