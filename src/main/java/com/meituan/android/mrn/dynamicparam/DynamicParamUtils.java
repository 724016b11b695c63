/*
 * Resolves dynamic parameter expressions against three sources: URL query parameters, a base data
 * map, and MSI API responses fetched through an MsiApiManager looked up by bundle name.
 * getDynamicValueFromUrlAndMsi parses a "${rule,rule,...}" expression and hands each rule to the
 * URL, base-data or MSI resolver in turn, stopping at the first non-null result. The two
 * getValueFromJson overloads walk dotted key paths through org.json and Gson trees. All methods
 * are static and share no mutable state.
 */
package com.meituan.android.mrn.dynamicparam;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.react.common.MapBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.msi.MRNApiHookNode;
import com.meituan.android.mrn.msi.MRNApiHookResult;
import com.meituan.android.mrn.msi.MRNParamParserUtils;
import com.meituan.android.mrn.msi.MsiApiManager;
import com.meituan.android.mrn.network.MRNRequestCommonParamManager;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public class DynamicParamUtils {

    /**
     * Rules starting with this prefix are sent to getDynamicFromBase, so "BASE=>userId" reads key
     * "userId" from the base data map.
     */
    public static final String BASE_DATA_PREFIX = "BASE=>";

    /**
     * Returns null when no manager is found for the bundle; otherwise the whole hook map is
     * resolved in one getApiResponse call.
     */
    public static Map<String, MRNApiHookResult> batchGetMsiValue(WeakReference<Activity> weakReference, String relatedBundleNameStr, Uri uri, Map<String, MRNApiHookNode> msiApiMap) {
        MsiApiManager msiApiManager = getMsiManagerByBundleName(weakReference, relatedBundleNameStr);
        if (msiApiManager == null) {
            return null;
        }
        return msiApiManager.getApiResponse(msiApiMap, uri, false);
    }

    /**
     * The rule must split into exactly two parts around "=>": "BASE=>a=>b" gives three parts and
     * yields null, as do an empty key, a null or empty map, or any exception. The text before "=>"
     * is not checked here.
     */
    public static Object getDynamicFromBase(String value, Map<String, Object> basedata) {
        if (!TextUtils.isEmpty(value) && (basedata != null && basedata.size() > 0)) {
            try {
                String[] strings = value.split("=>");
                if (strings != null && strings.length == 2) {
                    String result = strings[1].trim();
                    if (TextUtils.isEmpty(result)) {
                        return null;
                    }
                    return basedata.get(result);
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Only a rule whose part before "=>" is exactly "URL" is handled. "URL" or "URL=>" returns the
     * whole URI string, and "URL=>id" against "?id=7" returns "7". A missing or empty query value
     * returns null so the caller can move on to its next rule.
     */
    public static String getDynamicFromUrl(String value, Uri uri) {
        if (uri == null || TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            String[] strings = value.split("=>");
            if (strings != null && (strings.length == 2 || strings.length == 1) && TextUtils.equals("URL", strings[0].trim())) {
                String param = strings.length == 2 ? strings[1].trim() : null;
                if (TextUtils.isEmpty(param)) {
                    return uri.toString();
                }
                String result = uri.getQueryParameter(param);
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * A value not wrapped in "${...}" is returned unchanged. For "${MSI.x, URL=>id, guest}", the
     * MSI rule is tried first, then the query parameter "id", and the bare word "guest" is
     * returned as a literal if both give null. "${}" returns null.
     */
    public static Object getDynamicValueFromUrlAndMsi(String targetVal, @NonNull Map<String, MRNApiHookResult> responseMap, Map<String, MRNApiHookNode> msiApiNodeMap, Uri uri, MsiApiManager msiApiManager, Map<String, Object> baseData) {
        if (TextUtils.isEmpty(targetVal)) {
            return targetVal;
        }
        if (targetVal.startsWith("${") && targetVal.endsWith("}")) {
            String targetSubString = targetVal.substring(2, targetVal.length() - 1);
            if (TextUtils.isEmpty(targetSubString)) {
                return null;
            }
            // Rules are separated by commas, so a literal fallback cannot contain one.
            String[] rules = targetSubString.split(",");
            if (rules != null && rules.length >= 1) {
                Object resultObj;
                for (String rule : rules) {
                    rule = rule.trim();
                    if (TextUtils.isEmpty(rule)) {
                        continue;
                    }
                    if (rule.startsWith("MSI.")) {
                        // Without a manager an MSI rule resolves to null and the loop falls
                        // through to the next rule.
                        if (msiApiManager != null) {
                            resultObj = msiApiManager.getDynamicFromMsi(rule, responseMap, msiApiNodeMap, uri);
                        } else {
                            resultObj = null;
                        }
                    } else if (rule.startsWith("URL")) {
                        resultObj = getDynamicFromUrl(rule, uri);
                    } else if (rule.startsWith(BASE_DATA_PREFIX)) {
                        resultObj = getDynamicFromBase(rule, baseData);
                    } else {
                        // 其他规则直接作为值返回
                        resultObj = rule;
                    }
                    if (resultObj != null) {
                        //赋值并结束
                        return resultObj;
                    }
                }
            }
            // Reached when every rule resolved to null or was blank.
            return null;
        }
        //直接当成静态数据
        return targetVal;
    }

    /**
     * A new MRNBundle carrying only the name is built just to act as the lookup key for the
     * manager.
     */
    private static MsiApiManager getMsiManagerByBundleName(WeakReference<Activity> weakReference, String relatedBundleNameStr) {
        MRNBundle bundle = new MRNBundle();
        bundle.name = relatedBundleNameStr;
        return MRNRequestCommonParamManager.getApiManager(weakReference, bundle);
    }

    /**
     * The JSON parameters become an MRNApiHookNode. If that node has no name, the API name with
     * its first four characters removed is used, so "MSI.getLocation" becomes "getLocation". The
     * node is wrapped in a one-entry map keyed by the API name and resolved, and the result is
     * read only when the response reports success.
     */
    public static Object getMsiValue(WeakReference<Activity> weakReference, String MSIApiName, JSONObject paramJSONObject, String param, String relatedBundleNameStr) {
        MsiApiManager msiApiManager = getMsiManagerByBundleName(weakReference, relatedBundleNameStr);
        if (msiApiManager == null) {
            return null;
        }
        MRNApiHookNode apiHookNode = null;
        if (paramJSONObject != null) {
            apiHookNode = (MRNApiHookNode) MRNParamParserUtils.fromJson(paramJSONObject.toString(), MRNApiHookNode.class);
        }
        if (apiHookNode != null && TextUtils.isEmpty(apiHookNode.name)) {
            if (MSIApiName != null) {
                apiHookNode.name = MSIApiName.substring(4);
            }
        }
        MRNApiHookNode msiApiMap = msiApiManager.getApiNode(MapBuilder.of(MSIApiName, apiHookNode), MSIApiName);
        MRNApiHookResult responseData = msiApiManager.getResponseData(msiApiMap, null, false);
        if (responseData != null && responseData.isSuccess()) {
            try {
                // An empty param returns the whole response object; otherwise a single top-level
                // key is read with opt.
                if (TextUtils.isEmpty(param))
                    return responseData.getResponseJSONObject();
                return responseData.getResponseJSONObject().opt(param);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Null or empty input gives "" rather than null, while a path that cannot be fully walked
     * gives null. For "a.b" on {"a":{"b":3}}, both keys match, paramNum reaches 2, and the result
     * is the string "3". The walk stops at the first missing key or non-object value.
     */
    public static Object getValueFromJson(String paramValue, JSONObject jsonObject) {
        if (jsonObject == null || TextUtils.isEmpty(paramValue)) {
            return "";
        }
        int paramNum = 0;
        Object op = jsonObject;
        String[] params = paramValue.split("\\.");
        for (String param : params) {
            boolean isContinue = true;
            if (op instanceof JSONObject && ((JSONObject) op).has(param)) {
                isContinue = false;
                op = ((JSONObject) op).opt(param);
            }
            if (isContinue) {
                break;
            }
            paramNum++;
        }
        return paramNum == params.length && op != null ? op.toString() : null;
    }

    /**
     * The Gson variant keeps primitive types: booleans come back as Boolean, strings as String,
     * and numbers as Long or Double. Objects, arrays and other values come back as their JSON
     * text. Failure rules are the same as in the org.json overload.
     */
    public static Object getValueFromJson(String paramValue, JsonElement jsonObject) {
        if (jsonObject == null || TextUtils.isEmpty(paramValue)) {
            return "";
        }
        Object op = jsonObject;
        int paramNum = 0;
        String[] params = paramValue.split("\\.");
        for (String param : params) {
            boolean isContinue = true;
            if (op != null && ((JsonElement) op).isJsonObject() && ((JsonObject) op).has(param)) {
                isContinue = false;
                op = ((JsonObject) op).get(param);
            }
            if (isContinue) {
                break;
            }
            paramNum++;
        }
        if (paramNum == params.length && op != null) {
            if (((JsonElement) op).isJsonPrimitive()) {
                if (((JsonPrimitive) op).isBoolean()) {
                    return ((JsonElement) op).getAsBoolean();
                }
                if (((JsonPrimitive) op).isNumber()) {
                    // The type is chosen from the number's text: "1.5" becomes Double 1.5, and "2"
                    // becomes Long 2.
                    if (((JsonPrimitive) op).getAsString().contains(".")) {
                        return ((JsonPrimitive) op).getAsDouble();
                    }
                    return ((JsonPrimitive) op).getAsLong();
                }
                if (((JsonPrimitive) op).isString()) {
                    return ((JsonElement) op).getAsString();
                }
            }
            return (op.toString());
        }
        return null;
    }
}
