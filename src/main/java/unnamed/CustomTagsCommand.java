/*
 * Interprets a JSON array as a custom-tag command and applies it to the string cache returned by
 * the instance manager's getModuleRegistry. The first element names the action, and the remaining
 * elements supply keys or key-value pairs. Setting merges pairs into the cache, removing deletes
 * the listed keys, and the third action clears it. The result is always an empty byte array, so
 * malformed input shows up only as an exception.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CustomTagsCommand extends CustomApi {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8567540599933656652L);
    }

    public byte[] execute(JsonArray jsonArray) throws Exception {
        Object[] objArr = {jsonArray};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch redirect is installed for this method, its result is returned and the body
        // below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1718112)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1718112);
        }
        Iterator<JsonElement> iterator = jsonArray.iterator();
        // An empty array makes next() throw NoSuchElementException here, before any action is
        // chosen.
        String actionName = iterator.next().getAsString();
        RecceInstanceManager manager = (RecceInstanceManager) getInstanceManager();
        if (manager != null) {
            ConcurrentStringCache cache = manager.getModuleRegistry();
            if (cache == null) {
                return new byte[0];
            }
            // Starting at 65535 means an unrecognised action matches no case below and falls to
            // default.
            char c = 65535;
            switch (actionName) {
                case "remove_custom_tags":
                    c = 1;
                    break;
                case "set_custom_tags":
                    c = 0;
                    break;
                case "remove_all_custom_tags":
                    c = 2;
                    break;
            }
            switch (c) {
                case 0:
                    HashMap hashMap = new HashMap();
                    // Elements are consumed two at a time, so ["set_custom_tags","a","1","b","2"]
                    // yields {a=1, b=2}; an unpaired trailing key makes the second next() throw,
                    // and a repeated key keeps its last value.
                    while (iterator.hasNext()) {
                        hashMap.put(iterator.next().getAsString(), iterator.next().getAsString());
                    }
                    cache.putAllEntries(hashMap);
                    break;
                case 1:
                    ArrayList arrayList = new ArrayList();
                    while (iterator.hasNext()) {
                        arrayList.add(iterator.next().getAsString());
                    }
                    cache.removeKeys(arrayList);
                    break;
                case 2:
                    cache.clearCache();
                    break;
                default:
                    new StringBuilder().append("没有匹配的 action: ").append(actionName);
                    break;
            }
        }
        return new byte[0];
    }
}
