/*
 * Keeps merchant business accounts in a CIP storage area opened under the name
 * "merchant_biz_accounts", layered over the base account manager. Each account is stored as JSON
 * under its account name, and the set of known names is stored under the key "account_login_list".
 * Reads prefer the CIP copy and fall back to the base class when the storage is null or nothing
 * usable is found. Writes update the CIP copy first and then still call the base implementation,
 * so both stores receive the same change.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.user.data.BizAccount;

import java.util.HashSet;
import java.util.Set;

public class BizAccountStorage extends AccountManagerBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2890115650131343937L);
    }

    public CIPStorageCenter storage;

    public BizAccountStorage() {
        // When PatchProxy reports a redirect for this constructor, the redirect runs instead and
        // storage stays null. With a null storage, every method below uses only the base class.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14265094)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14265094);
            return;
        }
        // The nested helper is built only to reach the storage that CipStorage opened for the area
        // name, and is then discarded.
        storage = new CipAccountStorage().storage2;

    }

    @Override
    public BizAccount getAccount(Context context, String accountName) {
        if (PatchProxy.isSupport(new Object[]{context, accountName}, this, changeQuickRedirect, 13188228)) {
            return (BizAccount) PatchProxy.accessDispatch(new Object[]{context, accountName}, this, changeQuickRedirect, 13188228);
        }
        if (storage != null && !TextUtils.isEmpty(accountName)) {
            // The empty-string default means a missing key and an empty stored value are treated
            // alike, and both fall through to the base lookup.
            String acct = storage.getString(accountName, "");
            if (!TextUtils.isEmpty(acct)) {
                return JsonUtils7.toObject(acct, BizAccount.class);
            }
        }

        return super.getAccount(context, accountName);
    }

    @Override
    public void removeAccount(Context context, String accountName) {
        if (PatchProxy.isSupport(new Object[]{context, accountName}, this, changeQuickRedirect, 1450944)) {
            PatchProxy.accessDispatch(new Object[]{context, accountName}, this, changeQuickRedirect, 1450944);
            return;
        }
        if (storage != null && !TextUtils.isEmpty(accountName)) {
            // This is a read-modify-write of the whole name set: the set from getAccountNames is
            // changed and written back under the same key, and removing an absent name still
            // rewrites it.
            Set<String> accountNames = getAccountNames(context);
            accountNames.remove(accountName);
            storage.setStringSet("account_login_list", accountNames);
        }
        super.removeAccount(context, accountName);
    }

    @Override
    public Set<String> getAccountNames(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 9796853)) {
            return (Set<String>) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 9796853);
        }
        if (storage != null) {
            // The default is a fresh mutable HashSet, so the add and remove paths have a set to
            // change even before anything is stored.
            return storage.getStringSet("account_login_list", new HashSet<String>());
        }
        return super.getAccountNames(context);
    }

    @Override
    public void addAccountName(Context context, String accountName) {
        if (PatchProxy.isSupport(new Object[]{context, accountName}, this, changeQuickRedirect, 9304026)) {
            PatchProxy.accessDispatch(new Object[]{context, accountName}, this, changeQuickRedirect, 9304026);
            return;
        }
        if (storage != null && !TextUtils.isEmpty(accountName)) {
            // Adding a name that is already present leaves the set unchanged, but the set is still
            // written back.
            Set<String> accountNames = getAccountNames(context);
            accountNames.add(accountName);
            storage.setStringSet("account_login_list", accountNames);
        }
        super.addAccountName(context, accountName);
    }

    @Override
    public void saveAccount(Context context, String accountName, BizAccount account) {
        if (PatchProxy.isSupport(new Object[]{context, accountName, account}, this, changeQuickRedirect, 8354155)) {
            PatchProxy.accessDispatch(new Object[]{context, accountName, account}, this, changeQuickRedirect, 8354155);
            return;
        }
        if (storage != null && !TextUtils.isEmpty(accountName)) {
            // A null account deletes the stored JSON for that name, so saveAccount(context, name,
            // null) acts as a delete of the account data; the name list is not changed here.
            if (account != null) {
                storage.setString(accountName, JsonUtils7.toJson(account));
            } else {
                storage.remove(accountName);
            }
        }

        super.saveAccount(context, accountName, account);
    }

    private static class CipAccountStorage extends CipStorage {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CIPStorageCenter storage2;

        public CipAccountStorage() {
            // Opens the storage area named merchant_biz_accounts through the CipStorage
            // constructor; the redirect check comes after it because Java requires the super call
            // first.
            super("merchant_biz_accounts");
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14505827)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14505827);
                return;
            }
            // Copies the inherited storage into a public field so the enclosing class can read it.
            storage2 = storage;
        }
    }
}
