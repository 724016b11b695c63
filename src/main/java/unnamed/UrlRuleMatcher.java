/*
 * Picks the JSON config element whose URL rule best fits a given URL. selectElement scores each
 * element's URL under a key with matchUrl, which compares base URLs exactly or through
 * matchWildcard and requires any configured fragment path to match; exact hits are preferred over
 * wildcard hits. selectBestElement then ranks the winning group by how many configured query
 * params the URL satisfies, counted by countQueryMatches and matchQueryParam. It keeps only
 * elements whose condition.ab array passes AppUtils3.isBucketInRange. The remaining methods are
 * Uri helpers for components, fragment paths and hierarchy checks.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sankuai.eh.component.service.tools.ThrowableLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class UrlRuleMatcher {

    /**
     * maxValues starts at [-1,-1], whose sum is 0, so any element with a positive count beats
     * elements without a query in their config. A higher total wins; on an equal total the element
     * with more exact matches wins, e.g. [2,-1] replaces [1,1]. An element without a query is
     * taken only as a fallback while nothing is chosen, and it leaves maxValues unchanged so a
     * later query match still replaces it.
     */
    private static JsonElement selectBestElement(List<JsonElement> elements, String urlKey, String url) {
        int[] maxValues = new int[]{-1, -1};
        JsonElement result = null;
        for (JsonElement element : elements) {
            Map<String, JsonElement> elementInfo = JsonUtils2.asMap(element);
            JsonArray jsonArray = JsonUtils2.asJsonArray(JsonUtils2.getElement(elementInfo.get("condition"), "ab"));
            String urlConfig = JsonUtils2.asString(elementInfo.get(urlKey), "");
            int[] values = countQueryMatches(urlConfig, url);
            // [0,0] means the config has no query; [-1,-1], a failed match, sums to 0 and never
            // beats the current best.
            if (values[0] != 0 || values[1] != 0) {
                if (sumValidCounts(maxValues) < sumValidCounts(values)) {
                    // A better element whose bucket check fails is skipped and does not raise
                    // maxValues.
                    if (!AppUtils3.isBucketInRange(jsonArray)) {
                        continue;
                    }
                    System.arraycopy(values, 0, maxValues, 0, 2);
                    result = element;
                } else if (sumValidCounts(maxValues) == sumValidCounts(values)) {
                    if (maxValues[0] < values[0]) {
                        if (!AppUtils3.isBucketInRange(jsonArray)) {
                            continue;
                        }
                        System.arraycopy(values, 0, maxValues, 0, 2);
                        result = element;
                    }
                }
            } else if (result == null && AppUtils3.isBucketInRange(jsonArray)) {
                result = element;
            }
        }
        return result;
    }

    // Index 0 counts exactly matched query params, index 1 wildcard matches; -1 marks a failed match.
    public static int[] countQueryMatches(String originUrl, String url) {
        // Starts at [0,0], returned when either URL is empty or the config URL has no query.
        int[] queryCounts = new int[2];

        if (TextUtils.isEmpty(originUrl) || TextUtils.isEmpty(url)) {
            return queryCounts;
        }

        Uri originUri = Uri.parse(originUrl);
        Uri uri = Uri.parse(url);

        String originQuery = getUriComponent(originUri, "query");
        String query = getUriComponent(uri, "query");

        if (TextUtils.isEmpty(originQuery)) {
            return queryCounts;
        }

        // A configured query exists from here, so a URL without one fails with [-1,-1]; counts
        // also start at -1 so the first hit in a category sets it to 1 and an untouched category
        // stays -1.
        Arrays.fill(queryCounts, -1);

        if (TextUtils.isEmpty(query)) {
            return queryCounts;
        }

        String[] originParams = originQuery.split("&");
        String[] params = query.split("&");

        boolean allMatch = true;

        // Example: config "a=1&b=*" against "a=1&b=2" gives an exact hit for a=1 and a wildcard
        // hit for b=*, returning [1,1]. One unmatched config param resets both counts to -1, and
        // later params are not checked.
        for (String originParam : originParams) {
            if (allMatch) {
                int result = matchQueryParam(params, originParam);
                if (result == 1) {
                    queryCounts[0] = queryCounts[0] == -1 ? 1 : queryCounts[0] + 1;
                } else if (result == 0) {
                    queryCounts[1] = queryCounts[1] == -1 ? 1 : queryCounts[1] + 1;
                } else {
                    Arrays.fill(queryCounts, -1);
                    allMatch = false;
                }
            }
        }

        return queryCounts;
    }

    /**
     * Returns the fragment up to its first '?', e.g. "#/home?x=1" gives "/home"; null when the URL
     * is empty or has no fragment.
     */
    public static String getFragmentPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String fragment = getUriComponent(uri, "fragment");
        if (!TextUtils.isEmpty(fragment)) {
            int index = fragment.indexOf("?");
            if (index == -1) {
                return fragment;
            }
            return fragment.substring(0, index);
        }
        return null;
    }

    // Returns 1 for an exact param, 0 for a wildcard match, -1 if none matches.
    private static int matchQueryParam(String[] params, String originParam) {
        // The first URL param that matches either way decides the result, so an exact param later
        // in the list does not turn a wildcard hit into 1.
        for (String param : params) {
            if (param.equals(originParam)) {
                return 1;
            } else {
                if (originParam.contains("*")) {
                    // Pattern "key=*" matches any param with the same key, e.g. "b=*" matches
                    // "b=2".
                    if (originParam.equals(param.substring(0, param.indexOf("=") + 1) + "*")) {
                        return 0;
                    }
                    String[] keyValue = originParam.split("=");
                    if (keyValue != null && keyValue.length == 2) {
                        // Looser form: the key and the value without '*' only need to appear
                        // somewhere in the param, e.g. "id=12*" matches "id=123".
                        if (param.contains(keyValue[0]) && param.contains(keyValue[1].replace("*", ""))) {
                            return 0;
                        }
                    }
                }
            }
        }
        return -1;
    }

    // Returns 1 for an exact match, 2 for a wildcard match, 0 otherwise.
    public static int matchUrl(String schemaUrl, String url) {
        int match;
        // An empty base URL on either side means no match.
        String urlAuthority = UrlUtils3.getBaseUrl(schemaUrl);
        String authority = UrlUtils3.getBaseUrl(url);

        if (TextUtils.isEmpty(urlAuthority) || TextUtils.isEmpty(authority)) {
            return 0;
        }

        String urlFragmentPath = getFragmentPath(schemaUrl);
        String fragmentPath = getFragmentPath(url);

        // A fragment path is checked only when the config URL has one; the URL's must then be
        // equal, so a URL without a fragment fails.
        if (urlFragmentPath != null && !urlFragmentPath.equals(fragmentPath)) {
            return 0;
        }

        // A '*' in the config base switches to wildcard matching, scored 2; otherwise only string
        // equality counts, scored 1.
        if (urlAuthority.contains("*")) {
            match = matchWildcard(urlAuthority, authority) ? 2 : 0;
        } else {
            match = urlAuthority.equals(authority) ? 1 : 0;
        }

        return match;
    }

    public static JsonElement selectElement(JsonArray array, String key, String url) {
        List<JsonElement> strictMatch = new ArrayList<>();
        List<JsonElement> exactMatch = new ArrayList<>();
        List<JsonElement> fuzzyMatch = new ArrayList<>();

        for (int i = 0; i < array.size(); i++) {
            JsonElement item = array.get(i);
            Map<String, JsonElement> info = JsonUtils2.asMap(item);
            String value = JsonUtils2.asString(info.get(key), "");
            int res = matchUrl(value, url);
            switch (res) {
                case 1:
                    exactMatch.add(item);
                    break;
                case 2:
                    fuzzyMatch.add(item);
                    break;
                case 3:
                    strictMatch.add(item);
                default:
                    break;
            }
        }

        // Groups are tried in order, so one exact hit hides every wildcard hit even when the
        // wildcard element has better query matches.
        if (strictMatch.size() > 0) {
            return selectBestElement(strictMatch, key, url);
        }

        if (exactMatch.size() > 0) {
            return selectBestElement(exactMatch, key, url);
        }

        if (fuzzyMatch.size() > 0) {
            return selectBestElement(fuzzyMatch, key, url);
        }

        // selectBestElement can also return null, when every candidate fails its bucket check or
        // its query match.
        return null;
    }

    // '*' matches any run of characters up to the next '/'.
    private static boolean matchWildcard(String urlPattern, String jsonPattern) {
        boolean isOk = false;
        // Both strings must parse as hierarchical URIs. Despite the names, json holds the
        // pattern's characters and ch those of the actual string.
        if (!isHierarchicalUri(urlPattern) || !isHierarchicalUri(jsonPattern)) {
            return isOk;
        }
        char[] json = urlPattern.toCharArray();
        char[] ch = jsonPattern.toCharArray();
        int jsonIndex = 0;
        int chIndex = 0;
        while (jsonIndex < json.length && chIndex < ch.length) {
            if (json[jsonIndex] == ch[chIndex]) {
                jsonIndex++;
                chIndex++;
            } else if (json[jsonIndex] == '*') {
                if (ch[chIndex] != '/') {
                    chIndex++;
                    // At the end of the actual string the '*' is passed as well, so a trailing '*'
                    // matches the remaining text.
                    if (chIndex == ch.length) {
                        jsonIndex++;
                    }
                } else {
                    jsonIndex++;
                    if (jsonIndex != json.length){
                        continue;
                    }
                    // A '*' that ends the pattern still consumes this '/', so the result depends
                    // on whether the actual string ends there too.
                    chIndex++;
                }
            } else {
                break;
            }
        }
        // Succeeds only when both sides are fully consumed.
        if (jsonIndex == json.length && chIndex == ch.length) {
            isOk = true;
        } else {
            isOk = false;
        }

        return isOk;
    }

    public static String getUriComponent(Uri uri, String component) {
        // An unknown component name leaves this empty string; the Uri getters may return null,
        // e.g. getQuery when the URL has no query.
        String result = "";

        if (uri == null) {
            return result;
        }

        try {
            switch (component) {
                case "scheme":
                    result = uri.getScheme();
                    break;
                case "authority":
                    result = uri.getAuthority();
                    break;
                case "path":
                    result = uri.getPath();
                    break;
                case "query":
                    result = uri.getQuery();
                    break;
                case "fragment":
                    result = uri.getFragment();
                    break;
            }
        } catch (Throwable e) {
            ThrowableLogger.log(e);
        }
        return result;
    }

    /**
     * Empty input counts as not hierarchical; otherwise Uri.isHierarchical decides, e.g.
     * "mailto:x" is not.
     */
    public static boolean isHierarchicalUri(String url) {
        boolean isOk = true;
        if (TextUtils.isEmpty(url)) {
            isOk = false;
        } else {
            Uri uri = Uri.parse(url);
            isOk = uri.isHierarchical();
        }
        return isOk;
    }

    /**
     * Skips -1 markers, so [2,-1] sums to 2 and [-1,-1] to 0.
     */
    private static int sumValidCounts(int[] counts) {
        int sum = 0;
        for (int count : counts) {
            if (count != -1) {
                sum += count;
            }
        }
        return sum;
    }
}
