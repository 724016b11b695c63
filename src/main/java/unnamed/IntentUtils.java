/*
 * Reads the query parameters of an Intent's data URI, either all at once as a map or one by one by
 * key. Both methods first let a registered PatchProxy redirect handle the call. Otherwise they
 * return an empty map or null when the intent or its URI is missing, or when the lookup throws, so
 * callers never see an exception from parsing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class IntentUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4293077958511866971L);
    }

    @NonNull
    public static Map<String, String> getIntentParams(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect = IntentUtils.changeQuickRedirect;
        // If PatchProxy reports a redirect for this method, its result is returned and the code
        // below is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14494736)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14494736);
        } else if (intent == null) {
            // Collections.emptyMap is immutable, so callers must not add to the result, unlike the
            // HashMap returned on success.
            return Collections.emptyMap();
        } else {
            Uri uri = intent.getData();
            if (uri == null) {
                return Collections.emptyMap();
            } else {
                try {
                    Map<String, String> set = new HashMap<>();
                    Set<String> keys = uri.getQueryParameterNames();
                    if (keys == null) {
                        return Collections.emptyMap();
                    }
                    // Each key is logged with its value before being stored; for a URI ending in
                    // ?a=1&b=2 the map becomes {a=1, b=2}. A repeated key keeps the value
                    // getQueryParameter returns for it, which is the first one.
                    for (String key : keys) {
                        KnbLog.log("knb_core", "IntentUtils", "启动参数：" + key + "=" + uri.getQueryParameter(key));
                        set.put(key, uri.getQueryParameter(key));
                    }
                    return set;
                } catch (Exception e) {
                    return Collections.emptyMap();
                }
            }
        }
    }

    @Nullable
    public static String getIntentParam(Intent intent, String key) {
        Object[] objArr = {intent, key};
        ChangeQuickRedirect changeQuickRedirect = IntentUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4815257)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4815257);
        } else if (intent == null) {
            return null;
        } else {
            Uri uri = intent.getData();
            if (uri == null) {
                return null;
            } else {
                try {
                    return uri.getQueryParameter(key);
                } catch (Exception e) {
                    return null;
                }
            }
        }
    }
}
