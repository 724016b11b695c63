/*
 * Holds a tgc string in a lazily created singleton, backed by SsoLoginPreferences under two keys.
 * "key_tgc_new" stores the value as is; "key_tgc" stores a form that getOldTgc passes through
 * EncryptedStore.decrypt. getTgc serves the in-memory value and, when that is empty, refills it
 * from the new key and then from the old one. setTgc writes only the new key and removes the old
 * one, so stored values leave the old key as they are set. clearTgc and updateTgc both delete both
 * keys.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TgcManager {
    public static volatile TgcManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String tgc;

    static {
        Paladin.record(-2094845320329727955L);
    }

    public TgcManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2077273)) {
            PatchProxy.accessDispatch(args, this, redirect, 2077273);
            return;
        }
        // Starts empty, so the first getTgc reads from storage.
        this.tgc = "";
    }

    public static TgcManager getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2039573)) {
            return (TgcManager) PatchProxy.accessDispatch(args, null, redirect, 2039573);
        }
        if (instance == null) {
            synchronized (TgcManager.class) {
                if (instance == null) {
                    instance = new TgcManager();
                }
            }
        }
        return instance;
    }

    /**
     * An empty stored value is returned as is; only a non-empty one is decrypted.
     */
    private String getOldTgc() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2515977)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 2515977);
        }
        String tgcEncode = SsoLoginPreferences.getInstance().getString("key_tgc", "");
        Logger7.log(this, "getOldTgc tgcEncode empty = " + TextUtils.isEmpty(tgcEncode));
        if (!TextUtils.isEmpty(tgcEncode)) {
            return new EncryptedStore().decrypt(tgcEncode);
        }
        return tgcEncode;
    }

    public void clearTgc() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11559888)) {
            PatchProxy.accessDispatch(args, this, redirect, 11559888);
            return;
        }
        // Both memory and storage are cleared.
        this.tgc = "";
        SsoLoginPreferences.getInstance().remove3("key_tgc");
        SsoLoginPreferences.getInstance().remove3("key_tgc_new");
    }

    /**
     * Unlike setTgc, this keeps the value in memory only and removes both stored keys, so any
     * later load from storage finds nothing.
     */
    public void updateTgc(String tgc) {
        Object[] args = {tgc};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4414805)) {
            PatchProxy.accessDispatch(args, this, redirect, 4414805);
            return;
        }
        this.tgc = tgc;
        SsoLoginPreferences.getInstance().remove3("key_tgc");
        SsoLoginPreferences.getInstance().remove3("key_tgc_new");
    }

    /**
     * Reads storage without touching the in-memory field: the new key first, the old key as
     * fallback, and empty if neither holds a value.
     */
    public String getSpTgc() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9964811)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 9964811);
        }
        String tgcNew = SsoLoginPreferences.getInstance().getString("key_tgc_new", "");
        Logger7.log(this, "getSPTgc tgcNew empty = " + TextUtils.isEmpty(tgcNew));
        if (!TextUtils.isEmpty(tgcNew)) {
            return tgcNew;
        }
        String oldTgc = getOldTgc();
        Logger7.log(this, "getSPTgc tgcOld empty = " + TextUtils.isEmpty(oldTgc));
        return oldTgc;
    }

    public String getTgc() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11128760)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 11128760);
        }
        Logger7.log(this, "getTgc 1 tgc empty = " + TextUtils.isEmpty(this.tgc));
        // An empty in-memory value, including one set by setTgc(""), triggers a storage read on
        // every call until a non-empty value is found.
        if (TextUtils.isEmpty(this.tgc)) {
            String tgcNew = SsoLoginPreferences.getInstance().getString("key_tgc_new", "");
            Logger7.log(this, "getTgc 2 tgcNew empty = " + TextUtils.isEmpty(tgcNew));
            if (!TextUtils.isEmpty(tgcNew)) {
                this.tgc = tgcNew;
            } else {
                this.tgc = getOldTgc();
            }
        }
        Logger7.log(this, "getTgc 3 tgc empty = " + TextUtils.isEmpty(this.tgc));
        return this.tgc;
    }

    public void setTgc(String tgc) {
        Object[] args = {tgc};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8247937)) {
            PatchProxy.accessDispatch(args, this, redirect, 8247937);
            return;
        }
        Logger7.log(this, "setTgc 1 tgc empty = " + TextUtils.isEmpty(tgc));
        this.tgc = tgc;
        // An empty or null argument clears only the in-memory value and leaves storage as it was,
        // so the next getTgc reloads the stored value.
        if (!TextUtils.isEmpty(tgc)) {
            SsoLoginPreferences.getInstance().putString3("key_tgc_new", tgc);
            SsoLoginPreferences.getInstance().remove3("key_tgc");
        }
    }
}
