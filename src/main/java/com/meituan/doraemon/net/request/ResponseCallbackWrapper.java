/*
 * Static helpers that wrap a value as a JSON object with a code under status and the value under
 * data. The overloads differ only in how data is stored: JSONObject, JSONArray and other objects
 * are put as given, while a string is first tried as JSON object text. Java picks the overload
 * from the argument's static type, so a JSONObject held in an Object variable takes the Object
 * version.
 */
package com.meituan.doraemon.net.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCallbackWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static JSONObject getSuccessResult(JSONObject resultMap, int code) {
        if (PatchProxy.isSupport(new Object[]{resultMap, code}, null, changeQuickRedirect, true, "5ef26e2dcf353d90aa629884cd33e5bc", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{resultMap, code}, null, changeQuickRedirect, true, "5ef26e2dcf353d90aa629884cd33e5bc");
        }
        JSONObject result = new JSONObject();
        try {
            // status is put first, so it is kept even when storing data fails.
            result.put("status", code);
            // A null value removes the key in org.json, leaving only status in the result.
            result.put("data", resultMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject getSuccessResult(JSONArray resultMap, int code) {
        if (PatchProxy.isSupport(new Object[]{resultMap, code}, null, changeQuickRedirect, true, "8d3e5e2543cd452ea3c666e858942b7c", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{resultMap, code}, null, changeQuickRedirect, true, "8d3e5e2543cd452ea3c666e858942b7c");
        }
        JSONObject result = new JSONObject();
        try {
            result.put("status", code);
            result.put("data", resultMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject getSuccessResult(String resultMap, int code) {
        if (PatchProxy.isSupport(new Object[]{resultMap, code}, null, changeQuickRedirect, true, "aba4d01068c96b31b5dae9d1462ed0fc", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{resultMap, code}, null, changeQuickRedirect, true, "aba4d01068c96b31b5dae9d1462ed0fc");
        }
        JSONObject result = new JSONObject();
        try {
            result.put("status", code);
            // Text that parses as a JSON object, such as {"a":1}, is stored parsed. Anything else,
            // such as [1,2] or plain text, throws here and falls back to the raw string below.
            result.put("data", new JSONObject(resultMap));
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                result.put("data", resultMap);
            } catch (JSONException ignored) {
            }
        }
        return result;
    }

    public static JSONObject getSuccessResult(Object resultMap, int code) {
        if (PatchProxy.isSupport(new Object[]{resultMap, code}, null, changeQuickRedirect, true, "bb7fcbad4df17663b4f8184ed7a89e03", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{resultMap, code}, null, changeQuickRedirect, true, "bb7fcbad4df17663b4f8184ed7a89e03");
        }
        JSONObject result = new JSONObject();
        try {
            result.put("status", code);
            // The value is stored without conversion; org.json rejects non-finite numbers such as
            // NaN, which leaves the result with status only.
            result.put("data", resultMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
