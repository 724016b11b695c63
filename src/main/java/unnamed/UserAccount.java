package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * The user service: the signed-in merchant account and the login pages. UserManager is the
 * implementation registered as the "user" service. The short names (login, jumpHome, isLoggedIn,
 * getExtras, ...) are the forms the screens call; each hands on to the method the service
 * implements.
 */
public abstract class UserAccount implements Lifecycle4 {

    /**
     * Result of a logout: onSuccess with no bundle, onFailure with the reason under "message".
     */
    public interface LogoutCallback {
        void onSuccess(Bundle bundle);

        void onFailure(Bundle bundle);
    }

    /** Cold-launch source of the account: 1 food, 2 general, -1 none. */
    public abstract int getBgSource();

    public abstract void setBgSource(int bgSource);

    public abstract String getAccountId();

    public abstract String getAccountName();

    public abstract String getToken();

    public abstract String getAccountType();

    public abstract Bundle getAccountBundle();

    public abstract boolean isLogin();

    public abstract boolean isTestUser();

    public abstract boolean isLoginWithBizSource();

    /** Opens the main page that belongs to the account's bg source. */
    public abstract void launchMainPage(Context context);

    public abstract void startLogin(Context context, Bundle bundle);

    public abstract void startRegister(Context context, Bundle bundle);

    public abstract void logout(Context context, Bundle bundle, LogoutCallback callback);

    public abstract void openAccountPage(Context context, Bundle bundle);

    public abstract void setEnv(int env);

    public boolean isLoggedIn() {
        return isLogin();
    }

    public String getUserId() {
        return getAccountId();
    }

    public String getUserName() {
        return getAccountName();
    }

    public String getId() {
        return getAccountId();
    }

    public String getUid() {
        return getAccountId();
    }

    /** The business line the account signed in for: its bg source. */
    public int getBizId() {
        return getBgSource();
    }

    public String getBizAcctId() {
        return getAccountId();
    }

    /** The merchant the signed-in account belongs to: the account id itself. */
    public String getMerchantId() {
        return getAccountId();
    }

    /** The account as a bundle (id, name, token, flags such as isWeakPassword). */
    public Bundle getExtras() {
        return getAccountBundle();
    }

    public Bundle getAccountInfo() {
        return getAccountBundle();
    }

    public Bundle getUserInfo() {
        return getAccountBundle();
    }

    public void jumpHome(Context context) {
        launchMainPage(context);
    }

    public void login(Context context, Bundle bundle) {
        startLogin(context, bundle);
    }

    public void register(Context context, Bundle bundle) {
        startRegister(context, bundle);
    }

    /** The login source decides which main page jumpHome opens, as the bg source does. */
    public void setLoginSource(int source) {
        setBgSource(source);
    }
}
