package com.meituan.ai.speech.sdk.knb;

import android.support.annotation.Keep;

import com.dianping.titansmodel.TTResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result the ASR bridge hands back to the page: TTResult's code and message, and its data.
 */
@Keep
public class JsResult<T> extends TTResult {
    @Keep
    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public void writeToJSON(JSONObject json) {
        super.writeToJSON(json);
        if (json != null) {
            try {
                json.put("data", data);
            } catch (JSONException ignored) {
            }
        }
    }
}
