package unnamed;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.meituan.ssologin.entity.response.LoginResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

/**
 * Keeps the SSO session in the WebView cookie store: after a login the TGC cookie is written for
 * both the http and https forms of the current SSO host, so pages opened later are signed in too.
 */
public class LoginSessionManager {

    private static volatile LoginSessionManager instance;

    public static LoginSessionManager getInstance() {
        if (instance == null) {
            synchronized (LoginSessionManager.class) {
                if (instance == null) {
                    instance = new LoginSessionManager();
                }
            }
        }
        return instance;
    }

    /** Writes the cookie of a login reply (its TGC, cookie name and lifetime). */
    public void saveSession(LoginResponse.Data data) {
        if (data == null) {
            return;
        }
        saveTgcCookie(data.getTgcCookieExpireTime(), data.getTgcCookieName(), data.getTgc());
    }

    /**
     * Writes cookie name=URL-encoded tgc, expiring expireSeconds from now, for the SSO host, and
     * flushes the store. Nothing is written without a name or a tgc.
     */
    public void saveTgcCookie(long expireSeconds, String cookieName, String tgc) {
        if (TextUtils.isEmpty(cookieName) || TextUtils.isEmpty(tgc)) {
            return;
        }
        String value;
        try {
            value = URLEncoder.encode(tgc, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            value = tgc;
        }
        String cookie = cookieName + "=" + value + ";Expires=" + new Date(System.currentTimeMillis() + expireSeconds * 1000);
        String host = SsoEnvironmentHolder.getCurrent().getSsoHost();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie("http://" + host, cookie);
        cookieManager.setCookie("https://" + host, cookie);
        cookieManager.flush();
    }

    /** The same as saveTgcCookie. */
    public void saveCookie(long expireSeconds, String cookieName, String tgc) {
        saveTgcCookie(expireSeconds, cookieName, tgc);
    }
}
