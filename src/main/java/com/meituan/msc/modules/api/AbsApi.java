/*
 * Static helpers for building API result JSON. codeJson creates an object holding an error code
 * and an optional message, and assembleResult adds a status and a prefixed errMsg to a result
 * object and serializes it. The output of codeJson can be passed to assembleResult, whose
 * prefixing keeps the original message after the name and status.
 */
package com.meituan.msc.modules.api;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtils;

@Keep
public abstract class AbsApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String ERR_CODE = "errCode";
    public static final String ERR_MSG = "errMsg";

    public static String assembleResult(JSONObject jSONObject, String str, String str2) {
        Object[] objArr = {jSONObject, str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15233470)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15233470);
        }
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        try {
            // Maps "ok" to "success" and "fail" to "failure", and stores any other status
            // unchanged, so "cancel" stays "cancel".
            jSONObject.put("msc.status", "ok".equals(str2) ? "success" : "fail".equals(str2) ? "failure" : str2);
            // With no existing errMsg the message becomes "name:status", for example
            // "getLocation:ok". With an existing one that message is appended, for example
            // "getLocation:fail no permission".
            if (!jSONObject.has("errMsg") || jSONObject.get("errMsg") == null) {
                jSONObject.put("errMsg", String.format("%s:%s", str, str2));
            } else {
                jSONObject.put("errMsg", String.format("%s:%s %s", str, str2, jSONObject.getString("errMsg")));
            }
        } catch (JSONException unused) {
            LogUtils.error("Api", "assemble result exception!");
        }
        // Serialization also runs after a JSONException, so the caller still gets whatever fields
        // were set before it.
        String jSONObject2 = jSONObject.toString();
        if ("fail".equals(str2)) {
            LogUtils.warn("BaseApiCallback", "api call failed: " + jSONObject2);
        }
        return jSONObject2;
    }

    @NonNull
    public static JSONObject codeJson(int i, String str) {
        Object[] objArr = {Integer.valueOf(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14516681)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14516681);
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(ERR_CODE, i);
            if (str != null) {
                jSONObject.put(ERR_MSG, str);
            }
            return jSONObject;
        } catch (JSONException unused) {
            // On a JSONException an empty object is returned, so the @NonNull contract still
            // holds.
            return new JSONObject();
        }
    }
}
