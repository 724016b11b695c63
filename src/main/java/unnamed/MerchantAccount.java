/*
 * Keeps the merchant login session behind the AccountService interface. A process-wide instance
 * from getInstance stores account fields in the CIP storage named merchantaccount and caches a
 * decoded profile object. update() writes the fields and a Base64 copy of the profile, then calls
 * notifyAccountChanged when the stored Edper changed or notifyProfileChanged when it did not;
 * logout() clears the storage and the cache. notifyAccountChanged serves a one-shot login listener
 * set by login or startLoginActivity, then every registered AccountChangeListener, then sends a
 * login or logout broadcast. Most methods first hand the call to PatchProxy.accessDispatch when
 * PatchProxy.isSupport reports support, and then skip their own body.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dianping.accountservice.AccountService;
import com.dianping.accountservice.LoginSuccessListener;
import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.impl.Base64;
import com.dianping.util.TextUtils;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MerchantAccount implements AccountService {
    /**
     * Set by the first getInstance call and reused afterwards; the constructor itself never
     * assigns it.
     */
    public static MerchantAccount instance;
    /**
     * Passed to PatchProxy.isSupport at the start of each guarded method; when that reports
     * support, PatchProxy.accessDispatch runs instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receivers of onAccountChanged and onProfileChanged, in registration order; addListener
     * rejects null but keeps duplicates.
     */
    public ArrayList<AccountChangeListener> listeners;
    /**
     * One-shot receiver of onLoginSuccess, set by login and startLoginActivity; it is cleared
     * after notifyAccountChanged calls it, or by removeLoginResultListener.
     */
    public LoginSuccessListener loginListener;
    /**
     * Holds the keys Edper, shopIdstr, AccountName, profile, InterCode and Region; the stored
     * Edper decides whether the account counts as logged in.
     */
    public CIPStorageCenter storage;
    /**
     * Cache that profile() fills lazily, update() replaces and logout() resets to null.
     */
    public DPObject profile;
    /**
     * Used to start the login view and as the source of the application context for broadcasts.
     */
    public Context context;

    static {
        com.meituan.android.paladin.a.c(6499886544030480655L);
    }

    public MerchantAccount(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7709585)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7709585);
            return;
        }
        this.listeners = new ArrayList<>();
        this.context = context;
        this.storage = CIPStorageCenter.instance(context, "merchantaccount", 2);
        // One-time migration of the old storage into the CIP storage
        if (!this.storage.getBoolean("migrate-merchantaccount", false)) {
            DevModeConfig.migrate(this.storage, StorageConstants.MIGRATION_CONFIG, "merchantaccount");
            // The flag is set only after migrate returns, so if migrate throws, the migration is
            // tried again on the next construction.
            this.storage.setBoolean("migrate-merchantaccount", true);
        }
    }

    public static MerchantAccount getInstance(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7193922)) {
            return (MerchantAccount) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7193922);
        }
        // Only the first call's context is kept; later calls get the same object whatever context
        // they pass.
        if (instance == null) {
            instance = new MerchantAccount(context);
        }
        return instance;
    }

    @Override
    public void addListener(AccountChangeListener accountChangeListener) {
        Object[] objArr = {accountChangeListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9832121)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9832121);
        } else if (accountChangeListener != null) {
            // Duplicates are not checked, so a listener added twice is notified twice per event.
            this.listeners.add(accountChangeListener);
        }
    }

    public int getAccountId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2877177)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2877177)).intValue();
        }
        // Gives the same value as getShopAccountId, including its -1 fallback.
        return getShopAccountId();
    }

    public int getCustomerId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16277153)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16277153)).intValue();
        }
        // Returns -1 when profile().j is false for CustomerId.
        if (profile().j("CustomerId")) {
            return profile().v("CustomerId");
        }
        return -1;
    }

    public String getEdper() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14334961)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14334961);
        }
        // An empty string here means no session; token() returns this value, and
        // notifyAccountChanged picks its broadcast from it.
        return this.storage.getString("Edper", "");
    }

    public void setEdper(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7562445)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7562445);
        } else {
            // Writes only the key; unlike update(), it notifies no listener.
            this.storage.setString("Edper", str);
        }
    }

    public void notifyAccountChanged() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11879251)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11879251);
            return;
        }
        // The one-shot listener runs before the general listeners and is dropped after its call,
        // so one login completion reaches it once.
        LoginSuccessListener loginResultListener = this.loginListener;
        if (loginResultListener != null) {
            loginResultListener.onLoginSuccess(this);
            this.loginListener = null;
        }
        // Listeners must not call addListener or removeListener from onAccountChanged, because
        // changing the ArrayList while this iterator walks it throws
        // ConcurrentModificationException.
        Iterator<AccountChangeListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onAccountChanged(this);
        }
        // The broadcast is chosen from token(), that is, the Edper after the change: logout when
        // TextUtils.a(token()) is true, login otherwise.
        if (TextUtils.a(token())) {
            BroadcastUtils.sendBroadcast(this.context.getApplicationContext(), "com.dianping.account.logout", null);
        } else {
            BroadcastUtils.sendBroadcast(this.context.getApplicationContext(), "com.dianping.account.login", null);
        }
    }

    public void notifyProfileChanged() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9976038)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9976038);
            return;
        }
        // Fired by update() when the Edper is unchanged; the one-shot login listener and the
        // broadcasts are not involved.
        Iterator<AccountChangeListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onProfileChanged(this);
        }
    }

    public void startLoginActivity(LoginSuccessListener loginResultListener, boolean z, String str) {
        Object[] objArr = {loginResultListener, new Byte(z ? (byte) 1 : 0), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12231942)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12231942);
            return;
        }
        // Heard once, by notifyAccountChanged, when the login completes.
        this.loginListener = loginResultListener;
        // The result arrives only through notifyAccountChanged, which update() calls when the
        // Edper changes and logout() calls when an Edper was set.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("dpmer://login"));
        this.context.startActivity(intent);
    }

    @Override
    @Deprecated
    public String token() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1045342)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1045342);
        }
        // The stored Edper serves as the token, so an update() carrying a new Edper changes what
        // callers see here.
        return getEdper();
    }

    @Override
    public String newToken() {
        return null;
    }

    @Override
    public DPObject profile() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5870367)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5870367);
        }
        // Storage is read only while the cache is empty; after update() or the fallback below,
        // later calls return the cached object.
        if (this.profile == null) {
            String string = this.storage.getString("profile", null);
            if (string != null) {
                byte[] a2 = Base64.decode(string);
                // Restores what update() wrote through Base64.encode.
                this.profile = new DPObject(a2, 0, a2.length);
                DPObject dPObject = this.profile;
                // A stored profile without shop id or Edper is invalid; drop it
                if (!dPObject.j("shopIdstr") || !this.profile.j("Edper")) {
                    this.profile = null;
                    // Clears the storage with the same call logout uses, so the rejected profile
                    // is not decoded again on the next read.
                    this.storage.clearByDefaultConfig();
                }
            }
        }
        if (this.profile == null) {
            // The fallback object, built from the name MerchantAccount, is cached too, so the
            // getters below keep reading it until update() or logout() replaces the cache.
            this.profile = new DPObject("MerchantAccount").o().generate();
        }
        return this.profile;
    }

    @Override
    public void removeListener(AccountChangeListener accountChangeListener) {
        Object[] objArr = {accountChangeListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16633558)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16633558);
        } else if (accountChangeListener != null) {
            // Removes only the first matching entry, as ArrayList.remove(Object) does.
            this.listeners.remove(accountChangeListener);
        }
    }

    @Override
    public void removeLoginResultListener() {
        // After this, notifyAccountChanged calls no one-shot listener until login sets one again.
        this.loginListener = null;
    }

    @Override
    public void signup(LoginSuccessListener loginResultListener) {
    }

    @Override
    public void login(LoginSuccessListener loginResultListener) {
        Object[] objArr = {loginResultListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4611924)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4611924);
        } else {
            // Passes false and null for the two extra parameters of startLoginActivity.
            startLoginActivity(loginResultListener, false, null);
        }
    }

    @Override
    public void gotoModifyMobile() {
    }

    @Override
    public void gotoModifyPassword() {
    }

    @Override
    public void logout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12827080)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12827080);
            return;
        }
        // The Edper is read before clearing, so the check below sees the session's value and not
        // what storage returns after the clear.
        String edper = getEdper();
        this.storage.clearByDefaultConfig();
        // Dropping the cache makes the next profile() go back to storage.
        this.profile = null;
        // Listeners and the logout broadcast fire only when a session existed; when
        // TextUtils.a(edper) is true, logout stays silent.
        if (!TextUtils.a(edper)) {
            notifyAccountChanged();
        }
    }

    @Override
    public void update(DPObject dPObject) {
        Object[] objArr = {dPObject};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6875084)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6875084);
            return;
        }
        // The old Edper has to be read before the writes below, because the comparison at the end
        // needs it.
        String edper = getEdper();
        this.storage.setString("shopIdstr", dPObject.B("shopIdstr"));
        this.storage.setString("Edper", dPObject.B("Edper"));
        this.storage.setString("AccountName", dPObject.B("AccountName"));
        // The whole object is stored as Base64 of dPObject.O(), which profile() decodes into a new
        // DPObject once the cache is empty.
        this.storage.setString("profile", Base64.encode(dPObject.O()));
        // When B returns null, InterCode and Region fall back to +86 and 中国; +86 is also the
        // default in getInterCode.
        this.storage.setString("InterCode", dPObject.B("InterCode") == null ? "+86" : dPObject.B("InterCode"));
        this.storage.setString("Region", dPObject.B("Region") == null ? "中国" : dPObject.B("Region"));
        // The cache is set before notifying, so listeners that call profile() see the new object.
        this.profile = dPObject;
        String edper2 = getEdper();
        // Example: with abc stored, an update carrying Edper xyz calls notifyAccountChanged, which
        // broadcasts login; an update carrying abc again only calls notifyProfileChanged.
        if (!edper2.equals(edper)) {
            notifyAccountChanged();
        } else if (edper2.equals(edper)) {
            notifyProfileChanged();
        }
    }

    @Override
    public String userIdentifier() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns an empty string unless PatchProxy takes over the call.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10566637) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10566637) : "";
    }

    public String getAccountName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5023535)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5023535);
        }
        // Written by update() from the AccountName field; an empty string before any update.
        return this.storage.getString("AccountName", "");
    }

    public String getInterCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2784211)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2784211);
        }
        return this.storage.getString("InterCode", "+86");
    }

    @Override
    public void gotoThirdPartyBind() {
    }

    public String getPhoneNo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8082544)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8082544);
        }
        return this.storage.getString("PhoneNo", "");
    }

    public int getShopAccountId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10242467)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10242467)).intValue();
        }
        // Unlike getShopIdStr, which reads storage, this reads the cached profile, and returns -1
        // when profile().j is false for ShopAccountId.
        if (profile().j("ShopAccountId")) {
            return profile().v("ShopAccountId");
        }
        return -1;
    }

    public String getShopIdStr() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2075448)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2075448);
        }
        // Reads the copy that update() wrote to storage, not the profile object.
        return this.storage.getString("shopIdstr", "");
    }

    /** The account's type from the profile ("AccountType"), or -1 when the profile has none. */
    public int accountType() {
        if (profile().j("AccountType")) {
            return profile().v("AccountType");
        }
        return -1;
    }

    public int getUserType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8685634)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8685634)).intValue();
        }
        // Same pattern as getCustomerId: returns -1 when profile().j is false for UserType.
        if (profile().j("UserType")) {
            return profile().v("UserType");
        }
        return -1;
    }

    @Override
    public void login(LoginSuccessListener loginResultListener, List<Header3> list) {
        Object[] objArr = {loginResultListener, list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11964827)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11964827);
            return;
        }
        this.loginListener = loginResultListener;
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("dpmer://login"));
        this.context.startActivity(intent);
    }

    @Override
    public void onLogin(LoginCallback loginCallback) {
    }

    @Override
    public void onLogin(LoginCallback loginCallback, List<Header3> list) {
    }

    @Override
    public void onRemoveLoginCallbackListener(LoginCallback loginCallback) {
    }

    @Override
    public void onSignup(LoginCallback loginCallback) {
    }
}
