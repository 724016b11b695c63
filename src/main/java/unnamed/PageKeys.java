/*
 * String helpers for page paths. They normalize the leading slash and pull out path, query and
 * parameters by appending the path to a fixed msc base and parsing it with Uri.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PageKeys {

    /**
     * Trims first. A path without a leading "/" just gets one, while a run of leading separator
     * characters shrinks to a single "/": "//a/b" and "a/b" both give "/a/b".
     */
    public static String normalizePath(String path) {
        if (TextUtils.isEmpty(path)) return "";
        path = path.trim();
        if (!path.startsWith("/")) {
            return "/" + path;
        }

        int i = 0;
        while (i < path.length() && File.separatorChar == path.charAt(i)) {
            i++;
        }
        return "/" + path.substring(i);
    }

    public static String getPathWithoutExtension(String pagePath) {
        if (TextUtils.isEmpty(pagePath)) return "";
        // The fixed base makes a relative page path parse as a URL path, so the query and fragment
        // are split off; "pages/a.html?x=1" ends as "pages/a".
        String entireUrl = "msc://www.app.example/" + pagePath;
        Uri u = Uri.parse(entireUrl);
        String path = u.getPath(); // /path/to.zip
        path = path.substring(1); // path/to.zip
        if (TextUtils.isEmpty(path)) return "";
        int index = path.lastIndexOf("."); // 去掉后缀名
        // index > 0 keeps a name that starts with a dot, such as ".env", whole.
        if (index > 0) {
            path = path.substring(0, index);
        }
        return path; // path/to
    }

    public static String getEncodedQuery2(String pagePath) {
        if (TextUtils.isEmpty(pagePath)) return "";
        String entireUrl = "msc://www.app.example/" + pagePath;
        Uri u = Uri.parse(entireUrl);
        String query = u.getEncodedQuery();

        if (TextUtils.isEmpty(query)) return "";

        return query;
    }

    public static String getQueryParameter2(String pagePath, String key) {
        if (TextUtils.isEmpty(pagePath)) return "";
        String entireUrl = "msc://www.app.example/" + pagePath;
        Uri u = Uri.parse(entireUrl);
        String value = u.getQueryParameter(key);
        if (TextUtils.isEmpty(value)) return "";
        return value;
    }

    /**
     * Null for empty input; for a repeated name only its first value is kept, since
     * getQueryParameter returns the first.
     */
    public static Map<String, String> getQueryParameters(String pagePath) {
        if (TextUtils.isEmpty(pagePath)) return null;
        Map<String, String> map = new HashMap<>();
        String entireUrl = "msc://www.app.example/" + pagePath;
        Uri u = Uri.parse(entireUrl);
        Set<String> parameterNames = u.getQueryParameterNames();
        for (String name : parameterNames) {
            map.put(name, u.getQueryParameter(name));
        }
        return map;
    }

    /**
     * Cuts at the first "?", so "a?b?c" gives "a"; null is returned unchanged.
     */
    public static String stripQuery(String key) {
        if (key != null) {
            int idx = key.indexOf('?');
            if (idx >= 0) {
                return key.substring(0, idx);
            }
        }
        return key;
    }

}
