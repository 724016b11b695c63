/*
 * Reads a JSON array of prefetch configs from a stream and lets callers fetch one entry by id.
 * parseConfigList reads the whole stream as text and maps each object element to RemoteConfig2
 * with Gson. It returns null for a null stream, an empty array or any parse failure. findConfig
 * builds on it and returns the first entry whose id matches.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PrefetchConfigUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-8308485230056611961L);
    }

    public static List<RemoteConfig2> parseConfigList(InputStream inputStream) {
        Object[] args = {inputStream};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4922334)) {
            return (List) PatchProxy.accessDispatch(args, null, redirect, 4922334);
        }
        if (inputStream == null) {
            return null;
        }
        ArrayList configList = new ArrayList();
        try {
            JSONArray array = new JSONArray(IoUtils.readToString(inputStream));
            // An empty array gives null rather than an empty list, so callers must treat null and
            // empty alike, as findConfig does.
            if (array.length() == 0) {
                return null;
            }
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws for an element that is not an object, which reaches the
                // catch and discards the whole list, not just that element.
                if (array.getJSONObject(i) != null) {
                    configList.add(JsonUtils9.getGson().fromJson(array.getJSONObject(i).toString(), RemoteConfig2.class));
                }
            }
        } catch (Exception e) {
            // Any failure logs and returns null, dropping entries already parsed.
            KnbLog.f("knb_prefetch", "PrefetchConfigUtils", "Failed to parse prefetch config", e);
            return null;
        }
        // On success, logs the count followed by the list's string form.
        KnbLog.j("knb_prefetch", "PrefetchConfigUtils", ("prefetchConfigList: " + configList.size()) + "content is: " + configList);
        return configList;
    }

    public static RemoteConfig2 findConfig(InputStream inputStream, String configId) {
        Object[] args = {inputStream, configId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11367611)) {
            return (RemoteConfig2) PatchProxy.accessDispatch(args, null, redirect, 11367611);
        }
        List<RemoteConfig2> parseConfigList = parseConfigList(inputStream);
        if (parseConfigList != null && !parseConfigList.isEmpty()) {
            for (RemoteConfig2 config : parseConfigList) {
                // Entries with a null or empty id are skipped, and a null configId never matches.
                // With duplicate ids, the first in array order wins.
                if (!TextUtils.isEmpty(config.getConfigId()) && config.getConfigId().equals(configId)) {
                    return config;
                }
            }
        }
        return null;
    }
}
