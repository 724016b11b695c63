/*
 * Bridge result type that adds a generic data payload to TTResult and writes it under the "data"
 * key after the base fields.
 */
package com.meituan.ai.speech.fusetts.knb.api;

import android.support.annotation.Keep;

import com.dianping.titansmodel.TTResult;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class JsResult<DataType>  extends TTResult{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Keep
    public DataType data;

    static {
        a.c(-1604585108347727837L);
    }

    @Override
    public void writeToJSON(JSONObject jSONObject) {
        Object[] args = {jSONObject};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9816787)) {
            PatchProxy.accessDispatch(args, this, redirect, 9816787);
            return;
        }
        super.writeToJSON(jSONObject);

        // Skipped for a null object. With org.json, a null data removes the "data" key instead of
        // writing null, and a JSONException is rethrown unchecked.
        if (jSONObject != null) {
            try {
                jSONObject.put("data", data);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }


    public DataType getData() {
        return data;
    }

    public void setData(DataType data) {
        this.data = data;
    }



}
