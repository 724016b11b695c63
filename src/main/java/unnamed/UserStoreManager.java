/*
 * Gives the process one facade over an AccountManagerBase store, which saves, reads, lists and
 * removes BizAccount records keyed by strings. getInstance creates the single instance lazily
 * under a shared lock. init must run before any account method, because the store starts as null
 * and every account call goes through it. The current login is kept under a fixed key that
 * getCurrentAccount reads and saveCurrentAccount writes, and a missing account is replaced with
 * BizAccountFactory.createDefaultAccount().
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.user.data.BizAccount;
import com.sankuai.merchant.user.data.BizAccountFactory;

import java.util.Set;

public class UserStoreManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same monitor guards singleton creation and saveAccount, so a save and a first
     * getInstance call cannot run at the same time.
     */
    public static final Object lock = new Object();
    public static UserStoreManager instance;
    /**
     * Null until init runs, so any account method called earlier throws NullPointerException.
     */
    public AccountManagerBase store;

    static {
        com.meituan.android.paladin.Paladin.register(5105933828341016779L);
    }

    public UserStoreManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1575092)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1575092);
        } else {
            store = null;
        }
    }

    public static UserStoreManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3991364)) {
            return (UserStoreManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 3991364);
        } else {
            // The null check and the creation both happen inside the lock, so two threads cannot
            // each create an instance.
            synchronized (lock) {
                if (instance == null) {
                    instance = new UserStoreManager();
                }

                return instance;
            }
        }
    }

    public BizAccount getAccount(Context paramContext, String paramString) {
        if (PatchProxy.isSupport(new Object[]{paramContext, paramString}, this, changeQuickRedirect, 6890637)) {
            return (BizAccount) PatchProxy.accessDispatch(new Object[]{paramContext, paramString}, this, changeQuickRedirect, 6890637);
        } else {
            BizAccount account = store.getAccount(paramContext, paramString);
            // Logged before the fallback, so a missing account is logged as null even though a
            // default is returned.
            LogUtils.warnFormat("%s %s %s", "UserStoreManager", "account info is:", account);
            if (account == null) {
                account = BizAccountFactory.createDefaultAccount();
            }
            return account;
        }
    }

    /**
     * Each call builds a new storage and drops the previous one; the backing store is attached
     * before the storage is used.
     */
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3501464)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3501464);
        } else {
            store = new BizAccountStorage();
            store.setBackingStore(new AccountFileStore());
        }
    }

    public void saveAccount(Context context, String s, BizAccount account) {
        if (PatchProxy.isSupport(new Object[]{context, s, account}, this, changeQuickRedirect, 13678900)) {
            PatchProxy.accessDispatch(new Object[]{context, s, account}, this, changeQuickRedirect, 13678900);
        } else {
            synchronized (lock) {
                store.saveAccount(context, s, account);
            }
        }
    }

    public void removeAccount(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, this, changeQuickRedirect, 10366346)) {
            PatchProxy.accessDispatch(new Object[]{context, key}, this, changeQuickRedirect, 10366346);
        } else {
            store.removeAccount(context, key);
        }
    }

    public BizAccount getCurrentAccount(Context paramContext) {
        if (PatchProxy.isSupport(new Object[]{paramContext}, this, changeQuickRedirect, 8092344)) {
            return (BizAccount) PatchProxy.accessDispatch(new Object[]{paramContext}, this, changeQuickRedirect, 8092344);
        } else {
            // This key must match the one saveCurrentAccount writes, or the current account reads
            // back as the default.
            return getAccount(paramContext, "account_login_current");
        }
    }

    public Set<String> getAccountKeys(Context paramContext) {
        if (PatchProxy.isSupport(new Object[]{paramContext}, this, changeQuickRedirect, 9283272)) {
            return (Set) PatchProxy.accessDispatch(new Object[]{paramContext}, this, changeQuickRedirect, 9283272);
        } else {
            return store.getAccountKeys(paramContext);
        }
    }

    public void clearAccount(Context context, String s) {
        if (PatchProxy.isSupport(new Object[]{context, s}, this, changeQuickRedirect, 2813576)) {
            PatchProxy.accessDispatch(new Object[]{context, s}, this, changeQuickRedirect, 2813576);
        } else {
            store.clearAccount(context, s);
        }
    }

    public void saveCurrentAccount(Context context, BizAccount account) {
        if (PatchProxy.isSupport(new Object[]{context, account}, this, changeQuickRedirect, 11462977)) {
            PatchProxy.accessDispatch(new Object[]{context, account}, this, changeQuickRedirect, 11462977);
        } else {
            // Routed through saveAccount, so the write also takes the shared lock.
            saveAccount(context, "account_login_current", account);
        }
    }

    /** Adds the login to the related accounts of this device. */
    public void addAccountKey(Context context, String key) {
        // Unlike the other account methods, this one runs no PatchProxy check and is not guarded
        // by the lock.
        store.addAccountName(context, key);
    }
}
