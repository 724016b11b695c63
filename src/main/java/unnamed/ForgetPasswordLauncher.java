/*
 * Opens the password-recovery web page. The page URL is the current environment's DC URL followed
 * by a fixed path. It always carries the platform, the SSO client id and the login name. When a
 * positive count and a login response are supplied, it also adds type, mobile and international
 * code. The finished URL is logged and then loaded in CommonWebViewActivity.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.view.activity.CommonWebViewActivity;

public class ForgetPasswordLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Joined to the DC URL by plain concatenation, so any slash between the two parts must come
     * from the DC URL itself.
     */
    public static String forgetVerifyPath;
    
    static {
        com.meituan.android.paladin.a.c(2056472874501362165L);
        forgetVerifyPath = "pass/forget/verify-mobile";
    }
    
    public static void openForgetPassword(final Activity activity, final String accountUrl, final int n, final LoginResponse.Data data) {
        final Object[] array = {activity, accountUrl, n, data};
        final ChangeQuickRedirect changeQuickRedirect = ForgetPasswordLauncher.changeQuickRedirect;
        // A patched implementation fully replaces the launch, so the method returns right after
        // dispatching.
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 372475)) {
            PatchProxy.accessDispatch(array, null, changeQuickRedirect, 372475);
            return;
        }
        // Uri.Builder encodes each appended query value, so a login name with spaces or symbols
        // does not break the URL.
        final Uri.Builder buildUpon = Uri.parse(buildForgetPasswordUrl()).buildUpon();
        buildUpon.appendQueryParameter("os", "android");
        buildUpon.appendQueryParameter("client_id", SsoManager.getInstance().getConfig().getClientId());
        buildUpon.appendQueryParameter("loginName", accountUrl);
        // Example: n = 0, or a null data, gives only os, client_id and loginName. n = 2 with
        // non-null data adds type, mobile and interCode as well.
        if (n > 0 && data != null) {
            buildUpon.appendQueryParameter("type", data.getType());
            buildUpon.appendQueryParameter("mobile", data.getMobile());
            buildUpon.appendQueryParameter("interCode", data.getInterCode());
        }
        // build() runs twice, once for the log and once for the launch; both calls give the same
        // string because the builder is not changed in between.
        Logger7.log(activity, "forgetPassword url: " + buildUpon.build().toString());
        CommonWebViewActivity.open(activity, buildUpon.build().toString());
    }
    
    private static String buildForgetPasswordUrl() {
        final Object[] array = {
            
        };
        final ChangeQuickRedirect changeQuickRedirect = ForgetPasswordLauncher.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 4440008)) {
            return (String)PatchProxy.accessDispatch(array, null, changeQuickRedirect, 4440008);
        }
        // The environment is read at call time, so a change to the current SSO environment takes
        // effect on the next launch.
        return SsoEnvironmentHolder.getCurrent().getDcUrl() + ForgetPasswordLauncher.forgetVerifyPath;
    }
}
