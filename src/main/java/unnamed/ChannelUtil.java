/*
 * Resolves the app's distribution channel string by reading it through ChannelUtils2. When that
 * yields nothing, it logs a device summary and falls back to a default chosen by device model. It
 * also exposes the current process name. Each method with a patch check first asks PatchProxy
 * whether a redirect handles it; if so, the dispatched value is returned and the local body is
 * skipped.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChannelUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8028756327229780857L);
    }

    /**
     * Returns the ChannelUtils2 value unless it is null or empty. Only then is the device
     * description logged and getDefaultChannel used, so the result can still be an empty string.
     */
    public static String getChannel(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 12559893)) {
            return (String) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 12559893);
        }
        String channel = ChannelUtils2.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            LogUtils8.debugWithFormat("%s, %s", "ChannelUtil", "Channel from walle is empty !!! " + getDeviceInfo());
            channel = getDefaultChannel();
        }
        return channel;
    }

    /**
     * Builds a comma-separated key=value summary, for example
     * model=X,brand=Y,device=Z,type=T,codeName=C,release=R. The baseOS pair is appended only on
     * API 23 (M) and above, where Build.VERSION.BASE_OS exists.
     */
    private static String getDeviceInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 14508382)) {
            return (String) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 14508382);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("model=");
        sb.append(Build.MODEL);
        sb.append(",");
        sb.append("brand=");
        sb.append(Build.BRAND);
        sb.append(",");
        sb.append("device=");
        sb.append(Build.DEVICE);
        sb.append(",");
        sb.append("type=");
        sb.append(Build.TYPE);
        sb.append(",");
        sb.append("codeName=");
        sb.append(Build.VERSION.CODENAME);
        sb.append(",");
        sb.append("release=");
        sb.append(Build.VERSION.RELEASE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sb.append(",");
            sb.append("baseOS=");
            sb.append(Build.VERSION.BASE_OS);
        }
        return sb.toString();
    }

    /**
     * Gives "example_financial" only when Build.MODEL equals "APOS A8" exactly, case included.
     * Every other model gets an empty string, which getChannel then returns as is.
     */
    private static String getDefaultChannel() {
        String str;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 11410334)) {
            return (String) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 11410334);
        }
        if ("APOS A8".equals(Build.MODEL)) {
            str = "example_financial";
        } else {
            str = "";
        }
        return str;
    }

    /**
     * Name of the process this code runs in, or "" when it can't be found.
     */
    public static String getProcessInfo(Context context) {
        return com.sankuai.common.utils.ProcessUtils.getCurrentProcessName(context);
    }
}
