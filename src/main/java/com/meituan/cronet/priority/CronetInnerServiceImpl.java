/*
 * Connects Cronet storage with request throttling. Two static helpers read stored configuration
 * key strings from the storage that CronetUtils.getCronetStorage returns. reportCounts pushes
 * per-name request counts into the matching entries of the shared static registry
 * TaskThrottler.instances, so a count only takes effect for a throttler already registered under
 * the same name.
 */
package com.meituan.cronet.priority;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.common.net.cronet.CronetInnerService;
import com.sankuai.meituan.common.net.request.RequestListenerFacade;

import java.util.Map;

import unnamed.CronetUtils;
import unnamed.TaskThrottler;

public class CronetInnerServiceImpl extends CronetInnerService {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6635761953083209000L);
    }

    public static String getAbtestCipKey(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Looks up the value stored under a fixed storage key and passes an empty string as the
        // default; getStrategyCipKey below does the same with a different key.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 347130) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 347130) : CronetUtils.getCronetStorage(context).getString("net_cronet_abtest_config_cip_storage_key", "");
    }

    public static String getStrategyCipKey(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2193828) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2193828) : CronetUtils.getCronetStorage(context).getString("net_cronet_strategy_key_cip_storage_key", "");
    }

    @Override // com.sankuai.meituan.common.net.cronet.CronetInnerService
    public void reportCounts(Map<String, Integer> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2832341)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2832341);
        } else if (map == null || map.isEmpty() || !RequestListenerFacade.isEnabled()) {
        } else {
            // Nothing is reported when the map is null or empty or RequestListenerFacade is
            // disabled. The loop walks the registry's names rather than the map's, so map entries
            // with no registered throttler are ignored: with throttlers "a" and "b" and the map
            // {"a"=3, "c"=5}, only "a" receives setRequested(3).
            for (String str : TaskThrottler.instances.keySet()) {
                if (!TextUtils.isEmpty(str)) {
                    TaskThrottler throttler = TaskThrottler.instances.get(str);
                    Integer num = map.get(str);
                    if (throttler != null && num != null) {
                        throttler.setRequested(num);
                    }
                }
            }
        }
    }
}
