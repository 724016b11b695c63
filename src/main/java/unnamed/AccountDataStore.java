/*
 * Keeps related accounts in a key-value CipStorage named "epassport_cip_related_account", with
 * each account stored as a JSON string under its union id. getAccount and getAllAccounts parse
 * those strings back into User objects through JsonUtils7. saveAccount and saveTokenModel
 * serialize into the same key space, so the later write for a union id wins. The version hooks
 * report a current value of 1 and move data from the older store "sp_epassport_related_account"
 * only when the previous value is 0. Every method except getCurrentValue first asks PatchProxy
 * whether a redirect exists, and if one does it returns that result instead of running its own
 * body.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.epassport.base.datastore.User;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class AccountDataStore extends CipStorage implements AccountStore {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4647122678633771464L);
    }

    /**
     * Every read and write below goes through the inherited storage field, so the name given here
     * decides which namespace they all touch.
     */
    public AccountDataStore() {
        super("epassport_cip_related_account");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountDataStore.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9759825)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9759825);
        }
    }

    @Override
    @NonNull 
    public Map<String, User> getAllAccounts() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountDataStore.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12489461)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12489461);
        }
        Map<String, ?> all = this.storage.getAll();
        // An absent or empty store gives a new empty map rather than null, which keeps the
        // @NonNull promise.
        if (all == null || all.size() == 0) {
            return new HashMap(0);
        }
        HashMap hashMap = new HashMap();
        for (Map.Entry entry : all.entrySet()) {
            // Only String values are parsed, and entries whose parse gives null are dropped, so
            // the result can hold fewer entries than storage does.
            if (entry.getValue() instanceof String) {
                User user = (User) JsonUtils7.fromJson((String) entry.getValue(), User.class);
                if (user != null) {
                    hashMap.put(entry.getKey(), user);
                }
            }
        }
        return hashMap;
    }

    @Override
    public void removeAccount(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = AccountDataStore.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7154206)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7154206);
        } else {
            this.storage.remove(key);
        }
    }

    @Override
    public User getAccount(String unionId) {
        Object[] objArr = {unionId};
        ChangeQuickRedirect changeQuickRedirect = AccountDataStore.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9440454)) {
            return (User) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9440454);
        }
        // A missing key reads back as the empty default, so what is returned then depends wholly
        // on how JsonUtils7.fromJson handles that input.
        return (User) JsonUtils7.fromJson(this.storage.getString(unionId, ""), User.class);
    }

    @Override
    public void saveAccount(String unionId, @NonNull User user) {
        Object[] objArr = {unionId, user};
        ChangeQuickRedirect changeQuickRedirect = AccountDataStore.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14426585)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14426585);
        } else {
            // This overwrites any earlier entry for the same union id, including one written by
            // saveTokenModel.
            this.storage.setString(unionId, JsonUtils7.toJson(user));
        }
    }

    @Override
    public void saveTokenModel(String unionId, @NonNull TokenBaseModel model) {
        Object[] objArr = {unionId, model};
        ChangeQuickRedirect changeQuickRedirect = AccountDataStore.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8934840)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8934840);
        } else {
            // The converted form is serialized rather than the raw TokenBaseModel, and it lands in
            // the same slot that getAccount reads as a User.
            this.storage.setString(unionId, JsonUtils7.toJson(ModelConverter.convert(model)));
        }
    }

    @Override 
    public int getPreviousValue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AccountDataStore.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1523322)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1523322)).intValue();
        }
        return com.meituan.epassport.base.datastore.a.s();
    }

    @Override 
    public int getCurrentValue() {
        // A fixed value of 1, so the only transition that triggers migration is one whose previous
        // value is 0.
        return 1;
    }

    @Override 
    public void onValueChanged(int previous, int current) {
        Object[] objArr = {Integer.valueOf(previous), Integer.valueOf(current)};
        ChangeQuickRedirect changeQuickRedirect = AccountDataStore.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15361908)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15361908);
        } else if (previous == 0) {
            migrateSpToCip("sp_epassport_related_account");
        }
    }

    @Override 
    public void onNewValue(int value) {
        Object[] objArr = {Integer.valueOf(value)};
        ChangeQuickRedirect changeQuickRedirect = AccountDataStore.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9375625)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9375625);
        } else {
            com.meituan.epassport.base.datastore.a.J(value);
        }
    }
}
