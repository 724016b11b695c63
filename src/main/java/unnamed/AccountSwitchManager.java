/*
 * Keeps a local copy of the signed-in user's profile (id, nickname and two face images) in the
 * private SharedPreferences file B2CAccountSwitch, and refreshes it whenever the account changes.
 * The single shared instance registers itself as an account listener when built. From then on,
 * onAccountChanged either fetches user info or wipes the file, depending on the token. The fetch
 * runs with caching disabled and this object as callback: a successful reply is copied into
 * preferences, and a failed one clears them. userInfoRequest marks the pending request so only the
 * reply to the newest fetch is acted on, and getUserId reads back the stored id.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dianping.accountservice.AccountService;
import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.CacheType;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountSwitchManager implements RequestCallback3<CacheableResource, MsgResponse>, AccountChangeListener {
    /**
     * Created on the first getInstance call; the Context given then is the one used for listener
     * registration and preferences, and later contexts are ignored.
     */
    public static AccountSwitchManager instance;
    /**
     * Pending user info request, compared by identity in both callbacks and reset to null once its
     * reply is handled.
     */
    public CacheableResource userInfoRequest;
    public SharedPreferences preferences;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2593644045267703390L);
    }

    public AccountSwitchManager(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement for this method id, accessDispatch runs it and the
        // body is skipped, so no listener is added and preferences stays null; every method here
        // follows this pattern.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9796801)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9796801);
        } else {
            MerchantAccount.getInstance(context).addListener(this);
            preferences = context.getSharedPreferences("B2CAccountSwitch", Context.MODE_PRIVATE);
        }
    }

    /**
     * Synchronized on the class so concurrent first calls still create only one instance.
     */
    public synchronized static AccountSwitchManager getInstance(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2892974)) {
            return (AccountSwitchManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2892974);
        } else if (instance == null) {
            instance = new AccountSwitchManager(context);
        }
        return instance;
    }

    private void requestUserInfo() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 3181507)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 3181507);
            return;
        }
        // Storing the request before exec lets the callbacks recognise their reply; a newer fetch
        // replaces it, so replies to an older one are then ignored.
        this.userInfoRequest = DataRequest.createGetWithType("https://api.merchant.example/merchant/index/loaduserinfo.mp", CacheType.DISABLED);
        AppShellGlobal.x().exec(this.userInfoRequest, this);
    }

    private void saveUserInfo(DPObject dPObject) {
        Object[] objArr = {dPObject};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8160080)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8160080);
        } else {
            // Copies the four profile strings under the same key names they have in the reply;
            // apply() commits asynchronously.
            this.preferences.edit().putString("UserIdNew", dPObject.B("UserIdNew")).putString("UserNickName", dPObject.B("UserNickName")).putString("BigFace", dPObject.B("BigFace")).putString("UserFace", dPObject.B("UserFace")).apply();
        }
    }

    public String getUserId() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 14654426)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 14654426);
        } else if (TextUtils.isEmpty(this.preferences.getString("UserIdNew", ""))) {
            return "" + this.preferences.getInt("UserId", 0);
        } else {
            return this.preferences.getString("UserIdNew", "");
        }
    }

    @Override
    public void onRequestFailed(CacheableResource cacheableResource, MsgResponse msgResponse) {
        Object[] objArr = {cacheableResource, msgResponse};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2567003)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2567003);
        } else if (cacheableResource == this.userInfoRequest) {
            this.userInfoRequest = null;
            clearUserInfo();
        }
    }

    @Override
    public void onRequestFinish(CacheableResource cacheableResource, MsgResponse msgResponse) {
        Object[] objArr = {cacheableResource, msgResponse};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3337104)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3337104);
        } else if (cacheableResource == this.userInfoRequest) {
            this.userInfoRequest = null;
            saveUserInfo((DPObject) msgResponse.result());
        }
    }

    @Override
    public void onAccountChanged(AccountService accountService) {
        Object[] objArr = {accountService};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7375584)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7375584);
        } else if (accountService.token().length() != 0) {
            requestUserInfo();
        } else {
            clearUserInfo();
        }
    }

    @Override
    public void onProfileChanged(AccountService accountService) {
    }

    private void clearUserInfo() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 8126934)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 8126934);
        } else {
            this.preferences.edit().clear().apply();
        }
    }
}
