/*
 * Fetches the current Wi-Fi connection info through a manager created by the Privacy layer,
 * passing str to it unchanged.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WifiInfoHelper2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-81595936422409427L);
    }

    public static WifiInfo getWifiInfo(String str, Context context) {
        if(PatchProxy.isSupport(new Object[]{str,context},null,changeQuickRedirect,16303951)){
            return (WifiInfo) PatchProxy.accessDispatch(new Object[]{str,context},null,changeQuickRedirect,16303951);
        }
        try {
            return Privacy.createWifiManager(context, str).getConnectionInfo();
        } catch (Throwable th) {
            return null;
        }
    }
}
