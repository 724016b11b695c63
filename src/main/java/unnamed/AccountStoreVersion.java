/*
 * Persists integer version numbers for an account store in a CipStorage area named
 * "cip_epassport_version", each under its own key. Four versions (store, history, login history,
 * relative) are read and written through the inherited storage field and read back as 0 when never
 * written. Secondary and backup versions are fixed at 0, and setBackupVersion discards its
 * argument. Each getter and setter that touches storage first asks PatchProxy whether a patch is
 * registered for its id; if so, the patched result is returned and the body is skipped.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountStoreVersion extends CipStorage implements AccountStoreVersionApi {
    static {
        com.meituan.android.paladin.a.c(-8005061420488718894L);
    }

    public AccountStoreVersion() {
        // The super call must come first in a constructor, so the storage area is chosen before
        // the patch check runs; every key below lives inside this area.
        super("cip_epassport_version");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountStoreVersion.changeQuickRedirect;
        // Nothing follows this check, so the super call and field setup have already happened
        // whether or not a patch is dispatched.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 362229)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 362229);
        }
    }

    /**
     * Static slot shared by every PatchProxy check in this class; each check passes it along with
     * that method's own numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getSecondaryVersion() {
        // Constant, never read from storage, so no setter can change what this returns.
        return 0;
    }

    @Override
    public int getHistoryVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountStoreVersion.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15145422)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15145422)).intValue();
        }
        // A key that was never written reads as 0, the same as an explicitly stored 0, so callers
        // cannot tell the two apart.
        return this.storage.getInteger("history_account_store_version", 0);
    }

    @Override
    public int getLoginHistoryVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountStoreVersion.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4347206)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4347206)).intValue();
        }
        return this.storage.getInteger("login_history_account_store_version", 0);
    }

    @Override
    public int getBackupVersion() {
        return 0;
    }

    @Override
    public int getRelativeVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountStoreVersion.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16667967)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16667967)).intValue();
        }
        return this.storage.getInteger("relative_account_store_version", 0);
    }

    @Override
    public int getStoreVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountStoreVersion.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15262725)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15262725)).intValue();
        }
        // The main version uses the bare key; the other versions use prefixed keys, so the four
        // values never overwrite each other.
        return this.storage.getInteger("account_store_version", 0);
    }

    @Override
    public void setHistoryVersion(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = AccountStoreVersion.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13801092)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13801092);
        } else {
            // Each setter writes to the same key string its getter reads, so renaming the key on
            // only one side would make the getter fall back to 0.
            this.storage.setInteger("history_account_store_version", i);
        }
    }

    @Override
    public void setLoginHistoryVersion(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = AccountStoreVersion.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 742204)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 742204);
        } else {
            this.storage.setInteger("login_history_account_store_version", i);
        }
    }

    @Override
    public void setRelativeVersion(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = AccountStoreVersion.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1112900)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1112900);
        } else {
            this.storage.setInteger("relative_account_store_version", i);
        }
    }

    @Override
    public void setStoreVersion(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = AccountStoreVersion.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1650093)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1650093);
        } else {
            this.storage.setInteger("account_store_version", i);
        }
    }

    @Override
    public void setBackupVersion(int i) {
    }
}
