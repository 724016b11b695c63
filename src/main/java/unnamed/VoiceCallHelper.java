/*
 * Static helpers for voice-call pushes and their screens: checking whether an activity is still
 * usable, appending a query parameter to a URL, recognizing a push whose extra type is voiceCall,
 * and reading the status bar height. All but the push check catch failures and fall back to a
 * default instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.push.data.CIPPushJson;

public class VoiceCallHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5609187565902229310L);
    }

    /**
     * A null, finishing or destroyed activity counts as gone. If the check itself throws, the
     * activity is treated as still present.
     */
    public static boolean isActivityGone(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 6666267)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 6666267)).booleanValue();
        }
        try {
            return activity == null || activity.isFinishing() || activity.isDestroyed();
        } catch (Throwable unused) {
        }
        return false;
    }

    /**
     * Appends key str2 with value str3 to the URL str. If any argument is empty, parsing yields
     * null, or anything throws, the input comes back unchanged. For example, p?a=1 with b and 2
     * gives p?a=1&b=2. appendQueryParameter encodes the pair and does not replace an existing key.
     */
    public static String addParamsToUrl(String str, String str2, String str3) {
        Object[] objArr = {str, str2, str3};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5321064)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5321064);
        } else if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2) || TextUtils.isEmpty(str3)) {
            return str;
        } else {
            try {
                Uri parse = Uri.parse(str);
                if (parse == null) {
                    return str;
                }
                Uri.Builder buildUpon = parse.buildUpon();
                buildUpon.appendQueryParameter(str2, str3);
                return buildUpon.build().toString();
            } catch (Throwable th) {
                ShieldLogger.instance.logWarn("VoiceCallHelper", "addParamsToUrl error:" + th.getMessage());
                return str;
            }
        }
    }

    /**
     * Matches only when the push, its extra and the extra's type are all present and the type is
     * exactly voiceCall.
     */
    public static boolean isVoiceCallPush(CIPPushJson cIPPushJson) {
        Object[] objArr = {cIPPushJson};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10105008)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10105008)).booleanValue();
        }
        return cIPPushJson != null && cIPPushJson.getExtra() != null && !TextUtils.isEmpty(cIPPushJson.getExtra().getType()) && "voiceCall".equals(cIPPushJson.getExtra().getType());
    }

    /**
     * Reads the platform status_bar_height dimension. When the resource is missing, reports zero
     * or the lookup throws, 44 dp converted to pixels is used instead.
     */
    public static int getStatusBarHeight(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1379358)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1379358)).intValue();
        }
        int i = 0;
        try {
            int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                i = context.getResources().getDimensionPixelSize(identifier);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (i <= 0) {
            return dpToPx(context, 44);
        }
        return i;
    }

    /**
     * If the conversion throws, the dp value comes back unchanged as a pixel count, so a failed
     * status-bar fallback yields 44.
     */
    public static int dpToPx(Context context, int i) {
        Object[] objArr = {context, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 231990)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 231990)).intValue();
        }
        try {
            return DensityUtils3.dpToPx(context, (float) i);
        } catch (Throwable unused) {
            return i;
        }
    }
}
