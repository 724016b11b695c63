/*
 * Helpers for the SSO login flow: they check whether the configured client is the one AppInfo
 * names, turn login data into a JSON string, and pick which login screen to launch. The two JSON
 * builders write the same seven keys, one from a LoginResponse.Data and one from separate values,
 * so code reading either string sees one layout. Every member is static and reads shared state
 * from SsoManager, AppInfo, AppConfig7 and RenderConfig at each call.
 */
package unnamed;

import android.app.Activity;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.AppInfo;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.view.activity.JTLoginActivity;
import com.meituan.ssologin.view.activity.RenewalSsoActivity;
import com.meituan.ssologin.view.activity.VerifyAccountAndPhoneActivity;
import com.meituan.ssologin.view.activity.VerifySMSAndPhoneActivity;

import org.json.JSONObject;

public class SsoLoginHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.mark(449713702482044242L);
    }

    public static boolean isCurrentDxClient() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SsoLoginHelper.changeQuickRedirect;
        // False while SsoManager has no config; otherwise equals is called on the AppInfo id, so
        // that id must not be null, and the config is read a second time after the null check.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6038675) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6038675)).booleanValue() : SsoManager.getInstance().getConfig() != null && AppInfo.getInstance().getDxClientId().equals(SsoManager.getInstance().getConfig().getClientId());
    }

    public static String serializeLoginData(LoginResponse.Data data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect = SsoLoginHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9798344)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9798344);
        }
        // A null data throws inside the try, is logged, and yields "{}"; a getter returning null
        // leaves its key out, because JSONObject.put with a null value removes the key.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("ssoid", data.getSsoid());
            jSONObject.put("tgc", data.getTgc());
            jSONObject.put("tgcCookieExpireTime", data.getTgcCookieExpireTime());
            jSONObject.put("tgcCookieName", data.getTgcCookieName());
            jSONObject.put("account", data.getAccount());
            jSONObject.put("firstLoginType", data.getFirstLoginType());
            jSONObject.put("ssoIdExpireTime", data.getSsoIdExpireTime());
        } catch (Exception e) {
            Logger7.logException(e);
        }
        return jSONObject.toString();
    }

    public static String buildLoginInfo(String str, String str2, int i, String str3, String str4, String str5, long j) {
        Object[] objArr = {str, str2, new Integer(i), str3, str4, str5, new Long(j)};
        ChangeQuickRedirect changeQuickRedirect = SsoLoginHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8941343)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8941343);
        }
        // Same keys as serializeLoginData, so both strings can be read the same way; here the
        // cookie expiry is stored as an int and the SSO id expiry as a long.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("ssoid", str);
            jSONObject.put("tgc", str2);
            jSONObject.put("tgcCookieExpireTime", i);
            jSONObject.put("tgcCookieName", str3);
            jSONObject.put("account", str4);
            jSONObject.put("firstLoginType", str5);
            jSONObject.put("ssoIdExpireTime", j);
        } catch (Exception e) {
            Logger7.logException(e);
        }
        return jSONObject.toString();
    }

    public static void startLoginActivity(Activity activity, String str) {
        Object[] objArr = {activity, str};
        ChangeQuickRedirect changeQuickRedirect = SsoLoginHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14226658)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14226658);
            return;
        }
        Logger7.logInfo(activity, "startActivity loginInfo");
        // Renewal wins over every other path; otherwise the value of RenderConfig.getMaxLines
        // picks the screen, 1 for the JT login and 2 for phone verification, and any other value
        // launches nothing beyond the log line above.
        if (AppConfig7.renewal.isEnabled()) {
            RenewalSsoActivity.launch(activity, str);
        } else if (1 == RenderConfig.getMaxLines()) {
            JTLoginActivity.launchWithLoginResult(activity, str);
        } else if (2 == RenderConfig.getMaxLines()) {
            // With account selection ready the SMS verification screen opens, otherwise the
            // account and phone verification screen.
            if (SsoManager.getInstance().isAccountSelectReady()) {
                VerifySMSAndPhoneActivity.startForLoginResult(activity, str);
            } else {
                VerifyAccountAndPhoneActivity.startForLoginResult(activity, str);
            }
        }
    }

    /**
     * Whether the login screen runs for the client app the SSO config names (launched through its
     * scheme), so it stays open and hands the result back itself.
     */
    public static boolean isSchemeLaunch() {
        return isCurrentDxClient();
    }
}
