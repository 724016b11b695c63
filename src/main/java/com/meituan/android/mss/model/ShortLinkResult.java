/*
 * Turns a raw response body into a result object that holds either the original link (on success)
 * or an error type and message (on failure). A parse failure is logged and never thrown, so
 * callers always get an object back and must check the success flag before reading other fields.
 */
package com.meituan.android.mss.model;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortLinkResult {

    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean success;
    public String originalLink;

    public String errorType;
    public String errorMessage;

    static {
        PaladinResources.register("");
    }

    public ShortLinkResult() {

    }


    /**
     * The bytes are decoded with the platform default charset; a null array throws before the try
     * block. If the "data" or "error" object is missing, the JSONException is caught and the
     * string fields stay null instead of taking their defaults.
     */
    public static ShortLinkResult parse(byte[] response) {

        if (PatchProxy.isSupport(new Object[]{response}, null, changeQuickRedirect, 14292580)) {
            return (ShortLinkResult) PatchProxy.accessDispatch(new Object[]{response}, null, changeQuickRedirect, 14292580);
        }

        ShortLinkResult rsp = new ShortLinkResult();
        String str = new String(response);
        try {
            JSONObject obj = new JSONObject(str);
            // A missing or non-boolean "success" counts as false, so such a body goes down the
            // error branch.
            rsp.success = obj.optBoolean("success",false);

            if (rsp.success) {
                JSONObject dataObj = obj.getJSONObject("data");
                rsp.originalLink = dataObj.optString("originalLink","");
            } else {
                JSONObject errorObj = obj.getJSONObject("error");
                rsp.errorType = errorObj.optString("type","unknown");
                rsp.errorMessage = errorObj.optString("message","unknown");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rsp;
    }

}
