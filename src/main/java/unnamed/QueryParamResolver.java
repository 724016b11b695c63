/*
 * Resolves parameter keys against one URL query string. A key such as "query.page" returns the
 * page parameter from a map that is parsed lazily on first use. The bare key "query" returns the
 * whole query string from UrlUtilsa.getEncodedQuery2. hasKey accepts exactly these two key shapes
 * and does not check the query itself.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * URL Query Param
 */
public class QueryParamResolver extends ParamSource {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until the first getValue call parses queryString.
     */
    public Map<String, String> queryParams;

    public String queryString;

    static {
        com.meituan.android.paladin.a.c(6417293337318387885L);
    }

    public QueryParamResolver(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = QueryParamResolver.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11039299)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11039299);
        } else {
            this.queryString = str;
        }
    }

    /**
     * Strips the six-character "query." prefix, so "query.page" gives "page" and "query." gives
     * "". Any other key gives null.
     */
    private String extractQueryKey(@NonNull String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = QueryParamResolver.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10472838)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10472838);
        } else if (str == null || !str.startsWith("query.")) {
            return null;
        } else {
            return str.substring(6);
        }
    }

    @Override
    public Object getValue(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = QueryParamResolver.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12265178)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12265178);
        }
        // Parsing happens once per instance. If the parser returns null, it is retried on every
        // later call.
        if (this.queryParams == null) {
            this.queryParams = UrlUtilsa.getQueryParameters(this.queryString);
        }
        String extractQueryKey = extractQueryKey(str);
        if (extractQueryKey != null) {
            Map<String, String> map = this.queryParams;
            if (map != null) {
                // A missing parameter yields null here. A "query."-prefixed key can never equal
                // "query", so the branch below cannot apply to it.
                return map.get(extractQueryKey);
            }
        }
        // The plain key "query" selects the whole query string rather than one parameter.
        if (TextUtils.equals(str, "query")) {
            return UrlUtilsa.getEncodedQuery2(this.queryString);
        }
        return null;
    }

    @Override
    public boolean hasKey(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = QueryParamResolver.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8517594)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8517594)).booleanValue();
        }
        // True for any "query."-prefixed key even when that parameter is absent, so getValue can
        // still return null for a key this accepts.
        return (str != null && str.startsWith("query.")) || TextUtils.equals(str, "query");
    }
}
