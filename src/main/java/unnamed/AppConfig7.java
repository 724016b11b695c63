package unnamed;

import android.text.TextUtils;

/**
 * The SSO sign-in that waits for a second factor: after a TGC login asks for authentication
 * (SsoLoginPresenter2), the account, TGC and auth style are kept here, and the factor requests
 * (AuthPresenter, LoginPresenter2) send them along; a login result then goes back through the
 * renewal screen (SsoLoginHelper).
 */
public class AppConfig7 {

    public static final AppConfig7 instance = new AppConfig7();
    /** The same state, under the names its other callers use. */
    public static final AppConfig7 INSTANCE = instance;
    public static final AppConfig7 renewal = instance;

    public volatile String userName;
    public volatile String tgc;
    public volatile String authStyle;
    public volatile String clientId;

    /** Whether a factor authentication of a TGC login is going on (a TGC and its auth style kept). */
    public boolean isValid() {
        return !TextUtils.isEmpty(tgc) && !TextUtils.isEmpty(authStyle);
    }

    public boolean isEnabled() {
        return isValid();
    }

    /** The auth style of the sign-in going on, or null. */
    public String getAuthorization() {
        return authStyle;
    }

    /** The client id sent with the factor requests: the one kept, else this app's (SsoEnvironmentHolder). */
    public String getClientId() {
        if (!TextUtils.isEmpty(clientId)) {
            return clientId;
        }
        return SsoEnvironmentHolder.getCurrent().getAppId();
    }

    /** Forgets the sign-in (after it finished or was given up). */
    public void clear() {
        userName = null;
        tgc = null;
        authStyle = null;
        clientId = null;
    }
}
