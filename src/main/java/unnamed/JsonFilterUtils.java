/*
 * Copies selected keys from a JSONObject into a new one, using a PageFilterConfig's
 * comma-separated keys string. splitToList turns that string into trimmed entries. filterJson then
 * copies either those keys or, when the list is just "*", every key of the source.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class JsonFilterUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2474871688959718580L);
    }

    /**
     * For example, " a, b ,c" gives [a, b, c], and "a,*,b" gives just ["*"]. Null or empty input
     * gives an empty list, and "a,,b" keeps an empty entry that filterJson later skips.
     */
    @NonNull
    public static List<String> splitToList(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2925098)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2925098);
        }
        ArrayList arrayList = new ArrayList();
        if (TextUtils.isEmpty(str)) {
            return arrayList;
        }
        // split drops trailing empty strings, so "," yields no parts and an empty list.
        String[] split = str.split(",");
        if (split.length == 0) {
            return arrayList;
        }
        for (int i = 0; i < split.length; i++) {
            String trim = split[i].trim();
            // A "*" entry replaces the whole list
            if ("*".equals(trim)) {
                // Entries already collected are discarded, so "*" wins wherever it appears.
                arrayList.clear();
                arrayList.add("*");
                return arrayList;
            }
            arrayList.add(trim);
        }
        return arrayList;
    }

    @Nullable
    public static JSONObject filterJson(@Nullable JSONObject source, @Nullable PageFilterConfig pageFilterConfig) {
        Object[] objArr = {source, pageFilterConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9792960)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9792960);
        }
        if (pageFilterConfig != null && source != null) {
            JSONObject result = new JSONObject();
            List<String> keyList = splitToList(pageFilterConfig.keys);
            Iterator<String> keys;
            // "*" selects every key of the source object
            if (!keyList.isEmpty() && "*".equals(keyList.get(0))) {
                // When "*" is used, source.keys() supplies the keys, so the copy includes every
                // key of the source.
                keys = source.keys();
            } else {
                keys = keyList.iterator();
            }
            while (keys.hasNext()) {
                String next = keys.next();
                if (!TextUtils.isEmpty(next)) {
                    try {
                        // opt gives null for a missing key, and putting null removes the mapping,
                        // so listed keys absent from the source are left out. A put that throws
                        // only skips that key.
                        result.put(next, source.opt(next));
                    } catch (Exception ignored) {
                    }
                }
            }
            return result;
        }
        return null;
    }
}
