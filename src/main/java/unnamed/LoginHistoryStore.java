/*
 * Keeps the login history list as one string under the key history_list in a storage named
 * epassport_cip_login_history_account. It also reports a version number: the current one is fixed
 * at 1, while the previous one is read from and new ones are written to the epassport datastore
 * helper. When the change handler is given a previous value of 0, it calls DevModeConfig.migrate
 * with this storage, the history key and account_manager_sp. Getter and setter work on the raw
 * string and do not parse or check the list format.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginHistoryStore extends CipStorage implements StringStore {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7258235734553435854L);
    }

    public LoginHistoryStore() {
        super("epassport_cip_login_history_account");
        ChangeQuickRedirect changeQuickRedirect = LoginHistoryStore.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15871814)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15871814);
        }
    }

    @Override
    public int getCurrentValue() {
        return 1;
    }

    @Override
    public int getPreviousValue() {
        ChangeQuickRedirect changeQuickRedirect = LoginHistoryStore.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3109702)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3109702)).intValue();
        }
        return com.meituan.epassport.base.datastore.a.n();
    }

    @Override
    public void onNewValue(int value) {
        ChangeQuickRedirect changeQuickRedirect = LoginHistoryStore.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(value)}, this, changeQuickRedirect, 12460423)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(value)}, this, changeQuickRedirect, 12460423);
            return;
        }
        com.meituan.epassport.base.datastore.a.I(value);
    }

    @Override
    public String getValue() {
        ChangeQuickRedirect changeQuickRedirect = LoginHistoryStore.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1818816)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1818816);
        }
        // Returns an empty string when no list has been stored under history_list.
        return this.storage.getString("history_list", "");
    }

    @Override
    public void setValue(String value) {
        ChangeQuickRedirect changeQuickRedirect = LoginHistoryStore.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 12885178)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 12885178);
            return;
        }
        // Overwrites the whole stored list; there is no merging with the previous value.
        this.storage.setString("history_list", value);
    }

    @Override
    public void onValueChanged(int previousValue, int currentValue) {
        ChangeQuickRedirect changeQuickRedirect = LoginHistoryStore.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(previousValue), new Integer(currentValue)}, this, changeQuickRedirect, 1305243)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(previousValue), new Integer(currentValue)}, this, changeQuickRedirect, 1305243);
        } else if (previousValue == 0) {
            DevModeConfig.migrate(this.storage, StorageConstants.HISTORY_KEY, "account_manager_sp");
        }
    }
}
