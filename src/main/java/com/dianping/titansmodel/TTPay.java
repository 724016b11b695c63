/*
 * Serializes a payment result to JSON: the fields inherited from TTResult plus order and type,
 * either into a caller's object or into a new one built by the no-argument writeToJSON, which
 * delegates to the one-argument form. Each method first hands off to an installed Robust patch if
 * one is present.
 */
package com.dianping.titansmodel;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPay extends TTResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String order;
    public int type;

    @Override
    public void writeToJSON(JSONObject json) {
        Object[] args = {json};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Robust hot-patch hook: delegate to a patch if one is installed
        if (PatchProxy.isSupport(args, this, redirect, false, "3b06a267d1150d0ffe83912677a704ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3b06a267d1150d0ffe83912677a704ef");
            return;
        }
        try {
            json.put("result", this.result);
            json.put("errorMsg", this.errorMsg);
            json.put("status", this.status);
            json.put("errorCode", this.errorCode);
            // Pay-specific keys follow the shared four; for order "A1" and type 2 the object gains
            // "order":"A1" and "type":2. A null order leaves no "order" key, since org.json put
            // removes the mapping for a null value.
            json.put("order", this.order);
            json.put("type", this.type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject writeToJSON() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Robust hot-patch hook: delegate to a patch if one is installed
        if (PatchProxy.isSupport(args, this, redirect, false, "24b5008a1e2b6388a779dc09ba55df16", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(args, this, redirect, false, "24b5008a1e2b6388a779dc09ba55df16");
        }
        JSONObject object = new JSONObject();
        writeToJSON(object);
        return object;
    }

    static {
        b.a("f3b91eccf1fafe5d5c2f75effb330625");
    }
}
