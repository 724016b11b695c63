package unnamed;

import android.content.Context;

import com.sankuai.merchant.user.data.BizAccount;

import java.util.HashSet;
import java.util.Set;

/**
 * An account store that hands on to a backing store: reads it doesn't answer and every write go
 * to the backing store too, so a chain of stores is written through and read from the first store
 * that holds the account. Without a backing store it holds nothing.
 */
public class AccountManagerBase {

    public AccountManagerBase backingStore;

    public void setBackingStore(AccountManagerBase backingStore) {
        this.backingStore = backingStore;
    }

    public BizAccount getAccount(Context context, String key) {
        return readAccount(context, key);
    }

    public BizAccount readAccount(Context context, String key) {
        return backingStore != null ? backingStore.getAccount(context, key) : null;
    }

    public void saveAccount(Context context, String key, BizAccount account) {
        if (backingStore != null) {
            backingStore.saveAccount(context, key, account);
        }
    }

    /** Takes the key out of the list of related accounts. */
    public void removeAccount(Context context, String key) {
        if (backingStore != null) {
            backingStore.removeAccount(context, key);
        }
    }

    /** Drops the stored account itself. */
    public void clearAccount(Context context, String key) {
        saveAccount(context, key, null);
    }

    public Set<String> getAccountNames(Context context) {
        return backingStore != null ? backingStore.getAccountNames(context) : new HashSet<String>();
    }

    public void addAccountName(Context context, String name) {
        if (backingStore != null) {
            backingStore.addAccountName(context, name);
        }
    }

    public Set<String> getAccountKeys(Context context) {
        return getAccountNames(context);
    }
}
