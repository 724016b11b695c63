/*
 * Converts between JSON text and objects for API calls through one shared Gson that writes null
 * fields out instead of omitting them. fromJsonToResponseWithJSONObject takes a separate path: it
 * parses with org.json and copies chosen keys into an MSIApiResponseNode by hand.
 */
package com.meituan.android.mrn.msi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * msi使用
 */
public class MRNParamParserUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Gson gson;

    static {
        a.c(5126271874093549100L);
        // With serializeNulls, toJson emits {"name":null} rather than {} for an object whose name
        // field is null.
        gson = new GsonBuilder()
                .serializeNulls()
                .create();
    }

    public static MSIApiResponseNode<JSONObject> fromJsonToResponseWithJSONObject(String json) throws JSONException {
        Object[] args = {json};
        ChangeQuickRedirect redirect = MRNParamParserUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11817876)) {
            return (MSIApiResponseNode<JSONObject>) PatchProxy.accessDispatch(args, null, redirect, 11817876);
        }
        // Throws JSONException when the text is not a JSON object. Keys are read by these literal
        // names, not by the SerializedName names on the node. A missing key gives an empty string,
        // 0 or null data, and data that is not an object also gives null.
        JSONObject jsonObject = new JSONObject(json);

        MSIApiResponseNode<JSONObject> msiApiResponseNode = new MSIApiResponseNode<>();

        msiApiResponseNode.callbackId = jsonObject.optString("callbackId");
        msiApiResponseNode.invokeType = jsonObject.optString("invokeType");
        msiApiResponseNode.statusCode = jsonObject.optInt("code");
        msiApiResponseNode.responseBody = jsonObject.optJSONObject("data");
        msiApiResponseNode.statusMsg = jsonObject.optString("statusMsg");

        return msiApiResponseNode;

    }

    /**
     * Taking a Type rather than a Class lets callers ask for generic targets; the result is cast
     * to T without a check.
     */
    public static <T> T fromJson(String json, Type type) {
        Object[] args = {json, type};
        ChangeQuickRedirect redirect = MRNParamParserUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11986700)) {
            return (T) PatchProxy.accessDispatch(args, null, redirect, 11986700);
        }
        return gson.fromJson(json, type);
    }
    public static String toJson(Object object) {
        Object[] args = {object};
        ChangeQuickRedirect redirect = MRNParamParserUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12014926)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 12014926);
        }
        return gson.toJson(object);
    }
}
