/*
 * Decides whether a network operation may proceed on the current connection. Any NetworkType other
 * than WIFI_ONLY is allowed outright. WIFI_ONLY is allowed only when
 * com.sankuai.common.utils.b.l(context) returns true.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.downloader.NetworkType;

public class NetworkUtils8 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null permittedNetwork is not WIFI_ONLY, so it counts as allowed and the context is never
     * consulted.
     */
    public static boolean isNetworkAllowed(Context context, NetworkType permittedNetwork) {

        if (PatchProxy.isSupport(new Object[]{context, permittedNetwork}, null, changeQuickRedirect, 12474522)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, permittedNetwork}, null,
                    changeQuickRedirect, 12474522);
        }
        //如果 permittedNetwork 不是 NetworkType.WIFI_ONLY ，直接返回true，
        //如果 permittedNetwork 是 NetworkType.WIFI_ONLY ，只有wifi网络连接时才返回true
        return permittedNetwork != NetworkType.WIFI_ONLY || com.sankuai.common.utils.b.l(context);
    }
}
