/*
 * Builds DDResourceCleanData records stamped with the current time and a clean strategy, taking
 * the name and version from a DDResource or parsing them from a file path. It also keeps a
 * registry of CleanCallback lists per business key. registerCleanCallback fills the registry, and
 * notifyCleanCallbacks hands a record list to the callbacks under a key, so a callback only
 * receives notifications made after it is registered.
 */
package unnamed;

import com.meituan.met.mercury.load.bean.DDResourceCleanData;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ResourceCleanManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A ConcurrentHashMap of CopyOnWriteArrayList lets registration add callbacks while a
     * notification loop iterates its own snapshot of a list; entries are never removed here.
     */
    public static final Map<String, CopyOnWriteArrayList<CleanCallback>> callbackRegistry;

    static {
        com.meituan.android.paladin.a.c(520125485181797790L);
        callbackRegistry = new ConcurrentHashMap<>();
    }

    public static DDResourceCleanData buildCleanData(DDResource resource, int cleanType) {
        Object[] objArr = {resource, Integer.valueOf(cleanType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6664488)) {
            return (DDResourceCleanData) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6664488);
        }
        DDResourceCleanData data = new DDResourceCleanData();
        data.setDelTimestamp(System.currentTimeMillis());
        data.setCleanStrategy(cleanType);
        data.setResourceName(resource.getName());
        data.setResourceVersion(resource.getVersion());
        return data;
    }

    public static DDResourceCleanData buildCleanDataFromPath(File file, int cleanType, String business) {
        Object[] objArr = {file, Integer.valueOf(cleanType), business};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12987891)) {
            return (DDResourceCleanData) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12987891);
        }
        DDResourceCleanData data = new DDResourceCleanData();
        data.setDelTimestamp(System.currentTimeMillis());
        data.setCleanStrategy(cleanType);

        String mtFilePath = file.getPath();
        // Expects a path of the form .../business/name/version/..., using the first occurrence of
        // business plus a slash. With business biz, /d/biz/res/1.2/a.js gives name res and version
        // 1.2, and /d/biz/res/1.2 gives name res and version unknown. /d/biz/res, or a path
        // without biz/, leaves both unset.
        int businessIndex = mtFilePath.indexOf(business + "/");
        if (businessIndex != -1) {
            int startIndex = businessIndex + (business + "/").length();
            int endIndex = mtFilePath.indexOf('/', startIndex);
            if (endIndex != -1) {
                data.setResourceName(mtFilePath.substring(startIndex,endIndex));
                startIndex = endIndex + 1;
                endIndex = mtFilePath.indexOf('/', startIndex);
                if (endIndex != -1) {
                    data.setResourceVersion(mtFilePath.substring(startIndex,endIndex));
                }else{
                    data.setResourceVersion("unknown");
                }
            }
        }
        return data;

    }

    public static void notifyCleanCallbacks(String bizKey, List<DDResourceCleanData> infoList) {
        Object[] objArr = {bizKey, infoList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9512077)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9512077);
        } else if (!MonitorConfig2.cleanCallbackEnabled) {
        } else {
            List<CleanCallback> callbacks = callbackRegistry.get(bizKey);
            if (callbacks != null) {
                Logger12.log("notifyDDResourceCleanCallback business: " + bizKey + " callback size:" + callbacks.size());
                // Callbacks run on the calling thread in registration order, and an exception from
                // one escapes so the rest are not called.
                for (CleanCallback callback : callbacks) {
                    callback.onClean(infoList);
                }
            }
        }
    }

    public static void registerCleanCallback(String bizKey, CleanCallback callback) {
        Object[] objArr = {bizKey, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4445224)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4445224);
        } else if (bizKey == null || callback == null) {
            Logger12.log("registerResourceCleanupCallback failed, business or callback is null");
        } else {
            CopyOnWriteArrayList<CleanCallback> list = callbackRegistry.get(bizKey);

            Logger12.log("registerResourceCleanupCallback business: " + bizKey);

            // Re-reading under the map's lock stops two threads that register the same new key
            // from each putting a list, where one put would overwrite the other and lose its
            // callback.
            if (list == null) {
                synchronized(callbackRegistry){
                    list = callbackRegistry.get(bizKey);
                    if(list==null){
                        list = new CopyOnWriteArrayList<>();
                        callbackRegistry.put(bizKey, list);
                    }
                }

            }

            // There is no duplicate check, so registering the same callback twice makes it run
            // twice per notification.
            list.add(callback);
        }
    }

}
