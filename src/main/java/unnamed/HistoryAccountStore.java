/*
 * Keeps the saved password for each credential type in the CIP storage named
 * "epassport_cip_history_account". Version handling feeds the parent class three things: a fixed
 * current value of 1, a previous value read from AccountDataStore, and a callback that records new
 * values there. When the previous value is 0, the old shared-preferences data under
 * "sp_epassport_history_account" is migrated into this storage. Accounts are read, written and
 * removed using the credential type itself as the key.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.datastore.AccountDataStore;
import com.meituan.epassport.base.datastore.HistoryAccountInfo;

public class HistoryAccountStore extends CipStorage implements AccountHistoryStore {
    static {
        Paladin.record(1212522569027808802L);
    }

    public HistoryAccountStore() {
        super("epassport_cip_history_account");
    }

    @Override
    public void onNewValue(int currentValue) {
        AccountDataStore.setHistoryAccountVersion(currentValue);
    }

    @Override
    public int getCurrentValue() {
        // Constant version. Raising it makes the stored value differ again, which lets
        // onValueChanged run a new migration.
        return 1;
    }

    @Override
    public int getPreviousValue() {
        return AccountDataStore.getHistoryAccountVersion();
    }

    @Override
    public void onValueChanged(int previousValue, int currentValue) {
        // 旧版本为0时，将老的SP字段迁移到新CIP的字段
        if (previousValue == 0) {
            migrateSpToCip("sp_epassport_history_account");
        }
    }

    @Override
    public HistoryAccountInfo getAccount(String credentialType) {
        // A missing entry yields an account with an empty password rather than null.
        String password = storage.getString(credentialType, "");
        return new HistoryAccountInfo(credentialType, password);
    }

    @Override
    public void saveAccount(String credentialType, @NonNull HistoryAccountInfo account) {
        // Only the password is persisted, and the credential type serves as the key. Other fields
        // of the account are not stored.
        storage.setString(credentialType, account.getPassword());
    }

    @Override
    public void removeAccount(String credentialType) {
        storage.remove(credentialType);
    }
}
