/*
 * Keeps one signed-in account's session data in a key-value store named "epassport_cip_account",
 * which it reaches through the inherited storage field. Each accessor first asks the Robust
 * PatchProxy whether a hot patch replaces it; if so, the patch runs instead of the normal body.
 * Strings fall back to "", ints to 0 and booleans to false when a key is unset. The token goes
 * through toEpassportString/getEpassportString, and the background list is kept as JSON. Four
 * value hooks compare a fixed current value of 1 with a recorded one and clear older data when the
 * old value is 0.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Setters and getters work in pairs on fixed keys, so a value written by a setter is read back
 * only by the getter that uses the same key string.
 */
public class AccountPreferences extends CipStorage implements AccountInfoStore {
    /**
     * Robust fills this static at runtime when a patch is loaded; while it is null, isSupport
     * reports no patch and every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6036113796280930129L);
    }


    public AccountPreferences() {
        // The store name is passed to the superclass before the patch check, so it is set even
        // when a patch replaces the rest of the constructor.
        super("epassport_cip_account");
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The number passed with each call identifies this method to the patch system, so every
        // method has its own distinct number.
        if (PatchProxy.isSupport(args, this, redirect, 15431383)) {
            PatchProxy.accessDispatch(args, this, redirect, 15431383);
        }
    }

    @Override
    public void setAccountLogin(String value) {
        Object[] args = {value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10011982)) {
            PatchProxy.accessDispatch(args, this, redirect, 10011982);
        } else {
            // The value is stored as given, with no check, so a null or empty login is written as
            // it is.
            storage.setString("account_login", value);
        }
    }

    @Override
    public String getAccountLogin() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A patch result is cast straight to String; otherwise an unset login reads back as "",
        // not null.
        return PatchProxy.isSupport(args, this, redirect, 10134122) ? (String) PatchProxy.accessDispatch(args, this, redirect, 10134122) : storage.getString("account_login", "");
    }

    @Override
    public void setAccountId(int value) {
        // Arguments are boxed into an Object array only so they can be handed to the patch
        // dispatcher.
        Object[] args = {new Integer(value)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10788179)) {
            PatchProxy.accessDispatch(args, this, redirect, 10788179);
        } else {
            storage.setInteger("account_id", value);
        }
    }

    @Override
    public int getAccountId() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // An unset id reads as 0, so callers cannot tell an unset id from an id that was stored as
        // 0.
        return PatchProxy.isSupport(args, this, redirect, 2858440) ? ((Integer) PatchProxy.accessDispatch(args, this, redirect, 2858440)).intValue() : storage.getInteger("account_id", 0);
    }

    @Override
    public void setAccountToken(String value) {
        Object[] args = {value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9607985)) {
            PatchProxy.accessDispatch(args, this, redirect, 9607985);
        } else {
            // The token is stored under a different key from the other strings and passes through
            // toEpassportString first, so it must always be read through getAccountToken, which
            // reverses the step.
            storage.setString("account_token_encrypt", toEpassportString(value));
        }
    }

    @Override
    public String getAccountToken() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The stored text is passed to getEpassportString before it is returned, the reverse of
        // setAccountToken; an unset token passes "" through that step.
        return PatchProxy.isSupport(args, this, redirect, 10213180) ? (String) PatchProxy.accessDispatch(args, this, redirect, 10213180) : getEpassportString(storage.getString("account_token_encrypt", ""));
    }

    @Override
    public void setAccountContact(String value) {
        Object[] args = {value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4363839)) {
            PatchProxy.accessDispatch(args, this, redirect, 4363839);
        } else {
            storage.setString("account_contact", value);
        }
    }

    /**
     * Its name differs from setAccountContact, but both use the key "account_contact".
     */
    @Override
    public String getContact() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 9593761) ? (String) PatchProxy.accessDispatch(args, this, redirect, 9593761) : storage.getString("account_contact", "");
    }

    @Override
    public void setName(String value) {
        Object[] args = {value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8777483)) {
            PatchProxy.accessDispatch(args, this, redirect, 8777483);
        } else {
            storage.setString("account_name", value);
        }
    }

    @Override
    public String getName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 2506654) ? (String) PatchProxy.accessDispatch(args, this, redirect, 2506654) : storage.getString("account_name", "");
    }

    @Override
    public void setNeedChangeContact(boolean need) {
        // Booleans are sent to the dispatcher as a Byte, 1 for true and 0 for false, and not as a
        // Boolean.
        Object[] args = {new Byte(need ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11120922)) {
            PatchProxy.accessDispatch(args, this, redirect, 11120922);
        } else {
            storage.setBoolean("need_change_contact", need);
        }
    }

    @Override
    public boolean isNeedChangeContact() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The patch result is unboxed from Boolean; with no patch an unset flag reads false.
        return PatchProxy.isSupport(args, this, redirect, 9357400) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 9357400)).booleanValue() : storage.getBoolean("need_change_contact", false);
    }

    @Override
    public void setNeedChangeName(boolean need) {
        Object[] args = {new Byte(need ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6646619)) {
            PatchProxy.accessDispatch(args, this, redirect, 6646619);
        } else {
            storage.setBoolean("need_change_name", need);
        }
    }

    @Override
    public boolean isNeedChangeName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 12906489) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 12906489)).booleanValue() : storage.getBoolean("need_change_name", false);
    }

    @Override
    public void setNeedChangePassword(boolean need) {
        Object[] args = {new Byte(need ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5490277)) {
            PatchProxy.accessDispatch(args, this, redirect, 5490277);
        } else {
            storage.setBoolean("need_change_password", need);
        }
    }

    @Override
    public boolean isNeedChangePassword() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 8849358) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 8849358)).booleanValue() : storage.getBoolean("need_change_password", false);
    }

    @Override
    public void setNeedChangeLogin(boolean need) {
        Object[] args = {new Byte(need ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15696644)) {
            PatchProxy.accessDispatch(args, this, redirect, 15696644);
        } else {
            storage.setBoolean("need_change_login", need);
        }
    }

    @Override
    public boolean isNeedChangeLogin() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 11662481) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 11662481)).booleanValue() : storage.getBoolean("need_change_login", false);
    }

    @Override
    public void setNeedChangePasswordRemind(boolean need) {
        Object[] args = {new Byte(need ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7298327)) {
            PatchProxy.accessDispatch(args, this, redirect, 7298327);
        } else {
            // Each need_change_* flag has its own key, so setting one flag never clears or changes
            // another.
            storage.setBoolean("need_change_password_remind", need);
        }
    }

    @Override
    public boolean isNeedChangePasswordRemind() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 14290243) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 14290243)).booleanValue() : storage.getBoolean("need_change_password_remind", false);
    }

    @Override
    public void setNeedChangeRepetition(boolean need) {
        Object[] args = {new Byte(need ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7654885)) {
            PatchProxy.accessDispatch(args, this, redirect, 7654885);
        } else {
            storage.setBoolean("need_change_repetition", need);
        }
    }

    @Override
    public boolean isNeedChangeRepetition() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 13218814) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 13218814)).booleanValue() : storage.getBoolean("need_change_repetition", false);
    }

    @Override
    public void setExpireIn(int value) {
        Object[] args = {new Integer(value)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9590214)) {
            PatchProxy.accessDispatch(args, this, redirect, 9590214);
        } else {
            // Stored as a plain int; no unit or conversion is applied here, and unset reads back
            // as 0.
            storage.setInteger("expire_in", value);
        }
    }

    @Override
    public int getExpireIn() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 14923629) ? ((Integer) PatchProxy.accessDispatch(args, this, redirect, 14923629)).intValue() : storage.getInteger("expire_in", 0);
    }

    @Override
    public void setRefreshIn(int value) {
        Object[] args = {new Integer(value)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5607189)) {
            PatchProxy.accessDispatch(args, this, redirect, 5607189);
        } else {
            // Kept under a key of its own, separate from expire_in, with the same 0 default.
            storage.setInteger("refresh_in", value);
        }
    }

    @Override
    public int getRefreshIn() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 7504705) ? ((Integer) PatchProxy.accessDispatch(args, this, redirect, 7504705)).intValue() : storage.getInteger("refresh_in", 0);
    }

    @Override
    public void setRefreshToken(String value) {
        Object[] args = {value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11376493)) {
            PatchProxy.accessDispatch(args, this, redirect, 11376493);
        } else {
            // Unlike the account token, the refresh token is stored as plain text with no
            // conversion step.
            storage.setString("refresh_token", value);
        }
    }

    @Override
    public String getRefreshToken() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 12162089) ? (String) PatchProxy.accessDispatch(args, this, redirect, 12162089) : storage.getString("refresh_token", "");
    }

    @Override
    public void setAccountMaskMobile(String value) {
        Object[] args = {value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15345998)) {
            PatchProxy.accessDispatch(args, this, redirect, 15345998);
        } else {
            storage.setString("account_mask_mobile", value);
        }
    }

    @Override
    public String getAccountMaskMobile() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 9135989) ? (String) PatchProxy.accessDispatch(args, this, redirect, 9135989) : storage.getString("account_mask_mobile", "");
    }

    @Override
    public void setNeedBindMobile(boolean need) {
        Object[] args = {new Byte(need ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8817796)) {
            PatchProxy.accessDispatch(args, this, redirect, 8817796);
        } else {
            storage.setBoolean("need_bind_mobile", need);
        }
    }

    @Override
    public boolean isNeedBindMobile() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 5152449) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 5152449)).booleanValue() : storage.getBoolean("need_bind_mobile", false);
    }

    @Override
    public List<Integer> getBgSourceList() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1527445)) {
            // The patch result goes through a raw List cast, so its element types are not checked
            // here.
            return (List) PatchProxy.accessDispatch(args, this, redirect, 1527445);
        }
        String json = storage.getString("bg_source_list", "");
        // Starts as a mutable empty list, which is what gets returned when nothing is stored.
        List list = new ArrayList();
        // Parsing is skipped for an unset key, which reads as "", so no JSON call is made on an
        // empty string.
        if (!TextUtils.isEmpty(json)) {
            // The TypeToken subclass keeps the generic type List<Integer> at runtime, so the JSON
            // "[3,7]" becomes a list holding 3 and 7.
            list = (List) JsonUtils7.fromJson(json, new TypeToken<List<Integer>>() {
            }.getType());
        }
        // A null parse result becomes Collections.emptyList(), which cannot be changed, while the
        // no-data case gives a mutable ArrayList.
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public void setBgSourceList(List<Integer> list) {
        Object[] args = {list};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6996889)) {
            PatchProxy.accessDispatch(args, this, redirect, 6996889);
        } else {
            // The whole list is written again as JSON each time; the getter reads it back.
            storage.setString("bg_source_list", JsonUtils7.toJson(list));
        }
    }

    @Override
    public int getCurrentValue() {
        // A fixed 1 with no patch check; it is the value that onValueChanged compares against the
        // previous one.
        return 1;
    }

    @Override
    public int getPreviousValue() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // With no patch, the previous value comes from com.meituan.epassport.base.datastore.a.d().
        return PatchProxy.isSupport(args, this, redirect, 10558917) ? ((Integer) PatchProxy.accessDispatch(args, this, redirect, 10558917)).intValue() : com.meituan.epassport.base.datastore.a.d();
    }

    @Override
    public void onNewValue(int value) {
        Object[] args = {new Integer(value)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6981396)) {
            PatchProxy.accessDispatch(args, this, redirect, 6981396);
        } else {
            // With no patch, the new value is passed to com.meituan.epassport.base.datastore.a.F.
            com.meituan.epassport.base.datastore.a.F(value);
        }
    }

    @Override
    public void onValueChanged(int oldValue, int newValue) {
        Object[] args = {new Integer(oldValue), new Integer(newValue)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10812197)) {
            PatchProxy.accessDispatch(args, this, redirect, 10812197);
        } else if (oldValue == 0) {
            com.meituan.epassport.base.datastore.a.f();
            // Removes the separate store "account_manager_sp"; this store,
            // "epassport_cip_account", is left as it is.
            deleteStorage("account_manager_sp");
        }
    }
}
