/*
 * Serializes a bind result into JSON: the one-argument writeToJSON puts the four fields inherited
 * from TTResult into a caller's object, and the no-argument form builds a fresh object through it.
 * Both first offer the call to an installed Robust patch and return its outcome instead.
 */
package com.dianping.titansmodel;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTBind extends TTResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        Object[] args = {jsonObject};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Robust hot-patch hook: delegate to a patch if one is installed
        if (PatchProxy.isSupport(args, this, redirect, false, "e3b0a6dd13dce253f496c73af2192904", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e3b0a6dd13dce253f496c73af2192904");
            return;
        }
        try {
            // Keys go in this order; if a put throws, keys already written stay and later ones are
            // skipped. A null jsonObject is not checked and throws NullPointerException, which
            // this catch does not cover.
            jsonObject.put("result", this.result);
            jsonObject.put("errorMsg", this.errorMsg);
            jsonObject.put("status", this.status);
            jsonObject.put("errorCode", this.errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject writeToJSON() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Robust hot-patch hook: delegate to a patch if one is installed
        if (PatchProxy.isSupport(args, this, redirect, false, "014a045f634564769a174e662f558a46", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(args, this, redirect, false, "014a045f634564769a174e662f558a46");
        }
        JSONObject object = new JSONObject();
        writeToJSON(object);
        return object;
    }

    static {
        b.a("70da59414b1fc043ab98797cf2ef4b79");
    }
}
