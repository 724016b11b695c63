/*
 * Collects a URI's query parameters into a new HashMap. It returns an empty map for a null or
 * non-hierarchical URI, so callers never receive null.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UriQueryParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8684917842036971205L);
    }

    /**
     * 从给定的URI中解析并获取所有的查询参数。
     *
     * @param uri 需要解析查询参数的URI对象。
     * @return 包含URI中所有查询参数及其值的映射。
     */
    @NonNull
    public static Map<String, String> parseQueryParams(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, 16348492)) {
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, 16348492);
        }
        Map<String, String> queryParams = new HashMap<>();

        if (uri != null && uri.isHierarchical()) {
            // getQueryParameterNames throws for opaque URIs, which the isHierarchical check above
            // rules out.
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
                for (String name : queryParameterNames) {
                    // For a repeated name, getQueryParameter returns only the first decoded value,
                    // so later duplicates are dropped.
                    String value = uri.getQueryParameter(name);
                    queryParams.put(name, value);
                }
            }
        }

        return queryParams;
    }
}
