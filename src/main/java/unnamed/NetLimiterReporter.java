/*
 * Reports network rate limiting as metrics through ReportHelper2. reportNetLimit counts one
 * limited request per call. checkLimitRate keeps a caller-owned map from network type to the time
 * of its last limited 429 response, so that a repeated limit reports 1 and a recovery reports 0,
 * both through reportSecondLimitRate.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class NetLimiterReporter {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3958421130839039008L);
    }

    public static void reportNetLimit(String businessType, String url) {
        Object[] args = {businessType, url};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16467417)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16467417);
            return;
        }
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("biz", businessType);
        dataMap.put("url", url);
        ReportHelper2.reportValue(ApplicationHolder.getApplication(), "NetLimitCount", 1, dataMap);
    }

    public static void checkLimitRate(String netType, int statusCode, String businessType, Map<String, Long> netPool) {
        Object[] args = {netType, Integer.valueOf(statusCode), businessType, netPool};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15775369)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15775369);
            return;
        }
        if(netPool == null){
            return;
        }
        // Membership is taken before the map is updated, so it tells whether the previous call for
        // this netType was already limited.
        boolean inPool = netPool.get(netType) != null;
        //先判断是否触发限流，再判断状态码，如果二次限流，数值上传1，如果没有限流，数值上传0
        if (NetLimitManager.isLimited() && statusCode == 429) {
            netPool.put(netType, System.currentTimeMillis());
            if (inPool) {
                reportSecondLimitRate(businessType, netType, 1);
            }
        } else if (inPool) {
            reportSecondLimitRate(businessType, netType, 0);
            netPool.remove(netType);
        }
    }

    public static void reportSecondLimitRate(String businessType, String netType, float limit) {
        Object[] args = {businessType, netType, Float.valueOf(limit)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1525161)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1525161);
            return;
        }
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("biz", businessType);
        // The network type is sent under the "url" key.
        dataMap.put("url", netType);
        ReportHelper2.reportValue(ApplicationHolder.getApplication(), "NetLimiterSecondLimitRate", limit, dataMap);
    }
}
